package br.gov.sp.detran.consultas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.Pesquisa;

import base.BaseActivity;

import util.DialogUtils;

/**
 * The terms in front of the 2nd copy's address form: started by SegundaViaCnhEnderecoActivity with the
 * user and the current search (param_usuario, param_pesquisa_atual); once the terms are accepted it
 * opens SegundaViaCnhCadastroEnderecoActivity with the same extras and closes, so Back from the form
 * returns to where the terms were opened from.
 */
public class CadastroEnderecoTermosActivity extends BaseActivity implements View.OnClickListener {

    public User user;
    public Pesquisa search;

    public CheckBox termoCheckBox;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_endereco_termos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        user = (User) getIntent().getSerializableExtra(getString(R.string.param_usuario));
        search = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.param_pesquisa_atual));

        termoCheckBox = findViewById(R.id.termoCheckBox);
        submitButton = findViewById(R.id.termosSubmitButton);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!termoCheckBox.isChecked()) {
            DialogUtils.showMessage(this, "O termo de responsabilidade é obrigatório.");
            return;
        }
        Intent cadastro = new Intent(this, SegundaViaCnhCadastroEnderecoActivity.class);
        cadastro.putExtra(getString(R.string.param_usuario), user);
        cadastro.putExtra(getString(R.string.param_pesquisa_atual), search);
        startActivity(cadastro);
        finish();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
