package listener;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.agendacarro.AgendaCarroActivity;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;

/**
 * A long press on a list row (a merged listener): 7, the car diary's vehicle list, keeps the vehicle
 * and opens the screen's context menu (edit, delete) for it.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final int acao;
    private final Object alvo;

    public ItemLongClickListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (acao) {
            case 7: {
                AgendaCarroActivity tela = (AgendaCarroActivity) alvo;
                tela.veiculoSelecionado = (VeiculoAgenda) tela.veiculos.get(position);
                tela.registerForContextMenu(parent);
                tela.openContextMenu(parent);
                tela.unregisterForContextMenu(parent);
                return true;
            }
        }
        return false;
    }
}
