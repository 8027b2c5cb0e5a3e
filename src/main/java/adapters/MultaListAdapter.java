package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.laudovistoria.ItemAgrupado;

/**
 * The grouped items of an inspection report (a merged adapter; 1 is this list): group, item, its
 * condition and the reason, one row each.
 */
public class MultaListAdapter extends BaseAdapter {

    public final int tipo;
    public List<ItemAgrupado> items;
    public LayoutInflater inflater;

    public MultaListAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemAgrupado getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_laudo_agrupado, parent, false);
        ItemAgrupado item = getItem(position);
        ((TextView) linha.findViewById(R.id.titles)).setText(item.getGrupo());
        ((TextView) linha.findViewById(R.id.text)).setText(item.getItem());
        ((TextView) linha.findViewById(R.id.status)).setText(item.getCondicao());
        ((TextView) linha.findViewById(R.id.text2)).setText(item.getMotivo());
        return linha;
    }
}
