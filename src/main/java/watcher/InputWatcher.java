package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import br.gov.sp.detran.indicacao.activity.IndicacaoActivity;
import br.gov.sp.detran.indicacao.activity.RowClickListener;
import br.gov.sp.detran.indicacao.task.ConsultaCpfTask;

/**
 * The indication form's fields after the first, by number: 1, the driver's CPF; once its 11 digits
 * are typed the driver's name is looked up by it (ConsultaCpfTask 0; the answer comes to
 * IndicacaoActivity.onNomeInfratorRetorno, whose term's "Aceitar" frees the driver's photo),
 * shorter the driver's steps are locked again.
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
                if (s.length() >= 11) {
                    new ConsultaCpfTask(tela, 0).execute(s.toString());
                } else {
                    RowClickListener.liberarAte(tela, RowClickListener.ETAPA_CAMPO_SECUNDARIO);
                }
                break;
        }
    }
}
