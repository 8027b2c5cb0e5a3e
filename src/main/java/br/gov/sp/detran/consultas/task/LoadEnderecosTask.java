package br.gov.sp.detran.consultas.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.FAQ;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;

import com.google.gson.Gson;

import A1.CpfFormatter;
import Z0.DialogHelper;

/**
 * Fetches the FAQ from the older server: execute(codigoPai, codigo, tipoDocumento) one subject of it
 * (the codes in Constantes), "0", "0", "0" all of it. The answer goes to the FaqCallback; a failed
 * request comes back as codErro 99 with its message.
 */
public class LoadEnderecosTask extends AsyncTask<String, Void, FAQ> {

    private static final String URL_FAQ = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/faq/");

    public final Activity activity;
    public final FaqCallback callback;
    public ProgressDialog progressDialog;

    public LoadEnderecosTask(Activity activity, FaqCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, buscando perguntas frequentes...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected FAQ doInBackground(String... codigos) {
        FAQ faq = new FAQ();
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                faq.setCodErro(99);
                faq.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return faq;
            }
            Retorno retorno = DialogHelper.request(URL_FAQ + codigos[0] + "/" + codigos[1] + "/" + codigos[2],
                    "GET", null, null, null, null);
            return new Gson().fromJson(retorno.getResponse(), new FAQTask$1().getType());
        } catch (Exception e) {
            faq.setCodErro(99);
            faq.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return faq;
        }
    }

    @Override
    protected void onPostExecute(FAQ faq) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callback.onFaqLoaded(faq);
    }
}
