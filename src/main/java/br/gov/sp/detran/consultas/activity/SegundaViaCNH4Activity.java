/*
 * Final screen of the request. It sets the step-four title in a colour read from a string resource
 * and shows an HTML description. It records a screen view and wires the three icons and the done
 * button to IndexedClickListener with indices 0 to 3. Going up leaves the flow for HomeActivity in
 * a fresh task.
 */
package br.gov.sp.detran.consultas.activity;

import Z0.DialogHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia;

import base.BaseActivity;

import x0.IndexedClickListener;

public class SegundaViaCNH4Activity extends BaseActivity {

    public DialogHelper helper;
    public TextView titleView, descriptionView;
    public ImageView firstIcon, secondIcon, thirdIcon;

    public Button doneButton;
    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        //Recupera o layout desta activity
        setContentView(R.layout.activity_solicitar_2_via_cnh_4);

        //Customiza a toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        titleView = findViewById(R.id.tvTitleScreen);
        descriptionView = findViewById(R.id.tvDescriptionScreen);

        firstIcon = findViewById(R.id.iv_iconPass_1);
        secondIcon = findViewById(R.id.iv_iconPass_2);
        thirdIcon = findViewById(R.id.iv_iconPass_3);

        doneButton = findViewById(R.id.btConcluir);

        //Recupera os parâmetros enviados via intent
        RetornoSolicitacaoSegundaVia retorno = (RetornoSolicitacaoSegundaVia) getIntent().getSerializableExtra(getString(R.string.param_retorno_solicitacao_segunda_via));

        //Cria o helper de dialogs
        helper = new DialogHelper();

        String hearderProtocolPDF = "Solicitar 2 via - Concluido";
        // The screen view goes through DialogHelper.trackScreen with the application object, which
        // must be a ConsultasDetranApplication or the cast throws.
        DialogHelper.trackScreen(this, hearderProtocolPDF, (ConsultasDetranApplication) this.getApplication());


        // All four views share one listener class. The index passed, 0 to 3, is the only thing
        // that differs between them.
        firstIcon.setOnClickListener(new IndexedClickListener(this, 0));
        secondIcon.setOnClickListener(new IndexedClickListener(this, 1));
        thirdIcon.setOnClickListener(new IndexedClickListener(this, 2));
        doneButton.setOnClickListener(new IndexedClickListener(this, 3));

        titleView.setText(getString(R.string.label_etapa_4));
        // Color.parseColor throws IllegalArgumentException if the resource text is not a colour
        // string such as #RRGGBB.
        titleView.setTextColor(Color.parseColor(getString(R.string.bg_button_blue)));
        descriptionView.setText(Html.fromHtml(getString(R.string.msg_segunda_via_cnh_4)));

    }



    @Override
    public final boolean onSupportNavigateUp() {


        // Back is handled first. Then HomeActivity starts with CLEAR_TASK and NEW_TASK, so the
        // whole request flow is dropped from the stack.
        onBackPressed();

        Intent intent = new Intent(SegundaViaCNH4Activity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SegundaViaCNH4Activity.this.startActivity(intent);
        this.finish();

        return super.onSupportNavigateUp();

    }
}
