package listener;

import android.view.MenuItem;

import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.task.PesquisaTask;

/**
 * VeiculosUsuarioFracoActivity's context menu on a vehicle: 0 "Excluir" deletes it and reloads the
 * list; 1 "Consultar no Detran" searches it (its RENAVAM and plate, with the user), and the answer
 * comes back in onPesquisaResult.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {

    private final VeiculosUsuarioFracoActivity tela;
    private final int item;

    public MenuClickListener(VeiculosUsuarioFracoActivity tela, int item) {
        this.tela = tela;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (item == 0) {
            tela.deleteVeiculo();
            tela.loadVeiculos();
        } else {
            Pesquisa pesquisa = new Pesquisa();
            pesquisa.setRenavam(Long.valueOf(tela.veiculo.getRenavam()));
            pesquisa.setPlaca(tela.veiculo.getPlaca());
            new PesquisaTask(tela, tela).execute(pesquisa, tela.user);
        }
        return true;
    }
}
