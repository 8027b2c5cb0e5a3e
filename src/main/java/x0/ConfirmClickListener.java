package x0;

import android.app.Activity;
import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.TabControlResultadoPesquisaEcvsActivity;

/**
 * A dialog's button (a merged listener), one per number the screen gives it: 1, the ECV map's
 * "OK" when no company has a location; 7, the fill-up form's "leave without saving?" "Sim", closes the form; 2, the restriction result's storage permission asked again.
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
            case 1: {
                // TabControlResultadoPesquisaEcvsActivity: no company has a location to show on the map;
                // "OK" goes back to the list.
                ((TabControlResultadoPesquisaEcvsActivity) alvo).viewPager.setCurrentItem(0);
                dialog.dismiss();
                break;
            }
            case 7:
                ((Activity) alvo).finish();
                break;
            case 2:
                // VeiculoProprioRestricaoResultado: the storage permission explained; "Sim" asks for it
                // again (request code 1, as checkStoragePermission), "Não" closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    androidx.core.app.ActivityCompat.requestPermissions((Activity) alvo,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                dialog.dismiss();
                break;
            case 0:
                // TabControlActivity: "Sim" to cancelling the search closes the screen, "Cancelar" stays.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((Activity) alvo).finish();
                }
                dialog.dismiss();
                break;
            case 13: {
                // AutenticidadeCNHActivity: OK on the 409 of the re-authentication (the session cannot be renewed)
                // logs the device out; the answer goes to the screen's onLogoutResult (the portal login).
                br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity autenticidade =
                        (br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity) alvo;
                common.LogoutDevice.sair(autenticidade, autenticidade, autenticidade.user);
                dialog.dismiss();
                break;
            }
        }
    }
}
