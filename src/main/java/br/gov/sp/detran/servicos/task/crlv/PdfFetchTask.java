/*
 * Runs one of three CRLV calls chosen by modo, each off the UI thread behind a progress dialog.
 * doInBackground first picks the failure model for the mode. It then builds URL, method, headers,
 * body and answer type from the positional String params, sends them through DialogHelper.request
 * and parses with the mode's type token. onPostExecute closes the dialog and casts callback to the
 * mode's listener type, so modo, context and callback must agree before execute.
 */
package br.gov.sp.detran.servicos.task.crlv;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import A1.CpfFormatter;
import Z0.DialogHelper;
import br.gov.sp.detran.consultas.activity.crlv.ExibirPdfCrlvActivity;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.crlv.RetornoGerarSmsCrlv;
import br.gov.sp.detran.servicos.model.crlv.RetornoPdfCrlv;
import br.gov.sp.detran.servicos.model.crlv.RetornoValidarTokenCrlv;

/**
 * The CRLV digital's calls (GerarTokenSmsTask, PdfCrlvTask and ValidarTokenSmsTask, whose type
 * tokens survive): 0 sends the SMS code (document, area code, number, location) to
 * Constantes.urlTokenGerar; 1 fetches the CRLV-e PDF (document, RENAVAM, plate, SMS code, session
 * token) from Constantes.urlMobileApiRota2; 2 checks the typed code (document, code) at
 * Constantes.urlTokenValidar. The answer goes to callback on the main thread; a failure comes back
 * as code 99 with a message.
 */
public class PdfFetchTask extends AsyncTask<String, Void, AbstractModel> {

    public final int modo;
    public Context context;
    /**
     * Cast in onPostExecute to GerarSmsListener, ExibirPdfCrlvActivity or TokenValidationListener
     * for modes 0, 1 and 2; any other object throws ClassCastException there.
     */
    public Object callback;
    public DialogHelper dialogHelper;
    public ProgressDialog progressDialog;

    /**
     * Leaves context and callback null; the caller sets them before execute, since every later
     * phase reads them.
     */
    public PdfFetchTask(int modo) {
        this.modo = modo;
    }

    public PdfFetchTask(Context context, GerarSmsListener callback) {
        this(0);
        this.context = context;
        this.callback = callback;
        this.dialogHelper = new DialogHelper();
    }

    @Override
    public final void onPreExecute() {
        // A dialog set on the field before execute is reused and not shown again; only modo 2 gets
        // the validation message, and every other mode gets the SMS one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(modo == 2 ? "Aguarde, validando o código..." : "Aguarde, enviando o código por SMS...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public final AbstractModel doInBackground(String... params) {
        // Modes other than 0 and 1 fall to the token-validation model, so a modo above 1 takes the
        // mode 2 path in the request and in the callback.
        AbstractModel resultado = modo == 0 ? new RetornoGerarSmsCrlv() : modo == 1 ? new RetornoPdfCrlv() : new RetornoValidarTokenCrlv();
        try {
            if (!CpfFormatter.isNetworkAvailable(context)) {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            ArrayList<DetranHeader> headers = new ArrayList<>();
            headers.add(header("tkp", DialogHelper.getDeviceKey(context)));
            JsonObject corpo = new JsonObject();
            String url;
            String metodo = "POST";
            Type tipo;
            if (modo == 0) {
                // Example: params ("doc", "11", "912345678", "loc") post to urlTokenGerar + "doc"
                // with body {"ddd":"11","celular":"912345678","localizacao":"loc"}.
                url = Constantes.urlTokenGerar + params[0];
                corpo.addProperty("ddd", params[1]);
                corpo.addProperty("celular", params[2]);
                corpo.addProperty("localizacao", params[3]);
                tipo = new GerarTokenSmsTask$1().getType();
            } else if (modo == 1) {
                // Mode 1 sends no body: the plate (params[2]) goes on the URL, and the document,
                // RENAVAM, SMS code and session token (params[0], 1, 3, 4) go as headers, so all
                // five params must be present.
                url = Constantes.urlMobileApiRota2 + params[2];
                metodo = "GET";
                corpo = null;
                headers.add(header("cpf", params[0]));
                headers.add(header("renavam", params[1]));
                headers.add(header("tokenSms", params[3]));
                headers.add(header("token", params[4]));
                tipo = new PdfCrlvTask$1().getType();
            } else {
                url = Constantes.urlTokenValidar + params[0];
                corpo.addProperty("token", params[1]);
                tipo = new ValidarTokenSmsTask$1().getType();
            }
            // A null corpo (mode 1) sends no body; the other modes send the JsonObject as compact
            // JSON text.
            Retorno retorno = DialogHelper.request(url, metodo, headers, null, null, corpo == null ? null : corpo.toString());
            AbstractModel lido = new GsonBuilder().create().fromJson(retorno.getResponse(), tipo);
            if (lido == null) {
                resultado.setCodigo(99);
                resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
                return resultado;
            }
            // The HTTP status is kept next to the server's own codigo; failure results built in
            // this method carry only codigo 99.
            lido.setStatusCode(retorno.getStatusCode());
            return lido;
        } catch (Exception e) {
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return resultado;
        }
    }

    public static DetranHeader header(String nome, String valor) {
        DetranHeader header = new DetranHeader();
        header.setName(nome);
        header.setValue(valor);
        return header;
    }

    @Override
    public final void onPostExecute(AbstractModel resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (modo == 0) {
            ((GerarSmsListener) callback).onGerarSmsResult((RetornoGerarSmsCrlv) resultado);
        } else if (modo == 1) {
            ((ExibirPdfCrlvActivity) callback).handlePdfResponse((RetornoPdfCrlv) resultado);
        } else {
            ((TokenValidationListener) callback).onTokenValidado((RetornoValidarTokenCrlv) resultado);
        }
    }
}
