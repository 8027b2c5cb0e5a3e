/*
 * Lists saved vehicles; each row shows the plate and a picture decoded from the vehicle's stored
 * photo bytes. getView inflates veiculo_item once per recycled view and keeps both views in a
 * ViewHolder tag. It then rebinds them from the list entry at that position.
 */
package br.gov.sp.detran.consultas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.CadVeiculo;

import java.util.List;

public class VeiculosAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference as given, so changes the caller makes to that list show up
	 * after notifyDataSetChanged.
	 */
	private List<CadVeiculo> veiculos;
	private LayoutInflater inflater;
	
	public VeiculosAdapter(Context context, List<CadVeiculo> lveiculos) {
		this.veiculos = lveiculos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return veiculos.size();
	}

	@Override
	public Object getItem(int position) {
		return veiculos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.veiculo_item, null);
			holder = new ViewHolder();
			holder.imagem = convertView.findViewById(R.id.imagem_veiculolista);
			holder.txtPlaca = convertView.findViewById(R.id.txtplaca_veiculolista);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtPlaca.setText(veiculos.get(position).getPlaca());
		// The photo is decoded again on every bind. BitmapFactory returns null for bytes it cannot
		// decode, and that leaves the image view empty.
		Bitmap bmp = BitmapFactory.decodeByteArray(veiculos.get(position).getFoto(), 0, veiculos.get(position).getFoto().length);
		holder.imagem.setImageBitmap(bmp);
		return convertView;
	}

	static class ViewHolder {
		ImageView imagem;
		TextView txtPlaca;

	}

}
