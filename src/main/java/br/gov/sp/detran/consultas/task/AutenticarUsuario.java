/*
 * Authenticates a user against the web service in the background and passes the Usuario that Gson
 * builds from the reply to the Context that created the task. onPreExecute shows a blocking
 * dialog. doInBackground sends the CPF and senha of the Usuario given to the constructor as
 * headers. onPostExecute closes the dialog and calls onTaskComplete. Any exception yields null
 * instead of a Usuario, so the listener must handle null.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.util.Constantes;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import br.gov.sp.detran.consultas.model.Usuario;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class AutenticarUsuario extends AsyncTask<Usuario, Void, Usuario>{
	private Context activity;
	private Usuario userEntr;
	private Usuario user;
	private ProgressDialog progress;
	private AsyncTaskListenerLogin callback;
	public static final int progress_bar_type = 0; //progress dialog type
   
	/**
	 * The Context must implement AsyncTaskListenerLogin, or the cast throws here; the credentials
	 * come from the Usuario passed in, not from the execute arguments.
	 */
	public AutenticarUsuario(Context activity, Usuario usx, ProgressDialog prog){
		this.progress = prog;
		this.activity = activity;
		this.userEntr = usx;
		callback = (AsyncTaskListenerLogin) activity;
	}
	
	@Override
	protected void onPreExecute() {
		// This replaces the dialog the constructor received, so onPostExecute dismisses this one.
		progress = new ProgressDialog(this.activity);
		progress.setMessage("Aguarde");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}
	   
	@Override
	protected Usuario doInBackground(Usuario... params) {
		try {
			 //Local Cliente HTTP
			 HttpClient httpclient = new DefaultHttpClient();            
			 //Local de Conexão
			 HttpGet httpGet = new HttpGet(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/autenticar"));   
			 
			 //Cabeçalhos da requisição
			 httpGet.addHeader("userId",  userEntr.getCpf().toString());
			 httpGet.addHeader("userPass", userEntr.getSenha().toString());
			 
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
			 
			 //Captura a resposta da requisição na variável response
			 
			 HttpResponse response = httpclient.execute(httpGet);
			 
			 //Converte em String
			 String jsonPesquisa = EntityUtils.toString(response.getEntity()); 
			 // The reply status is not checked; whatever body comes back is handed to Gson as a
			 // Usuario.
			 httpclient.getConnectionManager().shutdown();
			 //Transforma em JASON   
			 GsonBuilder builder = new GsonBuilder();
			 Gson gson           = builder.create();
			 //Variável tipo common JASON
			 Type tipo           = new TypeToken<Usuario>() {}.getType();
			 //Objeto vindo do PE.     
			 this.user = gson.fromJson(jsonPesquisa, tipo);
			      
		 } catch (SocketException e) {
		  // Every failure, including a body Gson cannot map to Usuario or a null CPF or senha,
		  // ends with null.
		  Log.d("SocketException",""+e);
		  return null;	    
		 } catch (IOException e){
		   Log.d("IOException",""+e);
		  return null;   
		 } catch (Exception e) {
		    Log.d("IOException",""+e);
		   return null;
		 }
		 return this.user;    
	  }

	  @Override
	  protected void onPostExecute(Usuario result) {
	   super.onPostExecute(result);
	   if (progress != null && progress.isShowing()) {
	    progress.dismiss();
	   }
	   
	   
    try {
		// The listener receives null on any failure; an ExecutionException it throws is only
		// printed.
		callback.onTaskComplete(result);
	} catch (ExecutionException e) {
		e.printStackTrace();
	}
   
	}
}
