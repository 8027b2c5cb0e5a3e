package t0;

import com.github.gcacace.signaturepad.views.SignaturePad;

import br.gov.sp.detran.indicacao.activity.AssinaturaActivity;

/**
 * A signature pad's strokes, by number: 23, the indication's signature pad: "Limpar" and
 * "Salvar" are offered once something is signed, and withdrawn when the pad is cleared.
 */
public final class SignedListener implements SignaturePad.OnSignedListener {

    private final int acao;
    private final Object tela;

    public SignedListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onStartSigning() {
    }

    @Override
    public void onSigned() {
        if (acao == 23) {
            ((AssinaturaActivity) tela).clearButton.setEnabled(true);
            ((AssinaturaActivity) tela).saveButton.setEnabled(true);
        }
    }

    @Override
    public void onClear() {
        if (acao == 23) {
            ((AssinaturaActivity) tela).clearButton.setEnabled(false);
            ((AssinaturaActivity) tela).saveButton.setEnabled(false);
        }
    }
}
