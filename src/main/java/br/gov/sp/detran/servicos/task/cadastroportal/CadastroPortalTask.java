package br.gov.sp.detran.servicos.task.cadastroportal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import A1.CpfFormatter;
import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.cadastroportal.EstadoRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;
import br.gov.sp.detran.servicos.model.cadastroportal.RetornoCadastro;

/**
 * The portal's registration calls, one per number the screen gives it (a merged task). 10: the
 * portal's record of a user (CPF/CNPJ) at Constantes.urlPesquisarUsuarioPortal, told to the
 * screen's AuthCompleteListener; a failure comes back as code 99 with a message.
 * 7: the states the registration offers (Constantes.urlOperacoesRota10), told to the screen's
 * CadastroPortalListener. 2: the sign-up of a CadastroPF/CadastroPJ (Constantes.urlOperacoesRota1),
 * told to listener. Without a number: a CPF/CNPJ is looked up in the registration search
 * (Constantes.urlPesquisarUsuarioCadastro, the identity questions), told to the screen's
 * PesquisarUsuarioPortalListener; a User with the form is a data update (Constantes.urlOperacoesRota2),
 * told to the screen's RetornoCadastroListener.
 */
public class CadastroPortalTask extends AsyncTask<Object, Void, Object> {

    public final int operacao;
    public Activity activity;
    public ProgressDialog progressDialog;
    /** The sign-up (2): told the portal's answer; its screen also shows the wait. */
    public RetornoCadastroListener listener;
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

    @Override
    public final void onPreExecute() {
        if (activity == null && listener instanceof Activity) activity = (Activity) listener;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object... params) {
        if (operacao != 10) return executar(params);
        PesquisarUsuarioPortal resultado = new PesquisarUsuarioPortal();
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
            Retorno retorno = DialogHelper.request(Constantes.urlPesquisarUsuarioPortal + params[0], "GET", headers, null, null, null);
            PesquisarUsuarioPortal lido = new GsonBuilder().create().fromJson(retorno.getResponse(), PesquisarUsuarioPortal.class);
            if (lido != null) {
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
        if (operacao != 10) {
            avisar(resultado);
            return;
        }
        ((AuthCompleteListener) activity).onPesquisarUsuarioPortal((PesquisarUsuarioPortal) resultado);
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
                listener.onCadastroSucesso((RetornoCadastro) resultado);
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
