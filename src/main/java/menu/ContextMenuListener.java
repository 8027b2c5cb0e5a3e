package menu;

import android.view.View;

import br.gov.sp.detran.consultas.activity.VeiculosUsuarioForteActivity;
import br.gov.sp.detran.consultas.model.Veiculo;

/**
 * A long press on a vehicle of VeiculoAdapter's list (11, VeiculosUsuarioForteActivity): the
 * vehicle becomes the chosen one and the screen's context menu ("Excluir") opens for it.
 */
public final class ContextMenuListener {

    private final int acao;
    private final VeiculosUsuarioForteActivity tela;

    public ContextMenuListener(int acao, VeiculosUsuarioForteActivity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    public boolean onVeiculoLongClick(View view, Veiculo veiculo) {
        tela.veiculo = veiculo;
        view.setOnCreateContextMenuListener(tela);
        return view.showContextMenu();
    }
}
