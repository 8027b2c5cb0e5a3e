/*
 * Adapts a list of CFC search results into item_lista_resultado_cfc rows for a ListView, reusing
 * recycled rows through a CfcViewHolder stored in each row's tag. The search type given at
 * construction decides whether the first line of each row shows the municipality or the trade
 * name.
 */
package br.gov.sp.detran.consultas.adapter.pesquisacfcs;

import holders.CfcViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Keep;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;

import java.util.List;

@Keep
public class ListaResultadoAdapter extends BaseAdapter {

    private List<CFC> listCFC;
    private LayoutInflater mInflater;
    private String tipoPesquisa;

    public ListaResultadoAdapter(Context context, List<CFC> listCFC, String tipoPesquisa) {
        this.listCFC = listCFC;
        this.tipoPesquisa = tipoPesquisa;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listCFC.size();
    }

    @Override
    public Object getItem(int i) {
        return listCFC.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell items apart by id and should use the
        // position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CfcViewHolder holder;

        // A row is inflated and its views looked up only once; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lista_resultado_cfc, null);
            holder = new CfcViewHolder();

            holder.titulo = convertView.findViewById(R.id.txtMunicipioEmpresaCfc);
            holder.valor = convertView.findViewById(R.id.txtValorMunicipioEmpresaCfc);

            holder.bairro = convertView.findViewById(R.id.txtBairroCfc);
            holder.mediaAprovados = convertView.findViewById(R.id.txtMediaAprovadosCfc);
            holder.situacao = convertView.findViewById(R.id.txtSituacaoCfc);

            convertView.setTag(holder);
        } else {
            holder = (CfcViewHolder) convertView.getTag();
        }

        //dados

        if (tipoPesquisa.equalsIgnoreCase("NOME")) {
            holder.titulo.setText("MUNICÍPIO");
            holder.valor.setText(listCFC.get(position).getMunicipio());
        } else {
            holder.titulo.setText("NOME");
            holder.valor.setText(listCFC.get(position).getNomeFantasia());
        }

        holder.bairro.setText(listCFC.get(position).getBairro());

        // The average is concatenated as is with a percent sign, so a value of 87 is shown as
        // "87%".
        holder.mediaAprovados.setText(listCFC.get(position).getMediaAprovados() + "%");

        // Only a situation of exactly "1", compared ignoring case, shows Credenciado; every other
        // value leaves the field blank.
        holder.situacao.setText(listCFC.get(position).getSituacao().equalsIgnoreCase("1") ? "Credenciado" : "");

        return convertView;
    }
}
