/*
 * Fetches the follow-up of a second-copy CNH request in the background and hands an Acompanhamento
 * to the Context that created the task. The constructor binds that Context as listener.
 * onPreExecute shows a blocking dialog. doInBackground checks connectivity, sends a GET with two
 * headers and maps the JSON reply. onPostExecute closes the dialog and calls onTaskComplete. The
 * returned object is never null; it is filled only as far as the request gets.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.util.Constantes;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import br.gov.sp.detran.consultas.model.Acompanhamento;
import br.gov.sp.detran.consultas.model.CnhAr;
import br.gov.sp.detran.consultas.model.Taxa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Class AcompanhamentoSegundaViaTask.
 */
public class AcompanhamentoSegundaViaTask extends AsyncTask<Void, Void, Acompanhamento> {

	/** The progress dialog. */
	private ProgressDialog progressDialog;
	
	/** The usuario. */
	private Usuario usuario;
	
	/** The data nascimento. */
	private String dataNascimento;
	
	/** The async task login. */
	private AcompanhamentoSegundaViaInterfaceTask asyncTaskLogin;
	
	/** The context. */
	private Context context;
	
	/** The helper. */
	private ConsultasDetranHelper helper;
	
	/**
	 * Instantiates a new acompanhamento segunda via task.
	 *
	 * @param context the context
	 * @param usuario the usuario
	 * @param dataNasc the data nasc
	 */
	public AcompanhamentoSegundaViaTask(Context context, Usuario usuario, String dataNasc) {
		// The Context must implement AcompanhamentoSegundaViaInterfaceTask, or this cast throws
		// ClassCastException when the task is built rather than when it finishes.
		this.asyncTaskLogin = (AcompanhamentoSegundaViaInterfaceTask) context;
		this.context = context;
		this.usuario = usuario;
		this.dataNascimento = dataNasc;
		this.helper = new ConsultasDetranHelper();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it stays
		// until onPostExecute dismisses it.
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setMessage("Aguarde...");
		this.progressDialog.setCancelable(false);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.show();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected Acompanhamento doInBackground(Void... param) {
		// An empty CnhAr is attached up front so the result always carries one, even when there is
		// no connection, the status is not 200, or a SocketException or IOException is only
		// logged; in those cases no error code or message is set.
		Acompanhamento acompanhamento = new Acompanhamento();
        CnhAr cnhAr = new CnhAr();
        acompanhamento.setAr(cnhAr);
		if(verificarConexao()) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				
				 HttpGet httpGet = new HttpGet(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/acompanhamentoSegundaVia/"));
				
				// The query is keyed only by these two headers: the value in the user's senha
				// field as token, and the birth date given to the constructor.
				httpGet.addHeader("token", usuario.getSenha());
				httpGet.addHeader("dataNascimento", dataNascimento);

				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				
				// Any status other than 200 skips parsing, so the caller gets the object with only
				// its empty CnhAr.
				HttpResponse response 	= httpclient.execute(httpGet);
				
				//Verifica a resposta
				StatusLine statusLine 	= response.getStatusLine();
				//Validar resposta e processar JSON
				if(statusLine.getStatusCode() == HttpStatus.SC_OK){ 

					String responseString = ConsultasDetranHelper.convertStreamToString(response.getEntity().getContent());

					//JSON Tratando Resposta
					Log.d("debug", "Resposta: " + responseString);
					// The body must be a JSON object; an array or a plain value makes this cast
					// throw, and the generic handler below turns that into code 99.
					JSONObject json = (JSONObject) new JSONTokener(responseString).nextValue();
					//Chama Helper para tratar o JSON
					ConsultasDetranHelper helper = new ConsultasDetranHelper();
					//codErro 0 e 91 indicam sucesso
					if(json.getInt("codErro") == 0 || json.getInt("codErro") == 91) {
						
						
						
						
						// On success (codErro 0 or 91), cpf, taxa and ar are read with the strict
						// org.json getters, so a missing one throws JSONException and code 99 is
						// set on top of the fields already copied.
						acompanhamento.setCodErro(helper.parseFieldJsonInteger(json, "codErro"));
						acompanhamento.setDataEmissao(helper.parseFieldJsonString(json, "dataEmissao"));
						acompanhamento.setTextoResposta(helper.parseFieldJsonString(json, "textoResposta"));
						
						acompanhamento.setNumRegistro(helper.parseFieldJsonInteger(json, "numRegistro"));
						acompanhamento.setNome(helper.parseFieldJsonString(json, "nome"));
						acompanhamento.setDataNascimento(helper.parseFieldJsonString(json, "dataNascimento"));
						
						acompanhamento.setCpf(json.getLong("cpf"));
						
						acompanhamento.setDataSolicitacao(helper.parseFieldJsonString(json, "dataSolicitacao"));
						
						
						JSONObject objTaxas = json.getJSONObject("taxa");
						
						Taxa taxa = new Taxa();
						taxa.setCodigoReceita( helper.parseFieldJsonString(objTaxas, "codigoServico"));
						taxa.setTaxaValorTotal( helper.parseFieldJsonString(objTaxas, "taxaValorTotal"));
						taxa.setTaxaEmissaoDocumento( helper.parseFieldJsonString(objTaxas, "taxaEmissaoDocumento"));
						
						taxa.setCodigoReceita( helper.parseFieldJsonString(objTaxas, "codigoReceita"));
						
						taxa.setTaxaCorreio( helper.parseFieldJsonString(objTaxas, "taxaCorreio"));
						
						acompanhamento.setTaxa(taxa);

						// The ar object replaces the empty CnhAr created at the start; only its
						// numeroAr string is copied.
						JSONObject objAr = json.getJSONObject("ar");
						
						CnhAr ar = new CnhAr();
						String listArs =  helper.parseFieldJsonString(objAr, "numeroAr" );
						ar.setNumeroAr(listArs);
						acompanhamento.setAr(ar);
						
						
					} else{
						// Any other codErro is an error reported by the service; only codErro,
						// mensagem and textoResposta are copied.
						acompanhamento.setCodErro(helper.parseFieldJsonInteger(json, "codErro"));
						acompanhamento.setMensagem(helper.parseFieldJsonString(json, "mensagem"));
						acompanhamento.setTextoResposta(helper.parseFieldJsonString(json, "textoResposta"));
					} 

				}
				httpclient.getConnectionManager().shutdown();

			} catch (SocketException e) {
				Log.d("SocketException", "" + e);
			} catch (IOException e) {
				Log.d("IOException", "" + e);
			} catch (Exception e) {
				Log.d("Exception", "" + e);
				// Failures other than SocketException and IOException, such as JSON or cast
				// errors, reach the listener as code 99 with a retry message.
				acompanhamento.setCodErro(99);
				acompanhamento.setMensagem("Problemas de conexão com o servidor, tente novamente.");
			}
		}
		return acompanhamento;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Acompanhamento resultado) {
		// Runs on the UI thread with the non-null result; the dialog is closed first, then the
		// Context bound in the constructor receives it.
		super.onPostExecute(resultado);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		try {
			asyncTaskLogin.onTaskComplete(resultado);
		} catch (ExecutionException e) {
			Log.d("CNH-2VIA-ACOMPANHAMENTO", e.getMessage());
		}
	}
	
	/**
	 * Delegates the check to ConsultasDetranHelper; when it returns false, doInBackground sends no
	 * request.
	 */
	private Boolean verificarConexao() {
		ConsultasDetranHelper danfeHelper = new ConsultasDetranHelper();
		return danfeHelper.verificarConexao(context);
	}

}
