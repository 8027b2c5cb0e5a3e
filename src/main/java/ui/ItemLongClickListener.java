package ui;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity;
import br.gov.sp.detran.consultas.model.Veiculo;

/**
 * A long press on a list row of the older screens (a merged listener): 5, ListaVeiculosActivity:
 * the vehicle pressed becomes the chosen one and the screen's context menu opens for it.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final int acao;
    private final ListaVeiculosActivity tela;

    public ItemLongClickListener(int acao, ListaVeiculosActivity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Veiculo)) {
            return false;
        }
        tela.veiculo = (Veiculo) item;
        parent.setOnCreateContextMenuListener(tela);
        return parent.showContextMenu();
    }
}
