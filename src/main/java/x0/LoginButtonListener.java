package x0;

import android.content.Intent;
import android.view.View;

import br.gov.sp.detran.consultas.activity.LoginActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity;

/**
 * LoginActivity's buttons, by the number it is made with: 0 "cadastre-se" opens the sign-up,
 * 1 "entrar" signs in once both fields are filled.
 */
public final class LoginButtonListener implements View.OnClickListener {

    private final LoginActivity activity;
    private final int botao;

    public LoginButtonListener(LoginActivity activity, int botao) {
        this.activity = activity;
        this.botao = botao;
    }

    @Override
    public void onClick(View view) {
        switch (botao) {
            case 0:
                activity.startActivity(new Intent(activity, CadastroCidadaoActivity.class));
                break;
            case 1:
                if (activity.validateFields()) {
                    activity.callLogin();
                }
                break;
        }
    }
}
