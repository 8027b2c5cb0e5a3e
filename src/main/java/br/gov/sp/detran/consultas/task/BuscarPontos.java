/*
 * Fetches a driver's points in the background and passes a Pesquisa to the Activity that created
 * the task. doInBackground sends the registro number and a query type chosen by
 * definirTipoPesquisaPontos. It then maps multas, whether an array or a single object.
 * onPostExecute closes the dialog opened by the constructor and calls onTaskComplete. Every
 * outcome, including failures, produces a non-null Pesquisa.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.util.Constantes;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.Multa;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Usuario;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class BuscarPontos.
 */
public class BuscarPontos extends AsyncTask<Object, Object, Pesquisa>{
	
	/** The pesq. */
	private Pesquisa pesq;
	
	/** The resultado. */
	private Pesquisa resultado;
	
	/** The callback. */
	private AsyncTaskListenerPesquisa callback;
	
	/** The progress. */
	private ProgressDialog progress;
	
	/**
	 * Instantiates a new buscar pontos.
	 *
	 * @param activity the activity
	 */
	public BuscarPontos(Activity activity){
		// The Activity must implement AsyncTaskListenerPesquisa, or this cast throws; the dialog
		// is shown here, so construct the task on the UI thread.
		this.callback = (AsyncTaskListenerPesquisa) activity;
		 progress = new ProgressDialog(activity);
		 progress.setMessage("Aguarde");
		 progress.setIndeterminate(true);
		 progress.setCancelable(false);
		 progress.show();
	}
	
		@Override
		protected Pesquisa doInBackground(Object... params) {
		try {
			 HttpClient httpclient  = new DefaultHttpClient(); //Local Cliente HTTP
			 
			 HttpGet httpGet = new HttpGet(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/obterPontos"));
			 Usuario user = new Usuario();
			 // Index 1 must be the Usuario and index 0 the Pesquisa; a wrong type or a missing
			 // argument ends as code 99.
			 user = (Usuario) params[1];
			 this.pesq = (Pesquisa) params[0];
			 String tipoPesquisaPontos = this.definirTipoPesquisaPontos(this.pesq);
			    // Cabeçalhos da requisição
				httpGet.addHeader("token", user.getSenha().toString());
				httpGet.addHeader("tipo", tipoPesquisaPontos);
				httpGet.addHeader("numero", String.valueOf(this.pesq.getRegistro()));
				// A null birth date is sent as an empty header, which matches the tipo 1 that
				// definirTipoPesquisaPontos returns for it.
				httpGet.addHeader("dataNascimento", this.pesq.getDataNasc() != null ? this.pesq.getDataNasc() : "");
			 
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
				 // A reply with codErro 0 but no multas key, or with multas set to JSON null,
				 // becomes code 99 with a no-records message.
				 if(jObject.has("multas") && !jObject.isNull("multas")){
					 // An array lets Gson map the whole body; a single object is wrapped into a
					 // one-element list, and qtdPontos and registro are read strictly.
					 if (jObject.get("multas") instanceof JSONArray) {
						 Type tipo           = new TypeToken<Pesquisa>() {}.getType();
						 this.resultado = gson.fromJson(jsonPesquisa, tipo); //Objeto vindo do PE.      
					 }else{
						 this.resultado = new Pesquisa();
						 JSONObject jArray = jObject.getJSONObject("multas");
						 List<Multa> lMultas = new ArrayList<Multa>();
						 Multa multa1 = gson.fromJson(jArray.toString(), Multa.class);
						 lMultas.add(multa1);
						 this.resultado.setMultas(lMultas);
						 this.resultado.setQtdPontos(jObject.getInt("qtdPontos"));
						 this.resultado.setRegistro(jObject.getLong("registro"));
					}
				 }else{
					 this.resultado = new Pesquisa();
					 this.resultado.setCodErro(99);
					 this.resultado.setMensagem("Não existem registros de pontos!");					 
				 }						 
			 }else{
				 // A non-zero codErro keeps only the code and the mensagem from the reply.
				 this.resultado = new Pesquisa();
				 this.resultado.setCodErro(jObject.getInt("codErro"));
				 this.resultado.setMensagem(jObject.getString("mensagem"));
			 }
			 
		 }catch(Exception e) {
			 // Any exception, such as a failed request or a non-JSON body, becomes code 99 with a
			 // retry message.
			 this.resultado = new Pesquisa();
			 this.resultado.setCodErro(99);
			 this.resultado.setMensagem("Não foi possível consultar os pontos. Tente novamente.");
		 }
		 
		 return this.resultado;
	  }

	  @Override
	  protected void onPostExecute(Pesquisa result) {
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
	
	/**
	 * Definir tipo pesquisa pontos.
	 *
	 * @param pesquisa the pesquisa
	 * @return the string
	 */
	private String definirTipoPesquisaPontos(Pesquisa pesquisa){
		// Type 1 is the default, and any birth date with non-blank text selects type 2. For
		// example, null or "   " gives 1 because trim leaves "", while a filled date gives 2.
		String tipo = "1";
		
		if(pesquisa.getDataNasc() != null && pesquisa.getDataNasc().trim().equals("") == false){
			tipo = "2";
		}
		
		return tipo;
	}
}
