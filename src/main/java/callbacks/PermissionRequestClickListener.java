package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * A dialog's "Permitir" (a merged listener; 3: DetalhesMeusVeiculosActivity's location notice):
 * asks Android for the permissions still missing, with the request code the screen's
 * onRequestPermissionsResult handles (1).
 */
public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    private final Activity tela;
    private final ArrayList<String> permissoes;
    private final int acao;

    public PermissionRequestClickListener(Activity tela, ArrayList<String> permissoes, int acao) {
        this.tela = tela;
        this.permissoes = permissoes;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(tela, permissoes.toArray(new String[0]), 1);
    }
}
