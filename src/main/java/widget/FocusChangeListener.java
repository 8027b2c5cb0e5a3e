package widget;

import android.view.View;
import android.widget.EditText;

import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity;

/**
 * PesquisarVeiculoUsuarioForteActivity's plate field (1): on leaving it its text is put in
 * capitals, as plates are written (as x0.FocusChangeListener does for the vehicle form).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    private final PesquisarVeiculoUsuarioForteActivity tela;
    private final int campo;

    public FocusChangeListener(PesquisarVeiculoUsuarioForteActivity tela, int campo) {
        this.tela = tela;
        this.campo = campo;
    }

    @Override
    public void onFocusChange(View v, boolean temFoco) {
        if (temFoco) return;
        EditText texto = tela.plateField;
        String maiusculas = texto.getText().toString().toUpperCase();
        if (!maiusculas.equals(texto.getText().toString())) texto.setText(maiusculas);
    }
}
