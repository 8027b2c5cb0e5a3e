/*
 * Pages through three LaudoImagemFragment views of an inspection (panoramic, front and rear) in a
 * ViewPager with a circle page indicator. Leaving by Back or by the toolbar's up arrow wipes the
 * PREFERENCES_LAUDO_VISTORIA shared preferences, which LaudoVistoriaActivity also hands to its
 * list adapter.
 */
package br.gov.sp.detran.consultas.activity.laudovistoria;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.fragments.laudovistoria.LaudoImagemFragment;
import br.gov.sp.detran.servicos.model.laudovistoria.ImagemLaudoVistoriaEnum;

import base.BaseActivity;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import pager.TabPagerAdapter;

public class ImagensLaudoVistoriaActivity extends BaseActivity {

    public ViewPager viewPager;
    public SharedPreferences preferences;

    @Override
    public final void onBackPressed() {
        // commit is synchronous, so the preferences are empty before finish runs.
        // super.onBackPressed is not called here, and finish alone closes the screen.
        preferences.edit().clear().commit();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_imagem_laudo_vistoria);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.viewPager = findViewById(R.id.pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragments are given to the adapter in the order they are added.
        final ArrayList fragments = new ArrayList<>();
        fragments.add(LaudoImagemFragment.newInstance(ImagemLaudoVistoriaEnum.PANORAMICA));
        fragments.add(LaudoImagemFragment.newInstance(ImagemLaudoVistoriaEnum.DIANTEIRA));
        fragments.add(LaudoImagemFragment.newInstance(ImagemLaudoVistoriaEnum.TRASEIRA));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, 0);
        pagerAdapter.fragments = fragments;
        this.viewPager.setAdapter(pagerAdapter);
        ((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(this.viewPager);

        // Assigned last in onCreate. Both exits use it, and it is non-null once onCreate has
        // finished.
        preferences = getSharedPreferences("PREFERENCES_LAUDO_VISTORIA", MODE_PRIVATE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            preferences.edit().clear().commit();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
