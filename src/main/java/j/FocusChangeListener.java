package j;

import android.view.View;

import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;

import java.util.Locale;

/**
 * Leaving a cost or litres field of the fill-up form (2): with the total and the litre price given
 * and the litres empty, the litres are worked out (total / price).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    private final AddAbastecimentoActivity tela;
    private final int acao;

    public FocusChangeListener(AddAbastecimentoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    private static double valor(String texto) {
        try {
            return Double.parseDouble(texto.replaceAll("[,]", "."));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        double total = valor(tela.custoTotalField.getText().toString());
        double preco = valor(tela.custoUnitarioField.getText().toString());
        if (total > 0 && preco > 0 && tela.litrosField.getText().toString().trim().isEmpty()) {
            tela.litrosField.setText(String.format(Locale.US, "%.2f", total / preco).replace('.', ','));
        }
    }
}
