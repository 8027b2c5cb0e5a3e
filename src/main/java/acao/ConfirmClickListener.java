package acao;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.agendacarro.AgendaCarroActivity;

/**
 * A confirmation's buttons (a merged listener): 8, the car diary's storage-permission
 * explanation, asks for the permission again on "OK".
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Object alvo;

    public ConfirmClickListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 8:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((AgendaCarroActivity) alvo).temPermissaoArmazenamento();
                }
                break;
        }
    }
}
