/*
 * Builds the tabbed detail screen for one CFC from the CFC and its details, which arrive as intent
 * extras. onCreate fills a pager adapter in a fixed order: a data tab first, then vehicle and/or
 * room list tabs chosen by the search type, then directors/instructors and statistics tabs that
 * are always added. Each fragment gets its index as "tab_position" plus the data it needs. The
 * adapter is then attached to the ViewPager and TabLayout, and icons are assigned by matching tab
 * titles. Tab selection events move the pager to the event's position.
 */
package br.gov.sp.detran.consultas.activity.pesquisacfcs;

import pager.TabPagerAdapter;

import K2.TabSelectionListener;
import K2.TabSelectedEvent;

import T0.DadosCfcFragment;
import T0.DiretoresInstrutoresFragment;
import T0.DetalhesListFragment;
import T0.EstatisticasFragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;

import base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

public class TabControlInformacoesCFCActivity
        extends BaseActivity
        implements TabSelectionListener {

    public ViewPager                viewPager;
    public TabLayout                tabLayout;
    public TabPagerAdapter          pagerAdapter;
    public RetornoDetalhesCFC       detalhesCfc;
    public CFC                      cfc;
    public String                   searchType;

    /**
     * Icons are indexed by tab kind, not by tab position: 0 data, 1 vehicles, 2 rooms, 3
     * directors/instructors, 4 statistics. The loop at the end of onCreate maps titles to these
     * indexes.
     */
    public final int [] tabIcons = {
            R.drawable.ic_action_dados,
            R.drawable.ic_action_carro,
            R.drawable.ic_action_altair,
            R.drawable.ic_action_diretores,
            R.drawable.ic_action_estatisticas
    };

    @Override
    public final void onTabSelected(TabSelectedEvent tabSelectedEvent) {
        // Moves the pager to the position carried by the event; the TabLayout is also linked to
        // the pager through setupWithViewPager in onCreate.
        viewPager.setCurrentItem(tabSelectedEvent.position);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Reused for every page added below; each assignment is a new fragment with its own
        // arguments bundle.
        Fragment fragment = null;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_control_informacoes_cfcs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cfc = (CFC) bundle.getSerializable("PARAM_CFC");
            detalhesCfc = (RetornoDetalhesCFC) bundle.getSerializable("PARAM_DETALHES_CFC");
            searchType = bundle.getString("PARAM_TIPO_PESQUISA_CFC");
        }

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 0);

        // The data tab is always first, so its position is fixed at 0, and it only needs the CFC
        // itself.
        fragment = new DadosCfcFragment();
        Bundle dadosArgs = new Bundle();
        dadosArgs.putInt("tab_position", 0);
        dadosArgs.putSerializable("PARAM_CFC", cfc);
        fragment.setArguments(dadosArgs);
        pagerAdapter.addFragment(fragment, "DADOS");

        // For a name search the optional tabs depend on the details content: a vehicle tab only if
        // the CFC has vehicles, then a room tab only if it has rooms. For example, vehicles but no
        // rooms gives DADOS 0, VEICULOS 1, DIRETORES_INSTRUTORES 2, ESTATISTICAS 3.
        if (searchType.equalsIgnoreCase("NOME")) {

            // Verifica se tem carros
            if (detalhesCfc.getCfc().getVeiculos() != null &&
                    !detalhesCfc.getCfc().getVeiculos().isEmpty()) {
                // Argument 1 goes with the VEICULOS tab, here and in the PRATICO branch; 0 goes
                // with SALAS.
                fragment = new DetalhesListFragment(1);
                Bundle veiculosArgs = new Bundle();
                // The list size before adding equals the index this fragment will get, so
                // tab_position matches its page even when earlier optional tabs were skipped.
                veiculosArgs.putInt("tab_position", pagerAdapter.fragments.size());
                veiculosArgs.putSerializable("PARAM_DETALHES_CFC", detalhesCfc);
                fragment.setArguments(veiculosArgs);
                pagerAdapter.addFragment(fragment, "VEICULOS");
            }

            // Verifica se tem salas
            if (detalhesCfc.getCfc().getSalas() != null &&
                    !detalhesCfc.getCfc().getSalas().isEmpty()) {
                fragment = new DetalhesListFragment(0);
                Bundle salasArgs = new Bundle();
                salasArgs.putInt("tab_position", pagerAdapter.fragments.size());
                salasArgs.putSerializable("PARAM_DETALHES_CFC", detalhesCfc);
                fragment.setArguments(salasArgs);
                pagerAdapter.addFragment(fragment, "SALAS");
            }
        }
        else if (searchType.equalsIgnoreCase("PRATICO")) {

            // Neste caso somente carros
            fragment = new DetalhesListFragment(1);
            // A practical search always adds the vehicle tab at position 1, without checking
            // whether the vehicle list is empty.
            Bundle veiculosArgs = new Bundle();
            veiculosArgs.putInt("tab_position", pagerAdapter.fragments.size());
            veiculosArgs.putSerializable("PARAM_DETALHES_CFC", detalhesCfc);
            fragment.setArguments(veiculosArgs);
            pagerAdapter.addFragment(fragment, "VEICULOS");
        }
        else if (searchType.equalsIgnoreCase("TEORICO")) {

            // Neste caso somente salas
            fragment = new DetalhesListFragment(0);
            // A theoretical search always adds the room tab at position 1, also without an
            // emptiness check. Any other search type adds neither list tab, leaving three tabs.
            Bundle salasArgs = new Bundle();
            salasArgs.putInt("tab_position", pagerAdapter.fragments.size());
            salasArgs.putSerializable("PARAM_DETALHES_CFC", detalhesCfc);
            fragment.setArguments(salasArgs);
            pagerAdapter.addFragment(fragment, "SALAS");
        }

        // Aqui sempre tem diretores/instrutores
        fragment = new DiretoresInstrutoresFragment();
        // Positions for the last two tabs also come from the current list size, so they shift with
        // how many list tabs were added.
        Bundle diretoresArgs = new Bundle();
        diretoresArgs.putInt("tab_position", pagerAdapter.fragments.size());
        diretoresArgs.putSerializable("PARAM_DETALHES_CFC", detalhesCfc);
        fragment.setArguments(diretoresArgs);
        pagerAdapter.addFragment(fragment, "DIRETORES_INSTRUTORES");

        // Aqui sempre tem estatisticas
        fragment = new EstatisticasFragment();
        // Statistics is the only tab that receives all three inputs: the CFC, its details and the
        // search type.
        Bundle estatisticasArgs = new Bundle();
        estatisticasArgs.putInt("tab_position", pagerAdapter.fragments.size());
        estatisticasArgs.putSerializable("PARAM_CFC", cfc);
        estatisticasArgs.putSerializable("PARAM_DETALHES_CFC", detalhesCfc);
        estatisticasArgs.putString("PARAM_TIPO_PESQUISA_CFC", searchType);
        fragment.setArguments(estatisticasArgs);
        pagerAdapter.addFragment(fragment, "ESTATISTICAS");

        // The adapter is attached only after all fragments are added, so the pager sees the final
        // page count.
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below finds a tab
        // for every fragment index.
        tabLayout.setupWithViewPager(viewPager);

        // Icons are chosen by title rather than by index because positions vary with the search
        // type; a title with no match leaves its tab without an icon.
        for (int i = 0; i < pagerAdapter.fragments.size(); i++) {

            String title = pagerAdapter.titles.get(i);

            if (title.equals("DADOS")) {
                tabLayout.getTabAt(i).setIcon(tabIcons[0]);
            }
            else if (title.equals("VEICULOS")) {
                tabLayout.getTabAt(i).setIcon(tabIcons[1]);
            }
            else if (title.equals("SALAS")) {
                tabLayout.getTabAt(i).setIcon(tabIcons[2]);
            }
            else if (title.equals("DIRETORES_INSTRUTORES")) {
                tabLayout.getTabAt(i).setIcon(tabIcons[3]);
            }
            else if (title.equals("ESTATISTICAS")) {
                tabLayout.getTabAt(i).setIcon(tabIcons[4]);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up closes this screen and returns to the one below it.
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
