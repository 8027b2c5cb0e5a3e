package br.gov.sp.detran.servicos.task.cadastroportal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import A1.CpfFormatter;
import Z0.DialogHelper;
import br.gov.sp.detran.consultas.activity.cadastroportal.AlterarSenhaActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.ConcluirCadastroActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.ExcluirCadastroActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.ReenviarSenhaActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.TipoRecuperacaoSenhaActivity;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.cadastroportal.AlterarSenha;
import br.gov.sp.detran.servicos.model.cadastroportal.AlterarSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.ConcluirCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.ConcluirCadastroRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.EstadoRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.ExcluirCadastroRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.NovaSenha;
import br.gov.sp.detran.servicos.model.cadastroportal.NovaSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.ReenviarSenha;
import br.gov.sp.detran.servicos.model.cadastroportal.ReenviarSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;
import br.gov.sp.detran.servicos.model.cadastroportal.RetornoCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.TipoPessoaEnum;

/**
 * The portal's registration calls, one per number the screen gives it (a merged task). 10: the
 * portal's record of a user (CPF/CNPJ) at Constantes.urlPesquisarUsuarioPortal, told to the
 * screen's AuthCompleteListener; a failure comes back as code 99 with a message.
 * 3 (fields context, listener): completes the sign-up of an account not yet active,
 * execute(autenticarRetorno, concluirCadastro), at urlOperacoesRota5 with the session token of the
 * sign-in; the answer goes to the ConcluirCadastroActivity.
 * 4 (fields activity, dicaSenhaListener): the password hint of a CPF/CNPJ, execute(uid), at
 * urlOperacoesRota6 + uid, told to the DicaSenhaListener.
 * (ExcluirCadastroActivity): deletes the logged user's account, execute(user), at
 * urlDeletarUsuarioTipoPessoa + tipoPessoa + "/uid/" + CPF/CNPJ with the user's token, told to the
 * ExcluirCadastroListener.
 * (AlterarSenhaActivity): changes the password, execute(token, alterarSenha), at urlOperacoesRota9,
 * told to the AutenticarTaskListener.
 * (TipoRecuperacaoSenhaActivity): sends a new password to the account, execute(novaSenha), at
 * urlOperacoesRota7. (ReenviarSenhaActivity): sends the new account's password again,
 * execute(reenviarSenha), at urlOperacoesRota8. Each answer goes back to its screen.
 * 7: the states the registration offers (Constantes.urlOperacoesRota10), told to the screen's
 * CadastroPortalListener. 2: the sign-up of a CadastroPF/CadastroPJ (Constantes.urlOperacoesRota1),
 * told to listener (a RetornoCadastroListener). Without a number (0): a CPF/CNPJ is looked up in the
 * registration search (Constantes.urlPesquisarUsuarioCadastro, the identity questions), told to the
 * screen's PesquisarUsuarioPortalListener; a User with the form is a data update
 * (Constantes.urlOperacoesRota2), told to the screen's RetornoCadastroListener.
 */
public class CadastroPortalTask extends AsyncTask<Object, Void, Object> {

    public static final int EXCLUIR_CADASTRO = 11;
    public static final int ALTERAR_SENHA = 12;
    public static final int NOVA_SENHA = 13;
    public static final int REENVIAR_SENHA = 14;

    public final int operacao;
    public Activity activity;
    public ProgressDialog progressDialog;
    public Activity context;
    public Object listener;
    public DicaSenhaListener dicaSenhaListener;
    public DialogHelper dialogo;
    public DialogHelper dialogHelper;
    public AutenticarListener callback;
    public DialogHelper helper;

    public CadastroPortalTask(Activity activity, int operacao) {
        this.activity = activity;
        this.operacao = operacao;
    }

    public CadastroPortalTask(Activity activity) {
        this(activity, 0);
    }

    public CadastroPortalTask(int operacao) {
        this.operacao = operacao;
    }

    public CadastroPortalTask(ExcluirCadastroActivity activity) {
        this(activity, EXCLUIR_CADASTRO);
    }

