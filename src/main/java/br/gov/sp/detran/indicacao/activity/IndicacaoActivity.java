/*
 * Builds and drives the screen that assembles an Indicacao request for a Multa. onCreate reads
 * four extras from the launching intent: the fine, the user, a flag for a CNH from another state
 * and a CNH number. It then binds the views, attaches click listeners and text watchers, and calls
 * preencherTela. preencherTela creates the request and its ArquivoIndicacao attachments, and the
 * user's document length decides which attachments exist. configurarCampos is the shared gate that
 * unlocks or locks each capture row and the two text fields, discarding captured content when a
 * step is locked or reopened. Captures start in abrirCamera, abrirAssinatura or
 * abrirDetalheImagem, and every result is handed from onActivityResult to ResultadoActivityTask.
 */
package br.gov.sp.detran.indicacao.activity;

import androidx.appcompat.app.AlertDialog;

import util.DialogUtils;
import Z0.HtmlTagHandler;
import Z0.LinkHandler;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.FAQActivity;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.indicacao.model.ArquivoIndicacao;
import br.gov.sp.detran.indicacao.model.BitmapShared;
import br.gov.sp.detran.indicacao.model.Indicacao;
import br.gov.sp.detran.indicacao.model.Multa;
import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;
import br.gov.sp.detran.indicacao.model.TipoArquivoIndicacaoEnum;
import br.gov.sp.detran.indicacao.model.TipoPessoaIndicacaoEnum;
import br.gov.sp.detran.indicacao.task.NomeInfratorCallback;
import br.gov.sp.detran.indicacao.task.NomeInfratorListener;

import action.ActivityAction;
import base.BaseActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import listener.DismissListener;
import com.google.gson.GsonBuilder;
import listener.SearchClickListener;
import response.Retorno;
import html.HtmlUtils;
import watcher.InputWatcher;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Receives server replies through the NomeInfrator callback and listener interfaces, and handles
 * the FAQ button click itself.
 */
public class IndicacaoActivity extends BaseActivity implements NomeInfratorCallback, NomeInfratorListener, View.OnClickListener {


    public static final int REQUEST_NONE = 0;

    public Multa multa;

    public ArquivoIndicacao documentoFrente;
    public ArquivoIndicacao documentoVerso;
    public User usuario;
    public EditText campoPrimario;
    public EditText campoSecundario;
    public CampoTextWatcher cnhTextWatcher;
    public InputWatcher secundarioTextWatcher;
    /**
     * The true default survives only when the intent has no extras at all, because
     * bundle.getBoolean returns false for a missing key.
     */
    public boolean cnhOutroEstado = true;

    public ImageView imgFotoSolicitanteCabecalho;
    public TextView textoNomeSolicitante;

    public ImageView imgAssinaturaSolicitante;
    public ImageView imgFotoIndicado;
    public ImageView imgAssinaturaIndicado;

    public TextView termoTextView;
    public LinearLayout layoutSolicitante;
    public TableRow rowAssinaturaSolicitante;
    public TableRow rowAssinaturaIndicado;
    public TableRow rowFotoSolicitante;
    public TableRow rowFotoIndicado;
    public RelativeLayout rowDocumentoFrente;
    public RelativeLayout rowDocumentoVerso;

    public ImageView imgDocumentoFrente;
    public ImageView imgDocumentoVerso;
    public LinearLayout layoutDocumentos;

    public AppCompatButton botaoFaq;

    public ArquivoIndicacao fotoSolicitante;
    public ArquivoIndicacao assinaturaSolicitante;
    public ArquivoIndicacao fotoIndicado;
    public ArquivoIndicacao assinaturaIndicado;
    /**
     * Read with bundle.getLong, which yields 0 when the key is absent; preencherTela turns that 0
     * into null.
     */
    public Long numCnhSolicitante;

    public SharedPreferences preferencias;
    public Indicacao indicacao;
    public AppCompatButton botaoConfirmar;
    /**
     * Holds the request code of a camera capture while the permission prompt is open, so
     * onRequestPermissionsResult can resume the same capture.
     */
    public int pendingRequestCode;

