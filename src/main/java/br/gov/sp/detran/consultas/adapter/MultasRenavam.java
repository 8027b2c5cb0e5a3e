/*
 * List adapter that turns a list of Multa fines into rows of the custom_row_veiculos layout,
 * showing date and time, amount in reais, place and infraction description. It uses the
 * view-holder pattern: a row is inflated once, its four TextViews are cached in a ViewHolder
 * stored as the view's tag, and recycled rows reuse them without new lookups.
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
import br.gov.sp.detran.consultas.util.Util;

import java.util.ArrayList;

public class MultasRenavam extends BaseAdapter{
	
	private ArrayList<Multa> resultadoMultas;

	private LayoutInflater mInflater;

	/**
	 * Metodo contrutor
	 * @param context
	 * @param resultados
	 */
	public MultasRenavam(Context context,ArrayList<Multa> resultados){
		// The caller's list is kept by reference, so later changes to it appear once
		// notifyDataSetChanged is called.
		resultadoMultas = resultados;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return resultadoMultas.size();
	}

	@Override
	public Object getItem(int position) {
		return resultadoMultas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id does not follow its fine when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.custom_row_veiculos,null);
			holder = new ViewHolder();

			holder.txtVDataHora = (TextView) convertView.findViewById(R.id.v_datahora);
			holder.txtVValorMulta = (TextView) convertView.findViewById(R.id.valor_multa);
			holder.txtVLocalMulta = (TextView) convertView.findViewById(R.id.v_localmulta);
			holder.txtVDescrMulta = (TextView) convertView.findViewById(R.id.v_descinfra_multa);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		Util util = new Util();

		String hora = null;

		// The buffer is used only to measure the length. For example, "14:35:00" becomes "14:35",
		// while "9:05" is kept whole.
		StringBuffer buffer = new StringBuffer(resultadoMultas.get(position).getHoraInfra());

		// Limita a hora aos cinco primeiros caracteres (HH:mm).
		if (buffer.length() > 5)
			hora = resultadoMultas.get(position).getHoraInfra().substring(0, 5);
		else
			hora = resultadoMultas.get(position).getHoraInfra();

		holder.txtVDataHora.setText(resultadoMultas.get(position).getDataInfra()+ "-"+hora);

		// The boxed value is turned into a double before formatting, and the result is shown after
		// an "R$ " prefix.
		holder.txtVValorMulta.setText("R$ "+util.formatarValor(resultadoMultas.get(position).getValorInfra().doubleValue()));

		holder.txtVLocalMulta.setText(resultadoMultas.get(position).getLocalInfra());

		holder.txtVDescrMulta.setText(resultadoMultas.get(position).getInfracao());

		return convertView;
	}

	static class ViewHolder {

		TextView txtVDataHora;
		TextView txtVValorMulta;
		TextView txtVLocalMulta;
		TextView txtVDescrMulta;
	}	


}
