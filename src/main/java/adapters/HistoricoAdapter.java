/*
 * Shows HistoricoConsulta entries in a ListView using the two-line item_restricao row. The adapter
 * keeps a reference to the list it was given, so remover changes the caller's list as well and
 * then redraws.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.HistoricoConsulta;

import java.util.ArrayList;

/**
 * The kept plate / Renavam searches (HistoricoConsultasActivity): one row each, the plate over the
 * Renavam.
 */
public class HistoricoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<HistoricoConsulta> consultas;

    public HistoricoAdapter(Context context, ArrayList<HistoricoConsulta> consultas) {
        this.inflater = LayoutInflater.from(context);
        this.consultas = consultas;
    }

    @Override
    public int getCount() {
        return consultas.size();
    }

    @Override
    public Object getItem(int position) {
        return consultas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and both fields are rewritten on each call, so no stale plate or
        // Renavam remains.
        if (convertView == null) convertView = inflater.inflate(R.layout.item_restricao, parent, false);
        HistoricoConsulta consulta = consultas.get(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(consulta.getPlaca());
        ((TextView) convertView.findViewById(R.id.text2)).setText(consulta.getRenavam());
        return convertView;
    }

    /** Takes a deleted search off the list. */
    public void remover(HistoricoConsulta consulta) {
        // List.remove matches by equals and takes out only the first match; if nothing matches,
        // the list is unchanged but the view is still refreshed.
        consultas.remove(consulta);
        notifyDataSetChanged();
    }
}
