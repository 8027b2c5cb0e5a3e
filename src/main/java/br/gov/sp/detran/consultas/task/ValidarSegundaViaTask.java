/*
 * Posts dataNasc, categoria, cep and house number from a Pesquisa to the validarSegundaVia
 * endpoint in the background, then hands the parsed reply to the owning screen. onPreExecute shows
 * a blocking progress dialog. doInBackground checks connectivity, sends headers, re-decodes the
 * reply as UTF-8 and parses the JSON into retorno. onPostExecute closes the dialog and then calls
 * ValidarSegundaViaInterfaceTask.onTaskComplete with the result, or with null when offline.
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

import br.gov.sp.detran.consultas.model.Endereco;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Taxa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidarSegundaViaTask extends AsyncTask<Usuario, Void, Pesquisa> {

    private ProgressDialog progress;
    private Context activity;
    private ValidarSegundaViaInterfaceTask callBack;
    private Pesquisa pesq;
    private ConsultasDetranHelper helper;

    private Pesquisa retorno;

    /**
     * The progress argument is stored, but onPreExecute replaces it with a new dialog, so the
     * dialog shown and dismissed is the one created there.
     */
    public ValidarSegundaViaTask(Context activity, Pesquisa pesq, ProgressDialog progress) {
        setProgress(progress);
        // The context must implement ValidarSegundaViaInterfaceTask, otherwise this cast throws
        // ClassCastException.
        setCallBack((ValidarSegundaViaInterfaceTask) activity);
        setActivity(activity);
        setPesq(pesq);
        helper = new ConsultasDetranHelper();
    }

    @Override
    protected void onPreExecute() {
        setProgress(new ProgressDialog(activity));
        progress.setMessage("Aguarde");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected Pesquisa doInBackground(Usuario... params) {
        if (verificarConexao()) {
            // Created before the try so that the finally block can shut it down on every path,
            // including the caught exceptions.
            HttpClient httpclient = new DefaultHttpClient();
            try {
                Usuario user = new Usuario();
                // Only the first Usuario passed to execute is used; its getSenha value is sent as
                // the token header.
                user = params[0];

                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/validarSegundaVia/");
                HttpPost httpPost = new HttpPost(url);

                // Only five values are sent, all as headers on a POST with no body, and numeric
                // ones are converted with String.valueOf.
                httpPost.addHeader("token", user.getSenha());
                httpPost.addHeader("dataNascimento", String.valueOf(pesq.getDataNasc()));
                httpPost.addHeader("categoria", String.valueOf(pesq.getCategoriaCnh()));
                httpPost.addHeader("cep", String.valueOf(pesq.getEndereco().getCep()));
                httpPost.addHeader("numeroImovel", String.valueOf(pesq.getEndereco().getNumero()));

                //Execute HTTP Post Request
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpResponse response = httpclient.execute(httpPost);

                StatusLine statusLine = response.getStatusLine();

                // Any status other than 200 skips parsing and returns the current retorno, which
                // is null for a fresh task.
                if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                    String jsonPesquisa = EntityUtils.toString(response.getEntity());
                    // EntityUtils falls back to ISO-8859-1 when the response names no charset.
                    // Turning the text back into those bytes and decoding them as UTF-8 restores
                    // multibyte characters: the bytes C3 A7 first read as two Latin-1 characters
                    // become ç.
                    jsonPesquisa = new String(jsonPesquisa.getBytes("ISO-8859-1"), "UTF-8");
                    JSONObject jObject = new JSONObject(jsonPesquisa);

                    // A nonzero codErro reads only codErro, mensagem, categoriaCnh and dataNasc,
                    // so no taxa or endereco is required.
                    if (jObject.getInt("codErro") != 0) {
                        retorno = new Pesquisa();
                        retorno.setCodErro(jObject.getInt("codErro"));
                        retorno.setMensagem(jObject.getString("mensagem"));
                        retorno.setCategoriaCnh(jObject.getString("categoriaCnh"));
                        retorno.setDataNasc(jObject.getString("dataNasc"));
                    } else {
                        // A local Pesquisa is filled first and copied to the field only at the
                        // end, so a JSON error partway through leaves the field as it was instead
                        // of half-filled.
                        Pesquisa retorno = new Pesquisa();
                        retorno.setCodErro(jObject.getInt("codErro"));
                        retorno.setMensagem(jObject.getString("mensagem"));
                        retorno.setDataNasc(jObject.getString("dataNasc"));
                        retorno.setCategoriaCnh(jObject.getString("categoriaCnh"));
                        retorno.setTpCnh(jObject.getString("tpCnh"));
                        retorno.setRegistro(jObject.getLong("registro"));
                        retorno.setRenavam(jObject.getLong("renavam"));
                        retorno.setQtdPontos(jObject.getInt("qtdPontos"));
                        // Takes the first 10 characters and turns dashes into slashes before
                        // formatarData, so a value beginning yyyy-MM-dd becomes yyyy/MM/dd. The
                        // field needs at least 10 characters.
                        retorno.setDataValidadeCnh(helper.formatarData(jObject.getString("dataValidadeCnh").substring(0, 10).replaceAll("-", "/")));
                        retorno.setNome(jObject.getString("nome"));
                        retorno.setCpf(jObject.getString("cpf"));

                        // getJSONObject throws JSONException if taxa or endereco is missing from a
                        // success reply.
                        JSONObject jsonTaxa = jObject.getJSONObject("taxa");
                        Taxa taxa = new Taxa();
                        taxa.setCodigoServico(jsonTaxa.getString("codigoServico"));
                        taxa.setTaxaValorTotal(jsonTaxa.getString("taxaValorTotal"));
                        taxa.setTaxaEmissaoDocumento(jsonTaxa.getString("taxaEmissaoDocumento"));
                        taxa.setCodigoReceita(jsonTaxa.getString("codigoReceita"));
                        taxa.setTaxaCorreio(jsonTaxa.getString("taxaCorreio"));

                        retorno.setTaxa(taxa);

                        JSONObject jsonEndereco = jObject.getJSONObject("endereco");
                        Endereco endereco = new Endereco();
                        endereco.setLogradouro(jsonEndereco.getString("logradouro"));
                        endereco.setBairro(jsonEndereco.getString("bairro"));
                        endereco.setComplemento(jsonEndereco.getString("complemento"));
                        endereco.setCep(jsonEndereco.getLong("cep"));
                        endereco.setCodMunicipio(jsonEndereco.getString("codMunicipio"));
                        endereco.setNumero(jsonEndereco.getInt("numero"));

                        retorno.setEndereco(endereco);
                        this.retorno = retorno;
                    }
                }
            } catch (ClientProtocolException e) {
                // Failures are only logged and the current retorno is returned. The finally block
                // still runs before the return.
                Log.d("SocketException", "" + e);
                return retorno;
            } catch (ParseException e) {
                Log.d("SocketException", "" + e);
                return retorno;
            } catch (IOException e) {
                Log.d("SocketException", "" + e);
                return retorno;
            } catch (JSONException e) {
                Log.d("SocketException", "" + e);
                return retorno;
            } finally {
                // Runs after the normal path and after every caught exception, releasing the
                // client's connections.
                httpclient.getConnectionManager().shutdown();
            }

            return retorno;
        }
        // No connection means no request and a null result for the callback.
        return null;
    }

    @Override
    protected void onPostExecute(Pesquisa resultado) {
        super.onPostExecute(resultado);
        // Dismisses the dialog only while it is still showing, then delivers the result. An
        // ExecutionException from the callback is printed, not rethrown.
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
        try {
            callBack.onTaskComplete(resultado);
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public Pesquisa getPesq() {
        return pesq;
    }

    public void setPesq(Pesquisa pesq) {
        this.pesq = pesq;
    }

    public Pesquisa getRetorno() {
        return retorno;
    }

    public void setRetorno(Pesquisa retorno) {
        this.retorno = retorno;
    }

    public ProgressDialog getProgress() {
        return progress;
    }

    public void setProgress(ProgressDialog progress) {
        this.progress = progress;
    }

    public ValidarSegundaViaInterfaceTask getCallBack() {
        return callBack;
    }

    public void setCallBack(ValidarSegundaViaInterfaceTask callBack) {
        this.callBack = callBack;
    }

    public Context getActivity() {
        return activity;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    /**
     * Creates a new helper on each call and checks connectivity with the stored context.
     */
    private Boolean verificarConexao() {
        ConsultasDetranHelper danfeHelper = new ConsultasDetranHelper();
        return danfeHelper.verificarConexao(activity);
    }

}
