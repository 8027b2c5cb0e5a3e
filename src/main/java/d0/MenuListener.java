package d0;

import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.task.PesquisaListener;

/**
 * The older home's menu (MenuFragment): told the points search's answer (showPontos) and asked to
 * offer the app's rating. A search task tells its PesquisaListener; the menu's name for that answer
 * is showPontos.
 */
public interface MenuListener extends PesquisaListener {

    void showPontos(Pesquisa pesquisa);

    void rateThisApp();

    @Override
    default void onPesquisaResult(Pesquisa pesquisa) {
        showPontos(pesquisa);
    }
}
