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
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;

/**
 * The portal's registration calls, one per number the screen gives it (a merged task). 10: the
 * portal's record of a user (CPF/CNPJ) at Constantes.urlPesquisarUsuarioPortal, told to the
 * screen's AuthCompleteListener; a failure comes back as code 99 with a message.
 */
public class CadastroPortalTask extends AsyncTask<String, Void, Object> {

    public final int operacao;
    public Activity activity;
    public ProgressDialog progressDialog;

    public CadastroPortalTask(Activity activity, int operacao) {
        this.activity = activity;
        this.operacao = operacao;
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(String... params) {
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
        ((AuthCompleteListener) activity).onPesquisarUsuarioPortal((PesquisarUsuarioPortal) resultado);
    }
}
