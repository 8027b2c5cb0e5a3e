package F0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.lista1;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A result list of the older screens, by the number the screen gives it: 0, a vehicle's
 * restriction result (RestricaoResultado) in sections: the rows whose positions are in
 * sectionHeaders show their title as a section header, the others title and value, as
 * RestricaoAdater draws them.
 */
public class ResultadoAdapter extends BaseAdapter {

    private final int tipo;
    public List items = new ArrayList();
    public TreeSet sectionHeaders = new TreeSet();
    public LayoutInflater inflater;

    public ResultadoAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeaders.contains(position) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        lista1 item = (lista1) items.get(position);
        if (getItemViewType(position) == 1) {
            if (convertView == null) convertView = inflater.inflate(R.layout.cabrestricaosecao, parent, false);
            ((TextView) convertView.findViewById(R.id.textSeparator)).setText(item.getTitulo());
        } else {
            if (convertView == null) convertView = inflater.inflate(R.layout.item_restricao, parent, false);
            ((TextView) convertView.findViewById(R.id.text)).setText(item.getTitulo());
            ((TextView) convertView.findViewById(R.id.text2)).setText(item.getDescricao());
        }
        return convertView;
    }
}
