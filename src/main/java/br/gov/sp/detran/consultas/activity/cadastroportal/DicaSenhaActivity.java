/*
 * Shows a password hint taken from a DicaSenhaRetorno intent extra, with a fixed message in its
 * place when the hint is null or empty. Its button restarts at LoginPortalActivity in a cleared
 * task, while the toolbar's up arrow only finishes this screen.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno;

import base.BaseActivity;

public class DicaSenhaActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * This field stays null when the extra is missing, and the hint view then keeps whatever text
     * the layout gives it.
     */
    public DicaSenhaRetorno dicaSenhaRetorno;
    public TextView dicaSenhaView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cadastro_portal_dica_senha);
        final Toolbar toolbar = ( Toolbar ) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dicaSenhaView = findViewById(R.id.dicaSenhaView);
        final AppCompatButton button = findViewById(R.id.voltaInicioButton);
        button.setOnClickListener(this);

        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("PARAM_DICA_SENHA_RETORNO") != null) {
            dicaSenhaRetorno = (DicaSenhaRetorno) getIntent().getExtras().getSerializable("PARAM_DICA_SENHA_RETORNO");

            // A null or empty hint both lead to the fallback text.
            if(dicaSenhaRetorno.getDicaSenha() != null && !dicaSenhaRetorno.getDicaSenha().isEmpty())
            {
                dicaSenhaView.setText(dicaSenhaRetorno.getDicaSenha());
            }
            else
            {
                dicaSenhaView.setText("Não existe dica de senha cadastrada para esse CPF/CNPJ");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.voltaInicioButton) {
            final Intent intent = new Intent(this, LoginPortalActivity.class);
            // NEW_TASK with CLEAR_TASK discards the whole back stack, so back from the login
            // screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
