/*
 * Sectioned list adapter that flattens one RestricaoVeiculo into a fixed sequence of rows. Section
 * headers for vehicle data, IPVA, fines, restrictions, inspection, licensing and notes are each
 * followed by label/value rows. The constructor builds the whole list once and records the header
 * positions in mSeparatorsSet. getItemViewType checks that set, and getView then inflates and
 * binds one of two layouts. The fines section shows a single total, summed from six per-agency
 * fine strings by CalculaTotMultas and PegarValor.
 */
package br.gov.sp.detran.consultas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.RestricaoVeiculo;
import br.gov.sp.detran.consultas.model.lista1;
import br.gov.sp.detran.consultas.util.Util;

import java.util.ArrayList;
import java.util.TreeSet;

public class RestricaoAdater extends BaseAdapter {

	// Variaveis para Exibicao em Sessoes
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	/**
	 * ListView needs the number of distinct view types; the types are 0 and 1, so this count is 2.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	/**
	 * Rows in display order. Header rows carry only a titulo, while item rows carry a titulo and a
	 * descricao.
	 */
	private ArrayList<lista1> mData = new ArrayList<lista1>();	

	private LayoutInflater mInflater;

	/**
	 * Indexes of the header rows in mData. With the constructor's order these are 0, 3, 5, 7, 14,
	 * 16 and 18, out of 20 rows.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

	public RestricaoAdater(Context contexto, RestricaoVeiculo valores) {

		mInflater = LayoutInflater.from(contexto);

		lista1 l1 = new lista1();
		l1.setTitulo("DADOS DO VEÍCULO");
		mData.add(l1);
		// Recording size()-1 right after a header is added stores that header's own index. Headers
		// stay marked correctly after rows are added or moved, as long as this call still follows
		// each header's add.
		mSeparatorsSet.add(mData.size()-1);

		l1 = new lista1();
		l1.setTitulo("Placa:");
		l1.setDescricao(valores.getPlaca());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("RENAVAM:");
		l1.setDescricao(valores.getNumRenavam());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("IPVA");
		mData.add(l1);
		mSeparatorsSet.add(mData.size()-1);
		
		l1 = new lista1();
		l1.setTitulo("IPVA:");
		l1.setDescricao(valores.getIPVA());
		mData.add(l1);
		
		// The total is computed before the MULTAS header so it can fill the single "Total:" row.
		// The six per-agency values are passed in a fixed order, but only their sum is kept.
		String TotaisMultas = CalculaTotMultas(valores.getMultasCETESB(),valores.getMultasDER(),valores.getMultasDERSA(),valores.getMultasDETRAN(),valores.getMultasMUNIC(),valores.getMultasPRF());
		
		l1 = new lista1();
		l1.setTitulo("MULTAS");
		mData.add(l1);
		mSeparatorsSet.add(mData.size()-1);
		
		l1 = new lista1();
		l1.setTitulo("Total:");
		l1.setDescricao(TotaisMultas);
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("RESTRIÇÕES");
		mData.add(l1);		
		mSeparatorsSet.add(mData.size()-1);

		l1 = new lista1();
		l1.setTitulo("Furto:");
		l1.setDescricao(valores.getBloqueioFurto());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("Tributária:");
		l1.setDescricao(valores.getRestricaoTributaria());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("Financeira:");
		l1.setDescricao(valores.getRestricaoFinanceira());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("Administr.:");
		l1.setDescricao(valores.getRestricaoADM());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("Judiciária:");
		l1.setDescricao(valores.getRestricaoJudiciaria());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("Guincho:");
		l1.setDescricao(valores.getRegistroGuincho());
		mData.add(l1);

		l1 = new lista1();
		l1.setTitulo("INSPEÇÃO VEICULAR");
		mData.add(l1);
		mSeparatorsSet.add(mData.size()-1);
		
		l1 = new lista1();
		l1.setTitulo("Consta Ano:");
		l1.setDescricao(valores.getInspecaoVeicular());
		mData.add(l1);
		
		l1 = new lista1();
		l1.setTitulo("LICENCIAMENTO");
		mData.add(l1);
		mSeparatorsSet.add(mData.size()-1);
		
		l1 = new lista1();
		l1.setTitulo("Consta Ano:");
		l1.setDescricao(valores.getAnoLicenciamento());
		mData.add(l1);
		
		l1 = new lista1();
		l1.setTitulo("OBSERVAÇÕES");
		mData.add(l1);
		mSeparatorsSet.add(mData.size()-1);
		
		l1 = new lista1();
		l1.setTitulo("Obs:");
		l1.setDescricao(valores.getObs());
		mData.add(l1);
		
	
	}

	@Override
	public int getItemViewType(int position) {
		// Any position missing from the header set is an item. For example, position 4 ("IPVA:")
		// is TYPE_ITEM and position 5 ("MULTAS") is TYPE_SEPARATOR.
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;	
		ViewHoder2 v2 = null;

		int type = getItemViewType(position);
		// Both holders are created, but only the one matching the type is filled and set as the
		// tag. Because getViewTypeCount and getItemViewType make ListView recycle views per type,
		// the tag cast in the else branch matches the layout.
		if (convertView == null) {
			holder = new ViewHolder();
			v2 = new ViewHoder2();
			switch (type) {
			case TYPE_ITEM:
				convertView = mInflater.inflate(R.layout.item_restricao,null);
				v2.txt1 = convertView.findViewById(R.id.text);
				v2.txt2 = convertView.findViewById(R.id.text2);
				convertView.setTag(v2);
				break;

			case TYPE_SEPARATOR:

				convertView = mInflater.inflate(R.layout.cabrestricaosecao,null);

				holder.textView = convertView.findViewById(R.id.textSeparator);
				convertView.setTag(holder);

				break;
			}
		} else {
			switch (type) {
			case TYPE_ITEM:
				v2 = (ViewHoder2) convertView.getTag();						
				break;

			case TYPE_SEPARATOR:				
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}

		//Verifica Aqui o que deve ser exibido em cada sessão.
		switch (type) {
		case TYPE_ITEM:
			v2.txt1.setText(mData.get(position).getTitulo());
			v2.txt2.setText(mData.get(position).getDescricao());
			break;
		case TYPE_SEPARATOR:
			holder.textView.setText(mData.get(position).getTitulo());			
			break;
		}		

		return convertView;
	}
	
	//Metodo de calculo para mostrar o total.
	private String CalculaTotMultas(String v1, String v2, String v3, String v4, String v5, String v6){
	
		float T1 = 0,T2 = 0, T3 = 0,T4 = 0,T5 = 0,T6 = 0;
		
		// A value containing "NADA CONSTA" in any letter case counts as zero. Any other value must
		// still be a number once PegarValor has cleaned it.
		if (!v1.toUpperCase().contains("NADA CONSTA")){
			T1 = PegarValor(v1);
		}
		if (!v2.toUpperCase().contains("NADA CONSTA")){
			T2 = PegarValor(v2);
		}
		if (!v3.toUpperCase().contains("NADA CONSTA")){
			T3 = PegarValor(v3);
		}
		if (!v4.toUpperCase().contains("NADA CONSTA")){
			T4 = PegarValor(v4);
		}
		if (!v5.toUpperCase().contains("NADA CONSTA")){
			T5 = PegarValor(v5);
		}
		if (!v6.toUpperCase().contains("NADA CONSTA")){
			T6 = PegarValor(v6);
		}
			
		float total = 0;
		
		total = T1 + T2 + T3 + T4 + T5 + T6;

		// cria o formato da moeda real
		Util util = new Util();
		// The float sum is formatted by Util.formatarValor and given an "R$ " prefix for the
		// "Total:" row.
		String totalFormatado = "R$ "+util.formatarValor(total);

		return totalFormatado;
	}	
	
	//Metodo de tratamento em um campo string
	private float PegarValor(String dados){
		float valor = 0;
		
		// Turns a Brazilian currency string into a float by dropping "R$", thousands dots and
		// spaces, then changing the decimal comma into a dot. For example, "R$ 1.234,56" becomes
		// "1234.56" and then 1234.56. Text that is still not numeric makes parseFloat throw
		// NumberFormatException.
		valor = Float.parseFloat(
				dados.replace("R$","").replace(".", "").replace(" ", "").replace(",", ".")
			);
		
		return valor;
	}

	/**
	 * Holds the single TextView of a header row and is set as the tag of views built from
	 * cabrestricaosecao.
	 */
	public static class ViewHolder {
		public TextView textView;		
	}

	/**
	 * Holds the label and value TextViews of an item row and is set as the tag of views built from
	 * item_restricao.
	 */
	public static class ViewHoder2 {
		public TextView txt1;
		public TextView txt2;
	}
}
