/*
 * Reformats the maintenance form's custoTotalInput as money after each edit: it passes the text to
 * AddAbastecimentoActivity.formatMoeda, writes back the result and puts the cursor at the end.
 */
package agenda;

import android.text.Editable;
import android.text.TextWatcher;

import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;
import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;

/**
 * The maintenance form's cost field (3): typed as digits, shown as money with a comma.
 */
public final class FieldTextWatcher implements TextWatcher {

    private final AddManutencaoActivity tela;
    private final int acao;
    private boolean atualizando;

    public FieldTextWatcher(AddManutencaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String texto = s.toString();
        // setText below fires this watcher again; the atualizando flag makes that nested call
        // return at once. An empty field is left as it is.
        if (atualizando || texto.isEmpty()) {
            return;
        }
        String formatado = AddAbastecimentoActivity.formatMoeda(texto);
        // Text that is already formatted is not set again, which stops the field from being
        // rewritten endlessly.
        if (!formatado.equals(texto)) {
            atualizando = true;
            tela.custoTotalInput.setText(formatado);
            tela.custoTotalInput.setSelection(formatado.length());
            atualizando = false;
        }
    }
}
