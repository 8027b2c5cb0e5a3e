package A0;

import android.view.View;
import android.widget.AdapterView;

/**
 * The older screens' list clicks, one per number the screen gives it (a merged listener): the
 * screen passes the number and what the click works on.
 */
public final class EstadoItemClickListener implements AdapterView.OnItemClickListener {

    private final int acao;
    private final Object alvo;

    public EstadoItemClickListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (acao) {
            case 14:
                // RetornoMultas' fines list: its body is lost, and the row already shows the whole
                // fine; no screen in the tree takes a servicos.model.Multa, so a click opens nothing.
                break;
        }
    }
}
