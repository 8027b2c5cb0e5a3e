package br.gov.sp.detran.consultas.activity.autenticidadecnh;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import cnhfragments.MinhaCnhFragment;
import cnhfragments.OutraCnhFragment;

import com.google.android.material.tabs.TabLayout;

import A0.ActionListener;

import pager.TabPagerAdapter;

import K2.TabSelectedEvent;
import K2.TabSelectionListener;

import br.gov.sp.detran.consultas.R;

/**
 * Two tabs: the user's own CNH at position 0 and another person's CNH at position 1.
 */
public class TabControlAutenticidadeCNHActivity extends BaseActivity implements TabSelectionListener {

    public TabPagerAdapter adapter;
    public ViewPager viewPager;

    /**
     * Método para inicializar a tela com os componentes de abas
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_control_autenticidade_cnh);

        Toolbar toolbar = findViewById(2131231461);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = findViewById(2131231739);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 3);

        MinhaCnhFragment cnh = new MinhaCnhFragment();
        cnh.listener = new ActionListener(8, cnh);
        // Fragments and titles are added in pairs, so titles index i labels fragment i. Keep both
        // lists the same length and order.
        adapter.fragments.add(cnh);
        adapter.titles.add("MINHA CNH");

        OutraCnhFragment outraCnh = new OutraCnhFragment();
        outraCnh.listener = new ActionListener(9, outraCnh);
        adapter.fragments.add(outraCnh);
        adapter.titles.add("OUTRA CNH");

        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(2131231386);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Método para implementar a ação de voltar à tela anterior
     * @param item item selecionado
     * @return true com a ação, false sem ação
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Método implementado da interface de callback para
     * lidar com a resposta da seleção de aba.
     *
     * @param tabSelectedEvent o evento de seleção de aba
     */
    @Override
    public final void onTabSelected(TabSelectedEvent tabSelectedEvent) {
        // Lets a fragment request a tab switch. ViewPager clamps out-of-range positions to the
        // first or last tab.
        viewPager.setCurrentItem(tabSelectedEvent.position);
    }
}
