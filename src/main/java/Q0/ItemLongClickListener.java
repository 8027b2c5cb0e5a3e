package Q0;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.agendacarro.ManutencaoActivity;

/**
 * A long press on a list row (a merged listener): 8, the maintenances done of a car diary service
 * type, keeps the maintenance and opens the screen's context menu (delete) for it.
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
            case 8: {
                ManutencaoActivity tela = (ManutencaoActivity) alvo;
                tela.manutencao = tela.manutencoes.get(position);
                tela.registerForContextMenu(parent);
                tela.openContextMenu(parent);
                tela.unregisterForContextMenu(parent);
                return true;
            }
        }
        return false;
    }
}
