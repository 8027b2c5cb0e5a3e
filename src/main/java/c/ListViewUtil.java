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
        int largura = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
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
