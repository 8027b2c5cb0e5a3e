package c;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Gives a list inside a scrolling screen the height of all its rows, so it shows them all.
 */
public class ListViewUtil {

    public static void ajustarAlturaListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the first layout the width is 0: rows are measured unbounded, and again once laid out.
        if (listView.getWidth() == 0) {
            listView.post(() -> {
                if (listView.getWidth() > 0) {
                    ajustarAlturaListView(listView);
                }
            });
        }
        int largura = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int altura = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View linha = adapter.getView(i, null, listView);
            linha.measure(largura, View.MeasureSpec.UNSPECIFIED);
            altura += linha.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = altura + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
