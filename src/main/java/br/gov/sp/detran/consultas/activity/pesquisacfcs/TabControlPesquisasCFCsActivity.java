/*
 * Hosts the CFC search screen as three tabs over a ViewPager: a search by name and two
 * municipality searches, labeled PRÁTICO and TEÓRICO. onCreate needs both the names list and the
 * municipalities list as intent extras, and each page receives its position and the list it
 * searches. The options menu adds a help item that opens a near-full-width dialog built from a
 * help layout. Up closes the screen.
 */
package br.gov.sp.detran.consultas.activity.pesquisacfcs;

import B0.ButtonClickListener;

import pager.TabPagerAdapter;

import K2.TabSelectionListener;
import K2.TabSelectedEvent;

import T0.MunicipiosFragment;
import T0.NomesCfcFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoMunicipiosCFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoNomesCFC;

import c.ThemeUtils;
import base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

public class TabControlPesquisasCFCsActivity
        extends BaseActivity
        implements TabSelectionListener {

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Both lists come from intent extras; the pages are built only when both are present.
     */
    public RetornoNomesCFC nomesCfc;
    public RetornoMunicipiosCFC municipiosCfc;

    @Override
    public final void onTabSelected(TabSelectedEvent tabSelectedEvent) {
        viewPager.setCurrentItem(tabSelectedEvent.position);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_control_pesquisa_cfc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            nomesCfc = (RetornoNomesCFC) bundle.get("PARAM_NOMES_CFC");
            municipiosCfc = (RetornoMunicipiosCFC) bundle.get("PARAM_MUNICIPIOS_CFC");

            // If either list is missing, no adapter or tabs are set up and the screen shows no
            // pages.
            if (nomesCfc != null && municipiosCfc != null) {

                viewPager = findViewById(R.id.view_pager);
                // Only the visible page is moved to the resumed state; other pages kept by the
                // adapter stay merely started.
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);


                // Adiciona pagina inicial
                Fragment f = new NomesCfcFragment();
                Bundle nomesArgs = new Bundle();
                nomesArgs.putInt("tab_position", 0);
                nomesArgs.putSerializable("PARAM_NOMES_CFC", nomesCfc);
                f.setArguments(nomesArgs);
                // Pages are appended straight to the adapter's fragments and titles lists. These
                // must stay the same length and in the same order, so that index i pairs page i
                // with title i.
                pagerAdapter.fragments.add(f);
                pagerAdapter.titles.add("NOME");

                // Adiciona pagina Municipios-Pratica
                f = new MunicipiosFragment(0);
                Bundle praticoArgs = new Bundle();
                praticoArgs.putInt("tab_position", 1);
                praticoArgs.putSerializable("PARAM_MUNICIPIOS_CFC", municipiosCfc);
                f.setArguments(praticoArgs);
                pagerAdapter.fragments.add(f);
                pagerAdapter.titles.add("PRÁTICO");

                // Adiciona pagina Municipios-Teorica
                f = new MunicipiosFragment(1);
                Bundle teoricoArgs = new Bundle();
                teoricoArgs.putInt("tab_position", 2);
                teoricoArgs.putSerializable("PARAM_MUNICIPIOS_CFC", municipiosCfc);
                f.setArguments(teoricoArgs);
                pagerAdapter.fragments.add(f);
                pagerAdapter.titles.add("TEÓRICO");

                // The tabs are linked after the adapter is set, so TabLayout builds its three tabs
                // from the complete adapter.
                viewPager.setAdapter(pagerAdapter);

                TabLayout tabLayout = findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible, including the help item.
        getMenuInflater().inflate(R.menu.menu_pesquisa_cfc, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_question: {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with no parent because it becomes the whole content of the dialog.
                View view = inflater.inflate(R.layout.layout_ajuda_cfc, null);
                ImageView closeIconView = view.findViewById(R.id.image);
                LayoutInflater inflaterr;
                inflaterr = (LayoutInflater) new ContextThemeWrapper(
                        this, ThemeUtils.resolveTheme(this, ThemeUtils.resolveTheme(this, 0))).
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final Dialog dialog = new Dialog(this);
                // The no-title feature has to be requested before setContentView, because a Dialog
                // rejects feature requests once its content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                WindowManager.LayoutParams atributes = dialog.getWindow().getAttributes();
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                // The width is 99% of the screen width in pixels, truncated: a display 1080 px
                // wide gives 1069 px. The height in the window attributes is left as it was.
                atributes.width = (int) (metrics.widthPixels * 0.99);
                // Taps on the image in the help layout go to a ButtonClickListener that is given
                // the dialog.
                closeIconView.setOnClickListener(new ButtonClickListener(1, dialog));
                dialog.show();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