    public CadastroPortalTask(AlterarSenhaActivity activity) {
        this(activity, ALTERAR_SENHA);
    }

    public CadastroPortalTask(TipoRecuperacaoSenhaActivity activity) {
        this(activity, NOVA_SENHA);
    }

    public CadastroPortalTask(ReenviarSenhaActivity activity) {
        this(activity, REENVIAR_SENHA);
    }

    /** The screen the waiting dialog shows on: activity, or context where the screen set that one. */
    private Activity tela() {
        return activity != null ? activity : context;
    }

    @Override
    public final void onPreExecute() {
        if (activity == null && listener instanceof Activity) activity = (Activity) listener;
        progressDialog = new ProgressDialog(tela());
        progressDialog.setMessage("Aguarde...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object... params) {
        if (operacao == 0 || operacao == 2 || operacao == 7) return executar(params);
        AbstractModel resultado = novoRetorno();
        try {
            if (!CpfFormatter.isNetworkAvailable(tela())) {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            ArrayList<DetranHeader> headers = new ArrayList<>();
            DetranHeader tkp = new DetranHeader();
            tkp.setName("tkp");
            tkp.setValue(DialogHelper.getDeviceKey(tela()));
            headers.add(tkp);
            Retorno retorno;
            switch (operacao) {
                case 3:
                    headers.add(token(((AutenticarRetorno) params[0]).getSenha()));
                    retorno = DialogHelper.request(Constantes.urlOperacoesRota5, "POST", headers, null, null,
                            new GsonBuilder().create().toJson((ConcluirCadastro) params[1]));
                    break;
                case 4:
                    retorno = DialogHelper.request(Constantes.urlOperacoesRota6 + params[0], "GET", headers, null, null, null);
                    break;
                case EXCLUIR_CADASTRO:
                    User user = (User) params[0];
                    Integer tipoPessoa = user.getCpfCnpj().length() > 11
                            ? TipoPessoaEnum.JURIDICA.getTipo() : TipoPessoaEnum.FISICA.getTipo();
                    headers.add(token(user.getToken()));
                    retorno = DialogHelper.request(Constantes.urlDeletarUsuarioTipoPessoa + tipoPessoa + "/uid/" + user.getCpfCnpj(),
                            "DELETE", headers, null, null, null);
                    break;
                case ALTERAR_SENHA:
                    headers.add(token((String) params[0]));
                    retorno = DialogHelper.request(Constantes.urlOperacoesRota9, "POST", headers, null, null,
                            new GsonBuilder().create().toJson((AlterarSenha) params[1]));
                    break;
                case NOVA_SENHA:
                    retorno = DialogHelper.request(Constantes.urlOperacoesRota7, "POST", headers, null, null,
                            new GsonBuilder().create().toJson((NovaSenha) params[0]));
                    break;
                case REENVIAR_SENHA:
                    retorno = DialogHelper.request(Constantes.urlOperacoesRota8, "POST", headers, null, null,
                            new GsonBuilder().create().toJson((ReenviarSenha) params[0]));
                    break;
                default:
                    retorno = DialogHelper.request(Constantes.urlPesquisarUsuarioPortal + params[0], "GET", headers, null, null, null);
                    break;
            }
            AbstractModel lido = new GsonBuilder().create().fromJson(retorno.getResponse(), resultado.getClass());
            if (lido != null && (operacao == 10 || lido.getCodigo() != 0)) {
                lido.setStatusCode(retorno.getStatusCode());
                return lido;
            }
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        } catch (Exception e) {
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    public final void onPostExecute(Object resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        switch (operacao) {
            case 0:
            case 2:
            case 7:
                avisar(resultado);
                break;
            case 3:
                ((ConcluirCadastroActivity) listener).onConcluirCadastroResult((ConcluirCadastroRetorno) resultado);
                break;
            case 4:
                dicaSenhaListener.onTaskComplete((DicaSenhaRetorno) resultado);
                break;
            case EXCLUIR_CADASTRO:
                ((ExcluirCadastroListener) activity).onExcluirCadastroResult((ExcluirCadastroRetorno) resultado);
                break;
            case ALTERAR_SENHA:
                ((AutenticarTaskListener) activity).onAlterarSenhaRetorno((AlterarSenhaRetorno) resultado);
                break;
            case NOVA_SENHA:
                ((TipoRecuperacaoSenhaActivity) activity).onNovaSenhaRetorno((NovaSenhaRetorno) resultado);
                break;
            case REENVIAR_SENHA:
                ((ReenviarSenhaActivity) activity).onReenviarSenhaRetorno((ReenviarSenhaRetorno) resultado);
                break;
            default:
                // The screen may have shown its own waiting dialog (DialogHelper.showLoading) before the search.
                DialogHelper.dismissProgress(activity);
                ((AuthCompleteListener) activity).onPesquisarUsuarioPortal((PesquisarUsuarioPortal) resultado);
                break;
        }
    }

    /** The answer's model of the operation, also what a failure is told in. */
    private AbstractModel novoRetorno() {
        switch (operacao) {
            case 3:
                return new ConcluirCadastroRetorno();
            case 4:
                return new DicaSenhaRetorno();
            case EXCLUIR_CADASTRO:
                return new ExcluirCadastroRetorno();
            case ALTERAR_SENHA:
                return new AlterarSenhaRetorno();
            case NOVA_SENHA:
                return new NovaSenhaRetorno();
            case REENVIAR_SENHA:
                return new ReenviarSenhaRetorno();
            default:
                return new PesquisarUsuarioPortal();
        }
    }

    /** The portal's session token (senha of the sign-in's answer) as the request's bearer. */
    private static DetranHeader token(String token) {
        DetranHeader header = new DetranHeader();
        header.setName("Authorization");
        header.setValue("Bearer " + token);
        return header;
    }

    private Object executar(Object... params) {
        switch (operacao) {
            case 7:
                return ler(Constantes.urlOperacoesRota10, "GET", null, EstadoRetorno.class);
            case 2:
                return ler(Constantes.urlOperacoesRota1, "POST", params[0], RetornoCadastro.class);
            default:
                if (params[0] instanceof User) {
                    return ler(Constantes.urlOperacoesRota2, "POST", params[1], RetornoCadastro.class);
                }
                return ler(Constantes.urlPesquisarUsuarioCadastro + params[0], "GET", null, PesquisarUsuarioCadastro.class);
        }
    }

    private void avisar(Object resultado) {
        switch (operacao) {
            case 7:
                ((CadastroPortalListener) activity).onEstadosCarregados((EstadoRetorno) resultado);
                break;
            case 2:
                ((RetornoCadastroListener) listener).onCadastroSucesso((RetornoCadastro) resultado);
                break;
            default:
                if (resultado instanceof RetornoCadastro) {
                    ((RetornoCadastroListener) activity).onAtualizacaoDados((RetornoCadastro) resultado);
                } else {
                    ((PesquisarUsuarioPortalListener) activity).onPesquisarUsuarioCadastro((PesquisarUsuarioCadastro) resultado);
                }
        }
    }

    /**
     * Sends the request (the body as JSON) with the device's "tkp" and reads the answer as tipo; no
     * connection or no readable answer gives a tipo with code 99 and a message.
     */
    private AbstractModel ler(String url, String metodo, Object corpo, Class<? extends AbstractModel> tipo) {
        AbstractModel resultado;
        try {
            resultado = tipo.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            ArrayList<DetranHeader> headers = new ArrayList<>();
            DetranHeader tkp = new DetranHeader();
            tkp.setName("tkp");
            tkp.setValue(DialogHelper.getDeviceKey(activity));
            headers.add(tkp);
            Retorno retorno = DialogHelper.request(url, metodo, headers, null, null,
                    corpo == null ? null : new GsonBuilder().create().toJson(corpo));
            AbstractModel lido = new GsonBuilder().create().fromJson(retorno.getResponse(), tipo);
            if (lido != null) {
                lido.setStatusCode(retorno.getStatusCode());
                return lido;
            }
        } catch (Exception e) {
            // answered below as a connection problem
        }
        resultado.setCodigo(99);
        resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        return resultado;
    }
}
