/*
 * Looks up a vehicle's restrictions on a server off the UI thread and hands a RestricaoVeiculo to
 * the callback. The constructor shows a non-cancelable progress dialog at once, so the task is
 * built on the UI thread and then executed. doInBackground reads the logged-in user from the local
 * USUARIO table, builds headers and the URL, performs a GET and parses the JSON, and onPostExecute
 * dismisses the dialog and delivers the result. Failures in doInBackground do not throw; they
 * return a result with codigo 99 and a message.
 */
package br.gov.sp.detran.servicos.task;

import A1.CpfFormatter;

import br.gov.sp.detran.consultas.util.Constantes;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.annotation.Keep;

import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.PesquisaRetricao;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import repository.UserRepository;
import database.DatabaseHelper;
import Z0.DialogHelper;

public class NewBuscarRestricoesTask extends AsyncTask<Object, Integer, RestricaoVeiculo> {
    @Keep
    private User usuarioLogado;
    @Keep
    private PesquisaRetricao pesquisa;
    public final Activity activity;
    public ProgressDialog progressDialog;
    public final DialogHelper helper;
    public final ResultCallback callback;
    /**
     * Built fresh at the start of doInBackground; error paths fill codigo and mensagem on it,
     * while a good response replaces it with the parsed object.
     */
    @Keep
    private RestricaoVeiculo resultado;

    /**
     * The dialog is shown here and only dismissed in onPostExecute, so the task must be executed
     * after construction or the user is left with a dialog they cannot close.
     */
    public NewBuscarRestricoesTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.helper = new DialogHelper();

        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage("Aguarde, buscando restrições!");

        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    public final RestricaoVeiculo doInBackground(Object... params) {
        this.resultado = new RestricaoVeiculo();
        Activity activity = this.activity;
        // Without network the request is skipped and the result carries codigo 99 with a message
        // asking the user to check their data connection.
        if (CpfFormatter.isNetworkAvailable(activity)) {
            SQLiteDatabase database = DatabaseHelper.openDatabase(activity.getBaseContext());
            // Selects rows flagged logado = 1; if several match, the loop keeps the last one read.
            Cursor cursor = database.query("USUARIO", UserRepository.COLUMNS, "logado = 1", (String[])null, (String)null, (String)null, (String)null);
            User user = null;
            if (cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    user = UserRepository.fromCursor(cursor);
                }
            }

            cursor.close();
            if (database.isOpen()) {
                database.close();
            }

            // With no logged-in row usuarioLogado stays null for a new task, so the token lookup
            // below throws and the catch-all returns the codigo 99 result.
            if (user != null) {
                this.usuarioLogado = user;
            }

            try {
                // Expected params: [0] the PesquisaRetricao, [1] an Integer mode, [2] the tvs
                // header value; a wrong type or short array throws and ends in the generic catch.
                this.pesquisa = (PesquisaRetricao) params[0];
                String tvs = (String) params[2];
                ConsultasDetranApplication application = (ConsultasDetranApplication)activity.getApplication();
                DialogHelper.logEvent(activity, "Outros Veiculos - Efetuou a pesquisa", application);
                // params[1]: 1 searches by plate only, 0 by plate and renavam
                if ((Integer)params[1] == 1) {
                    this.resultado.setTipoPesquisa(1);
                    DialogHelper.logEvent(activity, "Outros Veiculos - Efetuou a pesquisa - Somente por Placa", (ConsultasDetranApplication)activity.getApplication());
                } else {
                    this.resultado.setTipoPesquisa(0);
                    DialogHelper.logEvent(activity, "Outros Veiculos - Efetuou a pesquisa - Placa e Renavam", (ConsultasDetranApplication)activity.getApplication());
                }

                // Four headers go with every request: the user's token, a device key under tkp,
                // the caller's tvs value and src set to android.
                List<DetranHeader> headers = new ArrayList<>();
                DetranHeader tokenHeader = new DetranHeader();
                tokenHeader.setName("token");
                tokenHeader.setValue(this.usuarioLogado.getToken());
                headers.add(tokenHeader);
                DetranHeader header = new DetranHeader();
                header.setName("tkp");
                header.setValue(DialogHelper.getDeviceKey(activity));
                headers.add(header);
                header = new DetranHeader();
                header.setName("tvs");
                header.setValue(tvs);
                headers.add(header);
                header = new DetranHeader();
                header.setName("src");
                header.setValue("android");
                headers.add(header);
                StringBuilder urlBuilder = new StringBuilder();
                // Constantes.url resolves the base path, then the plate is appended; for plate
                // ABC1234 in mode 1 the URL ends in ABC1234, while mode 0 adds the renavam segment
                // and number after it.
                urlBuilder.append(Constantes.url("https://api.example/service.api/api/Uk9UQV9Q/Uk9UQV9SRVNUSUNBTw/Uk9UQV9WMg/Uk9UQV9QTEFDQQ/"));
                urlBuilder.append(this.pesquisa.getPlaca());
                if ((Integer)params[1] == 0) {
                    urlBuilder.append("/Uk9UQV9SRU5BVkFN/");
                    urlBuilder.append(this.pesquisa.getRenavam());
                }

                String url = urlBuilder.toString();
                Retorno retorno = DialogHelper.request(url, "GET", headers, "API_USER", "API_PASSWORD", (String)null);
                // Both 200 and 409 go on to parsing, so a 409 body is read as a RestricaoVeiculo
                // too; any other status returns codigo 99 without reading the body.
                if (retorno.getStatusCode() != 409 && retorno.getStatusCode() != 200) {
                    this.resultado.setCodigo(99);
                    this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
                    return this.resultado;
                }

                Gson gson = (new GsonBuilder()).create();
                // The anonymous TypeToken subclass keeps RestricaoVeiculo as the runtime type Gson
                // needs.
                Type type = (new TypeToken<RestricaoVeiculo>() {
                }).getType();
                RestricaoVeiculo parsed = (RestricaoVeiculo)gson.fromJson(retorno.getResponse(), type);
                // Gson returns null for an empty body, which is reported the same way as a bad
                // status.
                if (parsed == null) {
                    this.resultado.setCodigo(99);
                    this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
                    return this.resultado;
                }

                this.resultado = parsed;
                // The parsed object replaced the one whose tipoPesquisa was set above, so the mode
                // is set again for the callback.
                if ((Integer)params[1] == 1) {
                    this.resultado.setTipoPesquisa(1);
                } else {
                    this.resultado.setTipoPesquisa(0);
                }

                return this.resultado;
            } catch (SocketException e) {
                this.resultado.setCodigo(99);
                this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
                return this.resultado;
            } catch (IOException e) {
                this.resultado.setCodigo(99);
                this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
                return this.resultado;
            } catch (Exception e) {
                this.resultado.setCodigo(99);
                this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
                return this.resultado;
            }
        } else {
            this.resultado.setCodigo(99);
            this.resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            return this.resultado;
        }
    }

    @Override
    public final void onPostExecute(RestricaoVeiculo result) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            this.callback.onRestricaoVeiculoResult(result);
        } catch (IllegalArgumentException e) {
            if (result == null) {
                result = new RestricaoVeiculo();
            }

            result.setCodigo(99);
            result.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        } catch (Exception e) {
            if (result == null) {
                result = new RestricaoVeiculo();
            }

            result.setCodigo(99);
            result.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        } finally {
            // Clearing the reference in finally drops the dialog whether or not the callback
            // threw.
            this.progressDialog = null;
        }

    }
}
