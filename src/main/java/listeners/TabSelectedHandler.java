package listeners;

import com.google.android.material.tabs.TabLayout;

import br.gov.sp.detran.consultas.activity.TabControlActivity;
import br.gov.sp.detran.consultas.activity.agendacarro.TabControleAgendaCarro;

/**
 * A tab screen's tab choice (the number is the caller's: 3 TabControleAgendaCarro, 2 TabControlActivity):
 * shows the tab's page and rebuilds the options menu, whose items follow the tab.
 */
public final class TabSelectedHandler implements TabLayout.OnTabSelectedListener {

    private final androidx.appcompat.app.AppCompatActivity tela;
    private final int acao;

    public TabSelectedHandler(TabControleAgendaCarro tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    public TabSelectedHandler(TabControlActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tela instanceof TabControlActivity) {
            ((TabControlActivity) tela).viewPager.setCurrentItem(tab.getPosition());
        } else {
            ((TabControleAgendaCarro) tela).viewPager.setCurrentItem(tab.getPosition());
        }
        tela.invalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
