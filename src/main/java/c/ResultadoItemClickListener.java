package c;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A tap on a row of a result list of the older screens (a merged listener; 1: RestricaoResultado).
 * Its body is lost; the rows already show the whole result and no screen takes a row, so a tap
 * opens nothing.
 */
public final class ResultadoItemClickListener implements AdapterView.OnItemClickListener {

    public final Activity tela;
    public final BaseAdapter adapter;
    public final int tipo;

    public ResultadoItemClickListener(Activity tela, BaseAdapter adapter, int tipo) {
        this.tela = tela;
        this.adapter = adapter;
        this.tipo = tipo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
