/*
 * Shows a driver's-license status screen built from a StatusCnh object passed as a serializable
 * intent extra under "PARAM_STATUS_CNH_DASHBOARD". onCreate binds the views, then fills the
 * description text and its color and shows or hides the "pode" section, the "não pode" section and
 * the link button, depending on whether their strings are null or empty. The link button is the
 * only view that gets this activity as its click listener, and only when a link is present. Its
 * click opens a confirmation dialog that hands portalAction to both of its buttons.
 */
package br.gov.sp.detran.consultas.activity;

import A0.ActionListener;

import util.DialogUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.StatusCnh;

import base.BaseActivity;

public class StatusCnhDashboardActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout podeLayout;

    public LinearLayout naoPodeLayout;

    public AppCompatTextView descricaoCnhText;

    public AppCompatTextView podeText;

    public AppCompatTextView naoPodeText;

    public AppCompatButton linkButton;

    public StatusCnh statusCnh;

    //region Actions
    
    public final ActionListener portalAction = new ActionListener(29, this);
    
    //endregion

    @Override
    public void onClick(View v) {

        // The id check limits the dialog to the link button, which is the only view given this
        // listener, at the end of onCreate.
        if (v.getId() == R.id.status_cnh_link_button)
            DialogUtils.showConfirmation(
                    "Você será direcionado para o portal do Detran.SP e sairá do aplicativo.",
                    this, portalAction, portalAction
            );

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below; otherwise each lookup
        // returns null.
        setContentView(R.layout.activity_status_cnh_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout without a toolbar skips the action bar setup, so the home arrow handled in
        // onOptionsItemSelected never appears.
        if (toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        podeLayout = findViewById(R.id.pode_layout);
        naoPodeLayout = findViewById(R.id.nao_pode_layout);
        descricaoCnhText = findViewById(R.id.status_cnh_descricao_text);
        podeText = findViewById(R.id.pode_text);
        naoPodeText = findViewById(R.id.nao_pode_text);
        linkButton = findViewById(R.id.status_cnh_link_button);

        //Verificando se recebeu o Objeto pela Intent
        Bundle extras = getIntent().getExtras();
        // Without this extra, statusCnh stays null and every view keeps the text and visibility
        // set in the layout.
        if(extras != null && extras.getSerializable("PARAM_STATUS_CNH_DASHBOARD") != null) {

            statusCnh = (StatusCnh) extras.getSerializable("PARAM_STATUS_CNH_DASHBOARD");

            descricaoCnhText.setText(statusCnh.getDescricaoCNH());
            // Color.parseColor expects a string such as "#RRGGBB"; a value it cannot parse throws
            // IllegalArgumentException and onCreate fails.
            descricaoCnhText.setTextColor(Color.parseColor(statusCnh.getCor()));

            podeText.setText(statusCnh.getDescricaoPode());
            naoPodeText.setText(statusCnh.getDescricaoNaoPode());

            // The text is set above whatever its value, but a null or empty description hides the
            // whole section rather than leaving an empty box.
            if (statusCnh.getDescricaoPode() == null || statusCnh.getDescricaoPode().isEmpty())
                podeLayout.setVisibility(View.GONE);
            else
                podeLayout.setVisibility(View.VISIBLE);

            if (statusCnh.getDescricaoNaoPode() == null || statusCnh.getDescricaoNaoPode().isEmpty())
                naoPodeLayout.setVisibility(View.GONE);
            else
                naoPodeLayout.setVisibility(View.VISIBLE);

            // The button is shown and wired only when a link exists, so a hidden button can never
            // open the confirmation dialog.
            if (statusCnh.getLinkCnh() == null || statusCnh.getLinkCnh().isEmpty())
                linkButton.setVisibility(View.GONE);
            else {
                linkButton.setVisibility(View.VISIBLE);
                linkButton.setText(statusCnh.getTituloBotao());
                linkButton.setOnClickListener(this);
            }

        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen with finish() and returns to whatever activity is below
        // it in the back stack.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
