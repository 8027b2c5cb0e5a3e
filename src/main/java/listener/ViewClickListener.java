package listener;

import android.view.View;

import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia1Activity;
import br.gov.sp.detran.consultas.fragments.DatePickerFragment;
import br.gov.sp.detran.servicos.task.segundaviacnh.SegundaViaRequestTask;

/**
 * The 2nd-copy tracking search's clicks (a merged listener): 0 searches the user's request with
 * the birth date typed (dd-mm-yyyy), 1 the birth date field opens the date picker.
 */
public final class ViewClickListener implements View.OnClickListener {

    private final AcompanhamentoSegundaVia1Activity tela;
    private final int acao;

    public ViewClickListener(AcompanhamentoSegundaVia1Activity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 0:
                new SegundaViaRequestTask(tela, tela.user, tela.cpfEdit.getText().toString().replaceAll("/", "-")).execute();
                break;
            case 1: {
                DatePickerFragment picker = new DatePickerFragment();
                picker.setListener(tela::onDateSet);
                picker.show(tela.getSupportFragmentManager(), "datePickerNascimento");
                break;
            }
        }
    }
}
