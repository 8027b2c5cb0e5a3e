/*
 * Shows the ECV company search results in two tabs, a list and a map, under a header with the
 * municipality and the result count. The RetornoEmpresasEcv arrives as the intent extra
 * "PARAM_LISTA_EMPRESAS_ECV". onCreate reads it for the header, and onTabSelected reads it again
 * each time the map tab is chosen. If no company has usable coordinates, onTabSelected shows a
 * warning that uses alertAction. The activity is itself the tab listener, so it also moves the
 * pager to the selected tab.
 */
package br.gov.sp.detran.consultas.activity;

import A0.ActionListener;

import pager.TabPagerAdapter;

import K2.TabSelectedEvent;
import K2.TabSelectionListener;

import Q0.EcvsListFragment;
import Q0.EcvsMapFragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.EmpresaEcv;
import br.gov.sp.detran.servicos.model.RetornoEmpresasEcv;

import base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import x0.ConfirmClickListener;

import util.DialogUtils;

public class TabControlResultadoPesquisaEcvsActivity extends BaseActivity implements TabSelectionListener {

    public TabPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    public TextView municipioText;

    public TextView registrosText;

    //region Actions

    public final ConfirmClickListener alertAction = new ConfirmClickListener(1, this);

    //endregion

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_control_resultado_pesquisa_ecvs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment listFragment = new EcvsListFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("tab_position", 0);

        listFragment.setArguments(arguments);

        fragments.add(listFragment);


        EcvsMapFragment mapFragment = new EcvsMapFragment();
        // The map fragment's listener is a field set on the instance, assigned before the fragment
        // joins the adapter's list.
        mapFragment.mapListener = new ActionListener(5, mapFragment);

        arguments = new Bundle();
        // Position 1 matches this fragment's index in the list and the index that onTabSelected
        // treats as the map tab.
        arguments.putInt("tab_position", 1);

        mapFragment.setArguments(arguments);

        fragments.add(mapFragment);


        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2);
        // Both fragments are in the list before setAdapter is called, so the pager and tabs see
        // two pages from the start.
        pagerAdapter.fragments = fragments;

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.ctl_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // This activity receives tab selections, so onTabSelected is responsible for moving the
        // pager to the chosen tab.
        tabLayout.setOnTabSelectedListener(this);

        municipioText = findViewById(R.id.list_ecv_municipio_text);
        registrosText = findViewById(R.id.list_ecv_registros_text);

        // Without extras, or with an empty or null company list, the municipality and count views
        // keep their layout text.
        if (getIntent().getExtras() != null) {

            if (getIntent().getSerializableExtra("PARAM_LISTA_EMPRESAS_ECV") != null) {

                RetornoEmpresasEcv retornoEmpresasEcv =
                        (RetornoEmpresasEcv) getIntent().getSerializableExtra("PARAM_LISTA_EMPRESAS_ECV");

                if (retornoEmpresasEcv.getListEmpresaEcv() != null && !retornoEmpresasEcv.getListEmpresaEcv().isEmpty()) {

                    // The municipality shown comes from the first company only; a null name leaves
                    // the layout text in place.
                    if (retornoEmpresasEcv.getListEmpresaEcv().get(0).getNomeOficialMunicipio() != null)
                        municipioText.setText(retornoEmpresasEcv.getListEmpresaEcv().get(0).getNomeOficialMunicipio());

                    // Chooses singular or plural wording from the list size: 1 gives "1 registro
                    // encontrado", 3 gives "3 registros encontrados".
                    String site = retornoEmpresasEcv.getListEmpresaEcv().size() > 1 ? " registros encontrados" : " registro encontrado";
                    registrosText.setText(retornoEmpresasEcv.getListEmpresaEcv().size() + site);

                }

            }

        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final void onTabSelected(TabSelectedEvent event) {

        // Keeps the pager in step with the tab the user selected.
        viewPager.setCurrentItem(event.position);

        // Only the map tab (position 1) runs the check, and it runs again on every selection of
        // that tab, so the warning can appear each time.
        if (event.position == 1 && getIntent().getExtras() != null) {

            if (getIntent().getSerializableExtra("PARAM_LISTA_EMPRESAS_ECV") != null) {

                RetornoEmpresasEcv retornoEmpresasEcv =
                        (RetornoEmpresasEcv) getIntent().getSerializableExtra("PARAM_LISTA_EMPRESAS_ECV");

                List<EmpresaEcv> ecvs = retornoEmpresasEcv.getListEmpresaEcv();

                boolean exists = false;

                // A null list gives no iterations, leaves exists false and still shows the
                // warning.
                for (int i = 0; ecvs != null && i < ecvs.size(); i++) {

                    // A company counts only when both coordinates are non-null and non-zero:
                    // (-23.5, -46.6) qualifies, while (0.0, -46.6) or a null latitude does not.
                    // The first match stops the loop.
                    if (ecvs.get(i).getLatitude() != null && ecvs.get(i).getLatitude() != 0 &&
                            ecvs.get(i).getLongitude() != null && ecvs.get(i).getLongitude() != 0) {
                        exists = true;
                        break;
                    }

                }

                if (!exists)
                    DialogUtils.showMessageWithAction(
                            "A(s) empresa(s) não possui(em) localização para renderizar no mapa!", this, alertAction
                    );

            }

        }

    }

}
