/*
 * Shows the maintenance records of one service type in two lists: the record with the latest date
 * in one list and all the others in the other. refreshLists reloads both lists from the database
 * on create and on every resume. It also writes the latest record's alarm, next date and next
 * odometer back onto the service type row. onCreate must call refreshLists before attaching
 * listeners, because that call is what assigns both ListView fields. The add action passes the
 * vehicle and service type on to AddManutencaoActivity, and a context menu offers a delete option.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import A0.EstadoItemClickListener;

import F0.ListAdapter;

import dao.AbastecimentoDao;

import database.DatabaseHelper;

import Q0.ItemLongClickListener;

import comum.TipoManutencao;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.Manutencao;
import br.gov.sp.detran.consultas.model.agendacarro.TipoServico;

import base.BaseActivity;
import c.ListViewUtil;

import java.util.ArrayList;
import java.util.Date;

import x0.MenuItemClickListener;

public class ManutencaoActivity extends BaseActivity {

    public Integer veiculoId;
    public Integer tipoServicoId;
    public TipoManutencao tipoManutencao;
    public Manutencao manutencao;
	public String nomeManutencao;
	public TextView emptyTopLabel, emptyBottomLabel;
	public ArrayList<Manutencao> proximasManutencoes, manutencoes;
	public ListView topListView, upcomingListView;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manutencao);

        Bundle bundle;

        bundle = this.getIntent().getExtras();
        if (bundle != null) {
        	// A bundle lacking an id yields 0 from getInt. With no bundle at all, every field
        	// stays null, including the title used below.
        	veiculoId = bundle.getInt("ID_VEICULO_SELECIONADO");
        	tipoManutencao = (TipoManutencao) bundle.getSerializable("TIPO_MANUTENCAO");
        	nomeManutencao = bundle.getString("NAME_MANUTENCAO_SELECIONADO");
        	tipoServicoId = bundle.getInt("ID_MANUTENCAO_SELECIONADO");
        }
        
        String mTitulo = nomeManutencao;

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mTitulo);
        }
        
        // Must come before the listener setup below, because topListView and upcomingListView are
        // only assigned inside refreshLists.
        refreshLists();

        topListView.setOnItemLongClickListener(new ItemLongClickListener(8, this));

        upcomingListView.setOnItemClickListener(new EstadoItemClickListener(16, this));
        // Only the upcoming list gets an empty view; the top list relies on the labels toggled in
        // refreshLists.
        upcomingListView.setEmptyView(findViewById(R.id.emptyUpcomingText));

    }

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
    	String title = "Escolha a opção desejada:";
    	menu.setHeaderTitle(title);
    	// Adds a single "Excluir" entry with item id 4, whose click goes to a
    	// MenuItemClickListener built with this activity.
    	menu.add(0, 4, 0, "Excluir").setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
	}

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        //você pode usar a mesma definida para a Activity de abastecimentos, por enquanto...
        getMenuInflater().inflate(R.menu.agenda_carro, menu);
        // Hides positions 1 and 2 of the shared agenda_carro menu, so that menu needs at least
        // three items.
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_add: {
                Intent intent = new Intent(this, AddManutencaoActivity.class);
                intent.putExtra("ID_VEICULO_SELECIONADO", veiculoId);
                intent.putExtra("ID_TIPO_SERVICO", tipoServicoId);
                intent.putExtra("TIPO_MANUTENCAO", tipoManutencao);
                intent.putExtra("NAME_TIPO_SERVICO", nomeManutencao);
                startActivity(intent);
                // break lets the add case fall through to the framework's result instead of
                // returning true.
                break;
            }
            
			case android.R.id.home: {
				finish();
				return true;
			}
        }


        return super.onOptionsItemSelected(item);
    }
    
	@Override
	public final void onResume() {
		super.onResume();
		// onCreate already called refreshLists, so on first start the lists load twice. On later
		// resumes this picks up records saved by other screens.
		refreshLists();
	}
	
	public final void refreshLists(){
		
		manutencoes = new ArrayList<Manutencao>();
		
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ArrayList<Manutencao> lista = new ArrayList<Manutencao>();
		// Reads every maintenance record of the service type, in whatever order the database
		// returns.
		Cursor cursor = db.query("MANUTENCAO_AGENDA_CARRO", AbastecimentoDao.COLUNAS_MANUTENCAO,
				"id_tipo_servico = '" + tipoServicoId + "'", null, null, null, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				lista.add(AbastecimentoDao.cursorParaManutencao(cursor));
			}
		}
		cursor.close();
		manutencoes = lista;
		if (db.isOpen()) {
			db.close();
		}

		proximasManutencoes = new ArrayList<>();
		
		// mantem apenas a manutencao de data mais recente
		for(Manutencao m : manutencoes){
			Date d1 = m.getData();
			if(proximasManutencoes.size() >  0){
				Date d2 = proximasManutencoes.get(0).getData();
				// Only a strictly later date replaces the kept record, so among records sharing
				// the latest date the first one read wins. Example: dates 01/03, 10/05, 10/05 keep
				// the first 10/05.
				if(d1.after(d2)){
					proximasManutencoes.clear();
					proximasManutencoes.add(m);
				}
			}else{
				proximasManutencoes.add(m);
			}
		}
		
		if(proximasManutencoes.size() > 0){
			AbastecimentoDao itensPorServicoDAO = new AbastecimentoDao(this, 2);
			// Takes the first service type returned for the id. It copies the latest record's
			// alarm, next date and next odometer into the type's last date and last mileage
			// fields, then saves it through the same DAO.
			TipoServico servico = itensPorServicoDAO.obterTiposServicoPorId(tipoServicoId).get(0);
			if (servico != null) {
				servico.setAlarme(proximasManutencoes.get(0).getAlarme());
				servico.setDataUltima(proximasManutencoes.get(0).getDataProximo());
				servico.setQuilometragemUltima(proximasManutencoes.get(0).getOdometroProximo());
				itensPorServicoDAO.atualizarTipoServico(servico);
			}
			
		}
		
		if(manutencoes.size() > 0){
			// Removing the latest record leaves only the older ones for the top list; this works
			// because the same object sits in both lists. A non-empty manutencoes means the loop
			// above put one record in proximasManutencoes, so get(0) exists.
			manutencoes.remove(proximasManutencoes.get(0));
		}
		
		topListView = findViewById(R.id.topList);
        ListAdapter adapterTop = new ListAdapter(6);
        // Each adapter gets its list and inflater assigned directly after construction, before
        // being set on its ListView.
        adapterTop.itens = manutencoes;
        adapterTop.inflater = LayoutInflater.from(this);

        topListView.setAdapter(adapterTop);
        
        upcomingListView = findViewById(R.id.upcomingList);
        ListAdapter adapterUpcoming = new ListAdapter(8);
        adapterUpcoming.itens = proximasManutencoes;
        adapterUpcoming.inflater = LayoutInflater.from(this);
 
        upcomingListView.setAdapter(adapterUpcoming);
        
		emptyTopLabel = findViewById(R.id.emptyTopText);
		emptyBottomLabel = findViewById(R.id.emptyBottomText);
		
		// Both labels are shown when older records remain, and hidden when none do.
		if(manutencoes.size() > 0){
			emptyTopLabel.setVisibility(View.VISIBLE);
			emptyBottomLabel.setVisibility(View.VISIBLE);
		}else{
			emptyTopLabel.setVisibility(View.INVISIBLE);
			emptyBottomLabel.setVisibility(View.INVISIBLE);
		}
		
		// Both list heights are adjusted after their adapters receive the refreshed lists.
		ListViewUtil.ajustarAlturaListView(topListView);
		ListViewUtil.ajustarAlturaListView(upcomingListView);
		
	}
	

}
