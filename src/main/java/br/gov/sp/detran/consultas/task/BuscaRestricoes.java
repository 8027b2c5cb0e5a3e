/*
 * Looks up vehicle restrictions by placa and renavam in the background and passes a
 * RestricaoVeiculo to the Activity that created the task. The constructor shows the blocking
 * dialog at once, so it must run on the UI thread. doInBackground takes a PesquisaRetricao as its
 * first argument. onPostExecute closes the dialog and calls onTaskComplete, with null after any
 * failure.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.util.Constantes;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.PesquisaRetricao;
import br.gov.sp.detran.consultas.model.RestricaoVeiculo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The Class BuscaRestricoes.
 */
public class BuscaRestricoes extends AsyncTask<Object, Object, RestricaoVeiculo>{
	
	/** The callback. */
	private AsyncTaskListenerRestricao callback;
	
	/** The resultado. */
	private RestricaoVeiculo resultado;
	
	/** The pesquisa. */
	private PesquisaRetricao pesquisa;
	
	/** The progress. */
	private ProgressDialog progress;
	
	/**
	 * Instantiates a new busca restricoes.
	 *
	 * @param activity the activity
	 */
	public BuscaRestricoes(Activity activity){
		// The Activity must implement AsyncTaskListenerRestricao, or this cast throws before the
		// dialog is shown.
		this.callback = (AsyncTaskListenerRestricao) activity;
		 progress = new ProgressDialog(activity);
		 progress.setMessage("Aguarde");
		 progress.setIndeterminate(true);
		 progress.setCancelable(false);
		 progress.show();
	}
	
		@Override
		protected RestricaoVeiculo doInBackground(Object... params) {
		try {
			
			 HttpClient httpclient  = new DefaultHttpClient(); //Local Cliente HTTP
			 
			 HttpGet httpGet = new HttpGet(Constantes.url("http://mobile.detran.sp.gov.br/DetranWsMultas/obterRestricoesVeiculo"));

			 // execute must receive a PesquisaRetricao first; anything else throws
			 // ClassCastException and the task yields null.
			 pesquisa = (PesquisaRetricao) params[0];

				 	// Cabeçalhos da requisição
					httpGet.addHeader("placa", pesquisa.getPlaca());
					httpGet.addHeader("renavam", pesquisa.getRenavam());
				 
			 //Captura a resposta da requisição na variável response
			 HttpResponse response = httpclient.execute(httpGet);
			 
			 //Converte em String
			 String jsonPesquisa = EntityUtils.toString(response.getEntity());   
			 httpclient.getConnectionManager().shutdown();
			 //Transforma em JASON
			 GsonBuilder builder = new GsonBuilder();
			 Gson gson           = builder.create();
			 
			 //Variável tipo common JASON
			 JSONObject jObject = new JSONObject(jsonPesquisa); 
			 
			 //Verifica sucesso
			 if(jObject.getInt("codErro") == 0){
				 // codErro 0 means success: Gson maps the whole body onto RestricaoVeiculo, so its
				 // field names must match the reply's keys.
				 Type tipo           = new TypeToken<RestricaoVeiculo>() {}.getType(); 
				 this.resultado      = gson.fromJson(jsonPesquisa, tipo); //Objeto vindo do PE.
				
			 }else{
				 // Any other code keeps only codErro and mensagem; a reply without mensagem throws
				 // and yields null.
				 this.resultado = new RestricaoVeiculo();
				 this.resultado.setCodErro(jObject.getInt("codErro"));
				 this.resultado.setMensagem(jObject.getString("mensagem"));
			 }
			 
			 
			 
			 
		 }catch(Exception e) {
			 // Every failure returns null to the listener, including a failed request, a non-JSON
			 // body or a missing codErro.
			 e.printStackTrace();
			 return null;
		 }
		 
		 return this.resultado;
	  }

	  /* (non-Javadoc)
  	  * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
  	  */
  	 @Override
	  protected void onPostExecute(RestricaoVeiculo result) {
	   // Runs on the UI thread; the listener must handle a null result.
	   super.onPostExecute(result);
	   if (progress != null && progress.isShowing()) {
		   progress.dismiss();
	   }
	   
	   try {
			 callback.onTaskComplete(result);
		   } catch (ExecutionException e) {
			 e.printStackTrace();
		   }
	   
	}
	
	
}
