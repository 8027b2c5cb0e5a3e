package Q0;

import android.view.View;
import android.widget.AdapterView;

/**
 * A list item chosen (a merged listener; the number is the caller's): 0, TabControlActivity's detail
 * page, keeps the position chosen.
 */
public final class SelectionListener implements AdapterView.OnItemClickListener {

    private final int acao;
    private final Object alvo;

    public SelectionListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (acao) {
            case 0:
                ((DetailFragment) alvo).itemSelecionado = position;
                break;
        }
    }
}
