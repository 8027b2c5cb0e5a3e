/*
 * Shows the details of one fine and, when allowed, lets the user start naming the driver
 * responsible for it. onCreate binds every view, reads the Multa and User from the intent extras,
 * and fills the screen: a bold-labelled status block whose visible lines depend on the request
 * status code, then the fine's own data, then the user's CPF and CNH. The consult button runs
 * ConsultaCpfTask with the user's CPF/CNPJ, and the answer comes back through
 * onNomeInfratorRetorno. On a success or 409 answer, startIndicacaoActivity opens
 * IndicacaoActivity with the same fine and user plus the state flag and CNH number from that
 * answer.
 */
package br.gov.sp.detran.indicacao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.indicacao.model.Multa;
import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;
import br.gov.sp.detran.indicacao.task.ConsultaCpfTask;
import br.gov.sp.detran.indicacao.task.NomeInfratorListener;

import base.BaseActivity;
import util.DialogUtils;
import A1.CpfFormatter;
import util.DateFormatter;
import status.SolicitacaoStatus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tela do detalhamento da multa
 */
public class DetalheMultaActivity extends BaseActivity implements NomeInfratorListener, View.OnClickListener {
    /**
     * Both come from the intent extras in onCreate and are later forwarded unchanged to
     * IndicacaoActivity; user is also the source of the CPF sent by the consult button.
     */
    public Multa multa;
    public User user;
    /**
     * These two describe the logged-in user, not the fine, and are filled at the end of onCreate.
     */
    public TextView cpfView;
    public TextView cnhView;

    /**
     * Status block: statusView is always shown, and which of the other seven appear is decided per
     * status code through setSectionsVisibility.
     */
    public TextView statusView;
    public TextView mensagemView;
    public TextView dataAnaliseView;
    public TextView condutorIndicadoView;
    public TextView dataIndeferimentoView;
    public TextView motivoIndeferimentoView;
    public TextView dataLimiteView;
    public TextView condicoesView;

    /**
     * Fine data, filled for any non-null multa whatever its status code.
     */
    public TextView gravidadeView;
    public TextView dataInfracaoView;
    public TextView placaView;
    public TextView pontosView;
    public TextView valorView;
    public TextView codigoEnquadramentoView;
    public TextView aitView;
    public TextView orgaoAutuadorView;
    public TextView enquadramentoView;
    public TextView localInfracaoView;

