package br.gov.sp.detran.servicos.task.pesquisacfcs;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.activity.pesquisacfcs.ResultadoPesquisaCFCsActivity;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.pesquisacfcs.BodyBuscaPraticoTeorico;
import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import Z0.DialogHelper;

/**
 * The driving schools' (CFC) look-ups on the older server, by the number it is made with:
 * 0 the schools' names, 1 the municipalities (with the categories and the two kinds of course),
 * 2 the neighbourhoods of a municipality (execute(codMunProdesp)), 3 a school's details (execute(CFC);
 * the answer goes to ResultadoPesquisaCFCsActivity.handleDetalhesResponse), 4 the schools of a name
 * (execute(nome)), 5 the schools of a municipality for the practical or theory course
 * (execute(BodyBuscaPraticoTeorico)). Except for 3 the answer goes to the listener's CfcCallback;
 * a failed request hands null. The progress dialog the caller shows is closed when the answer comes.
 */
public class CfcDetailsTask extends AsyncTask<Object, Void, AbstractModel> {

    private static final String URL_CFC = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cfc/");

    public final int tipo;
    public Context context;
    public Object listener;
    public DialogHelper dialogHelper;
    public ProgressDialog progressDialog;

    public CfcDetailsTask(int tipo) {
        this.tipo = tipo;
    }

    @Override
    protected AbstractModel doInBackground(Object... params) {
        try {
            Retorno retorno;
            Type tipoRetorno;
            switch (tipo) {
                case 0:
                    retorno = DialogHelper.request(URL_CFC + "nomes", "GET", null, null, null, null);
                    tipoRetorno = new ListarNomesCfcTask$1().getType();
                    break;
                case 1:
                    retorno = DialogHelper.request(URL_CFC + "municipios", "GET", null, null, null, null);
                    tipoRetorno = new ListarMunicipiosCfcTask$1().getType();
                    break;
                case 2:
                    retorno = DialogHelper.request(URL_CFC + "bairros/" + params[0], "GET", null, null, null, null);
                    tipoRetorno = new ListarBairrosCfcTask$1().getType();
                    break;
                case 3:
                    CFC cfc = (CFC) params[0];
                    retorno = DialogHelper.request(URL_CFC + "detalhes/" + cfc.getCodCfc(), "GET", null, null, null, null);
                    tipoRetorno = new ListarDetalhesCFCTask$1().getType();
                    break;
                case 4:
                    retorno = DialogHelper.request(URL_CFC + "nome/" + Uri.encode((String) params[0]), "GET", null, null, null, null);
                    tipoRetorno = new ListarCFCsPorNomeTask$1().getType();
                    break;
                default:
                    BodyBuscaPraticoTeorico body = (BodyBuscaPraticoTeorico) params[0];
                    retorno = DialogHelper.request(URL_CFC + "praticoTeorico", "POST", null, null, null, new Gson().toJson(body));
                    tipoRetorno = new ListarCFCsPorPraticoTeoricoTask$1().getType();
                    break;
            }
            AbstractModel resultado = new Gson().fromJson(retorno.getResponse(), tipoRetorno);
            if (resultado != null) resultado.setStatusCode(retorno.getStatusCode());
            return resultado;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AbstractModel resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (tipo == 3) {
            ((ResultadoPesquisaCFCsActivity) listener).handleDetalhesResponse((RetornoDetalhesCFC) resultado);
        } else {
            ((CfcCallback) listener).onCfcResult(tipo, resultado);
        }
    }
}
