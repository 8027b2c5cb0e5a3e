/*
 * Lists FAQ questions under expandable group headers, taken either from a FAQ passed in the intent
 * or from one fetched by LoadEnderecosTask. onCreate picks the source from intent extras, and
 * fetched results come back through onFaqLoaded. Both paths create a fresh documentViews list and
 * call addDocumentGroup once per group, appending one FaqItemView that holds a DocumentItemView
 * per question. displayDocuments then replaces the container's children with that list, so
 * documentViews must exist before addDocumentGroup runs.
 */
package br.gov.sp.detran.consultas.activity;

import views.DocumentItemView;
import views.FaqItemView;

import Z0.DialogHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.FAQ;
import br.gov.sp.detran.consultas.model.ListaDocumentos;
import br.gov.sp.detran.consultas.task.FaqCallback;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.consultas.util.Constantes;

import base.BaseActivity;

import java.util.ArrayList;

public class FAQActivity extends BaseActivity implements FaqCallback {

    public LinearLayout listContainer;

    /**
     * Null until a FAQ arrives; each load replaces it with a new list.
     */
    public ArrayList<FaqItemView> documentViews = null;
    public DialogHelper dialogHelper;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_layout);


        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dialogHelper = new DialogHelper();

        listContainer = findViewById(R.id.listFAQDocuments);

        /** Chamado se for vindo da Indicacao do Condutor. **/
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra(Constantes.PARAM_INDICACAO_CONDUTOR_FAQ, false)) {
            new LoadEnderecosTask(this, this).execute("SA-OutrosAssuntos2",
                    "SA-Documentosdeidentidadeaceitos", "2");
        }
        /** Chamado se for vindo da Primeira Habilitação. **/
        else if (getIntent().getExtras() != null && getIntent().getBooleanExtra(Constantes.PARAM_PRIMEIRA_HABILITACAO, false)) {
            new LoadEnderecosTask(this, this).execute("SA-CNH-Habilitacao", "SA-CNHPIDCorreios", "2");
        }
        /** Chamado se for vindo da Indicacao do Condutor sem pontos. **/
        else if (getIntent().getExtras() != null && getIntent().getBooleanExtra("PARAM_INDICACAO_CONDUTOR_SEM_PONTOS_FAQ", false)) {
            new LoadEnderecosTask(this, this).execute("SA-MultasInfracoes", "SA-OrgaosAutuadores", "2");
        }
        /** Chamados por outras activities, que passam a própria FAQ montada. **/
        else if (getIntent() != null && getIntent().getSerializableExtra(getString(R.string.param_faq)) != null) {
            FAQ faqParcelamento = (FAQ) getIntent().getSerializableExtra(getString(R.string.param_faq));
            documentViews = new ArrayList<>();

            for (int x = 0; x < faqParcelamento.getListaDocumentos().size(); x++)
                addDocumentGroup(faqParcelamento.getListaDocumentos().get(x),
                        faqParcelamento.getListaDocumentos().size());

            displayDocuments();
        }
        else {
            // With no recognised extra, the task runs with three "0" arguments.
            new LoadEnderecosTask(this, this).execute("0", "0", "0");
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onFaqLoaded(FAQ faq) {

        // A null FAQ is ignored. A nonzero codErro shows the server message in an alert and leaves
        // any current list untouched; only a zero code rebuilds the views.
        if (faq != null) {
            if (faq.getCodErro() != 0) {
                dialogHelper.createAlert(this,
                        getString(R.string.app_name), faq.getMensagem()).show();
            } else {
                documentViews = new ArrayList<>();
                for (int x = 0; x < faq.getListaDocumentos().size(); x++)
                    addDocumentGroup(faq.getListaDocumentos().get(x), faq.getListaDocumentos().size());
                displayDocuments();
            }
        }
    }

    /**
     * Builds one group view and appends it to documentViews; size is the total number of groups
     * and only decides whether this group starts expanded.
     */
    public final void addDocumentGroup(ListaDocumentos documentGroup, int size) {

        ArrayList<FaqItemView> groupViews = this.documentViews;
        FaqItemView faqItemView = new FaqItemView(this, null);
        faqItemView.itemsLayout = null;
        faqItemView.childViews = null;
        // groupViews is the same list this group is appended to at the end of the method.
        faqItemView.groupViews = groupViews;

        // Inflating with faqItemView as root attaches faq_grupo to it and returns faqItemView
        // itself, which is then cast to LinearLayout.
        LinearLayout groupLayout = (LinearLayout) ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(R.layout.faq_grupo, faqItemView);
        Button btnMenu = groupLayout.findViewById(2131230854);
        faqItemView.btnMenu = btnMenu;
        // The group view handles clicks on its own header button.
        btnMenu.setOnClickListener(faqItemView);
        LinearLayout itemsLayout = groupLayout.findViewById(2131231162);
        faqItemView.itemsLayout = itemsLayout;

        // Um único grupo já aparece expandido.
        if (size == 1) {
            btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_btn_down_background, 0, 0, 0);
            itemsLayout.setVisibility(View.VISIBLE);
        } else {
            btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_btn_background, 0, 0, 0);
            itemsLayout.setVisibility(View.GONE);
        }

        faqItemView.childViews = new ArrayList<>();
        // Each question becomes a DocumentItemView carrying its document and handling clicks on
        // its subject text.
        for (int x = 0; x < documentGroup.getListaDocumentos().size(); x++) {
            ListaDocumentos document = documentGroup.getListaDocumentos().get(x);
            Context context = faqItemView.getContext();
            DocumentItemView documentItemView = new DocumentItemView(context, null);
            documentItemView.documento = document;
            documentItemView.dialogHelper = new DialogHelper();
            documentItemView.txtAssunto = (TextView) ((LinearLayout) ((LayoutInflater) context
                    .getSystemService("layout_inflater")).inflate(R.layout.faq_pergunta, documentItemView))
                    .findViewById(2131231563);
            documentItemView.txtAssunto.setOnClickListener(documentItemView);

            String pergunta = document.getPergunta();
            SpannableString underlined = new SpannableString(pergunta);
            // The underline spans the whole question text, from 0 to its length.
            underlined.setSpan(new UnderlineSpan(), 0, document.getPergunta().length(), 0);
            documentItemView.getTxtAssunto().setText(underlined);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            documentItemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            faqItemView.childViews.add(documentItemView);
        }

        LinearLayout groupItems = faqItemView.itemsLayout;
        // Clearing first keeps repeated calls from duplicating the question rows.
        groupItems.removeAllViews();
        for (int x = 0; x < faqItemView.childViews.size(); x++) {
            groupItems.addView((View) faqItemView.childViews.get(x));
            groupItems.invalidate();
        }

        faqItemView.getBtnMenu().setText(documentGroup.getPergunta());
        faqItemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        documentViews.add(faqItemView);
    }

    public final void displayDocuments() {
        // Clearing first makes a later load replace the shown groups instead of appending to them.
        listContainer.removeAllViews();
        for (int x = 0; x < documentViews.size(); x++) {
            listContainer.addView(documentViews.get(x));
            listContainer.invalidate();
        }
    }

}
