/*
 * Hosts two tabs in a ViewPager: CONFIRMAR with a ConfirmarFragment, and HISTÓRICO with a
 * selectable HistoricoFragment. Tab clicks reach onTabSelected through TabChangeListener and move
 * the pager to the same index. The options menu hides its first item while the first tab is
 * showing. The delete action reads the HISTORICO_PRONTUARIO_CNH table to decide between a yes/no
 * confirmation dialog, whose buttons share removeClickListener, and a plain "nothing to remove"
 * message.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import A0.ActionListener;

import pager.TabPagerAdapter;

import tabs.TabChangeListener;

import K2.TabSelectedEvent;
import K2.TabSelectionListener;

import callbacks.FragmentListener;

import prontuario.ConfirmarFragment;
import prontuario.ConsultaListener;
import prontuario.HistoricoFragment;
import prontuario.ItemSelectionListener;

import util.DialogUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tables.HistoricoColumns;

import database.DatabaseHelper;

public class TabValidarProntuarioCnhActivty extends AppCompatActivity implements TabSelectionListener, ConsultaListener, ItemSelectionListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_validarprontuariocnh);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = findViewById(R.id.viewPagerValidar);

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2);

        ConfirmarFragment confirmarFragment = new ConfirmarFragment();
        // Left without a ConsultaListener, so this fragment reports only through the
        // ActionListener callback below.
        confirmarFragment.consultaListener = null;
        confirmarFragment.callback = new ActionListener(11, confirmarFragment);
        pagerAdapter.fragments.add(confirmarFragment);
        pagerAdapter.titles.add("CONFIRMAR");

        HistoricoFragment historicoFragment = new HistoricoFragment();
        // Only the history tab enables item selection and gets both a selection listener and a
        // delete-view listener.
        historicoFragment.selectionEnabled = true;
        historicoFragment.itemSelectionListener = new FragmentListener(1, historicoFragment);
        historicoFragment.deleteViewListener = new ActionListener(10, historicoFragment);
        pagerAdapter.fragments.add(historicoFragment);
        pagerAdapter.titles.add("HISTÓRICO");

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabselection_validarprontuario);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabChangeListener(this, 0));

        if (getIntent().getExtras() != null) {
            User UserConsultaPesquisado = (User) getIntent().getExtras().get(getString(2131689877));
        }
    }

    @Override
    public final void onTabSelected(TabSelectedEvent event) {
        // Tab position maps one-to-one onto pager index, which only holds while the tabs come from
        // setupWithViewPager on this same adapter.
        viewPager.setCurrentItem(event.position);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pesquisa_cfcs, menu);

        //só mostra remover menu na segunda aba (historico)
        if (viewPager.getCurrentItem() == 0) {
            // Hides the item at position 0 of menu_pesquisa_cfcs while the first tab is current,
            // so this relies on the remove entry being the first item in that menu resource.
            menu.getItem(0).setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_item_historico_cfc:

                // Reads every history row, newest first by id DESC. Columns 0–4 are read by
                // position, so HistoricoColumns.COLUMNS must list local id, id, certificate
                // number, name and request date in that order.
                DatabaseHelper pdbh = new DatabaseHelper(this);
                SQLiteDatabase db = pdbh.getWritableDatabase();

                List<RetornoProntuarioCnh> listaHistorico = new ArrayList<>();

                Cursor cursor = db.query(
                    "HISTORICO_PRONTUARIO_CNH",
                    HistoricoColumns.COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    "id DESC"
                );

                // The finally block closes the cursor and the helper even if reading a row throws.
                try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        RetornoProntuarioCnh retornoCfcMock = new RetornoProntuarioCnh();

                        retornoCfcMock.setIdLocal(cursor.getInt(0));
                        retornoCfcMock.setId(cursor.getString(1));
                        retornoCfcMock.setNumeroDigCertidao(cursor.getString(2));
                        retornoCfcMock.setNome(cursor.getString(3));
                        retornoCfcMock.setDataSolicitacao(cursor.getString(4));

                        listaHistorico.add(retornoCfcMock);
                    }
                }

                } finally {
                    cursor.close();
                    pdbh.close();
                }

                // The loaded list only decides which dialog appears; both the Sim and Não buttons
                // share removeClickListener.
                if (!listaHistorico.isEmpty()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setMessage(getString(R.string.msg_excluir_historico_cnh));
                    builder.setPositiveButton(getString(R.string.sim), removeClickListener);
                    builder.setNegativeButton(getString(R.string.nao), removeClickListener);
                    builder.show();
                } else {
                    DialogUtils.showMessage(this, "Não a consulta para ser removida!");
                }

                return true;
            case R.id.menu_item_sobre:
                DialogUtils.showMessage(this, getString(R.string.msg_sobre_prontuario_cnh));
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The field initializer runs when the activity is constructed, before onCreate, so the
     * listener already exists when the dialog uses it.
     */
    public final ActionListener removeClickListener = new ActionListener(3, this);
}
