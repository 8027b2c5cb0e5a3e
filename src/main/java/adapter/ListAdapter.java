/*
 * Feeds a ListView of stored Veiculo records: getCount treats a null items list as empty, and
 * getView reuses or inflates a veiculo_item row, sets the plate and decodes the photo bytes into a
 * bitmap each time the row is bound.
 */
package adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Veiculo;

import java.util.List;

/**
 * A list of the older screens, by the number the screen gives it: 3, ListaVeiculosActivity's
 * stored vehicles (photo and plate). The screen sets items and inflater before setAdapter.
 */
public class ListAdapter extends BaseAdapter {

    public final int tipo;
    public List items;
    public LayoutInflater inflater;

    public ListAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        // items can still be null when the list first asks for a count, so zero is returned
        // instead of reading it.
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View linha = convertView != null ? convertView : inflater.inflate(R.layout.veiculo_item, parent, false);
        Veiculo veiculo = (Veiculo) items.get(position);
        ((TextView) linha.findViewById(R.id.txtplaca_veiculolista)).setText(veiculo.getPlaca());
        ImageView foto = linha.findViewById(R.id.imagem_veiculolista);
        if (veiculo.getFoto() != null) {
            foto.setImageBitmap(BitmapFactory.decodeByteArray(veiculo.getFoto(), 0, veiculo.getFoto().length));
        } else {
            // Clearing the image matters for recycled rows: without it a vehicle with no photo
            // would show the previous row's picture.
            foto.setImageDrawable(null);
        }
        return linha;
    }
}