    /**
     * Hidden in onCreate once the fine already has a request other than SEM_SOLICITACAO.
     */
    public AppCompatButton consultarButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_multa);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; only when present does it become the action bar
        // with an up arrow, handled as android.R.id.home.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        cpfView = findViewById(R.id.cpf_view);
        cnhView = findViewById(R.id.cnh_view);

        statusView = findViewById(R.id.status_view);
        mensagemView = findViewById(R.id.mensagem_view);
        dataAnaliseView = findViewById(R.id.data_analise_view);
        condutorIndicadoView = findViewById(R.id.condutor_indicado_view);
        dataIndeferimentoView = findViewById(R.id.data_indeferimento_view);
        motivoIndeferimentoView = findViewById(R.id.motivo_indeferimento_view);
        dataLimiteView = findViewById(R.id.data_limite_view);
        condicoesView = findViewById(R.id.condicoes_view);

        gravidadeView = findViewById(R.id.gravidade_view);
        dataInfracaoView = findViewById(R.id.data_infracao_view);
        placaView = findViewById(R.id.placa_view);
        pontosView = findViewById(R.id.pontos_view);
        valorView = findViewById(R.id.valor_view);
        codigoEnquadramentoView = findViewById(R.id.codigo_enquadramento_view);
        aitView = findViewById(R.id.ait_view);
        orgaoAutuadorView = findViewById(R.id.orgao_autuador_view);
        enquadramentoView = findViewById(R.id.enquadramento_view);
        localInfracaoView = findViewById(R.id.local_infracao_view);

        consultarButton = findViewById(R.id.consultar_button);
        // Clicks reach onClick, which starts the CPF consult.
        consultarButton.setOnClickListener(this);


        // Without extras nothing below is filled, so only the CPF/CNH lines at the end still run.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            multa = (Multa) extras.getSerializable("MULTA");
            if (multa != null) {
                // Each label is made bold over its whole length and appended before its value, so
                // only the label is bold and the value keeps the normal style.
                SpannableString situacaoText = new SpannableString(
                        "Situação: ");
                situacaoText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        situacaoText.length(), 0);

                SpannableString mensagemText = new SpannableString(
                        "Mensagem: ");
                mensagemText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        mensagemText.length(), 0);

                SpannableString dataAnaliseText = new SpannableString(
                        "Data da análise: ");
                dataAnaliseText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        dataAnaliseText.length(), 0);

                SpannableString condutorText = new SpannableString(
                        "Nome do condutor indicado: ");
                condutorText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        condutorText.length(), 0);

                SpannableString dataIndeferimentoText = new SpannableString(
                        "Data do indeferimento: ");
                dataIndeferimentoText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        dataIndeferimentoText.length(), 0);

                SpannableString motivoText = new SpannableString(
                        "Motivo do indeferimento: ");
                motivoText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        motivoText.length(), 0);

                SpannableString dataLimiteText = new SpannableString(
                        "Data limite para indicação: ");
                dataLimiteText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        dataLimiteText.length(), 0);

                SpannableString condicoesText = new SpannableString(
                        "Condições para indicação de condutor por aplicativo: ");
                condicoesText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        condicoesText.length(), 0);

                // The label is appended even when the status text is null, so the line never ends
                // up empty.
                statusView.append(situacaoText);
                if (multa.getStatusSolicitacao() != null) {
                    statusView.append(multa.getStatusSolicitacao());
                }
                // A null code is treated as 0, which matches no case; the seven status views then
                // keep the visibility set in the layout and get no text.
                switch (multa.getStatusSolicitacaoCodigo() != null ? multa.getStatusSolicitacaoCodigo() : 0) {
                    case 100:
                        // Code 100: only the message line is shown under the status.
                        setSectionsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        mensagemView.append(mensagemText);
                        if (multa.getMensagem() != null) {
                            mensagemView.append(multa.getMensagem());
                        }
                        break;
                    case 200:
                        // Code 200: shows the analysis date and the indicated driver, and colours
                        // those lines and the status green.
                        setSectionsVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                        dataAnaliseView.append(dataAnaliseText);
                        if (multa.getDataJulgamento() != null) {
                            dataAnaliseView.append(DateFormatter.formatDate(multa.getDataJulgamento()));
                        }
                        condutorIndicadoView.append(condutorText);
                        if (multa.getNomeCondutorIndicado() != null) {
                            condutorIndicadoView.append(multa.getNomeCondutorIndicado());
                        }
                        // The colour comes from a string resource, so it must hold a value
                        // Color.parseColor accepts, such as a "#RRGGBB" form.
                        statusView.setTextColor(Color.parseColor(getString(R.string.color_green)));
                        dataAnaliseView.setTextColor(Color.parseColor(getString(R.string.color_green)));
                        condutorIndicadoView.setTextColor(Color.parseColor(getString(R.string.color_green)));
                        break;
                    case 300:
                        // Code 300: shows the rejection date and the reason, which comes from
                        // getJustificativa.
                        setSectionsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                        dataIndeferimentoView.append(dataIndeferimentoText);
                        if (multa.getDataJulgamento() != null) {
                            dataIndeferimentoView.append(DateFormatter.formatDate(multa.getDataJulgamento()));
                        }

                        motivoIndeferimentoView.append(motivoText);
                        if (multa.getJustificativa() != null) {
                            motivoIndeferimentoView.append(multa.getJustificativa());
                        }
                        break;
                    case 400:
                        // Code 400: shows the deadline and the conditions for naming a driver in
                        // the app; the conditions text comes from getMensagem.
                        setSectionsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                        dataLimiteView.append(dataLimiteText);
                        if (multa.getDataLimiteDefesa() != null) {
                            dataLimiteView.append(DateFormatter.formatDate(multa.getDataLimiteDefesa()));
                        } else {
                            // This undoes the VISIBLE set just above, so a missing deadline hides
                            // the whole line, label included.
                            dataLimiteView.setVisibility(View.GONE);
                        }
                        condicoesView.append(condicoesText);
                        if (multa.getMensagem() != null) {
                            condicoesView.append(multa.getMensagem());
                        }
                        break;
                }

                gravidadeView.setText(String.valueOf(multa.getDescricaoGravidade()));
                // getDataInfracao is used as epoch milliseconds and formatted in the device's
                // default time zone as day/month/year hours:minutes.
                dataInfracaoView.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(multa.getDataInfracao())));
                placaView.setText(multa.getPlaca());
                pontosView.setText(String.valueOf(multa.getPontos()));
                // The pt-BR symbols give a dot for grouping and a comma for decimals, so 1234.5 is
                // shown as "R$ 1.234,50".
                valorView.setText("R$ " + new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(multa.getValorInfracao()));
                codigoEnquadramentoView.setText(String.valueOf(multa.getCodigoEnquadramento()));
                aitView.setText(multa.getAit());
                orgaoAutuadorView.setText(multa.getTipoOrgaoAutuador());
                enquadramentoView.setText(multa.getDescricaoEnquadramento());
                localInfracaoView.setText(multa.getLocalInfracao());
                // The button stays visible when the code is null or maps to SEM_SOLICITACAO,
                // meaning no request has been made yet.
                if (multa.getStatusSolicitacaoCodigo() != null && !SolicitacaoStatus.byCodigo.get(multa.getStatusSolicitacaoCodigo()).equals(SolicitacaoStatus.SEM_SOLICITACAO)) {
                    consultarButton.setVisibility(View.GONE);
                }
            }
            // The user is read whenever extras exist, even if no fine was passed.
            user = (User) getIntent().getExtras().getSerializable(getString(R.string.param_cred_usuario));
        }

        cpfView.setText(CpfFormatter.format(user.getCpfCnpj()));
        // When the user has no CNH, the text "Não cadastrada" is shown.
        cnhView.setText(user.getCnh() == null ? "Não cadastrada" : user.getCnh());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the second item is hidden, so that item must exist in
        // menu_detalhe_multa.
        getMenuInflater().inflate(R.menu.menu_detalhe_multa, menu);
        // Oculta o segundo item do menu
        if (menu.getItem(1) != null) {
            menu.getItem(1).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen; "sair" only shows the confirmation message. Both cases still
        // fall through to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.sair:
                DialogUtils.showMessage(this, getString(R.string.msg_confirma_sair));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consultar_button:
                // This activity, which implements NomeInfratorListener, is passed to the task, and
                // the user's CPF/CNPJ is what gets looked up.
                new ConsultaCpfTask(this, 0).execute(user.getCpfCnpj());
                break;
        }
    }

    @Override
    public final void onNomeInfratorRetorno(NomeInfratorRetorno retorno) {
        // A null answer is ignored. Codes 99 and 400 only show the server message, 200 and 409
        // open the indication screen, and any other code does nothing.
        if (retorno != null) {
            switch (retorno.getCodigo()) {
                case 99:
                    DialogUtils.showMessage(this, retorno.getMensagem());
                    break;
                case 200:
                    // The UF check ignores case, so "sp" and "SP" both count as São Paulo; any
                    // other UF marks the driver as being from another state.
                    boolean outroEstado = !retorno.getUfCNH().equalsIgnoreCase("SP");
                    startIndicacaoActivity(outroEstado, retorno.getRegistroCNH());
                    break;
                case 400:
                    DialogUtils.showMessage(this, retorno.getMensagem());
                    break;
                case 409:
                    // A 409 answer always opens the screen in the other-state mode, whatever UF
                    // came back.
                    startIndicacaoActivity(true, retorno.getRegistroCNH());
                    break;
            }
        }
    }

    /**
     * Inicia a tela de indicação do infrator
     *
     * @param isOutroEstados true - infrator de estado != SP, caso contrário, false
     */
    public final void startIndicacaoActivity(boolean isOutroEstados, Long registroCnh) {
        // "MULTA" and param_cred_usuario are the same keys this screen read in onCreate. The two
        // PARAM_ keys carry the state flag and the CNH number from the consult answer, which may
        // be null.
        Intent intent = new Intent(this, IndicacaoActivity.class);
        intent.putExtra("MULTA", multa);
        intent.putExtra(getString(R.string.param_cred_usuario), user);
        intent.putExtra("PARAM_CNH_OUTRO_ESTADO", isOutroEstados);
        intent.putExtra("PARAM_NUM_CNH_SOLICITANTE", registroCnh);
        startActivity(intent);
    }

    /**
     * Define qual TextView da página de detalhe será apresentado dependendo do status da solicitação
     *
     * @param mensagemVisibility           define se a mensagem deve ser exibida
     * @param dataAnaliseVisibility        define se a data da análise deve ser exibida
     * @param condutorIndicadoVisibility   define se o condutor indicado deve ser exibido
     * @param dataIndeferimentoVisibility  define se a data de indeferimento deve ser exibida
     * @param motivoIndeferimentoVisibility define se o motivo do indeferimento deve ser exibido
     * @param dataLimiteVisibility         define se a data limite deve ser exibida
     * @param condicoesVisibility          define se as condições para a indicação devem ser exibidas
     */
    public final void setSectionsVisibility(int mensagemVisibility,
                                       int dataAnaliseVisibility,
                                       int condutorIndicadoVisibility,
                                       int dataIndeferimentoVisibility,
                                       int motivoIndeferimentoVisibility,
                                       int dataLimiteVisibility,
                                       int condicoesVisibility) {
        // The status line is forced visible here, so every status code that reaches this method
        // shows it. The other seven views take the arguments in the same order as the parameter
        // list.
        statusView.setVisibility(View.VISIBLE);
        mensagemView.setVisibility(mensagemVisibility);
        dataAnaliseView.setVisibility(dataAnaliseVisibility);
        condutorIndicadoView.setVisibility(condutorIndicadoVisibility);
        dataIndeferimentoView.setVisibility(dataIndeferimentoVisibility);
        motivoIndeferimentoView.setVisibility(motivoIndeferimentoVisibility);
        dataLimiteView.setVisibility(dataLimiteVisibility);
        condicoesView.setVisibility(condicoesVisibility);
    }
}
