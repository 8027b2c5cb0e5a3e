package listener;

import android.content.DialogInterface;
import android.widget.EditText;

import br.gov.sp.detran.indicacao.activity.IndicacaoActivity;
import br.gov.sp.detran.indicacao.activity.MultasActivity;
import br.gov.sp.detran.indicacao.task.ConsultaCpfTask;

/**
 * The driver indication's dialog choices (a merged listener): 1, "Aceitar" on the term of
 * responsibility of the indication form, takes the confirmed name as the indicated driver's and
 * opens the next step (the indicated driver's photo), keeping the steps already done; 2, the plate
 * dialog's "Buscar" on the fines list, looks the fines up for the user's document and the typed
 * plate.
 */
public final class SearchClickListener implements DialogInterface.OnClickListener {

    private final Object tela;
    private final Object dado;
    private final int acao;

    public SearchClickListener(Object tela, Object dado, int acao) {
        this.tela = tela;
        this.dado = dado;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 1: {
                IndicacaoActivity indicacao = (IndicacaoActivity) tela;
                indicacao.indicacao.setNomeIndicado((String) dado);
                indicacao.configurarCampos(true, true, true, true, true, true, true, false);
                break;
            }
            case 2: {
                MultasActivity multas = (MultasActivity) tela;
                String placa = ((EditText) dado).getText().toString().trim();
                new ConsultaCpfTask(multas, 1).execute(multas.user.getCpfCnpj(), placa);
                break;
            }
        }
    }
}
