/*
 * Runs the citizen registration screen. The user types a CPF or CNPJ, a CadastroPortalTask looks
 * it up, and the answers come back through the listener callbacks, which show a message, open
 * another screen or reveal the data form. The form splits on document length: more than 11
 * unmasked digits takes the company layout, anything else the personal one. enviarDados uses the
 * same split when it validates and packs the data into a CadastroPJ or CadastroPF for
 * CadastroCidadaoTermosActivity. onCreate binds every view before any callback can run, and
 * pesquisaUsuario, recadastro and uidRecadastro carry state from the intent and the lookups into
 * the later steps.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import A0.ActionListener;
import database.DatabaseHelper;
import A0.EstadoItemClickListener;

import A1.CpfFormatter;

import adapter.EstadoAdapter;

import picker.DateSetListener;
import dialogs.DatePickerDialogFragment;

import util.DateFormatter;
import util.DialogUtils;
import util.MaskWatcher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPF;
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPJ;
import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.servicos.model.cadastroportal.EstadoRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;
import br.gov.sp.detran.servicos.model.cadastroportal.TipoPessoaEnum;
import br.gov.sp.detran.servicos.task.cadastroportal.AuthCompleteListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;
import br.gov.sp.detran.servicos.task.cadastroportal.PesquisarUsuarioPortalListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mensagem.RetornoMensagem;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

/**
 * The activity is its own listener for clicks, date picks and task results, so each network answer
 * lands in one of the on... methods below, on this same instance and its fields.
 */
