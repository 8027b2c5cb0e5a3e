package common;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity;
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity;

/**
 * A dialog's button of the older screens (a merged listener), one per number the screen gives it:
 * 20, ListaVeiculosActivity, and 22, PesquisarVeiculoUsuarioForteActivity: the session could not be
 * renewed (409); OK logs the device out (the screen's onLogoutResult opens the portal login).
 */
public final class ActionListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Object tela;

    public ActionListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 20: {
                ListaVeiculosActivity lista = (ListaVeiculosActivity) tela;
                LogoutDevice.sair(lista, lista, lista.user);
                dialog.dismiss();
                break;
            }
            case 22: {
                PesquisarVeiculoUsuarioForteActivity pesquisa = (PesquisarVeiculoUsuarioForteActivity) tela;
                LogoutDevice.sair(pesquisa, pesquisa, pesquisa.user);
                dialog.dismiss();
                break;
            }
        }
    }
}
