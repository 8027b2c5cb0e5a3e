package i3;

import java.util.Calendar;

import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;
import util.DateFormatter;

/**
 * Hands the date chosen in the fill-up form's date-and-time dialog to the form's date field.
 */
public final class ActivityCallback {

    private final AddAbastecimentoActivity tela;

    public ActivityCallback(AddAbastecimentoActivity tela) {
        this.tela = tela;
    }

    public void onDateTimeSet(Calendar calendario) {
        tela.dateField.setText(DateFormatter.FORMATO_DATA.format(calendario.getTime()));
    }
}
