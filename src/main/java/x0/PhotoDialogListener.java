package x0;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.DetVeiculosActivity;

/**
 * The photo dialog's buttons (a merged listener): 0 GALERIA opens the gallery (launchImagePicker's
 * option 2), 1 CÂMERA the camera.
 */
public final class PhotoDialogListener implements DialogInterface.OnClickListener {

    private final DetVeiculosActivity tela;
    private final int botao;

    public PhotoDialogListener(DetVeiculosActivity tela, int botao) {
        this.tela = tela;
        this.botao = botao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tela.launchImagePicker(botao == 0 ? 2 : 1);
    }
}
