/*
 * Feeds a list view with a vehicle's restriction report, laid out as one flat list of title/value
 * rows broken up by section headers. The constructor copies each field of the given
 * RestricaoVeiculo into mData in display order. Right after adding each header row, it records
 * that row's index in mSeparatorsSet. getItemViewType looks the position up in that set, and
 * getView uses the answer to pick one of two layouts and the matching holder stored in the view's
 * tag. Nothing changes the rows after construction, so the count and the header indexes stay
 * fixed.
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

import java.util.ArrayList;
import java.util.TreeSet;

public class VeiculoProprioRestricaoAdater extends BaseAdapter
 {
	/**
	 * View type codes. ListView needs them to run from 0 to getViewTypeCount() - 1, so
	 * TYPE_MAX_COUNT must equal the number of types.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = 2;

	/**
	 * Rows in display order. Header rows carry only a title; value rows carry a title and a
	 * description.
	 */
	private ArrayList<lista1> mData = new ArrayList<lista1>();
	/**
	 * Positions in mData that are section headers. The full build gives 32 rows, with headers at
	 * 0, 10, 12, 19, 26, 28 and 30.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

	private LayoutInflater mInflater;

	/**
	 * Builds every row once, calling a getter on restricao for each value row, so restricao must
	 * be non-null.
	 */
	public VeiculoProprioRestricaoAdater(Context contexto, RestricaoVeiculo restricao) {
		mInflater = LayoutInflater.from(contexto);

		
		// A header's index is taken as mData.size() - 1, so it must be stored straight after that
		// header is added. Adding or removing a row above a header shifts every later index, and
		// those indexes are computed here rather than written out.
		lista1 itemMT = new lista1();
		itemMT.setTitulo("DADOS DO VEÍCULO");
		mData.add(itemMT);		
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);

		lista1 listF = new lista1();
		listF.setTitulo("Placa:");
		listF.setDescricao(restricao.getPlaca());
		mData.add (listF);
		
		lista1 listR = new lista1();
		listR.setTitulo("RENAVAM:");
		listR.setDescricao(restricao.getNumRenavam());
		mData.add (listR);
		
		lista1 listC = new lista1();
		listC.setTitulo("MARCA:");
		listC.setDescricao(restricao.getMarca());
		mData.add (listC);	
		
		lista1 listMA = new lista1();
		listMA.setTitulo("CATEG.:");
		listMA.setDescricao(restricao.getCategoria());
		mData.add (listMA);
		
		lista1 listMO = new lista1();
		listMO.setTitulo("ANO FAB.:");
		listMO.setDescricao(restricao.getAnoFabricacao());
		mData.add (listMO);
		
		lista1 listCor = new lista1();
		listCor.setTitulo("ANO MOD.:");
		listCor.setDescricao(restricao.getAnoModelo());
		mData.add (listCor);
		
		lista1 listFab = new lista1();
		listFab.setTitulo("COR:");
		listFab.setDescricao(restricao.getCor());
		mData.add (listFab);
		
		lista1 listMod = new lista1();
		listMod.setTitulo("COMB.:");
		listMod.setDescricao(restricao.getCombustivel());
		mData.add (listMod);
		
		lista1 listNumChassi = new lista1();
		listNumChassi.setTitulo("TIPO:");
		listNumChassi.setDescricao(restricao.getTipo());
		mData.add (listNumChassi);
		
		// The nine vehicle rows sit at 1 to 9, so this header lands at index 10.
		lista1 itemI = new lista1();
		itemI.setTitulo("IPVA");
		mData.add(itemI);		
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		
		
		lista1 listTipo = new lista1();
		listTipo.setTitulo("IPVA:");
		listTipo.setDescricao(restricao.getIPVA());
		mData.add (listTipo);




		
		// Index 12, after the single IPVA row at 11.
		lista1 itemM = new lista1();
		itemM.setTitulo("MULTAS");
		mData.add(itemM);		
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);		
		
		lista1 listAnoFab = new lista1();
		listAnoFab.setTitulo("CETESB:");
		listAnoFab.setDescricao(restricao.getMultasCETESB());
		mData.add (listAnoFab);	
		
		lista1 listAnoMod = new lista1();
		listAnoMod.setTitulo("DER:");
		listAnoMod.setDescricao(restricao.getMultasDER());
		mData.add (listAnoMod);	
		
		lista1 listMarca = new lista1();
		listMarca.setTitulo("DERSA:");
		listMarca.setDescricao(restricao.getMultasDERSA());
		mData.add (listMarca);
		
		lista1 listEspec = new lista1();
		listEspec.setTitulo("DETRAN:");
		listEspec.setDescricao(restricao.getMultasDETRAN());
		mData.add (listEspec);
		
		lista1 listCapac = new lista1();
		listCapac.setTitulo("MUNICIPAL:");
		listCapac.setDescricao(restricao.getMultasMUNIC());
		mData.add (listCapac);
		
		lista1 listCarroc = new lista1();
		listCarroc.setTitulo("PRF:");
		listCarroc.setDescricao(restricao.getMultasPRF());
		mData.add (listCarroc);
		
		
		// Index 19, after the six fine rows at 13 to 18.
		lista1 itemRS = new lista1();
		itemRS.setTitulo("RESTRIÇÕES");
		mData.add(itemRS);		
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		
		lista1 listFurto = new lista1();
		listFurto.setTitulo("Furto:");
		listFurto.setDescricao(restricao.getBloqueioFurto()); 
		mData.add (listFurto);
		
		lista1 listTribut = new lista1();
		listTribut.setTitulo("Tributária:");
		listTribut.setDescricao(restricao.getRestricaoTributaria());
		mData.add (listTribut);
		
		lista1 listFinan = new lista1();
		listFinan.setTitulo("Financeira:");
		listFinan.setDescricao(restricao.getRestricaoFinanceira());
		mData.add (listFinan);
		
		lista1 listAdminis = new lista1();
		listAdminis.setTitulo("Administr.:");
		listAdminis.setDescricao(restricao.getRestricaoADM());
		mData.add (listAdminis);
		
		lista1 listJud = new lista1();
		listJud.setTitulo("Judiciária:");
		listJud.setDescricao(restricao.getRestricaoJudiciaria());
		mData.add (listJud);
		
		lista1 listGuincho = new lista1();
		listGuincho.setTitulo("Guincho:");
		listGuincho.setDescricao(restricao.getRegistroGuincho());
		mData.add (listGuincho);
		
		
		lista1 itemIsp = new lista1();
		itemIsp.setTitulo("INSPEÇÃO VEICULAR");
		mData.add(itemIsp);		
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		
		lista1 listIna = new lista1();
		listIna.setTitulo("Consta Ano:");
		listIna.setDescricao(restricao.getInspecaoVeicular()); 
		mData.add (listIna);
		
		lista1 itemLic = new lista1();
		itemLic.setTitulo("LICENCIAMENTO");		
		mData.add(itemLic);
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		
		lista1 listApre = new lista1();
		listApre.setTitulo("Consta Ano:");
		listApre.setDescricao(restricao.getAnoLicenciamento());
		mData.add (listApre);
		
		// The last header sits at 30. The observation row at 31 ends the list, so getCount()
		// returns 32.
		lista1 itemObservacoes = new lista1();
		itemObservacoes.setTitulo("OBSERVAÇÕES");
		mData.add(itemObservacoes);		
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		
		lista1 listObs = new lista1();
		listObs.setTitulo("Obs:");
		listObs.setDescricao(restricao.getObs());
		mData.add (listObs);

	}



	/**
	 * One TreeSet lookup per call. Returns TYPE_SEPARATOR for the seven header positions and
	 * TYPE_ITEM for every other row.
	 */
	public int getItemViewType(int position) {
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
		// Rows have no identifier of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHoder2 holder2 = null;
		int type = getItemViewType(position);
		
		// A fresh view gets the layout and holder for its type and keeps the holder as its tag, so
		// later binds skip findViewById.
		if (convertView == null) {
				holder = new ViewHolder();
				holder2 = new ViewHoder2();
				switch (type) {
				case TYPE_ITEM:					
					convertView = mInflater.inflate(R.layout.item_restricao, null);
					holder2.txt1 = convertView.findViewById(R.id.text);
					holder2 .txt2 = (TextView) convertView
						.findViewById(R.id.text2);
					
					
					convertView.setTag(holder2);
					break;
				case TYPE_SEPARATOR:
						convertView = mInflater.inflate(R.layout.cabrestricaosecao, null);
						holder.textView = convertView.findViewById(R.id.textSeparator);
					convertView.setTag(holder);
						break;
				}
		} else {
			// ListView hands back a recycled view only for a position of the same view type, so
			// this cast matches the holder stored when the view was inflated.
			switch (type) {
				case TYPE_ITEM:
					holder2 = (ViewHoder2) convertView.getTag();
					break;			
				case TYPE_SEPARATOR:
					holder = (ViewHolder) convertView.getTag();
						break;
				}
		}		
		// Header rows show only the title; value rows fill two text views with the title and the
		// description.
		switch (type) {
			case TYPE_ITEM:
				holder2.txt1.setText(mData.get(position).getTitulo());
				holder2.txt2.setText(mData.get(position).getDescricao());
				break;		
			case TYPE_SEPARATOR:
				
				holder.textView.setText(mData.get(position).getTitulo());
				break;
		}
		return convertView;
	}


	/**
	 * Holder for header rows, with the single separator text view.
	 */
	public static class ViewHolder {
		public TextView textView;
	}
	
	/**
	 * Holder for value rows: txt1 gets the title and txt2 the description.
	 */
	public static class ViewHoder2 {
		public TextView txt1;
		public TextView txt2;
	}





}
