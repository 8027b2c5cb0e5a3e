package listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import br.gov.sp.detran.consultas.activity.DetalhesMeusVeiculosActivity;

/**
 * DetalhesMeusVeiculosActivity's location dialogs: 0, "enable the permissions?" (yes asks Android
 * again with request code 1, no closes); 1, the notice to enable them in the settings (OK opens the
 * app's settings; on return the screen checks again, REQUEST_CODE_LOCATION_SETTINGS).
 */
public final class LocationDialogListener implements DialogInterface.OnClickListener {

    private final DetalhesMeusVeiculosActivity tela;
    private final int dialogo;

    public LocationDialogListener(DetalhesMeusVeiculosActivity tela, int dialogo) {
        this.tela = tela;
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogo == 0) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ActivityCompat.requestPermissions(tela, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                dialog.dismiss();
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", tela.getPackageName(), null));
            tela.startActivityForResult(intent, DetalhesMeusVeiculosActivity.REQUEST_CODE_LOCATION_SETTINGS);
        }
    }
}
