package y0;

import android.view.View;

import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;

/**
 * The fill-up form's buttons: 0 saves the fill-up, 1 (the calendar image) opens the date-and-time
 * dialog.
 */
public final class ClickListener implements View.OnClickListener {

    private final AddAbastecimentoActivity tela;
    private final int acao;

    public ClickListener(AddAbastecimentoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        if (acao == 0) {
            tela.salvar();
        } else {
            tela.dateTimeDialog.mostrar();
        }
    }
}
