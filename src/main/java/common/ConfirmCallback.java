package common;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoTermosActivity;

/**
 * CadastroCidadaoTermosActivity's OK buttons (a merged listener): 0, after "Dados atualizados com
 * sucesso!", and 1, after the portal refused the session, both close the terms screen.
 */
public final class ConfirmCallback implements DialogInterface.OnClickListener {

    private final CadastroCidadaoTermosActivity tela;
    private final int acao;

    public ConfirmCallback(CadastroCidadaoTermosActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (acao) {
            case 0:
            case 1:
                tela.finish();
                break;
        }
    }
}
