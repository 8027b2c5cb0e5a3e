package callbacks;

import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;

import prontuario.HistoricoFragment;
import prontuario.ItemSelectionListener;

/**
 * A fragment's item choice, one per number its screen gives it (a merged listener).
 */
public final class FragmentListener implements ItemSelectionListener {

    private final int acao;
    private final Object fragment;

    public FragmentListener(int acao, Object fragment) {
        this.acao = acao;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(RetornoProntuarioCnh item) {
        switch (acao) {
            case 1:
                // TabValidarProntuarioCnhActivty's history: a certificate chosen is validated again and shown.
                ((HistoricoFragment) fragment).validar(item);
                break;
        }
    }
}
