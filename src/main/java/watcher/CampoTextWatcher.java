/*
 * Recomputes the maintenance form's next service as the user types. After each edit it reads
 * whichever of the odometer and daily-average inputs are visible and stores each value that parses
 * into tela.manutencao. It then calls atualizarProximoServico, which runs even when nothing was
 * stored.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;

/**
 * The maintenance form's "Outro" fields (3): the interval in Km and the daily average typed by
 * the user replace the spinners' values, and the next service is worked out again.
 */
public final class CampoTextWatcher implements TextWatcher {

    private final AddManutencaoActivity tela;
    private final int acao;

    public CampoTextWatcher(AddManutencaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Accepts a comma as the decimal separator, so "1,5" becomes 1.5; empty or non-numeric text
     * gives null, and the stored value stays as it was.
     */
    private static Double valor(String texto) {
        try {
            return Double.valueOf(texto.replaceAll("[,]", "."));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (tela.odometroInput.getVisibility() == View.VISIBLE) {
            Double odometro = valor(tela.odometroInput.getText().toString());
            if (odometro != null) {
                tela.manutencao.setOdometro(odometro);
            }
        }
        if (tela.mediaDiariaInput.getVisibility() == View.VISIBLE) {
            Double media = valor(tela.mediaDiariaInput.getText().toString());
            // A zero or negative average is skipped, keeping the previous one.
            if (media != null && media > 0) {
                tela.manutencao.setMediaDiariaOdometro(media);
            }
        }
        tela.atualizarProximoServico();
    }
}
