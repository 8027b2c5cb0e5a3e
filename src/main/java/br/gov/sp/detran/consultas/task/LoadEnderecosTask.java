package br.gov.sp.detran.consultas.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.FAQ;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.Cep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import A1.CpfFormatter;
import V0.CepResult;
import Z0.DialogHelper;

/**
 * The older screens' task, one job per constructor.
 * (activity, FaqCallback): fetches the FAQ from the older server: execute(codigoPai, codigo, tipoDocumento)
 * one subject of it (the codes in Constantes), "0", "0", "0" all of it. The answer goes to the
 * FaqCallback; a failed request comes back as codErro 99 with its message.
 * (activity, AutenticadorCepCallback): looks up a CEP (execute(the CEP's digits, the CEP service's access
 * token)) and hands the addresses to the callback; codErro is the HTTP status (202 found, 401 token
 * refused), 99 a local failure.
 */
public class LoadEnderecosTask extends AsyncTask<Object, Void, Object> {

    private static final String URL_FAQ = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/faq/");

    public final Activity activity;
    public FaqCallback callback;
    public AutenticadorCepCallback cepCallback;
    public ProgressDialog progressDialog;
    public LogoutListener logoutListener;

    public LoadEnderecosTask(Activity activity, FaqCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public LoadEnderecosTask(Activity activity, AutenticadorCepCallback cepCallback) {
        this.activity = activity;
        this.cepCallback = cepCallback;
    }

    public LoadEnderecosTask(Activity activity, LogoutListener logoutListener) {
        this.activity = activity;
        this.logoutListener = logoutListener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(cepCallback != null ? "Aguarde, buscando o endereço..." : "Aguarde, buscando perguntas frequentes...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (logoutListener != null) {
            return null;
        }
        if (cepCallback != null) {
            return buscarCep(params);
        }
        FAQ faq = new FAQ();
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                faq.setCodErro(99);
                faq.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return faq;
            }
            Retorno retorno = DialogHelper.request(URL_FAQ + params[0] + "/" + params[1] + "/" + params[2],
                    "GET", null, null, null, null);
            return new Gson().fromJson(retorno.getResponse(), new FAQTask$1().getType());
        } catch (Exception e) {
            faq.setCodErro(99);
            faq.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return faq;
        }
    }

    /** The CEP lookup (the (activity, AutenticadorCepCallback) job). */
    private CepResult buscarCep(Object... params) {
        CepResult resultado = new CepResult();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
                DetranHeader autorizacao = new DetranHeader();
                autorizacao.setName("Authorization");
                autorizacao.setValue("Bearer " + params[1]);
                headers.add(autorizacao);
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cep/") + params[0];
                Retorno retorno = DialogHelper.request(url, "GET", headers, null, null, null);
                resultado.setCodErro(retorno.getStatusCode());
                if (retorno.getStatusCode() == 202) {
                    List<Cep> ceps = new Gson().fromJson(retorno.getResponse(), new CepTask$1().getType());
                    resultado.ceps = ceps;
                } else if (retorno.getResponse() != null && retorno.getResponse().startsWith("{")) {
                    resultado.setMensagem(new Gson().fromJson(retorno.getResponse(), Retorno.class).getMensagem());
                }
            } else {
                resultado.setCodErro(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new CepResult();
            resultado.setCodErro(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    protected void onPostExecute(Object resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (logoutListener != null) {
            logoutListener.onLogoutResult((LoginDevice) resultado);
        } else if (cepCallback != null) {
            cepCallback.onCepResult((CepResult) resultado);
        } else {
            callback.onFaqLoaded((FAQ) resultado);
        }
    }
}
