/*
 * Runs a search and routes its result. onCreate reads the Usuario passed in the intent and sets
 * searchClickListener on the button. onPesquisaResult handles the returned Pesquisa: code 0 opens
 * RetornoMultas with both the user and the result, while a null result or any other code shows an
 * error dialog.
 */
package br.gov.sp.detran.consultas.activity;

import A1.CpfFormatter;

import B0.ButtonClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.Usuario;
import br.gov.sp.detran.servicos.task.PesquisaCallback;

import java.util.Calendar;

public class PesquisaMultasActivity extends Activity implements PesquisaCallback {

    public final Pesquisa pesquisa = new Pesquisa();
    public final ButtonClickListener searchClickListener = new ButtonClickListener(13, this);

    public EditText editText;
    public Usuario usuario;

    @Override
    public final void onPesquisaResult(Pesquisa pesquisa) {

        final Pesquisa pesquisaResult = new Pesquisa();

        // A null result also enters this branch and is told apart inside, where it gets the
        // generic server-error text.
        if (pesquisa == null || pesquisa.getCodigo() == 0) {

            if (pesquisa != null) {
                Intent it = new Intent(this, RetornoMultas.class);

                it.putExtra(getString(R.string.param_usuario), usuario);

                it.putExtra(getString(R.string.param_pesquisa_multa), pesquisa);

                startActivity(it);

            } else {

                CpfFormatter.createDialog(this,
                                                 getString(R.string.erro_servidor),
                                                 "Erro",
                                                 "OK")
                            .show();
            }

        } else {

            // Any nonzero code shows the server's own message in the dialog.
            CpfFormatter.createDialog(this, pesquisa.getMensagem(), "Erro", "OK").show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisa_multas);
        Calendar calendar = Calendar.getInstance();
        // Taken from the launching intent and forwarded to RetornoMultas; it is null if the extra
        // was not set.
        usuario = (Usuario) getIntent().getSerializableExtra(getString(R.string.param_usuario));
        ((Button) findViewById(R.id.button)).setOnClickListener(searchClickListener);
    }
}
