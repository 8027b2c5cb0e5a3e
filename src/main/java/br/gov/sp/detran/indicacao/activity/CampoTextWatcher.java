package br.gov.sp.detran.indicacao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The indication form's first field, the driver's CNH registration: once its 11 digits are typed
 * the next field (the driver's CPF) is freed; shorter, it is locked and cleared again.
 */
public final class CampoTextWatcher implements TextWatcher {

    private final IndicacaoActivity tela;
    private final EditText campo;

    public CampoTextWatcher(IndicacaoActivity tela, EditText campo) {
        this.tela = tela;
        this.campo = campo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RowClickListener.liberarAte(tela, campo.getText().length() >= 11
                ? RowClickListener.ETAPA_CAMPO_SECUNDARIO : RowClickListener.ETAPA_CAMPO_PRIMARIO);
    }
}
