/*
 * Shows one vehicle's fuel-up and service records as two swiped pages and handles the toolbar
 * actions for them. onCreate reads the vehicle id from the launching intent, hands it to both list
 * fragments through their arguments, and binds the pager to the tabs. The page order fixed there
 * is what the menu code tests with getCurrentItem() == 0. The add action either opens the fuel-up
 * form, after summing from the database the litres put in since the last full tank, or asks for a
 * new service type in a dialog. The chart action opens the consumption chart only when at least
 * three full-tank entries with a computed consumption exist.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import pager.TabPagerAdapter;

import agenda.AbastecimentoListFragment;
import agenda.SearchClickListener;
import agenda.ServicoListFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;

import callbacks.DateTimeSetListener;

import clicklisteners.CancelClickListener;

import com.google.android.material.tabs.TabLayout;

import dao.AbastecimentoDao;

import database.DatabaseHelper;

import helpers.EstadoItemClickListener;

import listeners.TabSelectedHandler;

import util.DialogUtils;

import A1.CpfFormatter;

import java.util.ArrayList;

public class TabControleAgendaCarro extends BaseActivity {

    public static final int DEFAULT_TAB_POSITION = 0;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;
    /**
     * Vehicle id from the "ID_VEICULO_SELECIONADO" extra, 0 when the extra is absent; it is passed
     * on to both fragments and to the screens opened from the menu.
     */
    public Integer idVeiculo;

    /**
     * Método para inicializar a tela com os componentes de abas
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_controle_agenda_carro);

        Toolbar toolbar = findViewById(2131231461);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        idVeiculo = getIntent().getIntExtra("ID_VEICULO_SELECIONADO", 0);

        // Page order follows list order: index 0 is the fuel-up list and index 1 the service list,
        // which onCreateOptionsMenu and onOptionsItemSelected rely on.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Integer idVeiculoAbast = idVeiculo;
        AbastecimentoListFragment abastecFragment = new AbastecimentoListFragment();
        Bundle abastecArgs = new Bundle();
        // Both fragments receive DEFAULT_TAB_POSITION, which is 0, under "tab_position", not their
        // own page index.
        abastecArgs.putInt("tab_position", DEFAULT_TAB_POSITION);
        abastecArgs.putInt("param_id_veiculo", idVeiculoAbast);
        abastecFragment.setArguments(abastecArgs);

        fragments.add(abastecFragment);

        Integer idVeiculoServ = idVeiculo;
        ServicoListFragment servFragment = new ServicoListFragment();
        // The service fragment's date and item listeners are set before it is attached, and each
        // is built with the fragment as its target.
        servFragment.dateTimeSetListener = new DateTimeSetListener(2, servFragment);
        servFragment.itemClickListener = new EstadoItemClickListener(6, servFragment);
        Bundle servArgs = new Bundle();
        servArgs.putInt("tab_position", DEFAULT_TAB_POSITION);
        servArgs.putInt("param_id_veiculo", idVeiculoServ);
        servFragment.setArguments(servArgs);

        fragments.add(servFragment);

        // The list built above replaces the adapter's fragments, so the adapter's pages come from
        // that list.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 3);
        adapter.fragments = fragments;

        viewPager = findViewById(2131231739);
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(2131231386);
        // setupWithViewPager creates one tab per adapter page and keeps tab and pager selection in
        // step; the extra listener is attached afterwards.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabSelectedHandler(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agenda_carro_tabs, menu);

        // Visibility follows the page shown when the menu is built: on the first page only item 2
        // is hidden, and on any other page items 1 and 2 are hidden.
        if(viewPager.getCurrentItem() == 0){
            if(menu.getItem(2) != null)
                menu.getItem(2).setVisible(false);
        }else {
            if(menu.getItem(1) != null)
                menu.getItem(1).setVisible(false);
            if(menu.getItem(2) != null)
                menu.getItem(2).setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            // Add action: on page 0 it opens the fuel-up form, otherwise it falls through to the
            // service-type dialog.
            case 2131230812:{
                if(viewPager.getCurrentItem() == 0) {
                    Intent intent = new Intent(this, AddAbastecimentoActivity.class);
                    intent.putExtra("ID_VEICULO_SELECIONADO", idVeiculo);

                    DatabaseHelper databaseHelper = new DatabaseHelper(TabControleAgendaCarro.this);
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();

                    Integer idVeiculo = this.idVeiculo;

                    ArrayList<Abastecimento> abastecimentos = new ArrayList<>();
                    // Rows are sorted newest first by date, with ties broken by the higher
                    // odometer, which is the order the full-tank loop below needs; rows are
                    // matched on the vehicle id written as text.
                    Cursor cursor = db.query("ABASTECIMENTO_AGENDA_CARRO",
                            AbastecimentoDao.COLUMNS,
                            "id_veiculo = " + "'" + idVeiculo + "'",
                            null,
                            null,
                            null,
                            "data DESC, odometro DESC");
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            Abastecimento abastecimento = AbastecimentoDao.fromCursor(cursor);
                            abastecimentos.add(abastecimento);
                        }
                    }
                    // The cursor, the database and the helper are all closed before the new screen
                    // starts.
                    cursor.close();
                    db.close();
                    databaseHelper.close();

                    // Litros dos abastecimentos mais recentes até o último com tanque cheio
                    Double litrosAnteriores = null;
                    // The loop stops at the first full-tank entry. Example, newest first: 20 L
                    // partial, 15 L partial, then full. The result is 35, the sum of the partials
                    // seen. It stays null when the list is empty or the newest entry is a
                    // full tank.
                    for (Abastecimento abast : abastecimentos ) {
                        if(abast.isTanqueCheio()){
                            break;
                        }else{
                            litrosAnteriores = (litrosAnteriores == null ? 0d : litrosAnteriores) + abast.getLitros();
                        }
                    }
                    // litrosAnteriores is a Double, so the Serializable overload of putExtra is
                    // chosen and a null total is stored as null rather than unboxed.
                    intent.putExtra("LITROS_ANTERIORES", litrosAnteriores );

                    startActivity(intent);
                    // This break keeps the service-type dialog from also opening on page 0.
                    break;
                }
                showNewServiceTypeDialog();
                break;
            }

            case 2131231736:{

                // Chart action: loads the vehicle's fuel-ups and keeps only full-tank entries
                // whose consumption text is not "n/a".
                ArrayList<Abastecimento> abastecimentos = CpfFormatter.listarAbastecimentos(this, idVeiculo);
                if(!abastecimentos.isEmpty()) {
                    ArrayList<Abastecimento> aSerRemovidos = new ArrayList<>();
                    for (Abastecimento a : abastecimentos) {

                        // Entries are collected in a second list and removed after the loop,
                        // because removing from an ArrayList inside a for-each over it throws
                        // ConcurrentModificationException.
                        if (!a.isTanqueCheio() || a.getConsumo().toString().equals("n/a") ) {
                            aSerRemovidos.add(a);
                        }
                    }
                    if (!aSerRemovidos.isEmpty()) {
                        abastecimentos.removeAll(aSerRemovidos);
                    }
                    // More than 2 means at least 3 usable entries. For example, 5 fuel-ups with 2
                    // partial and 1 full whose consumption is "n/a" leave 2, so the message is
                    // shown instead of the chart.
                    if (abastecimentos.size() > 2) {
                        Intent i = new Intent(this, GraficoAbastecimentoActivity.class);
                        i.putExtra("ID_VEICULO_SELECIONADO", idVeiculo);
                        startActivity(i);
                    } else {
                        DialogUtils.showMessage(this, "É necessário ao menos 3 abastecimentos com tanque cheio para gerar o gráfico de consumo.");
                    }
                }else {
                    DialogUtils.showMessage(this, "É necessário ao menos 3 abastecimentos com tanque cheio para gerar o gráfico de consumo.");
                }


                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        // Every handled action ends here, reporting the item as consumed.
        return true;
    }

    /**
     * Método para mostrar a caixa de diálogo de inserção de tipo de serviço
     */
    public final void showNewServiceTypeDialog(){

        // Builds and shows a dialog with one text field; the OK handler receives this activity and
        // the field, and Cancel is handled by CancelClickListener.
        AlertDialog.Builder alert = new AlertDialog.Builder(TabControleAgendaCarro.this);

        alert.setTitle("Novo Tipo de Serviço");
        alert.setMessage("Digite o nome do tipo de serviço a ser inserido");

// Set an EditText view to get user input
        final TextView descricao = new EditText(this);
        // TYPE_CLASS_TEXT gives a plain one-line text keyboard.
        descricao.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(descricao);

        alert.setPositiveButton("OK", new SearchClickListener(TabControleAgendaCarro.this, descricao, 6));

        alert.setNegativeButton("Cancel", new CancelClickListener(13));

        alert.show();
    }
}
