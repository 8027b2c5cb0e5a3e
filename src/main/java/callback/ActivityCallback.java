package callback;

import android.app.Activity;
import android.content.Intent;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetalhesMeusVeiculosActivity;
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity;
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioForteActivity;
import br.gov.sp.detran.consultas.model.Veiculo;

/**
 * The tap on a vehicle of VeiculoAdapter's lists (VeiculosUsuarioForteActivity,
 * VeiculosUsuarioFracoActivity): the vehicle becomes the screen's chosen one and its detail
 * (DetalhesMeusVeiculosActivity: CRLV digital, restrictions) opens with the user, the vehicle and
 * the screen's last search.
 */
public final class ActivityCallback {

    private final Activity tela;

    public ActivityCallback(Activity tela) {
        this.tela = tela;
    }

    public void onVeiculoClick(Veiculo veiculo) {
        Intent intent = new Intent(tela, DetalhesMeusVeiculosActivity.class);
        if (tela instanceof VeiculosUsuarioForteActivity) {
            VeiculosUsuarioForteActivity forte = (VeiculosUsuarioForteActivity) tela;
            forte.veiculo = veiculo;
            intent.putExtra(tela.getString(R.string.param_logged_user), VeiculosUsuarioForteActivity.getUsuarioLogado(forte));
            intent.putExtra(tela.getString(R.string.param_pesquisa), forte.pesquisa);
        } else {
            VeiculosUsuarioFracoActivity fraco = (VeiculosUsuarioFracoActivity) tela;
            fraco.veiculo = veiculo;
            intent.putExtra(tela.getString(R.string.param_logged_user), fraco.user);
            intent.putExtra(tela.getString(R.string.param_pesquisa), fraco.pesquisa);
        }
        intent.putExtra(tela.getString(R.string.param_veiculo), veiculo);
        tela.startActivity(intent);
    }
}
