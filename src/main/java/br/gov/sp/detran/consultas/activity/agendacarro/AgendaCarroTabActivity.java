/*
 * Hosts the car agenda's two tabs, refuelling and maintenance, keeping the action bar tabs and a
 * ViewPager in step in both directions. The vehicle id received in the intent is passed on to
 * every activity the menu opens. The add action depends on the page shown. On the first page it
 * reads this vehicle's refuellings from the database and starts the refuelling form with the
 * litres added since the last full tank. On any other page it opens a dialog for a new service
 * type. The chart action opens the chart only once enough entries exist.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import A1.UtilAlertDialogBuilder;

import B0.DismissListener;

import pager.TabPagerAdapter;

import M0.AbastecimentoDao;

import database.DatabaseHelper;

import R0.SearchClickListener;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;

import java.util.ArrayList;

import y0.PageChangeListener;

/**
 * Activity que contem o ViewPager com as tabs.
 * **/
public class AgendaCarroTabActivity extends FragmentActivity implements ActionBar.TabListener {
	
	// The ViewPager is responsible for sliding pages (fragments) in/out upon user input
	public ViewPager viewPager;
    public TabPagerAdapter tabPagerAdapter;
    public ActionBar actionBar;
     // Tab titles
    public final String[] tabTitles = { "Abastecimento", "Manutenção" };
    public final static int FIRST_TAB_INDEX = 0;
    public Integer veiculoId;
 
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendacarrotab);
        
        // Falls back to 0 when the intent carries no vehicle id. The value is forwarded unchanged
        // to the add and chart activities.
        veiculoId = getIntent().getIntExtra("ID_VEICULO_SELECIONADO", 0);
        

        // Initilization
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(tabPagerAdapter);
 
        // Specifying the Page Navigation Mode
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
 
        // Add a tab, action bar tabs are fragment agnostic
        for (String tabTitle : tabTitles) {
            ActionBar.Tab tab = actionBar.newTab().setText(tabTitle)
                    .setTabListener(this);
            actionBar.addTab(tab);
        }
        
        // on swiping the viewpager make respective tab selected
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }
 
    @Override
    public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
 
    @Override
    public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    	int idx = tab.getPosition();
        // on tab selected show respective fragment view
    	viewPager.setCurrentItem(idx);
    	// Rebuilds the options menu after every tab change, so onPrepareOptionsMenu runs again for
    	// the page now shown.
    	invalidateOptionsMenu();
        
    }
 
    @Override
    public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
 
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.agenda_carro, menu);
        return true;
    }
    
	@Override
	public final void onResume() {
		
		super.onResume();
		
		// Setting the adapter again makes the pager rebuild its pages and go back to the first
		// page. The second page is therefore selected again explicitly; the first tab needs no
		// such step.
		if(actionBar.getSelectedNavigationIndex() == 1){
			viewPager.setAdapter(tabPagerAdapter);
			viewPager.setCurrentItem(1);
		}
	}
	
    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
		int itemID = item.getItemId();
		
		switch (itemID) {
		case android.R.id.home: {
			finish();
			return true;
		}
		case R.id.action_add:
			// The pager's current page, not the selected tab, decides the flow. Page 0 is
			// refuelling; any other page opens the service type dialog.
			if (viewPager.getCurrentItem() == FIRST_TAB_INDEX) {
				Intent intent = new Intent(this, AddAbastecimentoActivity.class);
				intent.putExtra("ID_VEICULO_SELECIONADO", veiculoId);
				
				DatabaseHelper databaseHelper = new DatabaseHelper(this);
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ArrayList<Abastecimento> abastecimentos = new ArrayList<Abastecimento>();
				// Reads every refuelling of the vehicle, newest first; among entries with the same
				// date, the higher odometer comes first.
				Cursor cursor = db.query("ABASTECIMENTO_AGENDA_CARRO", AbastecimentoDao.COLUNAS_ABASTECIMENTO,
						"id_veiculo = '" + veiculoId + "'", null, null, null, "data DESC, odometro DESC");
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						abastecimentos.add(AbastecimentoDao.cursorParaAbastecimento(cursor));
					}
				}
				cursor.close();
				db.close();
				// Stays null when the newest entry is a full tank or the vehicle has no entries,
				// so the extra is sent as null rather than 0.
				Double litros = null;
				
				// litros dos abastecimentos mais recentes ate o ultimo com tanque cheio
				for (Abastecimento a : abastecimentos) {
					if (a.isTanqueCheio()) {
						break;
					}
					// Example, newest first: 10 l partial, 15 l partial, 40 l full gives 0 + 10 +
					// 15 = 25. The full tank itself is not counted, and if there is no full tank
					// at all, every entry is summed.
					litros = (litros == null ? 0d : litros) + a.getLitros();
				}
				
				intent.putExtra("LITROS_ANTERIORES", litros);
				startActivity(intent);
			} else {
		        showNewServiceTypeDialog();
				
			}
			return true;
		case R.id.action_grafico:
			// More than 2 means at least 3 entries in the list returned for this vehicle, the
			// number the warning below asks for.
			if(UtilAlertDialogBuilder.obterAbastecimentosTanqueCheio(this, veiculoId).size() > 2) {
				Intent intent = new Intent(this, GraficoAbastecimentoActivity.class);
				intent.putExtra("ID_VEICULO_SELECIONADO", veiculoId);
				startActivity(intent);
			} else {
				new AlertDialog.Builder(this).setTitle("Aviso")
						.setMessage("É necessário ao menos 3 "
									+ "abastecimentos "
									+ "com tanque cheio para gerar o gráfico de consumo.")
						.setCancelable(false)
						.setPositiveButton("Ok",null)
						.create()
						.show();
				
			}
			return true;
		}
		// Items not handled above go to the framework; handled ones return true.
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		
		viewPager.getCurrentItem();
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	public final void showNewServiceTypeDialog(){
	    // The dialog's text field is handed to the OK listener together with this activity, and
	    // Cancel gets a listener of its own.
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setTitle("Novo Tipo de Serviço");
	    alert.setMessage("Digite o nome do tipo de serviço a ser inserido");
	    final EditText input = new EditText(this);
    	input.setInputType(InputType.TYPE_CLASS_TEXT);
	    alert.setView(input);
	 
	    alert.setPositiveButton("OK", new SearchClickListener(this, input, 5));
	 
	    alert.setNegativeButton("Cancel", new DismissListener(12));
	    alert.show();
	}
}
