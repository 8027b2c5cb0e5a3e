package action;

import android.view.View;

import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity;
import br.gov.sp.detran.consultas.model.Veiculo;

/**
 * A long press on a vehicle of VeiculoAdapter's list (12, VeiculosUsuarioFracoActivity): the
 * vehicle becomes the chosen one and the screen's context menu ("Excluir", "Consultar no Detran")
 * opens for it.
 */
public final class ActionListener {

    private final int acao;
    private final VeiculosUsuarioFracoActivity tela;

    public ActionListener(int acao, VeiculosUsuarioFracoActivity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    public boolean onVeiculoLongClick(View view, Veiculo veiculo) {
        tela.veiculo = veiculo;
        view.setOnCreateContextMenuListener(tela);
        return view.showContextMenu();
    }
}
