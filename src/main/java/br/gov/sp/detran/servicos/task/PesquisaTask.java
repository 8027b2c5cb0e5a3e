package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

import static br.gov.sp.detran.servicos.task.crlv.PdfFetchTask.header;

/**
 * The search of a CNH's points (execute(pesquisa with registro and birth date, user, flag)) or of
 * a vehicle (execute(pesquisa with renavam and plate, user); the plate tells it, as the RENAVAM may
 * be left empty), told to the screen's PesquisaListener.
 * The task's own addresses are lost (BuscarPontosTask$1 and NewBuscarMultasTask$1 are what is left
 * of them); the older server's visible lookups, with the user's session token, are the same:
 * obterPontos (by registro, with the birth date when one is given) and, for a vehicle, its fines
 * (obterMultasVeiculo) with its restriction (obterRestricoesVeiculo), which the vehicle screens
 * show together. Their codErro is the codigo here. The third value (RetornoPontos' translated or
 * original texts, PesquisaPontosActivity's signed-in flag) has no field in those lookups. A failed
 * request is a failed search (null), which each caller answers with its error.
 */
public class PesquisaTask extends AsyncTask<Object, Void, Pesquisa> {

    public final Activity activity;
    public final PesquisaListener listener;
    public ProgressDialog progressDialog;

    public PesquisaTask(Activity activity, PesquisaListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Pesquisa doInBackground(Object... params) {
        Pesquisa pesquisa = (Pesquisa) params[0];
        List<DetranHeader> headers = new ArrayList<>();
        try {
            headers.add(header("token", ((User) params[1]).getToken()));
            if (pesquisa.getPlaca() == null) {
                String nascimento = pesquisa.getData() != null && !pesquisa.getData().isEmpty() ? pesquisa.getData() : pesquisa.getDataNasc();
                boolean comData = nascimento != null && !nascimento.trim().isEmpty();
                headers.add(header("tipo", comData ? "2" : "1"));
                headers.add(header("numero", String.valueOf(pesquisa.getRegistro())));
                headers.add(header("dataNascimento", comData ? nascimento : ""));
                return ler("obterPontos", headers, new BuscarPontosTask$1().getType());
            }
            headers.add(header("renavam", String.valueOf(pesquisa.getRenavam())));
            Pesquisa resultado = ler("obterMultasVeiculo", headers, new NewBuscarMultasTask$1().getType());
            // 2: the vehicle has no fines; its restriction is still shown.
            if (resultado.getCodigo() != 0 && resultado.getCodigo() != 2) {
                return resultado;
            }
            RestricaoVeiculo restricao = PesquisaRestricaoTask.buscar(pesquisa.getPlaca(), pesquisa.getRenavam());
            resultado.setCodigo(restricao.getCodigo());
            resultado.setMensagem(restricao.getMensagem());
            resultado.setPlaca(pesquisa.getPlaca());
            resultado.setRenavam(pesquisa.getRenavam());
            resultado.setRestricaoVeiculo(restricao);
            return resultado;
        } catch (Exception e) {
            return null;
        }
    }

    private static Pesquisa ler(String servico, List<DetranHeader> headers, Type tipo) throws Exception {
        String resposta = DialogHelper.request(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/") + servico,
                "GET", headers, null, null, null).getResponse();
        Pesquisa resultado = new Gson().fromJson(resposta, tipo);
        resultado.setCodigo(new JSONObject(resposta).getInt("codErro"));
        return resultado;
    }

    @Override
    protected void onPostExecute(Pesquisa pesquisa) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.onPesquisaResult(pesquisa);
    }
}
