package x0;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import F0.DetailAdapter;

/**
 * VeiculoProprioRestricaoResultado's rows: the list and its adapter are handed over, a tap on a
 * row changes nothing (the rows only show the restriction data; no action of them survives).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    private final ListView lista;
    private final DetailAdapter adapter;

    public ItemClickListener(ListView lista, DetailAdapter adapter) {
        this.lista = lista;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
