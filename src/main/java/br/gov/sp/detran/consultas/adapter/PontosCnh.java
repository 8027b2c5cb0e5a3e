/*
 * List adapter for the point-bearing fines on a licence, with one Multa per row of
 * custom_row_view. Each row shows date and time, points, place and infraction. Rows use the same
 * view-holder recycling as MultasRenavam, caching the four TextViews in the row's tag.
 */
package br.gov.sp.detran.consultas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Multa;

import java.util.ArrayList;

public class PontosCnh extends BaseAdapter {

	private ArrayList<Multa> resultadoBusca;

	private LayoutInflater mInflator;

	/**
	 * Construtor
	 * @param contexto
	 * @param resultados
	 */
	public PontosCnh(Context contexto, ArrayList<Multa> resultados){
		resultadoBusca = resultados;
		mInflator = LayoutInflater.from(contexto);
	}

	public int getCount() {
		return resultadoBusca.size();
	}

	public Object getItem(int posicao) {
		return resultadoBusca.get(posicao);
	}

	public long getItemId(int posicao) {
		return posicao;
	}

	public View getView(int posicao, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {

			view = mInflator.inflate(R.layout.custom_row_view,null);	
			holder = new ViewHolder();
			holder.txtDataHora = (TextView) view.findViewById(R.id.datahora);
			holder.txtPontos_Retorno = (TextView) view.findViewById(R.id.pontos_retorno);			
			holder.txtLocalMulta = (TextView) view.findViewById(R.id.localmulta);
			holder.txtDescinfra_Multa = (TextView) view.findViewById(R.id.descinfra_multa);
			view.setTag(holder);

		}else{			
			holder = (ViewHolder) view.getTag();
		}

		// Unlike MultasRenavam, the hour is always cut with substring(0, 5), so getHoraInfra must
		// return at least five characters. For example, "08:15:00" shows as "08:15".
		holder.txtDataHora.setText(resultadoBusca.get(posicao).getDataInfra() + "-" + resultadoBusca.get(posicao).getHoraInfra().substring(0, 5));
		// Points are shown as plain integer text; for example, 7 becomes "7".
		holder.txtPontos_Retorno.setText(Integer.toString(resultadoBusca.get(posicao).getPontos()).trim());		
		holder.txtLocalMulta.setText(resultadoBusca.get(posicao).getLocalInfra());
		holder.txtDescinfra_Multa.setText(resultadoBusca.get(posicao).getInfracao());

		return view;
	}

	static class ViewHolder {
		
		TextView txtDataHora;
		TextView txtPontos_Retorno;		
		TextView txtLocalMulta;
		TextView txtDescinfra_Multa;

	}
}
