/*
 * Shows a form for updating a person's or company's portal registration, fills it from a portal
 * lookup of the signed-in user, and hands the edited data to the terms screen. onCreate binds the
 * views and, when the intent carries a User, starts a CadastroPortalTask with its CPF/CNPJ. The
 * answer arrives in onPesquisarUsuarioPortal, which chooses the person or company layout by digit
 * count and prefills and locks fields. For companies it also starts a second task, and state lists
 * are handled in onEstadosCarregados. The update button goes through the READ_PHONE_STATE check,
 * or through onRequestPermissionsResult, before enviarDados validates every field and builds a
 * CadastroPF or CadastroPJ. siglaEstadoPortal, estadoSelecionado and usuarioVerificado carry state
 * between these callbacks.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import database.DatabaseHelper;
import helper.DialogClickListener;
import A0.EstadoItemClickListener;

import adapter.EstadoAdapter;

import picker.DateSetListener;
import dialogs.DatePickerDialogFragment;

import util.DateFormatter;
import util.DialogUtils;
import util.MaskWatcher;

import A1.CpfFormatter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPF;
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPJ;
import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.servicos.model.cadastroportal.EstadoRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;
import br.gov.sp.detran.servicos.model.cadastroportal.TipoPessoaEnum;
import br.gov.sp.detran.servicos.task.cadastroportal.AuthCompleteListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

/**
 * Implements the click, date, lookup and state-list listener interfaces itself, so the tasks,
 * picker and fields it sets up can be handed this activity and call back into the methods below.
 */
public class AtualizarDadosActivity extends BaseActivity implements View.OnClickListener, DateSetListener, AuthCompleteListener, CadastroPortalListener {

    /**
     * Identifier handed, together with this activity, to the EstadoItemClickListener attached to
     * the state field in onCreate.
     */
    public static final int LISTENER_ESTADO = 0;

    public TextInputLayout layoutNome;
    public TextInputLayout layoutTelefone;
    public TextInputLayout layoutCelular;
    public TextInputLayout layoutEmail;
    public TextInputLayout layoutConfirmarEmail;
    public TextInputLayout layoutEmailAlternativo;
    public TextInputLayout layoutConfirmarEmailAlternativo;
    public TextInputLayout layoutFraseSeguranca;
    public TextInputLayout layoutDataNascimento;
    public TextInputLayout layoutRazaoSocial;
    public TextInputLayout layoutEndereco;
    public TextInputLayout layoutBairro;
    public TextInputLayout layoutCep;
    public TextInputLayout layoutCidade;
    public TextInputLayout layoutEstado;
    public TextInputEditText campoNome;
    public TextInputEditText campoCpfCnpj;
    public TextInputEditText campoRg;
    public TextInputEditText campoDataNascimento;
    public TextInputEditText campoNumeroCnh;
    public TextInputEditText campoTelefone;
    public TextInputEditText campoCelular;
    public TextInputEditText campoEmail;
    public TextInputEditText campoConfirmarEmail;
    public TextInputEditText campoEmailAlternativo;
    public TextInputEditText campoConfirmarEmailAlternativo;
    public TextInputEditText campoFraseSeguranca;
    public TextInputEditText campoRazaoSocial;
    public TextInputEditText campoEndereco;
    public TextInputEditText campoNumero;
    public TextInputEditText campoComplemento;
    public TextInputEditText campoBairro;
    public TextInputEditText campoCep;
    public TextInputEditText campoCidade;
    public AutoCompleteTextView campoEstado;
    /**
     * Set in onEstadosCarregados when the portal's state code matches an entry. In the company
     * form, enviarDados fails while it is null or while its name differs from the field text, and
     * it sends its code in the payload.
     */
    public Estado estadoSelecionado;

    /**
     * User received from the intent extra in onCreate. Its CPF/CNPJ seeds the lookup; the same
     * object is forwarded to the terms screen and written out in onSaveInstanceState.
     */
    public User usuario;

    /**
     * Verification flag copied from a successful lookup, or "N" when the portal sends none. It
     * stays null if no successful lookup arrives, and it is put into the payload as it stands.
     */
    public String usuarioVerificado;
    public LinearLayout layoutPessoaFisica;
    public LinearLayout layoutPessoaJuridica;
    /**
     * Portal state code for a company, held until a state list arrives so onEstadosCarregados can
     * preselect the matching entry. It stays null for persons or when the portal sends no state.
     */
    public String siglaEstadoPortal;

    /**
     * Writes the picked date into the birth-date field. onClick later re-reads this text by fixed
     * character positions, so the formatter's output layout and that parsing have to stay in step.
     */
    @Override
    public final void onDateSet(int ano, int mes, int dia) {
        campoDataNascimento.setText(DateFormatter.format(ano, mes, dia));
    }

