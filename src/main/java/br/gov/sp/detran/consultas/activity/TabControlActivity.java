/*
 * Hosts a two-page ViewPager with a summary fragment and a detail fragment, and a TabLayout that
 * mirrors the pager. onCreate builds both fragments, gives each a "tab_position" argument and sets
 * the detail fragment's flag and listeners directly. It then hands the list to TabPagerAdapter
 * before attaching the adapter to the pager and the pager to the tabs. The options menu is built
 * from the pager's current page. Its help item opens an information dialog, and its back item
 * opens a confirmation whose two buttons both go to confirmAction.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;

import A0.ActionListener;
import B0.DismissListener;

import pager.TabPagerAdapter;

import listeners.TabSelectedHandler;

import Q0.DetailFragment;
import Q0.SelectionListener;
import Q0.SummaryFragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;

import base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import x0.ConfirmClickListener;

public class TabControlActivity extends BaseActivity {

    public Toolbar toolbar;

    public TabPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    //region Actions

    public final ConfirmClickListener confirmAction = new ConfirmClickListener(0, this);

    //endregion

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_control);

        DrawerLayout drawer = findViewById(R.id.ctl_drawer);

        toolbar = findViewById(R.id.toolbar);
        // No null check here, unlike the sibling screens, so activity_tab_control must contain a
        // toolbar view or getSupportActionBar() returns null on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment summaryFragment = new SummaryFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("tab_position", 0);

        summaryFragment.setArguments(arguments);

        fragments.add(summaryFragment);


        DetailFragment detailFragment = new DetailFragment();
        // These are plain fields set on this instance before it goes into the adapter's list, not
        // values carried in the arguments Bundle.
        detailFragment.showDetails = true;
        detailFragment.itemListener = new SelectionListener(0, detailFragment);
        detailFragment.retryListener = new ActionListener(4, detailFragment);

        // A new Bundle keeps the detail fragment from sharing the summary fragment's arguments
        // object.
        arguments = new Bundle();
        arguments.putInt("tab_position", 0);

        detailFragment.setArguments(arguments);

        fragments.add(detailFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        // The fragment list is assigned before setAdapter, so the pager finds both pages when it
        // first asks the adapter for its count.
        pagerAdapter.fragments = fragments;

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.ctl_tabs);
        // setupWithViewPager creates one tab per adapter page, so the tab count follows the size
        // of the fragments list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabSelectedHandler(this, 2));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // The menu reflects only the page that is current when the menu is created; at creation in
        // onCreate this is index 0, so the search menu appears only if the menu is built again
        // while page 1 is showing.
        int selectedPager = viewPager.getCurrentItem();

        if (selectedPager == 1) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_pesquisa, menu);
        }

        // Returning true keeps the menu displayable even when nothing was inflated.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_pesquisa_help: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String message = getString(R.string.cnh_help_message);
                builder.setMessage(message);
                builder.setPositiveButton(getString(R.string.ok), new DismissListener(7));
                // Not cancelable, so the dialog closes only through the OK button and its
                // DismissListener.
                builder.setCancelable(false);
                builder.show();
                return true;
            }
            case R.id.menu_pesquisa_back: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.alerta_cancelar));
                // The same confirmAction receives both the "sim" and "cancelar" clicks; this
                // dialog stays cancelable, so a back press closes it without calling that
                // listener.
                builder.setPositiveButton(getString(R.string.sim), confirmAction);
                builder.setNegativeButton(getString(R.string.cancelar), confirmAction);
                builder.show();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
