/*
 * Runs a GET request for one inspection-report order on a background thread and hands the parsed
 * RetornoLaudoVistoria to the listener. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground loads the logged-in user from SQLite to build the token and tkp
 * headers, calls DialogHelper.request, and parses the JSON with Gson. onPostExecute dismisses the
 * dialog and invokes the callback. The resultado field is shared by these steps: it starts as an
 * empty RetornoLaudoVistoria so the error branches have an object to fill, and a successful parse
 * replaces it.
 */
package br.gov.sp.detran.servicos.task.laudovistoria;

import A1.CpfFormatter;

import br.gov.sp.detran.consultas.util.Constantes;
import database.DatabaseHelper;
import repository.UserRepository;
import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.ArrayList;

import com.google.gson.GsonBuilder;

/**
 * Fetches the inspection report for an order id and passes the result to a LaudoVistoriaListener on the
 * UI thread. Every failure comes back as status code 99 with a message.
 */
public class BuscarLaudoVistoriaTask extends AsyncTask {
    /**
     * Created in onPreExecute and set back to null in onPostExecute's finally block, so it is
     * non-null only while a request is in flight.
     */
    public ProgressDialog progressDialog;
    public final DialogHelper httpClient;
    public final FragmentActivity activity;
    @Keep
    private RetornoLaudoVistoria resultado;
    /**
     * Declared as Object, but the constructor only ever stores a LaudoVistoriaListener, and
     * onPostExecute casts it back to that type.
     */
    public final Object callback;
    @Keep
    private User usuarioLogado;

    public BuscarLaudoVistoriaTask(FragmentActivity activity, LaudoVistoriaListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.httpClient = new DialogHelper();
        // Built up front so the no-network branch and every catch branch can set code 99 and a
        // message on an existing object.
        this.resultado = new RetornoLaudoVistoria();
    }

    // Reads the last logged-in user from the local database
    public final void loadLoggedUser() {
        SQLiteDatabase database;
        database = DatabaseHelper.openDatabase(activity.getBaseContext());
        // Selects only rows with logado = 1; if several rows match, the loop leaves the last one
        // in user.
        Cursor cursor = database.query("USUARIO", UserRepository.COLUMNS, "logado = 1", null, null, null, null);
        User user = null;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                user = UserRepository.fromCursor(cursor);
            }
        }
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        // When no row matches, usuarioLogado keeps its earlier value, which is null on a fresh
        // task; the getToken call in doInBackground then throws, and the generic catch reports
        // code 99.
        if (user != null) {
            this.usuarioLogado = user;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            if (CpfFormatter.isNetworkAvailable(this.activity)) {
                loadLoggedUser();
                // params[0] must be the order id as a String; it is placed in the URL path between
                // the two fixed segments.
                String idPedido = (String) params[0];

                ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
                DetranHeader headerToken = new DetranHeader();
                headerToken.setName("token");
                headerToken.setValue(this.usuarioLogado.getToken());
                headers.add(headerToken);
                DetranHeader headerTkp = new DetranHeader();
                headerTkp.setName("tkp");
                headerTkp.setValue(DialogHelper.getDeviceKey(this.activity));
                headers.add(headerTkp);
                String url = Constantes.url("https://mobile.service.example/vehicle.api/api/Uk9UQV9Q/Uk9UQV9WRUlDVUxP/Uk9UQV9QTEFDQQ/") + idPedido + "/Uk9UQV9MQVVET1M";
                Retorno retorno = DialogHelper.request(url, "GET", headers, "app-user", "PASSWORD_PLACEHOLDER", null);
                // The anonymous TypeToken subclass carries the generic type, so Gson knows to
                // build a RetornoLaudoVistoria.
                Type listType = new BuscarLaudoVistoriaTask$1().getType();
                GsonBuilder gson;
                gson = new GsonBuilder();
                resultado = (RetornoLaudoVistoria) gson.create().fromJson(retorno.getResponse(), listType);
                // The HTTP status from Retorno is set after parsing, so it takes precedence over
                // any status code the parsed body carried.
                resultado.setStatusCode(retorno.getStatusCode());
            } else {
                // 99 is the only failure code this task produces; the no-network case is told
                // apart from the server problems below only by its message.
                this.resultado.setStatusCode(99);
                this.resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (SocketException e) {
            this.resultado.setStatusCode(99);
            this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        } catch (IOException e) {
            this.resultado.setStatusCode(99);
            this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        } catch (Exception e) {
            this.resultado.setStatusCode(99);
            this.resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return this.resultado;
    }

    @Override
    public final void onPostExecute(Object o) {
        RetornoLaudoVistoria retorno = (RetornoLaudoVistoria) o;
        // The dialog is dismissed before the listener runs, and the finally block clears
        // progressDialog even if the listener throws.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ((LaudoVistoriaListener) callback).onLaudoVistoriaResult(retorno);
        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            progressDialog = null;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs this on the UI thread before doInBackground, so the dialog covers the
        // whole request; setCancelable(false) keeps the user from dismissing it early.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, buscando laudo de vistoria...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
