package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.ListaVeiculo;

import java.util.List;

/**
 * The vehicles of a certificate, one kind of row per number the screen gives it; the screen sets
 * context, lista and inflater before setAdapter.
 * 1: the vehicles of a positive vehicle certificate (CertidaoVeiculoPositivaActivity): plate,
 * make/model, RENAVAM, situation.
 */
public class ListaVeiculoAdapter extends BaseAdapter {

    public final int tipo;
    public Context context;
    public List<ListaVeiculo> lista;
    public LayoutInflater inflater;

    public ListaVeiculoAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        return lista == null ? 0 : lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_certidao_veiculo, parent, false);
        ListaVeiculo veiculo = lista.get(position);
        ((TextView) view.findViewById(R.id.veiculo_placa)).setText(veiculo.getPlaca() + " - " + veiculo.getMarcaModelo());
        ((TextView) view.findViewById(R.id.veiculo_renavam)).setText("Renavam " + veiculo.getNumRenavam());
        ((TextView) view.findViewById(R.id.veiculo_situacao)).setText(veiculo.getSituacao() != null ? veiculo.getSituacao() : "");
        return view;
    }
}
