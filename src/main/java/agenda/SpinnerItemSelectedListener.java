package agenda;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;

/**
 * The maintenance form's spinners: 1 the interval in Km, 2 the daily average in Km; a value sets
 * it and works the next service out again, "Outro" shows the field to type it in. 0, the
 * reminder's day, is read when saving.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final AddManutencaoActivity tela;
    private final int acao;

    public SpinnerItemSelectedListener(AddManutencaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (acao == 0) {
            return;
        }
        String escolha = parent.getItemAtPosition(position).toString();
        View campo = acao == 1 ? tela.odometroInput : tela.mediaDiariaInput;
        if (escolha.equals("Outro")) {
            campo.setVisibility(View.VISIBLE);
            return;
        }
        campo.setVisibility(View.GONE);
        if (acao == 1) {
            tela.manutencao.setOdometro(Double.valueOf(escolha));
        } else {
            tela.manutencao.setMediaDiariaOdometro(Double.valueOf(escolha));
        }
        tela.atualizarProximoServico();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
