/*
 * Deletes the maintenance the screen holds in its manutencao field when the menu item is clicked.
 * It opens and closes a DAO for the one delete, then clears the selection and refreshes the
 * screen's lists.
 */
package x0;

import android.view.MenuItem;

import br.gov.sp.detran.consultas.activity.agendacarro.ManutencaoActivity;
import dao.AbastecimentoDao;

/**
 * The maintenance list's context menu: 1 "Excluir" removes the maintenance pressed.
 */
public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    private final ManutencaoActivity tela;
    private final int acao;

    public MenuItemClickListener(ManutencaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With nothing selected it returns false, leaving the click unconsumed and deleting
        // nothing.
        if (tela.manutencao == null) {
            return false;
        }
        AbastecimentoDao dao = new AbastecimentoDao(tela);
        dao.excluirManutencao(tela.manutencao.getId());
        dao.fechar();
        tela.manutencao = null;
        tela.refreshLists();
        return true;
    }
}
