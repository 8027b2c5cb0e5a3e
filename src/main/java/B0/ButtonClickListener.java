package B0;

import android.view.View;

import br.gov.sp.detran.consultas.activity.DetalheNotificacaoActivity;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;

/**
 * The older screens' button listener: one merged lambda per call site, picked by the number it is
 * created with; the target is the screen (or dialog) that created it. Only the cases whose screens
 * are in the build are written.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int tipo;
    public final Object alvo;

    public ButtonClickListener(int tipo, Object alvo) {
        this.tipo = tipo;
        this.alvo = alvo;
    }

    @Override
    public void onClick(View view) {
        switch (tipo) {
            case 11: {
                // DetalheNotificacaoActivity: the Correios button tracks the notification's AR number;
                // the answer comes back to the screen (CorreiosCallback).
                DetalheNotificacaoActivity activity = (DetalheNotificacaoActivity) alvo;
                new CorreiosAcompanhamentoTask(activity, activity).execute(activity.codigoAr);
                break;
            }
            case 1: {
                // TabControlPesquisasCFCsActivity: the help dialog's close icon.
                ((android.app.Dialog) alvo).dismiss();
                break;
            }
        }
    }
}
