package x0;

import android.view.View;
import android.widget.EditText;

import br.gov.sp.detran.consultas.activity.DetVeiculosActivity;

/**
 * The vehicle form's plate fields (a merged listener: 0 the letters, 1 the digits): on leaving a
 * field its text is put in capitals, as plates are written.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    private final DetVeiculosActivity tela;
    private final int campo;

    public FocusChangeListener(DetVeiculosActivity tela, int campo) {
        this.tela = tela;
        this.campo = campo;
    }

    @Override
    public void onFocusChange(View v, boolean temFoco) {
        if (temFoco) return;
        EditText texto = campo == 0 ? tela.placaInicioField : tela.placaFimField;
        String maiusculas = texto.getText().toString().toUpperCase();
        if (!maiusculas.equals(texto.getText().toString())) texto.setText(maiusculas);
    }
}
