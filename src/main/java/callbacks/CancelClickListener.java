package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A dialog's negative button (a merged listener; 3: DetalhesMeusVeiculosActivity's location
 * permission refused): closes the dialog, nothing else opens.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Activity tela;

    public CancelClickListener(int acao, Activity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