public class CadastroCidadaoActivity extends AppCompatActivity implements View.OnClickListener,
        DateSetListener, AuthCompleteListener, PesquisarUsuarioPortalListener, CadastroPortalListener {
    /**
     * Index of the first entry in a response's msg list. The 400 and 409 branches read only that
     * entry's error text, so at least one message is expected there.
     */
    public static final int CODIGO_INICIAL = 0;
    /**
     * Container of the data form. It is shown, together with botaoCadastrar, in the same steps
     * that hide botaoPesquisar, so the screen switches from search mode to form mode in one go.
     */
    public LinearLayout layoutDadosCadastro;
    public TextInputLayout layoutCpfCnpj;
    public Button botaoPesquisar;
    public Button botaoCadastrar;
    public LinearLayout layoutPessoaFisica;
    public LinearLayout layoutPessoaJuridica;
    public TextInputLayout layoutNome;
    public TextInputLayout layoutDataNascimento;
    public TextInputLayout layoutRazaoSocial;
    public TextInputLayout layoutTelefone;
    public TextInputLayout layoutCelular;
    public TextInputLayout layoutEndereco;
    public TextInputLayout layoutNumero;
    public TextInputLayout layoutBairro;
    public TextInputLayout layoutCep;
    public TextInputLayout layoutCidade;
    public TextInputLayout layoutEstado;
    public TextInputLayout layoutEmail;
    public TextInputLayout layoutConfirmarEmail;
    public TextInputLayout layoutEmailAlternativo;
    public TextInputLayout layoutConfirmarEmailAlternativo;
    public TextInputLayout layoutFraseSeguranca;
    public TextInputEditText campoCpfCnpj;
    public TextInputEditText campoNome;
    public TextInputEditText campoRg;
    public TextInputEditText campoDataNascimento;
    public TextInputEditText campoNumeroCnh;
    public TextInputEditText campoRazaoSocial;
    public TextInputEditText campoTelefone;
    public TextInputEditText campoCelular;
    public TextInputEditText campoEndereco;
    public TextInputEditText campoNumero;
    public TextInputEditText campoComplemento;
    public TextInputEditText campoBairro;
    public TextInputEditText campoCep;
    public TextInputEditText campoCidade;
    public AutoCompleteTextView campoEstado;
    public TextInputEditText campoEmail;
    public TextInputEditText campoConfirmarEmail;
    public TextInputEditText campoEmailAlternativo;
    public TextInputEditText campoConfirmarEmailAlternativo;
    public TextInputEditText campoFraseSeguranca;
    /**
     * Lookup result that unlocks the form. It is set from the intent extra in onCreate or from a
     * 204 answer in onPesquisarUsuarioCadastro. enviarDados forwards it to the terms screen and
     * reads its getCampoEtapa1, and a non-null value makes onBackPressed return to
     * LoginPortalActivity.
     */
    public PesquisarUsuarioCadastro pesquisaUsuario;
    /**
     * Document read from the PARAM_UID_RECADASTRO string extra in onCreate. It is the argument of
     * the lookup started there, and on a 204 answer during re-registration it is formatted back
     * into campoCpfCnpj.
     */
    public String uidRecadastro;
    // Caso o usuario esta vindo do intent de recadastro
    public boolean recadastro = false;
    // Caso o usuário esta vindo de recadastro da home
    public boolean atualizarAposRecadastro = false;
    /**
     * Filled only in the 204 branch of onPesquisarUsuarioCadastro, when atualizarAposRecadastro is
     * set, from the param_usuario extra, and then handed on to AtualizarDadosActivity.
     */
    public User usuario;
    /**
     * State picked from the campoEstado suggestions. The company validation accepts it only while
     * campoEstado's text still equals its getNomeUF, and its getSiglaUF is the value stored in
     * CadastroPJ.
     */
    public Estado estadoSelecionado;

    /**
     * Listener para a permissao READ_PHONE_STATE
     */
    public final ActionListener permissaoDialogListener = new ActionListener(0, this);

    /**
     * Validates the visible form and, only when every check passes, builds the registration object
     * and opens CadastroCidadaoTermosActivity; otherwise it shows one generic message. All checks
     * run even after a failure, because campoValido is only cleared and never used to stop early,
     * so the user sees every field error at once. Each field that passes also turns its error off,
     * which clears a message left from an earlier attempt.
     */
    public final void enviarDados() {

        boolean campoValido = true;
        // A CNPJ has 14 digits and a CPF 11, so a document longer than 11 characters after
        // removeMask is handled here as a company, and an 11-digit CPF falls to the personal
        // branch below.
        if (DialogUtils.removeMask(campoCpfCnpj.getText().toString()).length() > 11) {
            if (DatabaseHelper.isEmpty(campoNome)) {
                layoutNome.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutNome.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoRazaoSocial)) {
                layoutRazaoSocial.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutRazaoSocial.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoEndereco)) {
                layoutEndereco.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutEndereco.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoNumero)) {
                layoutNumero.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutNumero.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoBairro)) {
                layoutBairro.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutBairro.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoCep)) {
                layoutCep.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutCep.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoCidade)) {
                layoutCidade.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutCidade.setErrorEnabled(false);
            }
            // The state fails in three cases: empty text, no item ever picked, or text that no
            // longer matches the picked item's name. Example: the user picks a state from the list
            // and then edits the text; the equality check fails and "Estado inválido." is shown.
            // This keeps the sigla sent later in line with the name on screen.
            if (campoEstado.getText().toString().isEmpty()) {
                layoutEstado.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else if(estadoSelecionado == null){
                layoutEstado.setError("Nenhum estado selecionado.");
                campoValido = false;
            } else if (campoEstado.getText().toString().equals(estadoSelecionado.getNomeUF())) {
                layoutEstado.setErrorEnabled(false);
            }else{
                layoutEstado.setError("Estado inv\u00e1lido.");
                campoValido = false;
            }
            if (DatabaseHelper.isEmpty(campoEmail)) {
                layoutEmail.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else if (!CpfFormatter.isEmailValido(campoEmail.getText().toString())) {
                layoutEmail.setError("Email inv\u00e1lido.");
                campoValido = false;
            } else {
                layoutEmail.setErrorEnabled(false);
            }
            // The confirmation must equal the main email exactly with String.equals, so a
            // difference in letter case or a trailing space counts as a mismatch.
            if (DatabaseHelper.isEmpty(campoConfirmarEmail)) {
                layoutConfirmarEmail.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else if (!campoConfirmarEmail.getText().toString().equals(campoEmail.getText().toString())) {
                layoutConfirmarEmail.setError("Email n\u00e3o confere.");
                campoValido = false;
            } else {
                layoutConfirmarEmail.setErrorEnabled(false);
            }
            // The alternate email is optional, but once typed it must pass isEmailValido and be
            // confirmed with an identical copy.
            if (!DatabaseHelper.isEmpty(campoEmailAlternativo)) {
                if (!CpfFormatter.isEmailValido(campoEmailAlternativo.getText().toString())) {
                    layoutEmailAlternativo.setError("Email inv\u00e1lido.");
                    campoValido = false;
                } else {
                    layoutEmailAlternativo.setErrorEnabled(false);
                }

                if (DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo)) {
                    layoutConfirmarEmailAlternativo.setError("Campo de preenchimento obrigatorio.");
                    campoValido = false;
                } else if (!campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    campoValido = false;
                } else {
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                }
            }else{
                // With the alternate email empty, any text in its confirmation cannot equal it, so
                // filling only the confirmation is rejected with "Email não confere.". When both
                // fields are empty, both errors are cleared.
                if (!DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo) && !campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    campoValido = false;
                } else {
                    layoutEmailAlternativo.setErrorEnabled(false);
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                }
            }
            // The phone is optional. When filled it needs at least 10 characters after removeMask,
            // and that minimum is what keeps the later substring(0, 2) split in bounds. Example:
            // an unmasked 1133334444 has 10 characters and passes, while 9 characters fail.
            if (!DatabaseHelper.isEmpty(campoTelefone)) {
                if (DialogUtils.removeMask(campoTelefone.getText().toString()).length() < 10) {
                    layoutTelefone.setError("Telefone inv\u00e1lido.");
                    campoValido = false;
                } else {
                    layoutTelefone.setErrorEnabled(false);
                }
            }else{
                layoutTelefone.setErrorEnabled(false);
            }
            // The mobile number has the same 10-character minimum, so an unmasked 11-character
            // mobile also passes.
            if (!DatabaseHelper.isEmpty(campoCelular)) {
                if (DialogUtils.removeMask(campoCelular.getText().toString()).length() < 10) {
                    layoutCelular.setError("Celular inv\u00e1lido.");
                    campoValido = false;
                } else {
                    layoutCelular.setErrorEnabled(false);
                }
            }else{
                layoutCelular.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoFraseSeguranca)) {
                layoutFraseSeguranca.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutFraseSeguranca.setErrorEnabled(false);
            }

            // pesquisaUsuario is dereferenced below for getCampoEtapa1, so it must be set. The
            // paths in this class that make botaoCadastrar visible also assign it.
            if (campoValido) {
                Intent intent = new Intent(CadastroCidadaoActivity.this, CadastroCidadaoTermosActivity.class);
                intent.putExtra("PARAM_PESQUISAR_USUARIO_CADASTRO", pesquisaUsuario);

                // The company record gets the unmasked document as its uid, the person type from
                // TipoPessoaEnum.JURIDICA, the company name, and the address block that the
                // personal record does not carry.
                CadastroPJ cadastro = new CadastroPJ();
                cadastro.setTipoPessoa(TipoPessoaEnum.JURIDICA.getTipo());
                cadastro.setUid(DialogUtils.removeMask(campoCpfCnpj.getText().toString()));
                cadastro.setNome(campoNome.getText().toString());
                cadastro.setRazaoSocial(campoRazaoSocial.getText().toString());
                cadastro.setFraseSeguranca(campoFraseSeguranca.getText().toString());
                if(!DatabaseHelper.isEmpty(campoTelefone)) {
                    String telefone = DialogUtils.removeMask(campoTelefone.getText().toString());
                    // The first two characters become the area code and the rest becomes the
                    // number. Example: 11987654321 splits into 11 and 987654321.
                    cadastro.setCodigoArea(telefone.substring(0, 2));
                    cadastro.setTelefone(telefone.substring(2, telefone.length()));
                }
                if(!DatabaseHelper.isEmpty(campoCelular)) {
                    String celular = DialogUtils.removeMask(campoCelular.getText().toString());
                    cadastro.setCodigoAreaCelular(celular.substring(0, 2));
                    cadastro.setTelefoneCelular(celular.substring(2, celular.length()));
                }
                cadastro.setEndereco(campoEndereco.getText().toString());
                cadastro.setNumero(campoNumero.getText().toString());
                cadastro.setComplemento(campoComplemento.getText().toString());
                cadastro.setBairro(campoBairro.getText().toString());
                cadastro.setCep(DialogUtils.removeMask(campoCep.getText().toString()));
                cadastro.setCidade(campoCidade.getText().toString());
                // Only the sigla is sent, not the displayed name. estadoSelecionado is non-null
                // here because the validation above rejects the null case.
                cadastro.setEstado(estadoSelecionado.getSiglaUF());
                cadastro.setEmail(campoEmail.getText().toString());
                if(!DatabaseHelper.isEmpty(campoEmailAlternativo)){
                    cadastro.setEmailAlternativo(campoEmailAlternativo.getText().toString());
                }

                // The user is marked as verified with "S" when the lookup carried a non-empty
                // campoEtapa1, and with "N" otherwise.
                if(pesquisaUsuario.getCampoEtapa1() != null && !pesquisaUsuario.getCampoEtapa1().isEmpty()) {
                    String codigoFaq = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                    cadastro.setUsuarioVerificado("S");
                }else{
                    String codigoFaq = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                    cadastro.setUsuarioVerificado("N");
                }
                cadastro.setTipoCadastro("1");

                // Coletar o identificador do dispositivo antes de enviar para a tela de termos
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From Android P on, ANDROID_ID fills the imeiMobile field. Earlier versions
                    // use CpfFormatter.getDeviceId, and on M and later the READ_PHONE_STATE check in
                    // onClick has already run.
                    cadastro.setImeiMobile(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                } else {
                    cadastro.setImeiMobile(CpfFormatter.getDeviceId(CadastroCidadaoActivity.this));
                }

                // The recadastro flag goes inside the record and also as a separate extra beside
                // PARAM_CADASTRO.
                cadastro.setRecadastro(recadastro);
                intent.putExtra("PARAM_CADASTRO", cadastro);
                intent.putExtra("PARAM_UID_RECADASTRO", recadastro);
                startActivity(intent);
            }else{
                DialogUtils.showMessage(this, "Favor preencher os campos corretamente.");
            }
        } else {
            // Personal form: name and birth date are required, RG and CNH are optional, and no
            // address or state is asked for, so estadoSelecionado plays no part in this branch.
            if (DatabaseHelper.isEmpty(campoNome)) {
                layoutNome.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutNome.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoDataNascimento)) {
                layoutDataNascimento.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else if (!CpfFormatter.isDataNascimentoValida(campoDataNascimento.getText().toString())) {
                layoutDataNascimento.setError("A data de nascimento n\u00e3o pode ser maior ou igual a data atual.");
                campoValido = false;
            } else {
                layoutDataNascimento.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoEmail)) {
                layoutEmail.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else if (!CpfFormatter.isEmailValido(campoEmail.getText().toString())) {
                layoutEmail.setError("Email inv\u00e1lido.");
                campoValido = false;
            } else {
                layoutEmail.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoConfirmarEmail)) {
                layoutConfirmarEmail.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else if (!campoConfirmarEmail.getText().toString().equals(campoEmail.getText().toString())) {
                layoutConfirmarEmail.setError("Email n\u00e3o confere.");
                campoValido = false;
            } else {
                layoutConfirmarEmail.setErrorEnabled(false);
            }

            if(!DatabaseHelper.isEmpty(campoEmailAlternativo)){
                if (!CpfFormatter.isEmailValido(campoEmailAlternativo.getText().toString())) {
                    layoutEmailAlternativo.setError("Email inv\u00e1lido.");
                    campoValido = false;
                } else {
                    layoutEmailAlternativo.setErrorEnabled(false);
                }

                if (DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo)) {
                    layoutConfirmarEmailAlternativo.setError("Campo de preenchimento obrigatorio.");
                    campoValido = false;
                } else if (!campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    campoValido = false;
                } else if (campoEmailAlternativo.getText().toString().equals(campoEmail.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setError("Email digitado igual ao principal. Por favor digite outro email.");
                    campoValido = false;
                }else {
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                }
            }else{
                if (!DatabaseHelper.isEmpty(campoConfirmarEmailAlternativo) && !campoEmailAlternativo.getText().toString().equals(campoConfirmarEmailAlternativo.getText().toString())) {
                    layoutConfirmarEmailAlternativo.setError("Email n\u00e3o confere.");
                    campoValido = false;
                } else {
                    layoutEmailAlternativo.setErrorEnabled(false);
                    layoutConfirmarEmailAlternativo.setErrorEnabled(false);
                }
            }
            if (!DatabaseHelper.isEmpty(campoTelefone)) {
                if (DialogUtils.removeMask(campoTelefone.getText().toString()).length() < 10) {
                    layoutTelefone.setError("Telefone inv\u00e1lido.");
                    campoValido = false;
                } else {
                    layoutTelefone.setErrorEnabled(false);
                }
            }else{
                layoutTelefone.setErrorEnabled(false);
            }
            if (!DatabaseHelper.isEmpty(campoCelular)) {
                if (DialogUtils.removeMask(campoCelular.getText().toString()).length() < 10) {
                    layoutCelular.setError("Celular inv\u00e1lido.");
                    campoValido = false;
                } else {
                    layoutCelular.setErrorEnabled(false);
                }
            }else{
                layoutCelular.setErrorEnabled(false);
            }
            if (DatabaseHelper.isEmpty(campoFraseSeguranca)) {
                layoutFraseSeguranca.setError("Campo de preenchimento obrigatorio.");
                campoValido = false;
            } else {
                layoutFraseSeguranca.setErrorEnabled(false);
            }

            if (campoValido) {
                Intent intent = new Intent(CadastroCidadaoActivity.this, CadastroCidadaoTermosActivity.class);
                intent.putExtra("PARAM_PESQUISAR_USUARIO_CADASTRO", pesquisaUsuario);

                // RG and CNH number are set only when typed. The birth date goes in as the text
                // shown in the field, which onDateSet wrote.
                CadastroPF cadastroPF = new CadastroPF();
                cadastroPF.setTipoPessoa(TipoPessoaEnum.FISICA.getTipo());
                cadastroPF.setUid(DialogUtils.removeMask(campoCpfCnpj.getText().toString()));
                cadastroPF.setNome(campoNome.getText().toString());
                if(!DatabaseHelper.isEmpty(campoRg)) {
                    cadastroPF.setRg(campoRg.getText().toString());
                }
                cadastroPF.setDataNascimento(campoDataNascimento.getText().toString());
                if(!DatabaseHelper.isEmpty(campoNumeroCnh)) {
                    cadastroPF.setNumeroRegistroCnh(campoNumeroCnh.getText().toString());
                }
                // Same split as in the company branch: two characters of area code, and the rest
                // as the number.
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
                if(!DatabaseHelper.isEmpty(campoEmailAlternativo)){
                    cadastroPF.setEmailAlternativo(campoEmailAlternativo.getText().toString());
                }
                cadastroPF.setFraseSeguranca(campoFraseSeguranca.getText().toString());

                if(pesquisaUsuario.getCampoEtapa1() != null && !pesquisaUsuario.getCampoEtapa1().isEmpty()) {
                    String codigoFaq = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                    cadastroPF.setUsuarioVerificado("S");
                }else{
                    String codigoFaq = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                    cadastroPF.setUsuarioVerificado("N");
                }
                cadastroPF.setTipoCadastro("1");

                // Coletar o identificador do dispositivo antes de enviar para a tela de termos
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cadastroPF.setImeiMobile(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                } else {
                    cadastroPF.setImeiMobile(CpfFormatter.getDeviceId(CadastroCidadaoActivity.this));
                }

                cadastroPF.setRecadastro(recadastro);
                intent.putExtra("PARAM_CADASTRO", cadastroPF);
                intent.putExtra("PARAM_UID_RECADASTRO", recadastro);
                startActivity(intent);
            } else {
                DialogUtils.showMessage(this, "Favor preencher os campos corretamente.");
            }
        }
    }

    /**
     * Verifica a permissao READ_PHONE_STATE e a solicita caso ainda nao tenha sido concedida.
     */
    public final boolean checkReadPhoneStatePermission() {
        // Returns true at once when READ_PHONE_STATE is already granted. Otherwise it asks for the
        // permission with request code 1 and returns false, and the flow resumes in
        // onRequestPermissionsResult, whose case 1 calls enviarDados on a grant.
        int result;
        ArrayList<String> permissions = new ArrayList<>();

        result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissions.isEmpty()) {
            // The request is asynchronous and the user's answer arrives later, so the caller must
            // not go on when this returns false.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                    1);
            return false;
        }
        return true;
    }

    //region Métodos de Callback
	/*=================================================
    METODOS DE CALLBACK
    ================================================*/

    @Override
    public final void onDateSet(int dia, int mes, int ano) {
        // Writes the date chosen in DatePickerDialogFragment back as text. onClick parses that
        // same text by fixed positions, so the produced text must keep a two-digit day, a
        // two-digit month and a four-digit year at those offsets.
        campoDataNascimento.setText(DateFormatter.format(dia, mes, ano));
    }

    @Override
    public final void onBackPressed() {
        // The framework back handling runs first. When a lookup result is held, the login screen
        // is then started with NEW_TASK and CLEAR_TASK, which empties the task so the login
        // becomes its only activity. Without a result this screen just finishes.
        super.onBackPressed();
        if (pesquisaUsuario != null) {
            Intent intent = new Intent(CadastroCidadaoActivity.this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Handles the list of states. Code 200 fills campoEstado's suggestions, 400 and 409 show the
     * first message's error, and 99 shows the plain getMensagem text. Any other code, and a null
     * result, are ignored without feedback.
     */
    @Override
    public final void onEstadosCarregados(EstadoRetorno estadoRetorno) {
        if (estadoRetorno != null) {
            switch (estadoRetorno.getCodigo()) {
                case 200:
                    // The adapter gets a fresh ArrayList built from getEstados, and a threshold of
                    // 1 makes suggestions appear after one typed character.
                    EstadoAdapter adapter = new EstadoAdapter(CadastroCidadaoActivity.this,
                            new ArrayList<>(estadoRetorno.getEstados()));
                    campoEstado.setAdapter(adapter);
                    campoEstado.setThreshold(1);
                    break;
                case 400:
                    RetornoMensagem primeiroMsg = estadoRetorno.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, primeiroMsg.getErro());
                    break;
                case 409:
                    RetornoMensagem primeiro = estadoRetorno.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, primeiro.getErro());
                    break;
                case 99:
                    String mensagem = estadoRetorno.getMensagem();
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, mensagem);
                    break;
            }
        }
    }

    @Override
    public final void onPesquisarUsuarioPortal(PesquisarUsuarioPortal pesquisarUsuarioPortal) {
        // Handles the answer to the portal lookup. Code 200 is only reported, as the first
        // message's error text. Code 204 is the only code that continues, by starting a
        // CadastroPortalTask with the unmasked document. Codes 400, 409 and 99 show messages as in
        // onEstadosCarregados, and other codes do nothing.
        if (pesquisarUsuarioPortal != null) {
            switch (pesquisarUsuarioPortal.getCodigo()) {
                case 200:
                    RetornoMensagem sucessoErro = pesquisarUsuarioPortal.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, sucessoErro.getErro());
                    break;
                case 204:
                    // direcionar para a pesquisa do cadastro
                    CadastroPortalTask portalTask = new CadastroPortalTask(CadastroCidadaoActivity.this);
                    portalTask.execute(DialogUtils.removeMask(campoCpfCnpj.getText().toString()));
                    break;
                case 400:
                    RetornoMensagem requestErro = pesquisarUsuarioPortal.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, requestErro.getErro());
                    break;
                case 409:
                    RetornoMensagem conflitoErro = pesquisarUsuarioPortal.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, conflitoErro.getErro());
                    break;
                case 99:
                    String indisponivel = pesquisarUsuarioPortal.getMensagem();
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, indisponivel);
                    break;
            }
        }
    }

    /**
     * Handles the answer to the registration lookup. A 200 with a campoEtapa1 opens
     * MontarQuestoesActivity at step 1, with the result and the recadastro flag. A 204 either
     * leaves for the data update screen or reveals the form in this activity. Codes 400, 409 and
     * 99 show messages, and other codes or a null result do nothing.
     */
    public final void onPesquisarUsuarioCadastro(PesquisarUsuarioCadastro pesquisarUsuarioCadastro) {
        if (pesquisarUsuarioCadastro != null) {
            switch (pesquisarUsuarioCadastro.getCodigo()) {
                case 200:
                    // During re-registration, the field is refilled with the result's uid,
                    // formatted, before the question screen may open.
                    if (recadastro) {
                        // formatar o cpf
                        String cpfFormatado = CpfFormatter.format(pesquisarUsuarioCadastro.getUid());
                        campoCpfCnpj.setText(cpfFormatado);
                        // foca no nome para o usuário concluir o cadastro
                        campoNome.requestFocus();
                    }
                    // se o CampoEtapa1 nao for nulo, vou montar as questoes do cadastro
                    if (pesquisarUsuarioCadastro.getCampoEtapa1() != null) {
                        Intent intent = new Intent(CadastroCidadaoActivity.this, MontarQuestoesActivity.class);
                        intent.putExtra("PARAM_ETAPA", 1);
                        intent.putExtra("PARAM_USUARIO_CADASTRO", pesquisarUsuarioCadastro);
                        intent.putExtra("PARAM_RECADASTRO", recadastro);
                        startActivity(intent);
                    } else {
                        DialogUtils.showMessage(CadastroCidadaoActivity.this,
                                "Nenhuma etapa cadastrada");
                    }
                    break;
                case 204:
                    // When atualizarAposRecadastro is set and the param_usuario extra is present,
                    // the user goes to AtualizarDadosActivity with that user. Either way this
                    // screen finishes, so in this mode the form is never shown.
                    if(atualizarAposRecadastro) {
                        // obtem o usuario caso esteja atualizando os dados
                        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable(
                                getString(R.string.param_usuario)) != null) {
                            usuario = (User) getIntent().getExtras().getSerializable(
                                    getString(R.string.param_usuario));
                            Intent i = new Intent(CadastroCidadaoActivity.this, AtualizarDadosActivity.class);
                            i.putExtra(getString(R.string.param_usuario), usuario);
                            startActivity(i);
                            finish();
                        }else{
                            finish();
                        }

                        }else{
                        // direcionar para a etapa dos dados
                        if (recadastro) {
                            // formatar o cpf
                            String cpfFormatado = CpfFormatter.format(uidRecadastro);
                            campoCpfCnpj.setText(cpfFormatado);
                            // foca no nome para o usuário concluir o cadastro
                            campoNome.requestFocus();
                        }
                        // Storing the result here is what later lets enviarDados read
                        // getCampoEtapa1 and lets onBackPressed return to login.
                        this.pesquisaUsuario = pesquisarUsuarioCadastro;
                        botaoPesquisar.setVisibility(View.GONE);
                        layoutDadosCadastro.setVisibility(View.VISIBLE);
                        botaoCadastrar.setVisibility(View.VISIBLE);
                        // The document length picks the layout as in enviarDados. Over 11
                        // characters shows the company fields, relabels the name as the company
                        // name and starts a CadastroPortalTask with code 7. Otherwise the personal
                        // fields show.
                        int tamanho = DialogUtils.removeMask(campoCpfCnpj.getText().toString()).length();
                        if (tamanho > 11) {
                            layoutPessoaFisica.setVisibility(View.GONE);
                            layoutPessoaJuridica.setVisibility(View.VISIBLE);
                            layoutNome.setHint("Nome da Empresa*:");
                            CadastroPortalTask cadastroPJTask = new CadastroPortalTask(CadastroCidadaoActivity.this, 7);
                            cadastroPJTask.execute();
                        } else {
                            layoutPessoaFisica.setVisibility(View.VISIBLE);
                            layoutPessoaJuridica.setVisibility(View.GONE);
                            layoutNome.setHint("Nome*:");
                        }
                    }
                    break;
                case 400:
                    RetornoMensagem requestErro = pesquisarUsuarioCadastro.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, requestErro.getErro());
                    break;
                case 409:
                    RetornoMensagem conflitoErro = pesquisarUsuarioCadastro.getMsg().get(CODIGO_INICIAL);
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, conflitoErro.getErro());
                    break;
                case 99:
                    String indisponivel = pesquisarUsuarioCadastro.getMensagem();
                    DialogUtils.showMessage(CadastroCidadaoActivity.this, indisponivel);
                    break;
            }
        }
    }

    //endregion

    @Override
    public void onClick(View view) {
        // Three views route here, all registered in onCreate: the continue button, the search
        // button and the birth date field.
        switch (view.getId()) {
            case R.id.button_continuar:
                // From Android M on, runtime permissions apply, so enviarDados waits for
                // READ_PHONE_STATE. If the permission is missing, the request goes out and
                // enviarDados later runs from onRequestPermissionsResult instead. Older versions
                // call it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkReadPhoneStatePermission()) {
                        enviarDados();
                    }
                } else {
                    enviarDados();
                }
                break;
            case R.id.button_pesquisar:
                // The search needs a non-empty field that holds either a valid CPF or a valid CNPJ
                // after removeMask. The same unmasked text is then the task's only argument, and
                // the task is built with code 10.
                boolean campoValido = true;
                if (DatabaseHelper.isEmpty(campoCpfCnpj)) {
                    layoutCpfCnpj.setError("Campo de preenchimento obrigatorio.");
                    campoValido = false;
                } else {
                    if (!DialogUtils.isCpf(DialogUtils.removeMask(campoCpfCnpj.getText().toString()))
                            && !DialogUtils.isCnpj(DialogUtils.removeMask(campoCpfCnpj.getText().toString()))) {
                        layoutCpfCnpj.setError("CPF ou CNPJ inv\u00e1lido.");
                        campoValido = false;
                    } else {
                        layoutCpfCnpj.setErrorEnabled(false);
                    }
                }
                if (campoValido) {
                    CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(CadastroCidadaoActivity.this, 10);
                    String cpfCnpj = DialogUtils.removeMask(campoCpfCnpj.getText().toString());
                    cadastroPortalTask.execute(cpfCnpj);
                } else {
                    DialogUtils.showMessage(CadastroCidadaoActivity.this,
                            "Favor preencher os campos corretamente.");
                }
                break;
            case R.id.edittext_data_nascimento:
                // Abrir uma caixa de diálogo para a data
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
                datePickerDialogFragment.listener = this;
                if(!DatabaseHelper.isEmpty(campoDataNascimento)) {
                    // Parses the text by position and stores the month minus 1, so the fragment's
                    // mes is zero-based. Example: 25/12/1990 gives dia 25, mes 11 and ano 1990.
                    // Text in any other layout would make substring or Integer.valueOf throw.
                    datePickerDialogFragment.dia = Integer.valueOf(campoDataNascimento.getText().toString().substring(0, 2));
                    datePickerDialogFragment.mes = Integer.valueOf(campoDataNascimento.getText().toString().substring(3, 5)) - 1;
                    datePickerDialogFragment.ano = Integer.valueOf(campoDataNascimento.getText().toString().substring(6, 10));
                }
                datePickerDialogFragment.show(getSupportFragmentManager(),
                        "datePickerNascimento");
                break;
        }
    }

    /**
     * Binds every view and attaches the masks and listeners, then reads the intent extras to
     * choose the starting mode. The modes are a prefilled form from a lookup result, a lookup
     * started for re-registration, or a search screen with the login document locked in.
     */
    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_cadastro_cidadao);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar may be absent from the layout. Only when it is present does it become the
        // action bar with an up arrow, which onOptionsItemSelected treats as back.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        layoutCpfCnpj = findViewById(R.id.layout_edittext_cpf_cnpj);
        campoCpfCnpj = findViewById(R.id.edittext_cpf_cnpj);
        // The mask watcher formats the document as it is typed, so every reader of this field
        // calls removeMask before checking length or sending it.
        campoCpfCnpj.addTextChangedListener(new MaskWatcher(campoCpfCnpj, 0));
        botaoPesquisar = findViewById(R.id.button_pesquisar);
        botaoPesquisar.setOnClickListener(this);
        layoutDadosCadastro = findViewById(R.id.layout_dados_cadastro);
        botaoCadastrar = findViewById(R.id.button_continuar);
        botaoCadastrar.setOnClickListener(this);
        layoutPessoaFisica = findViewById(R.id.layout_pessoa_fisica);
        layoutPessoaJuridica = findViewById(R.id.layout_pessoa_juridica);
        layoutNome = findViewById(R.id.layout_edittext_nome);
        // layoutRg, layoutCnh and layoutComplemento stay local because no validation sets errors
        // on those optional fields.
        TextInputLayout layoutRg = findViewById(R.id.layout_edittext_rg);
        layoutDataNascimento = findViewById(R.id.layout_edittext_data_nascimento);
        layoutRazaoSocial = findViewById(R.id.layout_edittext_razao_social);
        TextInputLayout layoutCnh = findViewById(R.id.layout_edittext_numero_cnh);
        layoutTelefone = findViewById(R.id.layout_edittext_telefone);
        layoutCelular = findViewById(R.id.layout_edittext_celular);
        layoutEndereco = findViewById(R.id.layout_edittext_endereco);
        layoutNumero = findViewById(R.id.layout_edittext_numero);
        TextInputLayout layoutComplemento = findViewById(R.id.layout_edittext_complemento);
        layoutBairro = findViewById(R.id.layout_edittext_bairro);
        layoutCep = findViewById(R.id.layout_edittext_cep);
        layoutCidade = findViewById(R.id.layout_edittext_cidade);
        layoutEstado = findViewById(R.id.layout_edittext_estado);
        layoutEmail = findViewById(R.id.layout_edittext_email);
        layoutConfirmarEmail = findViewById(R.id.layout_edittext_confirmar_email);
        layoutEmailAlternativo = findViewById(R.id.layout_edittext_email_alternativo);
        layoutConfirmarEmailAlternativo = findViewById(R.id.layout_edittext_confirmar_email_alternativo);
        layoutFraseSeguranca = findViewById(R.id.layout_edittext_frase_seguranca);
        campoNome = findViewById(R.id.edittext_nome);
        campoRg = findViewById(R.id.edittext_rg);
        campoDataNascimento = findViewById(R.id.edittext_data_nascimento);
        campoDataNascimento.setOnClickListener(this);
        campoNumeroCnh = findViewById(R.id.edittext_numero_cnh);
        campoRazaoSocial = findViewById(R.id.edittext_razao_social);
        campoTelefone = findViewById(R.id.edittext_telefone);
        campoCelular = findViewById(R.id.edittext_celular);
        campoEndereco = findViewById(R.id.edittext_endereco);
        campoNumero = findViewById(R.id.edittext_numero);
        campoComplemento = findViewById(R.id.edittext_complemento);
        campoBairro = findViewById(R.id.edittext_bairro);
        campoCep = findViewById(R.id.edittext_cep);
        campoCidade = findViewById(R.id.edittext_cidade);
        campoEmail = findViewById(R.id.edittext_email);
        campoConfirmarEmail = findViewById(R.id.edittext_confirmar_email);
        campoEmailAlternativo = findViewById(R.id.edittext_email_alternativo);
        campoConfirmarEmailAlternativo = findViewById(R.id.edittext_confirmar_email_alternativo);
        campoFraseSeguranca = findViewById(R.id.edittext_frase_seguranca);
        campoEstado = findViewById(R.id.auto_complete_edittext_estado);
        campoTelefone.addTextChangedListener(new MaskWatcher(campoTelefone, 4));
        campoCelular.addTextChangedListener(new MaskWatcher(campoCelular, 4));
        campoCep.addTextChangedListener(new MaskWatcher(campoCep, 1));

        campoEstado.setOnItemClickListener(new EstadoItemClickListener(
                1, this));

        // All intent handling sits under this non-null extras check; with no extras, none of the
        // branches below run.
        if (getIntent().getExtras() != null) {
            // A lookup result passed in means the search already happened. The CPF is formatted
            // into the field and locked, and the form is revealed directly, without another
            // search.
            if (getIntent().getSerializableExtra(
                    "PARAM_PESQUISAR_USUARIO_CADASTRO") != null) {
                pesquisaUsuario = (PesquisarUsuarioCadastro) getIntent().getSerializableExtra(
                        "PARAM_PESQUISAR_USUARIO_CADASTRO");
                recadastro = getIntent().getExtras().getBoolean("PARAM_RECADASTRO", false);

                String cpfFormatado = CpfFormatter.format(pesquisaUsuario.getUid());
                campoCpfCnpj.setText(cpfFormatado);

                // In re-registration, the document, name, RG, birth date and CNH are all locked,
                // leaving the contact data editable, and focus moves to the mobile field.
                // Otherwise only the document is locked.
                if(recadastro){
                    campoCpfCnpj.setClickable(false);
                    campoCpfCnpj.setFocusable(false);
                    campoCpfCnpj.setEnabled(false);

                    campoNome.setClickable(false);
                    campoNome.setFocusable(false);
                    campoNome.setEnabled(false);

                    campoRg.setClickable(false);
                    campoRg.setFocusable(false);
                    campoRg.setEnabled(false);

                    campoDataNascimento.setClickable(false);
                    campoDataNascimento.setFocusable(false);
                    campoDataNascimento.setEnabled(false);

                    campoNumeroCnh.setClickable(false);
                    campoNumeroCnh.setFocusable(false);
                    campoNumeroCnh.setEnabled(false);

                    campoCelular.requestFocus();
                }else{
                    // desativar o cpf da activity
                    campoCpfCnpj.setClickable(false);
                    campoCpfCnpj.setFocusable(false);
                    campoCpfCnpj.setEnabled(false);

                    campoNome.requestFocus();
                }

                botaoPesquisar.setVisibility(View.GONE);
                layoutDadosCadastro.setVisibility(View.VISIBLE);
                botaoCadastrar.setVisibility(View.VISIBLE);
                int tamanho = DialogUtils.removeMask(campoCpfCnpj.getText().toString()).length();
                // Same length rule as in onPesquisarUsuarioCadastro. Personal records also prefill
                // name, RG, birth date and CNH from the result when each is non-empty, with the
                // cursor placed at the end of the name.
                if (tamanho > 11) {
                    layoutPessoaFisica.setVisibility(View.GONE);
                    layoutPessoaJuridica.setVisibility(View.VISIBLE);
                    layoutNome.setHint("Nome da Empresa*:");
                    CadastroPortalTask cadastroPJTask = new CadastroPortalTask(CadastroCidadaoActivity.this, 7);
                    cadastroPJTask.execute();
                } else {
                    layoutPessoaFisica.setVisibility(View.VISIBLE);
                    layoutPessoaJuridica.setVisibility(View.GONE);
                    layoutNome.setHint("Nome*:");
                    if (pesquisaUsuario.getNome() != null && !pesquisaUsuario.getNome().isEmpty()) {
                        campoNome.setText(pesquisaUsuario.getNome());
                        campoNome.setSelection(campoNome.getText().toString().length());
                    }
                    if (pesquisaUsuario.getRg() != null && !pesquisaUsuario.getRg().isEmpty()) {
                        campoRg.setText(pesquisaUsuario.getRg());
                    }
                    if (pesquisaUsuario.getDataNascimento() != null && !pesquisaUsuario.getDataNascimento().isEmpty()) {
                        campoDataNascimento.setText(pesquisaUsuario.getDataNascimento());
                    }
                    if (pesquisaUsuario.getNumeroRegistroCnh() != null && !pesquisaUsuario.getNumeroRegistroCnh().isEmpty()) {
                        campoNumeroCnh.setText(pesquisaUsuario.getNumeroRegistroCnh());
                    }
                }
            }
            // Verificar se o usuário veio da tela de recadastro
            if (getIntent().getExtras().getBoolean("PARAM_RECADASTRO")
                    && getIntent().getExtras().getString("PARAM_UID_RECADASTRO") != null) {
                recadastro = getIntent().getExtras().getBoolean("PARAM_RECADASTRO");
                uidRecadastro = getIntent().getExtras().getString("PARAM_UID_RECADASTRO");
                // Verificar se o usuário esta vindo atualizar dados da home
                atualizarAposRecadastro = getIntent().getExtras().getBoolean("PARAM_HOME_ATUALIZAR_RECADASTRO", false);
                // fazer a chamada para o serviço
                CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(CadastroCidadaoActivity.this);
                cadastroPortalTask.execute(uidRecadastro);
            }else if(getIntent().getStringExtra("PARAM_CPF_CNPJ_LOGIN") != null
                    && !getIntent().getStringExtra("PARAM_CPF_CNPJ_LOGIN").isEmpty()){
                String cpf = getIntent().getStringExtra("PARAM_CPF_CNPJ_LOGIN");
                String cpfFormato = CpfFormatter.format(cpf);
                // Preenche com o CPF/CNPJ informado no login
                campoCpfCnpj.setText(cpfFormato);
                campoCpfCnpj.setClickable(false);
                campoCpfCnpj.setFocusable(false);
                campoCpfCnpj.setEnabled(false);

                // Direcionar o usuario para preencher o nome
                campoNome.requestFocus();
            }
        }
    }

    /**
     * The toolbar's up arrow, android.R.id.home, runs the same onBackPressed path, including the
     * return to login; other items go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Continues the submission after the request made in checkReadPhoneStatePermission with code
     * 1; any other request code is ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The map starts with READ_PHONE_STATE marked as granted and is then overwritten
                // with the real results, matched by index. An empty grantResults, which Android
                // delivers when the request is interrupted, skips everything, so nothing happens.
                HashMap<String, Integer> perms = new HashMap<>();
                // Initialize the map with the permission
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for READ_PHONE_STATE
                    if (perms.get(Manifest.permission.READ_PHONE_STATE).intValue() == PackageManager.PERMISSION_GRANTED) {
                        enviarDados();
                    } else {
                        // shouldShowRequestPermissionRationale is true after a plain denial, so
                        // the user is asked again through a confirmation that uses
                        // permissaoDialogListener for both buttons. When it is false, as after a
                        // permanent denial, only the hint to enable the permission in settings is
                        // shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            DialogUtils.showConfirmation(
                                    "Essa permiss\u00e3o \u00e9 necess\u00e1ria para cadastrar o usu\u00e1rio. Deseja habilitar?", this,
                                    permissaoDialogListener, permissaoDialogListener);
                        } else {
                            DialogUtils.showMessage(this,
                                    "V\u00e1 at\u00e9 as configura\u00e7\u00f5es e habilite a permiss\u00e3o de Telefone.");
                        }
                    }
                }
                break;
        }
    }
}
