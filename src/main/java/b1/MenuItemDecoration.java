/*
 * Gives every item of a RecyclerView the same margin on all four sides: 8 dp converted to pixels.
 */
package b1;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of the older home's lists apart.
 */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 8 times the screen density, truncated to an int: at density 2.625 this gives 21 px.
        int espaco = (int) (8 * view.getResources().getDisplayMetrics().density);
        outRect.set(espaco, espaco, espaco, espaco);
    }
}
