package F0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.util.Util;
import br.gov.sp.detran.servicos.model.Multa;

import java.util.ArrayList;
import java.util.List;

/**
 * The fines list of RetornoMultas: the screen sets the (static) list and the inflater, then hands
 * the adapter to its ListView. Each row shows date and time, amount, place and description, as the
 * older MultasRenavam did.
 */
public class MultaAdapter extends BaseAdapter {

    public static List<Multa> multas = new ArrayList<>();

    public LayoutInflater inflater;

    /** Whether none of the fines listed has a portaria (RetornoPontos' filter is hidden then). */
    public boolean semPortaria;

    public MultaAdapter() {
    }

    /** RetornoPontos' list: the fines shown (the screen's whole list or one portaria's). */
    public MultaAdapter(Context context, List<Multa> lista, boolean semPortaria) {
        multas = lista;
        this.inflater = LayoutInflater.from(context);
        this.semPortaria = semPortaria;
    }

    @Override
    public int getCount() {
        return multas.size();
    }

    @Override
    public Object getItem(int position) {
        return multas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_row_veiculos, parent, false);
        }
        Multa multa = multas.get(position);
        String hora = multa.getHoraInfra() != null && multa.getHoraInfra().length() > 5
                ? multa.getHoraInfra().substring(0, 5) : multa.getHoraInfra();
        ((TextView) convertView.findViewById(R.id.v_datahora)).setText(multa.getDataInfra() + "-" + hora);
        ((TextView) convertView.findViewById(R.id.valor_multa)).setText("R$ " + new Util().formatarValor(multa.getValorInfra().doubleValue()));
        ((TextView) convertView.findViewById(R.id.v_localmulta)).setText(multa.getLocalInfra());
        ((TextView) convertView.findViewById(R.id.v_descinfra_multa)).setText(multa.getInfracao());
        return convertView;
    }
}