    /**
     * Handles the lookup started in onCreate. A null result, or a code other than 200, 400, 409 or
     * 99, leaves the form untouched.
     */
    @Override
    public final void onPesquisarUsuarioPortal(PesquisarUsuarioPortal result) {

        if (result != null) {

            // The portal's result code selects between prefilling the form and showing an error
            // dialog.
            switch (result.getCodigo()) {

                // Success. Each value overwrites its field only when it is non-null and non-empty,
                // so blanks from the portal leave whatever the field already holds.
                case 200:

                    //Guarda o cpf retornado do Portal e desativa a edição do campo no app
                    campoCpfCnpj.setText(CpfFormatter.format(result.getUid()));
                    // Locking the field also keeps the digit-count test below and in enviarDados
                    // fixed, since both read this text to choose between the person and company
                    // paths.
                    campoCpfCnpj.setClickable(false);
                    campoCpfCnpj.setFocusable(false);
                    campoCpfCnpj.setEnabled(false);

                    //verifica o tamanho do cpf ou cnpj, se possuir mais que 11 números, exibe cadastro de pessoa jurídica
                    if (DialogUtils.removeMask(campoCpfCnpj.getText().toString()).length() > 11) {

                        // For example, a 14-digit CNPJ takes this branch and an 11-digit CPF falls
                        // to the else. Toggling the two layouts shows only the fields that the
                        // matching branch of enviarDados validates.
                        this.layoutPessoaFisica.setVisibility(View.GONE);
                        this.layoutPessoaJuridica.setVisibility(View.VISIBLE);
                        // The same name field holds the company name here, so only its hint
                        // changes and it stays editable, unlike a person's name, which gets locked
                        // below.
                        this.layoutNome.setHint("Nome da Empresa*:");

                        //Guarda o nome da empresa retornado do Portal
                        if (result.getNomeEmpresa() != null && !result.getNomeEmpresa().isEmpty()) {
                            campoNome.setText(result.getNomeEmpresa());
                            // Places the cursor after the prefilled company name, so the user can
                            // edit it from its end.
                            campoNome.setSelection(campoNome.getText().toString().length());
                        }

                        //Guarda a razão social retornada do Portal e desativa a edição do campo no app
                        if (result.getRazaoSocial() != null && !result.getRazaoSocial().isEmpty()) {
                            // The company name from the portal is locked, while address fields
                            // below are prefilled but left editable.
                            campoRazaoSocial.setText(result.getRazaoSocial());
                            campoRazaoSocial.setClickable(false);
                            campoRazaoSocial.setFocusable(false);
                            campoRazaoSocial.setEnabled(false);
                        }

                        //Guarda o endereço retornado do Portal
                        if (result.getEndereco() != null && !result.getEndereco().isEmpty()) {
                            campoEndereco.setText(result.getEndereco());
                        }

                        //Guarda o número retornado do Portal
                        if (result.getNumero() != null && !result.getNumero().isEmpty()) {
                            campoNumero.setText(result.getNumero());
                        }

                        //Guarda o complemento retornado do Portal
                        if (result.getComplemento() != null && !result.getComplemento().isEmpty()) {
                            campoComplemento.setText(result.getComplemento());
                        }

                        //Guarda o bairro retornado do Portal
                        if (result.getBairro() != null && !result.getBairro().isEmpty()) {
                            campoBairro.setText(result.getBairro());
                        }

                        //Guarda o cep retornado do Portal
                        if (result.getCep() != null && !result.getCep().isEmpty()) {
                            campoCep.setText(result.getCep());
                        }

                        //Guarda a cidade retornada do Portal
                        if (result.getCidade() != null && !result.getCidade().isEmpty()) {
                            campoCidade.setText(result.getCidade());
                        }

                        //Guarda a sigla do estado retornado do Portal
                        if (result.getEstado() != null && !result.getEstado().isEmpty()) {
                            // Not written to the field here: the matching Estado object is only
                            // known once a state list arrives, so the code is kept for
                            // onEstadosCarregados.
                            siglaEstadoPortal = result.getEstado();
                        }

                        // Started only in the company branch. siglaEstadoPortal is assigned before
                        // this point, so onEstadosCarregados, which reads it, sees the stored code
                        // whenever it runs afterwards.
                        new CadastroPortalTask(this, 7).execute();

                    } else {
                        // Person branch. The company layout is hidden, and name, RG, birth date
                        // and CNH number are locked when the portal supplies them.
                        this.layoutPessoaFisica.setVisibility(View.VISIBLE);
                        this.layoutPessoaJuridica.setVisibility(View.GONE);
                        this.layoutNome.setHint("Nome*:");

                        //Guarda o nome retornado do Portal e desativa a edição do campo no app
                        if (result.getNome() != null && !result.getNome().isEmpty()) {
                            campoNome.setText(result.getNome());
                            campoNome.setClickable(false);
                            campoNome.setFocusable(false);
                            campoNome.setEnabled(false);
                        }

                        //Guarda o RG retornado do Portal e desativa a edição do campo no app
                        if (result.getRg() != null && !result.getRg().isEmpty()) {
                            campoRg.setText(result.getRg());
                            campoRg.setClickable(false);
                            campoRg.setFocusable(false);
                            campoRg.setEnabled(false);
                        }

                        //Guarda a data de nascimento retornada do Portal e desativa a edição do campo no app
                        if (result.getDataNascimento() != null && !result.getDataNascimento().isEmpty()) {
                            campoDataNascimento.setText(result.getDataNascimento());
                            // Once disabled, the field no longer receives clicks, so a birth date
                            // supplied by the portal cannot be changed through the picker.
                            campoDataNascimento.setClickable(false);
                            campoDataNascimento.setFocusable(false);
                            campoDataNascimento.setEnabled(false);
                        }

                        //Guarda o número de registro da CNH(PID) retornada do Portal e desativa a edição do campo no app
                        if (result.getNumeroRegistroCnh() != null && !result.getNumeroRegistroCnh().isEmpty()) {
                            campoNumeroCnh.setText(result.getNumeroRegistroCnh());
                            campoNumeroCnh.setClickable(false);
                            campoNumeroCnh.setFocusable(false);
                            campoNumeroCnh.setEnabled(false);
                        }
                    }

                    //Pré-preenche o celular com o código de área e o número cadastrados no Portal
                    if (result.getCodigoAreaCelular() != null && !result.getCodigoAreaCelular().isEmpty()) {
                        // Area code and number are joined without a separator: "11" + "987654321"
                        // becomes "11987654321". enviarDados later splits the first two unmasked
                        // digits back off as the area code. A number without an area code is not
                        // prefilled at all.
                        String numero = result.getCodigoAreaCelular();
                        if (result.getTelefoneCelular() != null && !result.getTelefoneCelular().isEmpty()) {
                            numero = numero + result.getTelefoneCelular();
                        }
                        campoCelular.setText(numero);
                        campoCelular.setSelection(campoCelular.getText().toString().length());
                        // Puts the cursor at the end of the prefilled cell number and focuses that
                        // field, so the user lands there first.
                        campoCelular.requestFocus();
                    }

                    //Pré-preenche o telefone fixo com o código de área e o número cadastrados no Portal
                    if (result.getCodigoArea() != null && !result.getCodigoArea().isEmpty()) {
                        String numero = result.getCodigoArea();
                        if (result.getTelefone() != null && !result.getTelefone().isEmpty()) {
                            numero = numero + result.getTelefone();
                        }
                        campoTelefone.setText(numero);
                    }

                    //Pré-preenche o e-mail cadastrado no Portal
                    if (result.getEmail() != null && !result.getEmail().isEmpty()) {
                        campoEmail.setText(result.getEmail());
                        // The confirmation field gets the same value, so the equality check in
                        // enviarDados passes without retyping.
                        campoConfirmarEmail.setText(result.getEmail());
                    }

                    //Pré-preenche o e-mail alternativo cadastrado no Portal
                    if (result.getEmailAlternativo() != null && !result.getEmailAlternativo().isEmpty()) {
                        campoEmailAlternativo.setText(result.getEmailAlternativo());
                        // Likewise prefilled in pairs, so the alternate e-mail's confirmation
                        // check passes unless the user edits one of them.
                        campoConfirmarEmailAlternativo.setText(result.getEmailAlternativo());
                    }

                    //Pré-preenche a frase de segurança cadastrada no Portal
                    if (result.getFraseSeguranca() != null && !result.getFraseSeguranca().isEmpty()) {
                        // The security phrase is prefilled and stays editable; enviarDados
                        // requires it in both branches.
                        campoFraseSeguranca.setText(result.getFraseSeguranca());
                    }

                    //Guarda o retorno se o usuário está verificado ou não
                    if (result.getUsuarioVerificado() != null && !result.getUsuarioVerificado().isEmpty())
                        usuarioVerificado = result.getUsuarioVerificado();
                    else {
                        // Defaults to "N", so a successful lookup never leaves the flag null for
                        // the payload.
                        usuarioVerificado = "N";
                    }
                    break;

                // Shows only the first entry of the message list; 409 is handled the same way.
                case 400:
                    DialogUtils.showMessage(this, result.getMsg().get(0).getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(this, result.getMsg().get(0).getMensagem());
                    break;
                // Unlike 400 and 409, this uses the top-level message and shows it in the dialog
                // wired to mensagemDialogListener.
                case 99: //erro generico do cadastro portal
                    DialogUtils.showMessageWithAction(result.getMensagem(), AtualizarDadosActivity.this, mensagemDialogListener);
                    break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the view id: the update button submits and the birth-date field opens the
        // picker. Any other view is ignored.
        switch (view.getId()) {

            case R.id.ad_activity_dados_btn_atualizar: {

                // Below API 23, permissions are granted at install time, so the data is sent at
                // once. From API 23 on, a false return from checkReadPhoneStatePermission means a
                // request was opened, and enviarDados then runs from onRequestPermissionsResult
                // once it is granted.
                if (android.os.Build.VERSION.SDK_INT < 23) { //abaixo do M permissao Ok se ja tiver concedida no manifest
                    enviarDados();
                } else { //Android M ou Superior
                    if (checkReadPhoneStatePermission()) { //Permissao OK, efetua operação da Activity
                        enviarDados();
                    }
                }
                break;
            }

            case R.id.ad_activity_dados_data_nascimento: {

                // A new picker is created on each click with this activity as its listener, so the
                // chosen date comes back through onDateSet.
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
                datePickerDialogFragment.listener = this;

                if (!"".equals(campoDataNascimento.getText().toString())) {
                    // The existing text is read as dd/MM/yyyy by fixed positions: "05/03/1990"
                    // gives dia 5, mes 3 - 1 = 2 and ano 1990. With an empty field these are not
                    // set, and the fragment keeps its own values.
                    datePickerDialogFragment.dia = Integer.valueOf(campoDataNascimento.getText().toString().substring(0, 2));
                    datePickerDialogFragment.mes = Integer.valueOf(campoDataNascimento.getText().toString().substring(3, 5)) - 1;
                    datePickerDialogFragment.ano = Integer.valueOf(campoDataNascimento.getText().toString().substring(6, 10));
                }
                datePickerDialogFragment.show(getSupportFragmentManager(), "datePickerNascimento");
                break;
            }

            default:

                break;
        }
    }

    /**
     * Binds every view before the lookup is started, because the lookup's callbacks write into
     * these fields.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_atualizar_dados);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The up arrow is enabled only when the layout has a toolbar. Its press reaches
        // onOptionsItemSelected as android.R.id.home.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        campoCpfCnpj = findViewById(R.id.ad_activity_dados_cpf_cnpj);
        TextInputLayout layoutCpf = findViewById(R.id.ad_activity_dados_layout_cpf);
        // The watcher is attached before any text is set, so the CPF/CNPJ later written by the
        // lookup also passes through it.
        campoCpfCnpj.addTextChangedListener(new MaskWatcher(campoCpfCnpj, 0));
        ((AppCompatButton) findViewById(R.id.ad_activity_dados_btn_atualizar)).setOnClickListener(this);
        layoutPessoaFisica = findViewById(R.id.atualizar_dados_layout_pessoa_fisica);
        layoutPessoaJuridica = findViewById(R.id.atualizar_dados_layout_pessoa_juridica);
        TextInputLayout layoutTelefoneRecados = findViewById(R.id.ad_activity_dados_layout_telefone_recados);
        layoutTelefone = findViewById(R.id.ad_activity_dados_layout_telefone);
        layoutCelular = findViewById(R.id.ad_activity_dados_layout_celular);
        layoutEmail = findViewById(R.id.ad_activity_dados_layout_email);
        layoutConfirmarEmail = findViewById(R.id.ad_activity_dados_layout_confirmar_email);
        layoutEmailAlternativo = findViewById(R.id.ad_activity_dados_layout_email_alternativo);
        layoutConfirmarEmailAlternativo = findViewById(R.id.ad_activity_dados_layout_confirmar_email_alternativo);
        layoutFraseSeguranca = findViewById(R.id.ad_activity_dados_layout_frase_seguranca);
        layoutNome = findViewById(R.id.ad_activity_dados_layout_nome);
        TextInputLayout layoutRg = findViewById(R.id.ad_activity_dados_layout_rg);
        layoutDataNascimento = findViewById(R.id.ad_activity_dados_layout_data_nascimento);
        layoutRazaoSocial = findViewById(R.id.ad_activity_dados_layout_razao_social);
        layoutEndereco = findViewById(R.id.ad_activity_dados_layout_endereco);
        TextInputLayout layoutNumero = findViewById(R.id.atualizar_dados_layout_numero);
        TextInputLayout layoutComplemento = findViewById(R.id.atualizar_dados_layout_complemento);
        layoutBairro = findViewById(R.id.atualizar_dados_layout_bairro);
        layoutCep = findViewById(R.id.atualizar_dados_layout_cep);
        layoutCidade = findViewById(R.id.atualizar_dados_layout_cidade);
        layoutEstado = findViewById(R.id.atualizar_dados_layout_estado);
        campoTelefone = findViewById(R.id.ad_activity_dados_telefone_recados);
        campoCelular = findViewById(R.id.atualizar_dados_celular);
        campoEmail = findViewById(R.id.ad_activity_dados_email);
        campoConfirmarEmail = findViewById(R.id.ad_activity_dados_confirmar_email);
        campoEmailAlternativo = findViewById(R.id.ad_activity_dados_email_alternativo);
        campoConfirmarEmailAlternativo = findViewById(R.id.ad_activity_dados_confirmar_email_alternativo);
        campoFraseSeguranca = findViewById(R.id.ad_activity_dados_frase_seguranca);
        campoNome = findViewById(R.id.ad_activity_dados_nome);
        campoRg = findViewById(R.id.ad_activity_dados_rg);
        campoDataNascimento = findViewById(R.id.ad_activity_dados_data_nascimento);
        // Besides the update button, this is the only view given this activity as its click
        // listener, so onClick receives just these two ids.
        campoDataNascimento.setOnClickListener(this);
        campoNumeroCnh = findViewById(R.id.ad_activity_dados_numero_cnh);
        campoRazaoSocial = findViewById(R.id.ad_activity_dados_razao_social);
        campoEndereco = findViewById(R.id.ad_activity_dados_endereco);
        campoNumero = findViewById(R.id.atualizar_dados_numero);
        campoComplemento = findViewById(R.id.atualizar_dados_complemento);
        campoBairro = findViewById(R.id.atualizar_dados_bairro);
        campoCep = findViewById(R.id.atualizar_dados_cep);
        campoCidade = findViewById(R.id.atualizar_dados_cidade);
        campoEstado = findViewById(R.id.atualizar_dados_estado);

        // Phone, cell and CEP fields get MaskWatcher instances. enviarDados removes the mask with
        // DialogUtils.removeMask before it counts or splits their characters.
        campoTelefone.addTextChangedListener(new MaskWatcher(campoTelefone, 4));
        campoCelular.addTextChangedListener(new MaskWatcher(campoCelular, 4));
        campoCep.addTextChangedListener(new MaskWatcher(campoCep, 1));

        // Picking a state from the dropdown goes through an EstadoItemClickListener built with
        // LISTENER_ESTADO and this activity.
        campoEstado.setOnItemClickListener(new EstadoItemClickListener(LISTENER_ESTADO, this));

        // The lookup runs only when the intent carries a User under user_key. Otherwise the form
        // stays empty and usuario stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable(getString(R.string.user_key)) != null) {
            this.usuario = (User) getIntent().getExtras().getSerializable(getString(R.string.user_key));
            // The user's CPF/CNPJ is passed to the task, and its result comes back in
            // onPesquisarUsuarioPortal.
            new CadastroPortalTask(AtualizarDadosActivity.this, 10).execute(usuario.getCpfCnpj());
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes this screen. Other items fall through to the default
        // handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Two dialog listeners built with this activity and different int arguments. The first is
     * wired to the permission confirmation in onRequestPermissionsResult, the second to the
     * code-99 dialog in onPesquisarUsuarioPortal.
     */
    public final DialogClickListener permissaoDialogListener = new DialogClickListener(this, 0);

    public final DialogClickListener mensagemDialogListener = new DialogClickListener(this, 1);

    /**
     * Continues the request made by checkReadPhoneStatePermission with code 1. Results for other
     * codes are ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 1: {


                // The map starts with READ_PHONE_STATE marked as granted, then the results are
                // copied over by index. If the returned arrays do not name that permission, the
                // default stays and the data is sent.
                HashMap<String, Integer> permissions2 = new HashMap<>();

                permissions2.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

                // An empty result array, as when the request is interrupted, does nothing, so the
                // user has to press the button again.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        permissions2.put(permissions[i], grantResults[i]);
                    }
                    if (permissions2.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) { //OK
                        enviarDados();
                    } else {

                        // When Android still allows explaining the request, a confirmation is
                        // shown with permissaoDialogListener on both buttons. When it does not,
                        // for example after the user chose not to be asked again, only a message
                        // pointing to the settings appears.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(AtualizarDadosActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                            DialogUtils.showConfirmation("Essa permiss\u00e3o \u00e9 necess\u00e1ria para alterar os dados do usu\u00e1rio. Deseja habilitar?", AtualizarDadosActivity.this,
                                permissaoDialogListener, permissaoDialogListener);
                        } else {
                            DialogUtils.showMessage(AtualizarDadosActivity.this, "V\u00e1 at\u00e9 as configura\u00e7\u00f5es e habilite a permiss\u00e3o de Telefone.");
                        }
                    }
                }
                break;
            }

            default:

                break;
        }
    }

    /**
     * Reads the user back from the same key that onSaveInstanceState writes, so a recreated
     * activity can still forward it to the terms screen.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        if (savedInstanceState != null) {
            this.usuario = (User) savedInstanceState.getSerializable(getString(R.string.user_key));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(getString(R.string.user_key), this.usuario);
    }

    /**
     * Fills the state dropdown and, for companies, preselects the state matching the portal's
     * code.
     */
    @Override
    public final void onEstadosCarregados(EstadoRetorno result) {

        if (result != null) {

            switch (result.getCodigo()) {

                case 200:

                    // The adapter receives a copy of the list, and setThreshold(1) makes
                    // suggestions appear after the first typed character.
                    EstadoAdapter adapter = new EstadoAdapter(this, new ArrayList<>(result.getEstados()));
                    this.campoEstado.setAdapter(adapter);
                    this.campoEstado.setThreshold(1);

                    List<Estado> estados = result.getEstados();

                    //faz o preenchimento do estado selecionado previamente pela sigla vinda do portal
                    if(siglaEstadoPortal != null && !siglaEstadoPortal.isEmpty()) {
                        // Exact, case-sensitive match on the state code, and the first match wins.
                        // It sets both estadoSelecionado and the visible name, which is the very
                        // pair enviarDados compares. With no match the field is left as it was.
                        for (Estado estado : estados) {
                            if (estado.getSiglaUF().equals(siglaEstadoPortal)) {
                                this.estadoSelecionado = estado;
                                campoEstado.setText(estado.getNomeUF());
                                break;
                            }
                        }
                    }
                    break;

                case 400:
                    DialogUtils.showMessage(AtualizarDadosActivity.this, result.getMsg().get(0).getMensagem());
                    break;

                case 409:
                    DialogUtils.showMessage(AtualizarDadosActivity.this, result.getMsg().get(0).getMensagem());
                    break;
                // Here the generic error is a plain message, without the action listener used for
                // the lookup's code 99.
                case 99: //erro generico do cadastro portal
                    DialogUtils.showMessage(this, result.getMensagem());
                    break;
            }
        }
    }

    /**
     * Validates the form and, if every check passes, builds the person or company payload and
     * opens the terms screen. Each check runs whatever the earlier ones found, so all field errors
     * appear together, and valido only ever goes from true to false.
     */
    public final void enviarDados() {

        boolean valido = true;

        //verifica o tamanho do cpf ou cnpj, se possuir mais que 11 números, valida os dados de pessoa jurídica
        if (DialogUtils.removeMask(campoCpfCnpj.getText().toString()).length() > 11) {

            // Company branch. Name, company name, address, number, district, CEP, city, state,
            // e-mail, its confirmation and the security phrase are required; complement, both
            // phones and the alternate e-mail are optional.
            if (DatabaseHelper.isEmpty(campoNome)) {
                layoutNome.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutNome.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoRazaoSocial)) {
                layoutRazaoSocial.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutRazaoSocial.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoEndereco)) {
                layoutEndereco.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutEndereco.setErrorEnabled(false);
            }

            // Looked up again here because onCreate keeps this layout only in a local variable.
            TextInputLayout layoutNumero = findViewById(R.id.atualizar_dados_layout_numero);
            if (DatabaseHelper.isEmpty(campoNumero)) {
                layoutNumero.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutNumero.setErrorEnabled(false);
            }

            if (DatabaseHelper.isEmpty(campoBairro)) {
                layoutBairro.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutBairro.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoCep)) {
                layoutCep.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutCep.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoCidade)) {
                layoutCidade.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutCidade.setErrorEnabled(false);
            }

            // The state passes only when the text equals the selected state's name. If the text is
            // edited after a state was set, the invalid-state error appears; typed text with no
            // selection gets the no-state error.
            if (campoEstado.getText().toString().isEmpty()) {
                layoutEstado.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else if (this.estadoSelecionado == null) {
                layoutEstado.setError("Nenhum estado selecionado.");
                valido = false;
            } else if (campoEstado.getText().toString().equals(estadoSelecionado.getNomeUF())) {
                layoutEstado.setErrorEnabled(false);
            } else {
                layoutEstado.setError("Estado inv\u00e1lido.");
                valido = false;
            }

            if (DatabaseHelper.isEmpty(campoEmail)) {
                layoutEmail.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else if (CpfFormatter.isEmailValido(campoEmail.getText().toString())) {
                layoutEmail.setErrorEnabled(false);
            } else {
                layoutEmail.setError("Email inv\u00e1lido.");
                valido = false;
            }

            if (DatabaseHelper.isEmpty(campoConfirmarEmail)) {
                layoutConfirmarEmail.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else if (campoConfirmarEmail.getText().toString().equals(campoEmail.getText().toString())) {
                layoutConfirmarEmail.setErrorEnabled(false);
            } else {
                layoutConfirmarEmail.setError("Email n\u00e3o confere.");
                valido = false;
            }

            // The alternate e-mail is optional. When filled, it must be valid and confirmed. When
            // it is empty, a filled confirmation still triggers a mismatch, and an empty pair
            // clears both errors.
            if (!DatabaseHelper.isEmpty(campoEmailAlternativo)) {

                if (!CpfFormatter.isEmailValido(campoEmailAlternativo.getText().toString())) {
                    layoutEmailAlternativo.setError("Email inv\u00e1lido.");
                    valido = false;
                } else {
                    layoutEmailAlternativo.setErrorEnabled(false);
                }

                if (DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo)) {
                    layoutConfirmarEmailAlternativo.setError("Campo de preenchimento obrigatorio.");
                    valido = false;
                } else if (campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                } else {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    valido = false;
                }
            } else {
                if (DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo)) {
                    layoutEmailAlternativo.setErrorEnabled(false);
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                } else if (campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutEmailAlternativo.setErrorEnabled(false);
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                } else {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    valido = false;
                }
            }

            // Phones are optional, but a filled one needs at least 10 characters after removeMask:
            // "1133334444" passes and "113333444" fails. This minimum also ensures the two-digit
            // area-code split below has digits on both sides.
            if (DatabaseHelper.isEmpty(campoTelefone) || DialogUtils.removeMask(campoTelefone.getText().toString()).length() >= 10) {
                layoutTelefone.setErrorEnabled(false);
            } else {
                layoutTelefone.setError("Telefone inv\u00e1lido.");
                valido = false;
            }

            if (DatabaseHelper.isEmpty(campoCelular) || DialogUtils.removeMask(campoCelular.getText().toString()).length() >= 10) {
                layoutCelular.setErrorEnabled(false);
            } else {
                layoutCelular.setError("Celular inv\u00e1lido.");
                valido = false;
            }

            if (DatabaseHelper.isEmpty(campoFraseSeguranca)) {
                layoutFraseSeguranca.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutFraseSeguranca.setErrorEnabled(false);
            }

            // The payload is built only after all checks pass. estadoSelecionado is non-null here,
            // because the state check fails the form when it is null.
            if (valido) {

                Intent it = new Intent(AtualizarDadosActivity.this, CadastroCidadaoTermosActivity.class);

                CadastroPJ cadastroPJ = new CadastroPJ();
                cadastroPJ.setTipoPessoa(TipoPessoaEnum.JURIDICA.getTipo());
                cadastroPJ.setUid(DialogUtils.removeMask(campoCpfCnpj.getText().toString()));
                cadastroPJ.setNomeEmpresa(campoNome.getText().toString());
                cadastroPJ.setRazaoSocial(campoRazaoSocial.getText().toString());
                cadastroPJ.setFraseSeguranca(campoFraseSeguranca.getText().toString());

                if (!DatabaseHelper.isEmpty(campoTelefone)) {
                    String telefone = DialogUtils.removeMask(campoTelefone.getText().toString());
                    // Splits the unmasked number into its first two digits as the area code and
                    // the rest as the number: "11987654321" gives "11" and "987654321".
                    cadastroPJ.setCodigoArea(telefone.substring(0, 2));
                    cadastroPJ.setTelefone(telefone.substring(2, telefone.length()));
                }

                if (!DatabaseHelper.isEmpty(campoCelular)) {
                    String celular = DialogUtils.removeMask(campoCelular.getText().toString());
                    cadastroPJ.setCodigoAreaCelular(celular.substring(0, 2));
                    cadastroPJ.setTelefoneCelular(celular.substring(2, celular.length()));
                }

                cadastroPJ.setEndereco(campoEndereco.getText().toString());
                cadastroPJ.setNumero(campoNumero.getText().toString());
                cadastroPJ.setComplemento(campoComplemento.getText().toString());
                cadastroPJ.setBairro(campoBairro.getText().toString());
                // The CEP is sent without its mask, while the address text fields are sent as
                // typed.
                cadastroPJ.setCep(DialogUtils.removeMask(campoCep.getText().toString()));
                cadastroPJ.setCidade(campoCidade.getText().toString());
                cadastroPJ.setEstado(this.estadoSelecionado.getSiglaUF());
                cadastroPJ.setEmail(campoEmail.getText().toString());

                if (!DatabaseHelper.isEmpty(campoEmailAlternativo)) {
                    cadastroPJ.setEmailAlternativo(campoEmailAlternativo.getText().toString());
                }

                cadastroPJ.setUsuarioVerificado(usuarioVerificado);

                // The terms screen receives the payload, a true update flag and the same User.
                // This activity is not finished, so going back returns to the filled form.
                it.putExtra("PARAM_CADASTRO", cadastroPJ);
                it.putExtra("ATUALIZAR_DADOS", true); //flag de atualização dos dados
                it.putExtra(getString(R.string.user_key), usuario);
                startActivity(it);
            } else {
                // Shown on top of the per-field errors set above.
                DialogUtils.showMessage(AtualizarDadosActivity.this, "Favor preencher os campos corretamente.");
            }

        } else {

            // Person branch. Name, birth date, e-mail, its confirmation and the security phrase
            // are required; RG, CNH number, phones and the alternate e-mail are optional.
            if (DatabaseHelper.isEmpty(campoNome)) {
                layoutNome.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutNome.setErrorEnabled(false);
            }
            // A filled birth date must also pass CpfFormatter.isDataNascimentoValida. The message
            // shown on failure says it cannot be on or after today's date.
            if (DatabaseHelper.isEmpty(campoDataNascimento)) {
                layoutDataNascimento.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else if (CpfFormatter.isDataNascimentoValida(campoDataNascimento.getText().toString())) {
                layoutDataNascimento.setErrorEnabled(false);
            } else {
                layoutDataNascimento.setError("A data de nascimento n\u00e3o pode ser maior ou igual a data atual.");
                valido = false;
            }
            if (DatabaseHelper.isEmpty(campoEmail)) {
                layoutEmail.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else if (CpfFormatter.isEmailValido(campoEmail.getText().toString())) {
                layoutEmail.setErrorEnabled(false);
            } else {
                layoutEmail.setError("Email inv\u00e1lido.");
                valido = false;
            }
            if (DatabaseHelper.isEmpty(campoConfirmarEmail)) {
                layoutConfirmarEmail.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else if (campoConfirmarEmail.getText().toString().equals(campoEmail.getText().toString())) {
                layoutConfirmarEmail.setErrorEnabled(false);
            } else {
                layoutConfirmarEmail.setError("Email n\u00e3o confere.");
                valido = false;
            }

            if (!DatabaseHelper.isEmpty(campoEmailAlternativo)) {

                if (!CpfFormatter.isEmailValido(campoEmailAlternativo.getText().toString())) {
                    layoutEmailAlternativo.setError("Email inv\u00e1lido.");
                    valido = false;
                } else {
                    layoutEmailAlternativo.setErrorEnabled(false);
                }

                if (DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo)) {
                    layoutConfirmarEmailAlternativo.setError("Campo de preenchimento obrigatorio.");
                    // Unlike the company branch, a person's alternate e-mail may not equal the
                    // main one. This test comes before the confirmation comparison, so an equal
                    // address is reported even when the confirmation matches.
                    valido = false;
                } else if (campoEmailAlternativo.getText().toString().equals(campoEmail.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setError("Email digitado igual ao principal. Por favor digite outro email.");
                    valido = false;
                } else if (campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                } else {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    valido = false;
                }
            } else {
                if (DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo)) {
                    layoutEmailAlternativo.setErrorEnabled(false);
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                } else if (campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutEmailAlternativo.setErrorEnabled(false);
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                } else {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    valido = false;
                }
            }

            if (DatabaseHelper.isEmpty(campoTelefone) || DialogUtils.removeMask(campoTelefone.getText().toString()).length() >= 10) {
                layoutTelefone.setErrorEnabled(false);
            } else {
                layoutTelefone.setError("Telefone inv\u00e1lido.");
                valido = false;
            }
            if (DatabaseHelper.isEmpty(campoCelular) || DialogUtils.removeMask(campoCelular.getText().toString()).length() >= 10) {
                layoutCelular.setErrorEnabled(false);
            } else {
                layoutCelular.setError("Celular inv\u00e1lido.");
                valido = false;
            }
            if (DatabaseHelper.isEmpty(campoFraseSeguranca)) {
                layoutFraseSeguranca.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            } else {
                layoutFraseSeguranca.setErrorEnabled(false);
            }

            if (valido) {

                Intent it = new Intent(AtualizarDadosActivity.this, CadastroCidadaoTermosActivity.class);

                CadastroPF cadastroPF = new CadastroPF();
                cadastroPF.setTipoPessoa(TipoPessoaEnum.FISICA.getTipo());
                cadastroPF.setUid(DialogUtils.removeMask(campoCpfCnpj.getText().toString()));
                cadastroPF.setNome(campoNome.getText().toString());

                // RG and CNH number are only set on the payload when their fields are filled.
                if (!DatabaseHelper.isEmpty(campoRg)) {
                    cadastroPF.setRg(campoRg.getText().toString());
                }

                cadastroPF.setDataNascimento(campoDataNascimento.getText().toString());

                if (!DatabaseHelper.isEmpty(campoNumeroCnh)) {
                    cadastroPF.setNumeroRegistroCnh(campoNumeroCnh.getText().toString());
                }

                if (!DatabaseHelper.isEmpty(campoTelefone)) {
                    String telefone = DialogUtils.removeMask(campoTelefone.getText().toString());
                    cadastroPF.setCodigoArea(telefone.substring(0, 2));
                    cadastroPF.setTelefone(telefone.substring(2, telefone.length()));
                }

                if (!DatabaseHelper.isEmpty(campoCelular)) {
                    String celular = DialogUtils.removeMask(campoCelular.getText().toString());
                    cadastroPF.setCodigoAreaCelular(celular.substring(0, 2));
                    cadastroPF.setTelefoneCelular(celular.substring(2, celular.length()));
                }

                cadastroPF.setEmail(campoEmail.getText().toString());

                if (!DatabaseHelper.isEmpty(campoEmailAlternativo)) {
                    cadastroPF.setEmailAlternativo(campoEmailAlternativo.getText().toString());
                }

                // Phrase and verification flag are set last; the flag is the value kept from the
                // lookup, or null if no successful lookup arrived.
                cadastroPF.setFraseSeguranca(campoFraseSeguranca.getText().toString());
                cadastroPF.setUsuarioVerificado(usuarioVerificado);

                it.putExtra("PARAM_CADASTRO", cadastroPF);
                it.putExtra("ATUALIZAR_DADOS", true); //flag de atualização dos dados
                it.putExtra(getString(R.string.user_key), usuario);
                startActivity(it);
            } else {
                DialogUtils.showMessage(AtualizarDadosActivity.this, "Favor preencher os campos corretamente.");
            }
        }
    }

    /**
     * Returns true when READ_PHONE_STATE is already granted. Otherwise it requests the permission
     * with code 1, which onRequestPermissionsResult handles, and returns false so the caller does
     * not send yet.
     */
    public final boolean checkReadPhoneStatePermission() {
        int permissaoTelefone = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissaoTelefone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }
}
