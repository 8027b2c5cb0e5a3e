package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import br.gov.sp.detran.indicacao.activity.IndicacaoActivity;
import br.gov.sp.detran.indicacao.activity.RowClickListener;

/**
 * The indication form's fields after the first, by number: 1, the driver's CPF; once its 11 digits
 * are typed the driver's photo is freed, shorter it is locked again.
 */
public final class InputWatcher implements TextWatcher {

    private final IndicacaoActivity tela;
    private final int acao;

    public InputWatcher(IndicacaoActivity tela, int acao) {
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
        switch (acao) {
            case 1:
                RowClickListener.liberarAte(tela, s.length() >= 11
                        ? RowClickListener.ETAPA_FOTO_INDICADO : RowClickListener.ETAPA_CAMPO_SECUNDARIO);
                break;
        }
    }
}
