package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.task.crlv.PdfFetchTask;
import br.gov.sp.detran.consultas.util.Util;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

/**
 * The restrictions of one of the user's stored vehicles (execute(pesquisa with its RENAVAM,
 * user)), as ListaVeiculosActivity searches a vehicle tapped or repeats the lookup after a new
 * login; the answer goes to ResultCallback.onRestricaoVeiculoResult. The task's own address is
 * lost; the older server's visible restriction lookup (obterRestricoesVeiculo, BuscaRestricoes')
 * is the same lookup, sent here with the RENAVAM alone (the plate too when the search has it); its
 * answer is carried into this model. A failed request answers null, which the screen shows as a
 * connection problem.
 */
public class PesquisaRestricaoTask extends AsyncTask<Object, Void, RestricaoVeiculo> {

    public final Activity activity;
    public final ResultCallback callback;
    public ProgressDialog progressDialog;

    public PesquisaRestricaoTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, buscando restrições!");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RestricaoVeiculo doInBackground(Object... params) {
        Pesquisa pesquisa = (Pesquisa) params[0];
        try {
            return buscar(pesquisa.getPlaca(), pesquisa.getRenavam());
        } catch (Exception e) {
            return null;
        }
    }

    /** The older server's restriction lookup of a vehicle (its plate may be null), as VeiculoRestricaoTask and PesquisaTask make it too. */
    public static RestricaoVeiculo buscar(String placa, long renavam) throws Exception {
        List<DetranHeader> headers = new ArrayList<>();
        if (placa != null) {
            headers.add(PdfFetchTask.header("placa", placa));
        }
        headers.add(PdfFetchTask.header("renavam", String.valueOf(renavam)));
        String resposta = DialogHelper.request(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/obterRestricoesVeiculo"),
                "GET", headers, null, null, null).getResponse();
        return Util.paraRestricaoServicos(new Gson().fromJson(resposta, br.gov.sp.detran.consultas.model.RestricaoVeiculo.class));
    }

    @Override
    protected void onPostExecute(RestricaoVeiculo restricao) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callback.onRestricaoVeiculoResult(restricao);
    }
}
