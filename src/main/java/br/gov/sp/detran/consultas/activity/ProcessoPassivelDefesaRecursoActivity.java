/*
 * Offers two licence procedures, and on a tap asks the user to confirm leaving the app for the
 * matching portal page. onClick writes the chosen page address to portalUrl before the
 * confirmation dialog opens, so the choice stays on the activity while the dialog is shown. Both
 * the confirm and the cancel actions of that dialog are the single dialogListener.
 */
package br.gov.sp.detran.consultas.activity;

import A0.ActionListener;

import util.DialogUtils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import base.BaseActivity;

public class ProcessoPassivelDefesaRecursoActivity extends BaseActivity implements View.OnClickListener {

    public String portalUrl;
    /**
     * Built with 23 and this activity. The same instance is passed as both dialog actions in
     * onClick.
     */
    public final ActionListener dialogListener = new ActionListener(23, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_defense_resource_list);

        Toolbar toolbar = findViewById(R.id.main_tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ((AppCompatButton) findViewById(R.id.btnRetiradaConcessaoCNH)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.retirada_suspensao_cnh)).setOnClickListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Caso clique no atalho da action bar, fecha a tela.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        // Each button writes its own page address to portalUrl before showing the dialog. Clicks
        // from any other view fall through with no action.
        switch (view.getId()) {
            case R.id.btnRetiradaConcessaoCNH:
                portalUrl = "https://www.detran.sp.gov.br/wps/portal/portaldetran/cidadao/habilitacao/fichaservico/cassacaoCNH";
                DialogUtils.showConfirmation("Voc\u00ea ser\u00e1 direcionado para o portal do Detran.SP e sair\u00e1 do aplicativo.",
                        this,
                        dialogListener,
                        dialogListener);

                break;

            case R.id.retirada_suspensao_cnh:
                portalUrl = "https://www.detran.sp.gov.br/wps/portal/portaldetran/cidadao/habilitacao/fichaservico/suspensao";
                DialogUtils.showConfirmation("Voc\u00ea ser\u00e1 direcionado para o portal do Detran.SP e sair\u00e1 do aplicativo.",
                        this,
                        dialogListener,
                        dialogListener);
                break;
        }
    }
}
