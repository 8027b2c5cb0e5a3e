/*
 * Ends the portal sign-up with two actions: resend the password for the CPF/CNPJ received under
 * PARAM_UID, or go to LoginPortalActivity. The resend builds a ReenviarSenha and hands it to
 * CadastroPortalTask. onReenviarSenhaRetorno turns the answer to a resend into a message dialog.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.cadastroportal.ReenviarSenha;
import br.gov.sp.detran.servicos.model.cadastroportal.ReenviarSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.TipoPessoaEnum;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;

import base.BaseActivity;
import util.DialogUtils;

/**
 * The end of the sign-up (CadastroCidadaoTermosActivity starts it with the new account's CPF/CNPJ
 * under PARAM_UID): the access password went to the account's e-mail; the user may have it sent
 * again, or go on to the portal login.
 */
public class ReenviarSenhaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The CPF or CNPJ digits; on resend, their length picks the person type.
     */
    public String uid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reenviar_senha);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        uid = getIntent().getStringExtra("PARAM_UID");

        final AppCompatButton reenviarButton = findViewById(R.id.reenviarSenhaButton);
        reenviarButton.setOnClickListener(this);
        final AppCompatButton entrarButton = findViewById(R.id.entrarButton);
        entrarButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reenviarSenhaButton) {
            ReenviarSenha reenviarSenha = new ReenviarSenha();
            reenviarSenha.setUid(uid);
            // More than 11 characters counts as a company (a CNPJ has 14 digits); 11 or fewer
            // counts as a person (a CPF has 11).
            reenviarSenha.setTipoPessoa(uid.length() > 11 ? TipoPessoaEnum.JURIDICA.getTipo() : TipoPessoaEnum.FISICA.getTipo());
            new CadastroPortalTask(this).execute(reenviarSenha);
        } else if (view.getId() == R.id.entrarButton) {
            final Intent intent = new Intent(this, LoginPortalActivity.class);
            // Clearing the task removes this screen and everything below it, so Back from the
            // login does not return to the sign-up.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * A null answer shows nothing. Code 200 shows the first entry of the message list, and any
     * other code shows the top-level mensagem.
     */
    public final void onReenviarSenhaRetorno(ReenviarSenhaRetorno reenviarSenhaRetorno) {
        if (reenviarSenhaRetorno != null) {
            if (reenviarSenhaRetorno.getCodigo() == 200) {
                DialogUtils.showMessage(this, reenviarSenhaRetorno.getMsg().get(0).getMensagem());
            } else {
                DialogUtils.showMessage(this, reenviarSenhaRetorno.getMensagem());
            }
        }
    }
}
