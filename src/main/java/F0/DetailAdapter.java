/*
 * Feeds a ListView with two kinds of rows from one list of lista1. Positions found in
 * headerPositions inflate a section header showing the item's title. Every other position inflates
 * a row showing its title and its description.
 */
package F0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.lista1;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A sectioned list of the older screens (1: VeiculoProprioRestricaoResultado's restriction data):
 * the rows at headerPositions are section titles, the others a title and its value. The screen sets
 * items, headerPositions and inflater before setAdapter.
 */
public class DetailAdapter extends BaseAdapter {

    public final int tipo;
    public ArrayList<lista1> items;
    public TreeSet<Integer> headerPositions;
    public LayoutInflater inflater;

    public DetailAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        // items must be set before the list first asks for its count; while it is null this
        // throws.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returning 1 only for header positions, with the count of 2 above, makes the list hand back a
     * recycled view of the same kind. That is why getView reuses convertView without checking
     * which layout it holds.
     */
    @Override
    public int getItemViewType(int position) {
        return headerPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        lista1 item = items.get(position);
        if (getItemViewType(position) == 1) {
            View secao = convertView != null ? convertView : inflater.inflate(R.layout.cabrestricaosecao, parent, false);
            ((TextView) secao.findViewById(R.id.textSeparator)).setText(item.getTitulo());
            return secao;
        }
        View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_restricao, parent, false);
        ((TextView) linha.findViewById(R.id.text)).setText(item.getTitulo());
        ((TextView) linha.findViewById(R.id.text2)).setText(item.getDescricao());
        return linha;
    }
}
