/*
 * Lets a user who forgot the portal password either see the hint or request a new password. The
 * account is the DicaSenhaRetorno received under PARAM_DICA_SENHA_RETORNO. onCreate builds, from
 * that object, the text saying where the new password will go. The hint button forwards the object
 * to DicaSenhaActivity, and the new-password button sends a NovaSenha through CadastroPortalTask.
 * onNovaSenhaRetorno handles that answer; on success, confirming the message restarts the task at
 * LoginPortalActivity.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.NovaSenha;
import br.gov.sp.detran.servicos.model.cadastroportal.NovaSenhaRetorno;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;

import base.BaseActivity;
import util.DialogUtils;

/**
 * How the user who forgot the password recovers it (LoginPortalActivity starts it with the portal's
 * answer for the CPF/CNPJ under PARAM_DICA_SENHA_RETORNO): see the password hint (DicaSenhaActivity)
 * or have a new password sent to the account's e-mail (and by SMS when the account takes SMS).
 */
public class TipoRecuperacaoSenhaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every step here reads this object, and onCreate uses it at once, so the extra must be
     * present when the screen starts.
     */
    public DicaSenhaRetorno dicaSenhaRetorno;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tipo_recuperacao_senha);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dicaSenhaRetorno = (DicaSenhaRetorno) getIntent().getSerializableExtra("PARAM_DICA_SENHA_RETORNO");

        final TextView destinoView = findViewById(R.id.destinoNovaSenhaView);
        String destino = "A nova senha será enviada para o e-mail " + dicaSenhaRetorno.getEmail();
        // The SMS part is added only when receberSMS is exactly TRUE; null counts as no. With area
        // code A and number N, the text ends "e por SMS para (A) N."
        if (Boolean.TRUE.equals(dicaSenhaRetorno.getReceberSMS())) {
            destino += " e por SMS para (" + dicaSenhaRetorno.getCodigoAreaCelular() + ") " + dicaSenhaRetorno.getTelefoneCelular();
        }
        destinoView.setText(destino + ".");

        final AppCompatButton dicaButton = findViewById(R.id.dicaSenhaButton);
        dicaButton.setOnClickListener(this);
        final AppCompatButton novaSenhaButton = findViewById(R.id.novaSenhaButton);
        novaSenhaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dicaSenhaButton) {
            final Intent intent = new Intent(this, DicaSenhaActivity.class);
            intent.putExtra("PARAM_DICA_SENHA_RETORNO", dicaSenhaRetorno);
            startActivity(intent);
        } else if (view.getId() == R.id.novaSenhaButton) {
            NovaSenha novaSenha = new NovaSenha();
            // The account id and person type are copied from the hint answer, so the new password
            // goes to the same account the hint describes.
            novaSenha.setUid(dicaSenhaRetorno.getUid());
            novaSenha.setTipoPessoa(dicaSenhaRetorno.getTipoPessoa());
            novaSenha.setTipoCadastro("1");
            // The device is identified by its ANDROID_ID, sent in the field named for the IMEI.
            novaSenha.setImeiMobile(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            new CadastroPortalTask(this).execute(novaSenha);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The Up arrow just finishes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onNovaSenhaRetorno(NovaSenhaRetorno novaSenhaRetorno) {
        // A null answer shows nothing. Only code 200 gets a follow-up: confirming the dialog
        // clears the task and opens the login, so Back cannot return here. Any other code just
        // shows mensagem.
        if (novaSenhaRetorno != null) {
            if (novaSenhaRetorno.getCodigo() == 200) {
                DialogUtils.showMessageWithAction(novaSenhaRetorno.getMsg().get(0).getMensagem(), this, (dialog, which) -> {
                    final Intent intent = new Intent(this, LoginPortalActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
            } else {
                DialogUtils.showMessage(this, novaSenhaRetorno.getMensagem());
            }
        }
    }
}