    /**
     * All six capture rows get this listener in onCreate, and configurarCampos assigns it again
     * whenever it discards a row's content.
     */
    public final RowClickListener listenerAnexo =
            new RowClickListener(this, 0);

    public final RowClickListener listenerAnexoAlternativo =
            new RowClickListener(this, 1);


    /**
     * Same listener class with a different mode value, attached only to the confirm button.
     */
    public final RowClickListener listenerConfirmar =
            new RowClickListener(this, 2);

    /**
     * Runs from the success dialog that tratarRetornoIndicacao shows for code 200.
     */
    public final ActivityAction acaoRetornoSucesso = new ActivityAction(14, this);

    /**
     * Preencher tela inicial
     */
    public final void preencherTela() {
        // From API N on, the terms text is parsed by HtmlUtils; older versions use Html.fromHtml
        // with a custom tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            termoTextView.setText(HtmlUtils.fromHtml(getString(R.string.text_termo_indicacao)));
        } else {
            termoTextView.setText(Html.fromHtml(getString(R.string.text_termo_indicacao), null, new HtmlTagHandler()));
        }

        // LinkHandler keeps the activity in a static field, and onDestroy clears it only while it
        // still points here.
        LinkHandler.context = this;
        termoTextView.setMovementMethod(LinkHandler.movementMethod);

        // A fresh request is created on every call, so the second run from onRestoreInstanceState
        // replaces the earlier request and all its attachment objects.
        indicacao                       = new Indicacao();
        indicacao.setAit(multa.getAit());
        indicacao.setCodigoMunicipioInfracao(multa.getCodigoMunicipioInfracao());
        indicacao.setPlaca(multa.getPlaca());
        indicacao.setNomeSolicitante(usuario.getNome());
        indicacao.setCpfCnpjSolicitante(usuario.getCpfCnpj());

        // An absent or zero CNH number is sent as null rather than 0.
        if (numCnhSolicitante != null && numCnhSolicitante == 0L) {
            numCnhSolicitante = null;
        }

        indicacao.setRegistroSolicitante(numCnhSolicitante);

        // The PGU is copied only when it is present and nonzero; otherwise the request keeps its
        // own default.
        if (multa.getPguIndicado() != null && multa.getPguIndicado() != 0) {
            indicacao.setPguSolicitante(multa.getPguIndicado());
        }

