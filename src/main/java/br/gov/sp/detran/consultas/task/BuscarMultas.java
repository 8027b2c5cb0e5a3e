/*
 * Fetches the fines of a vehicle by renavam in the background and passes a Pesquisa to the
 * Activity that created the task. The constructor shows the blocking dialog right away.
 * doInBackground expects the Pesquisa as its first argument and, as its second, the Usuario whose
 * senha is sent as token. onPostExecute closes the dialog and calls onTaskComplete. The reply's
 * multas field may be an array or a single object, and both shapes end up as a list on the
 * Pesquisa. The result is never null.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.util.Constantes;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.StrictMode;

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
 * The Class BuscarMultas.
 */
public class BuscarMultas extends AsyncTask<Object, Object, Pesquisa>{
	
	/** The pesq. */
	private Pesquisa pesq;
	
	/** The resultado. */
	private Pesquisa resultado;
	
	/** The callback. */
	private AsyncTaskListenerPesquisa callback;
	
	/** The multas. */
	private List<Multa> multas;
	
	/** The progress. */
	private ProgressDialog progress;
	
	/** The activity. */
	private final Activity activity;
	
	/**
	 * Instantiates a new buscar multas.
	 *
	 * @param activity the activity
	 */
	public BuscarMultas(Activity activity){
	     this.activity = activity;
	     // The Activity must implement AsyncTaskListenerPesquisa, or this cast throws.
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
			 Usuario user = new Usuario();
			 // The argument order is fixed: index 1 is the Usuario and index 0 the Pesquisa; fewer
			 // than two arguments or a wrong type throws and ends as code 99.
			 user = (Usuario) params[1];
			 this.pesq = (Pesquisa) params[0];
			 HttpClient httpclient  = new DefaultHttpClient(); //Local Cliente HTTP
			 HttpGet   httpGet = new HttpGet(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/obterMultasVeiculo")); //Local de Conexão

			    // Cabeçalhos da requisição
				httpGet.addHeader("token", user.getSenha().toString());
				httpGet.addHeader("renavam", String.valueOf(this.pesq.getRenavam()));
				
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
			 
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
				 // When multas is an array, Gson maps the whole body onto a Pesquisa.
				 if (jObject.opt("multas") instanceof JSONArray) {
					 Type tipo           = new TypeToken<Pesquisa>() {}.getType(); 
					 this.resultado      = gson.fromJson(jsonPesquisa, tipo); //Objeto vindo do PE. 
				 }else{
					 // A single object, a JSON null or a missing multas key lands here.
					 // optJSONObject returns null for the last two, which leaves an empty list,
					 // while one object becomes a one-element list. renavam and placa are then
					 // read strictly and throw if missing.
					 this.resultado = new Pesquisa();
					 JSONObject jArray = jObject.optJSONObject("multas");
					 List<Multa> lMultas = new ArrayList<Multa>();
					 if (jArray != null) {
						 Multa multa1 = gson.fromJson(jArray.toString(), Multa.class);
						 lMultas.add(multa1);
					 }
					 this.resultado.setMultas(lMultas);
					 
					 long renav =  jObject.getLong("renavam");
					 this.resultado.setRenavam(renav);
					 this.resultado.setPlaca(jObject.getString("placa"));
				}
				 
				 
			 }else{
				 // A non-zero codErro keeps only the code and the service's mensagem.
				 this.resultado = new Pesquisa();
				 this.resultado.setCodErro(jObject.getInt("codErro"));
				 this.resultado.setMensagem(jObject.getString("mensagem"));
			 }
			 
			 
			 
		 }catch(Exception e) {
			 e.printStackTrace();
			 // Any exception, including a non-JSON body, becomes code 99 with a retry message, so
			 // the listener never receives null.
			 this.resultado = new Pesquisa();
			 this.resultado.setCodErro(99);
			 this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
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
}
