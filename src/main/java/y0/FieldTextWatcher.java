package y0;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;

/**
 * The fill-up form's number fields as the user types: 0 the total cost (money, 2 decimals), 1 the
 * litre price (3 decimals), typed as digits and shown with a comma; 2 the litres, which work the
 * full tank's consumption out again.
 */
public final class FieldTextWatcher implements TextWatcher {

    private final AddAbastecimentoActivity tela;
    private final int acao;
    private boolean atualizando;

    public FieldTextWatcher(AddAbastecimentoActivity tela, int acao) {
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
        if (atualizando) {
            return;
        }
        if (acao == 2) {
            if (tela.tanqueCheioCheckBox != null && tela.tanqueCheioCheckBox.isChecked()) {
                CheckedChangeListener.calcularConsumo(tela);
            }
            return;
        }
        EditText campo = acao == 0 ? tela.custoTotalField : tela.custoUnitarioField;
        String texto = s.toString();
        if (texto.isEmpty()) {
            return;
        }
        String formatado = acao == 0 ? AddAbastecimentoActivity.formatMoeda(texto) : AddAbastecimentoActivity.formatMilhar(texto);
        if (!formatado.equals(texto)) {
            atualizando = true;
            campo.setText(formatado);
            campo.setSelection(formatado.length());
            atualizando = false;
        }
    }
}
