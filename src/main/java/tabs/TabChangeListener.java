package tabs;

import K2.TabSelectedEvent;

import br.gov.sp.detran.consultas.activity.validarprontuariocnh.TabValidarProntuarioCnhActivty;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab screen's tab choice (the number is the caller's): the screen shows the tab's page and its
 * options menu is rebuilt, since its items follow the tab.
 */
public final class TabChangeListener implements TabLayout.OnTabSelectedListener {

    private final TabValidarProntuarioCnhActivty tela;
    private final int acao;

    public TabChangeListener(TabValidarProntuarioCnhActivty tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tela.onTabSelected(new TabSelectedEvent(tab.getPosition()));
        tela.invalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
