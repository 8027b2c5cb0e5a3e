/*
 * Backs a ListView of car-diary vehicles: the screen fills the public itens list and sets
 * inflater, then getCount and getItem read itens directly. getView inflates item_agenda_carro only
 * when no row is recycled, writes the vehicle's plate as the title and hides the detail line; rows
 * are drawn the same way whatever tipo holds.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the older screens (the number is the caller's); 5, the car diary's vehicles, shows
 * each plate.
 */
public class ItemListAdapter extends BaseAdapter {

    private final int tipo;
    public List itens = new ArrayList();
    public android.view.LayoutInflater inflater;

    public ItemListAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so the title is overwritten and the detail hidden on
        // every call, not only when the row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_agenda_carro, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_agenda_titulo)).setText(((VeiculoAgenda) itens.get(position)).getPlaca());
        convertView.findViewById(R.id.item_agenda_detalhe).setVisibility(View.GONE);
        return convertView;
    }
}
