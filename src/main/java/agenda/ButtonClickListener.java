/*
 * Handles taps on the maintenance form's date and reminder icons by opening a platform picker
 * dialog seeded from a Calendar. The chosen date is written to the form's manutencao and its text
 * field before atualizarProximoServico runs; the chosen time goes only to the reminder text field.
 */
package agenda;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;
import util.DateFormatter;

import java.util.Calendar;
import java.util.Locale;

/**
 * The maintenance form's images: 0 (calendar) picks the service's date, and the next service is
 * worked out from it; 1 (bell) picks the reminder's time.
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final AddManutencaoActivity tela;
    private final int acao;

    public ButtonClickListener(AddManutencaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        final Calendar calendario = Calendar.getInstance();
        if (acao == 0) {
            // The picker starts at the saved service date if there is one, otherwise at the
            // current date.
            if (tela.manutencao.getData() != null) {
                calendario.setTime(tela.manutencao.getData());
            }
            new DatePickerDialog(tela, (picker, ano, mes, dia) -> {
                // The picker's month is zero-based, like Calendar's, so it is passed on unchanged.
                calendario.set(ano, mes, dia);
                tela.manutencao.setData(calendario.getTime());
                tela.dataText.setText(DateFormatter.format(ano, mes, dia));
                tela.atualizarProximoServico();
            }, calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            // 24-hour clock with minutes padded to two digits: 9 and 5 give "9:05".
            new TimePickerDialog(tela, (picker, hora, minuto) -> tela.horaLembreteText.setText(String.format(Locale.ROOT, "%d:%02d", hora, minuto)),
                    calendario.get(Calendar.HOUR_OF_DAY), calendario.get(Calendar.MINUTE), true).show();
        }
    }
}