        // For a CNPJ user, only one attachment is built, a form copy stored in the fotoIndicado
        // field and set directly on the request. The solicitante fields stay null, which is why
        // configurarCampos skips their block for CNPJ users.
        if (isCnpjSolicitante()) {

            fotoIndicado = new ArquivoIndicacao();
            fotoIndicado.setTipoArquivo(TipoArquivoIndicacaoEnum.FOTO.getDescricao());
            fotoIndicado.setTipoPessoa(TipoPessoaIndicacaoEnum.SOLICITANTE.getDescricao());
            fotoIndicado.setNomeArquivo("copia_formulario.jpeg");
            indicacao.setArquivoIndicacao(fotoIndicado);
            layoutSolicitante.setVisibility(View.GONE);
            rowAssinaturaIndicado.setVisibility(View.GONE);


            // Only the primary text field starts unlocked for a CNPJ user.
            configurarCampos(false, false, false, false, true, false, false, false);

        } else {

            // For a CPF user, attachments are appended in a fixed order: solicitante photo,
            // solicitante signature, indicado photo and indicado signature. The two document
            // copies are added last when cnhOutroEstado is set.
            indicacao.setListArquivoIndicacao(new ArrayList<>());

            textoNomeSolicitante.setText(usuario.getNome());

            fotoSolicitante = new ArquivoIndicacao();
            fotoSolicitante.setTipoArquivo(TipoArquivoIndicacaoEnum.FOTO.getDescricao());
            fotoSolicitante.setTipoPessoa(TipoPessoaIndicacaoEnum.SOLICITANTE.getDescricao());
            fotoSolicitante.setNomeArquivo("foto_solicitante.jpeg");
            indicacao.getListArquivoIndicacao().add(fotoSolicitante);

            assinaturaSolicitante = new ArquivoIndicacao();
            assinaturaSolicitante.setTipoArquivo(TipoArquivoIndicacaoEnum.ASSINATURA.getDescricao());
            assinaturaSolicitante.setTipoPessoa(TipoPessoaIndicacaoEnum.SOLICITANTE.getDescricao());
            assinaturaSolicitante.setNomeArquivo("assinatura_solicitante.jpeg");
            indicacao.getListArquivoIndicacao().add(assinaturaSolicitante);

            fotoIndicado = new ArquivoIndicacao();
            fotoIndicado.setTipoArquivo(TipoArquivoIndicacaoEnum.FOTO.getDescricao());
            fotoIndicado.setTipoPessoa(TipoPessoaIndicacaoEnum.INDICADO.getDescricao());
            fotoIndicado.setNomeArquivo("foto_indicado.jpeg");
            indicacao.getListArquivoIndicacao().add(fotoIndicado);

            assinaturaIndicado = new ArquivoIndicacao();
            assinaturaIndicado.setTipoArquivo(TipoArquivoIndicacaoEnum.ASSINATURA.getDescricao());
            assinaturaIndicado.setTipoPessoa(TipoPessoaIndicacaoEnum.INDICADO.getDescricao());
            assinaturaIndicado.setNomeArquivo("assinatura_indicado.jpeg");
            indicacao.getListArquivoIndicacao().add(assinaturaIndicado);

            // documentoFrente and documentoVerso exist only under this flag, and configurarCampos
            // reads them only under the same flag.
            if(cnhOutroEstado) {

                layoutDocumentos.setVisibility(View.VISIBLE);
                rowDocumentoFrente.setVisibility(View.VISIBLE);
                rowDocumentoVerso.setVisibility(View.VISIBLE);
                botaoFaq.setVisibility(View.VISIBLE);

                documentoFrente = new ArquivoIndicacao();
                documentoFrente.setTipoArquivo(TipoArquivoIndicacaoEnum.DOCUMENTO.getDescricao());
                documentoFrente.setTipoPessoa(TipoPessoaIndicacaoEnum.SOLICITANTE.getDescricao());
                documentoFrente.setNomeArquivo("copia_documento_frente.jpeg");
                indicacao.getListArquivoIndicacao().add(documentoFrente);

                documentoVerso = new ArquivoIndicacao();
                documentoVerso.setTipoArquivo(TipoArquivoIndicacaoEnum.DOCUMENTO.getDescricao());
                documentoVerso.setTipoPessoa(TipoPessoaIndicacaoEnum.SOLICITANTE.getDescricao());
                documentoVerso.setNomeArquivo("copia_documento_verso.jpeg");
                indicacao.getListArquivoIndicacao().add(documentoVerso);

            }
            else {
                layoutDocumentos.setVisibility(View.GONE);
                rowDocumentoFrente.setVisibility(View.GONE);
                rowDocumentoVerso.setVisibility(View.GONE);
                botaoFaq.setVisibility(View.GONE);

            }

            // The starting state for a CPF user unlocks only the solicitante photo row.
            configurarCampos(true, false, false, false, false, false, false, false);
        }
    }

    /**
     * A document of 11 characters or fewer counts as CPF, so "12345678901" gives false and a
     * 14-digit CNPJ gives true. The length is taken from the string as stored.
     */
    public final boolean isCnpjSolicitante() {
        return !(usuario.getCpfCnpj().length() <= 11);
    }

    /**
     * Tratar retorno
     *
     * @param retorno retorno da requisição
     */
    public final void tratarRetornoIndicacao(final Retorno retorno) {
        // A null reply is ignored. Codes 99, 400 and 409 show the message only, code 200 also
        // attaches acaoRetornoSucesso, and any other code shows nothing.
        if (retorno != null) {
            switch (retorno.getCodigo()) {
                case 99:
                    DialogUtils.showMessage(IndicacaoActivity.this, retorno.getMensagem());
                    break;

                case 400:
                case 409:
                    DialogUtils.showMessage(IndicacaoActivity.this, retorno.getMensagem());
                    break;

                case 200:
                    DialogUtils.showMessageWithAction(retorno.getMensagem(), IndicacaoActivity.this, acaoRetornoSucesso);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each flag unlocks one step: solicitante photo, solicitante signature, document front,
     * document back, primary field, secondary field, indicado photo and indicado signature. A row
     * without content just shows an open or locked box. A row with content that is now locked
     * shows the locked box and has its content cleared. Some rows are also cleared when they stay
     * unlocked but the step after them is locked, which reopens them for a new capture.
     */
    public final void configurarCampos(boolean fotoSolicitante, boolean assinaturaSolicitante, boolean docFrente, boolean docVerso, boolean campoPrimario, boolean campoSecundario, boolean fotoIndicado, boolean assinaturaIndicado) {

        if(!isCnpjSolicitante()) {
            rowFotoSolicitante.setEnabled(fotoSolicitante);
            /* Solicitante */
            rowAssinaturaSolicitante.setEnabled(assinaturaSolicitante);
            // For example, if the signature is captured and the call passes
            // assinaturaSolicitante=true with docFrente=false, the branch below discards the
            // signature and shows the empty box again.
            if (this.assinaturaSolicitante.getConteudoArquivo() == null) {
                if (assinaturaSolicitante) {
                    imgAssinaturaSolicitante.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura));
                } else {
                    imgAssinaturaSolicitante.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura_bloqueado));
                }
            } else {
                if (!assinaturaSolicitante) {
                    imgAssinaturaSolicitante.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura_bloqueado));
                    rowAssinaturaSolicitante.setOnClickListener(listenerAnexo);
                    this.assinaturaSolicitante.setConteudoArquivo(null);
                } else {

                    // Here the document-front step is locked, so this signature is the current
                    // step and is captured afresh.
                    if (assinaturaSolicitante && !docFrente) {
                        imgAssinaturaSolicitante.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura));
                        rowAssinaturaSolicitante.setOnClickListener(listenerAnexo);
                        this.assinaturaSolicitante.setConteudoArquivo(null);
                    }
                }
            }

            // Skipped without the flag, because the document attachments were never created in
            // that case.
            if(cnhOutroEstado) {
                /* Documento frente */
                rowDocumentoFrente.setEnabled(docFrente);
                if (this.documentoFrente.getConteudoArquivo() == null) {
                    if (docFrente) {
                        imgDocumentoFrente.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento));
                    } else {
                        imgDocumentoFrente.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento_bloqueado));
                    }
                } else {
                    if (!docFrente) {
                        imgDocumentoFrente.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento_bloqueado));
                        rowDocumentoFrente.setOnClickListener(listenerAnexo);
                        this.documentoFrente.setConteudoArquivo(null);
                    } else {

                        // The front image is reset only when the back step is locked. The back and
                        // indicado-signature rows have no such reopen branch and are cleared only
                        // when locked.
                        if (docFrente && !docVerso) {
                            imgDocumentoFrente.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento));
                            rowDocumentoFrente.setOnClickListener(listenerAnexo);
                            this.documentoFrente.setConteudoArquivo(null);
                        }
                    }
                }

                /* Documento verso */
                rowDocumentoVerso.setEnabled(docVerso);
                if (this.documentoVerso.getConteudoArquivo() == null) {
                    if (docVerso) {
                        imgDocumentoVerso.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento));
                    } else {
                        imgDocumentoVerso.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento_bloqueado));
                    }
                } else {
                    if (!docVerso) {
                        imgDocumentoVerso.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_documento_bloqueado));
                        rowDocumentoVerso.setOnClickListener(listenerAnexo);
                        this.documentoVerso.setConteudoArquivo(null);
                    }
                }
            }

            /* Indicado */
            rowAssinaturaIndicado.setEnabled(assinaturaIndicado);
            if (this.assinaturaIndicado.getConteudoArquivo() == null) {
                if (assinaturaIndicado) {
                    imgAssinaturaIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura));
                } else {
                    imgAssinaturaIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura_bloqueado));
                }
            } else {
                if (!assinaturaIndicado) {
                    imgAssinaturaIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_caixa_assinatura_bloqueado));
                    rowAssinaturaIndicado.setOnClickListener(listenerAnexo);
                    this.assinaturaIndicado.setConteudoArquivo(null);
                }
            }
        }


        /* campo primario */
        this.campoPrimario.setEnabled(campoPrimario);

        /* campo secundario */
        this.campoSecundario.setEnabled(campoSecundario);

        // This row sits outside the CPF block because fotoIndicado exists for both user types; for
        // a CNPJ user it holds the form copy.
        rowFotoIndicado.setEnabled(fotoIndicado);
        if (this.fotoIndicado.getConteudoArquivo() == null) {
            if (fotoIndicado) {
                imgFotoIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_detran_camera));
            } else {
                imgFotoIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_detran_camera_desabilitado));
            }
        } else {
            if (!fotoIndicado) {
                imgFotoIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_detran_camera_desabilitado));
                rowFotoIndicado.setOnClickListener(listenerAnexo);
                this.fotoIndicado.setConteudoArquivo(null);
            } else {

                // The step after the indicado photo is the indicado signature, so a locked
                // signature step reopens the photo.
                if (fotoIndicado && !assinaturaIndicado) {
                    imgFotoIndicado.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_detran_camera));
                    rowFotoIndicado.setOnClickListener(listenerAnexo);
                    this.fotoIndicado.setConteudoArquivo(null);
                }
            }
        }

        // Limpa o campo sem disparar o watcher
        if (!campoPrimario) {
            // The watcher is detached only around setText, so it is not called for the
            // programmatic clear and is attached again for later typing.
            this.campoPrimario.removeTextChangedListener(cnhTextWatcher);
            this.campoPrimario.setText("");
            this.campoPrimario.addTextChangedListener(cnhTextWatcher);
        }

        if (!campoSecundario) {
            // The secondary field clears in the same order, with its InputWatcher detached and
            // then re-attached.
            this.campoSecundario.removeTextChangedListener(secundarioTextWatcher);
            this.campoSecundario.setText("");
            this.campoSecundario.addTextChangedListener(secundarioTextWatcher);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are not filtered by code here, so cancelled captures also reach the task along
        // with the raw request code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        // Processa o resultado em segundo plano
        new ResultadoActivityTask(this, IndicacaoActivity.this, requestCode, resultCode, data).execute();
    }

    @Override
    public void onClick(View view) {
        // Only the FAQ button uses this listener. It opens FAQActivity with the condutor FAQ flag
        // set to true.
        switch (view.getId()) {
            case R.id.btn_ir_faq:
                Intent intent = new Intent(this, FAQActivity.class);
                intent.putExtra(Constantes.PARAM_INDICACAO_CONDUTOR_FAQ, true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views, listeners and watchers must all be bound before preencherTela runs, because
        // configurarCampos touches every row and detaches and re-attaches both watchers.
        setContentView(R.layout.activity_indicacao);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The preferences file is where abrirDetalheImagem stores the image handed to the detail
        // screen.
        preferencias = getSharedPreferences("PREFERENCES_INDICACAO", Context.MODE_PRIVATE);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // These four keys must match what the launching screen puts in its intent;
            // onSaveInstanceState reuses three of them.
            multa = (Multa) bundle.getSerializable("MULTA");
            usuario = (User) bundle.getSerializable(getString(R.string.param_usuario));
            cnhOutroEstado = bundle.getBoolean("PARAM_CNH_OUTRO_ESTADO");
            numCnhSolicitante = bundle.getLong("PARAM_NUM_CNH_SOLICITANTE");
        }

        termoTextView = findViewById(R.id.text_termo);
        layoutSolicitante = findViewById(R.id.layout_solicitate);
        rowAssinaturaSolicitante = findViewById(R.id.row_assinatura_solicitante);
        rowAssinaturaIndicado = findViewById(R.id.row_assinatura_indicado);
        rowFotoSolicitante = findViewById(R.id.row_foto_solicitante);
        rowFotoIndicado = findViewById(R.id.row_foto_indicado);
        rowDocumentoFrente = findViewById(R.id.row_documento_frente);
        rowDocumentoVerso = findViewById(R.id.row_documento_verso);

        imgFotoSolicitanteCabecalho = findViewById(R.id.img_foto_solicitante_cabecalho);
        imgAssinaturaSolicitante = findViewById(R.id.img_assinatura_solicitante);
        imgAssinaturaIndicado = findViewById(R.id.img_assinatura_indicado);
        imgDocumentoFrente = findViewById(R.id.img_documento_frente);
        imgDocumentoVerso = findViewById(R.id.img_documento_verso);
        layoutDocumentos = findViewById(R.id.layout_documentos);
        botaoFaq = findViewById(R.id.btn_ir_faq);
        botaoFaq.setOnClickListener(this);

        imgFotoIndicado = findViewById(R.id.img_foto_indicado);

        botaoConfirmar = findViewById(R.id.btn_confirmar);

        textoNomeSolicitante = findViewById(R.id.txt_nome_solicitante);
        campoPrimario = findViewById(R.id.edt_cnh);
        campoSecundario = findViewById(R.id.edt_operador);

        // All six capture rows share the single listenerAnexo instance.
        rowAssinaturaSolicitante.setOnClickListener(listenerAnexo);
        rowAssinaturaIndicado.setOnClickListener(listenerAnexo);
        rowFotoSolicitante.setOnClickListener(listenerAnexo);
        rowFotoIndicado.setOnClickListener(listenerAnexo);
        rowDocumentoFrente.setOnClickListener(listenerAnexo);
        rowDocumentoVerso.setOnClickListener(listenerAnexo);

        // Both watchers are created before preencherTela, because configurarCampos expects them to
        // be non-null when it detaches them.
        cnhTextWatcher = new CampoTextWatcher(this, campoPrimario);
        campoPrimario.addTextChangedListener(cnhTextWatcher);

        secundarioTextWatcher = new InputWatcher(this, 1);
        campoSecundario.addTextChangedListener(secundarioTextWatcher);

        botaoConfirmar.setOnClickListener(listenerConfirmar);

        this.preencherTela();
    }

    @Override
    public void onDestroy() {
        // The field is cleared only while it still points here, so an assignment made by a later
        // screen is kept.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_faq, menu);

        // Hides the second item of menu_faq, which leaves the help item as the only one visible on
        // this screen.
        if (menu.getItem(1) != null) {
            menu.getItem(1).setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen and the help item shows a message. Every item, handled or not, is
        // still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_ajuda:
                DialogUtils.showMessage(this, getString(R.string.msg_ajuda));
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the one abrirCamera sends. If permission is granted, the camera
            // reopens for the saved capture; if it is denied or the result array is empty, a
            // warning dialog is shown.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    abrirCamera(pendingRequestCode);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("N\u00e3o \u00e9 poss\u00edvel usar a cam\u00eara sem fornecer a permiss\u00e3o");
                    alertDialogBuilder.setTitle("Aviso");
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.show();
                }
                break;
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // preencherTela runs again after onCreate's run. The request and its attachments are
        // rebuilt, so content captured earlier is not carried over. numCnhSolicitante is not saved
        // and keeps the value read from the intent.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            multa = (Multa) savedInstanceState.getSerializable("MULTA");
            usuario = (User) savedInstanceState.getSerializable(getString(R.string.param_usuario));
            cnhOutroEstado = savedInstanceState.getBoolean("PARAM_CNH_OUTRO_ESTADO");

            this.preencherTela();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        outState.putSerializable("MULTA", multa);
        outState.putSerializable(getString(R.string.param_usuario), usuario);
        outState.putBoolean("PARAM_CNH_OUTRO_ESTADO", cnhOutroEstado);
    }

    @Override
    public final void onNomeInfratorRetorno(NomeInfratorRetorno retorno) {
        // Handles codes 99, 400 and 409 the same way as tratarRetornoIndicacao. A 200 reply
        // instead opens the responsibility-term dialog, and other codes do nothing.
        if (retorno != null) {
            switch (retorno.getCodigo()) {

                case 99:
                    DialogUtils.showMessage(IndicacaoActivity.this, retorno.getMensagem());
                    break;

                case 400:
                case 409:
                    DialogUtils.showMessage(IndicacaoActivity.this, retorno.getMensagem());
                    break;

                case 200:
                    String nomeInfrator = retorno.getNome();
                    String documentoPrimario = campoPrimario.getText().toString();
                    String documentoSecundario = campoSecundario.getText().toString();
                    // The arguments fill the template's placeholders in this order: returned name,
                    // primary field text, secondary field text, plate, then AIT.
                    String msg = String.format(getResources().getString(R.string.text_termo_responsabilidade), nomeInfrator, documentoPrimario, documentoSecundario, multa.getPlaca(), String.valueOf(multa.getAit()));

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

                    alertBuilder.setMessage(msg);
                    // Accepting passes the returned name on to SearchClickListener; refusing uses
                    // a DismissListener.
                    alertBuilder.setPositiveButton("Aceitar", new SearchClickListener(this, nomeInfrator, 1));
                    alertBuilder.setNegativeButton("Negar", new DismissListener(4));

                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.setTitle("Termo de responsabilidade");
                    alertDialog.show();
            }
        }
    }

    /**
     * Without camera permission, the method asks for it with code 1 and saves requestCode, and
     * onRequestPermissionsResult calls this method again once the permission is granted. With
     * permission, it opens CameraActivity for a result under the same code.
     */
    public final void abrirCamera(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
            pendingRequestCode = requestCode;
        } else {
            Intent intent = new Intent(IndicacaoActivity.this, CameraActivity.class);
            // Requests 11 and 12 always open with HAS_MASK false and CAMERA_FACING 1. Other
            // requests get the same settings for a CNPJ user, but HAS_MASK true and CAMERA_FACING
            // 0 for a CPF user.
            if (requestCode == 11 || requestCode == 12) {
                intent.putExtra("HAS_MASK", false);
                intent.putExtra("CAMERA_FACING", 1);
            } else {
                if(isCnpjSolicitante()) {
                    intent.putExtra("HAS_MASK", false);
                    intent.putExtra("CAMERA_FACING", 1);
                }
                else{
                    intent.putExtra("HAS_MASK", true);
                    intent.putExtra("CAMERA_FACING", 0);
                }
            }
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The request code goes both into the intent extra and into startActivityForResult, so
     * AssinaturaActivity can read which signature it is capturing.
     */
    public static void abrirAssinatura(IndicacaoActivity activity, int requestCode) {
        Intent intent = new Intent(activity, AssinaturaActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void abrirDetalheImagem(IndicacaoActivity activity, Bitmap bitmap, int requestCode) {
        // Repassa a imagem serializada para a tela de detalhe
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is compressed as JPEG at quality 100 and wrapped in a BitmapShared. Gson then
        // writes only fields marked @Expose, so the byte field must carry that annotation for the
        // image to be stored.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        BitmapShared bitmapShared = new BitmapShared();
        bitmapShared.setBitmap(stream.toByteArray());
        SharedPreferences.Editor editor = activity.preferencias.edit();
        GsonBuilder gson = new GsonBuilder();
        gson.excludeFieldsWithoutExposeAnnotation();
        editor.putString("BITMAP_DETALHE", gson.create().toJson(bitmapShared));
        // commit writes synchronously, so the image is already stored when DetalheImagemActivity
        // starts. preferencias must have been set in onCreate before this call.
        editor.commit();

        activity.startActivityForResult(new Intent(activity, DetalheImagemActivity.class), requestCode);
    }

}
