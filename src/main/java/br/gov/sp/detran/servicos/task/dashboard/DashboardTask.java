/*
 * Every part passes through the same three switches on tipo, which must stay in step:
 * doInBackground picks the URL and the type to parse, vazio picks the blank model, and
 * onPostExecute picks the fragment method and its cast. The caller sets activity and listener
 * before execute. doInBackground never returns null, so each listener method gets a model with
 * statusCode set to the HTTP status or 99.
 */
package br.gov.sp.detran.servicos.task.dashboard;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import A1.CpfFormatter;
import Z0.DialogHelper;
import br.gov.sp.detran.consultas.fragments.MenuFragment;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.dashboard.RetornoDashboard;
import br.gov.sp.detran.servicos.model.dashboard.RetornoPontuacao;
import br.gov.sp.detran.servicos.model.dashboard.RetornoRecursosCnh;
import br.gov.sp.detran.servicos.model.dashboard.RetornoVeiculoMultas;

/**
 * The older home's dashboard, one part per number it is made with (MenuFragment chains them):
 * 0 the dashboard (CNH points and vehicles), 1 the points, 2 the CNH's appeals, 3 the vehicles'
 * fines (execute(user, vehicles)). Each asks the gateway by the user's birth date with the user's
 * session token; the answer goes to the fragment's method of that part with the HTTP status in
 * statusCode; a failed request comes back as status 99 with its message.
 */
public class DashboardTask extends AsyncTask<Object, Void, AbstractModel> {

    /**
     * Fixed when the task is built. 1, 2 and 3 select those parts, and any other value, 0
     * included, falls to the dashboard default in all three switches.
     */
    public final int tipo;
    public Activity activity;
    public MenuFragment listener;
    public DialogHelper utils;

    public DashboardTask(int tipo) {
        this.tipo = tipo;
    }

    @Override
    protected AbstractModel doInBackground(Object... params) {
        AbstractModel resultado;
        try {
            // params[0] must be a User for every part; any other type throws, and the catch below
            // turns that into status 99.
            User user = (User) params[0];
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                resultado = vazio();
                resultado.setStatusCode(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            // Every part sends the session token in a header named "token". The GET parts append
            // the birth date to the URL path, for example urlDashboardPontuacao followed by
            // getDataNascimento() for part 1.
            ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
            DetranHeader token = new DetranHeader();
            token.setName("token");
            token.setValue(user.getToken());
            headers.add(token);
            Retorno retorno;
            Type tipoRetorno;
            switch (tipo) {
                case 1:
                    retorno = DialogHelper.request(Constantes.urlDashboardPontuacao + user.getDataNascimento(), "GET", headers, null, null, null);
                    tipoRetorno = new RetornoPontuacaoTask$1().getType();
                    break;
                case 2:
                    retorno = DialogHelper.request(Constantes.urlDashboardRecursosCnh + user.getDataNascimento(), "GET", headers, null, null, null);
                    tipoRetorno = new RetornoRecursosCnhTask$1().getType();
                    break;
                case 3:
                    // Only part 3 reads params[1], and it sends that list as a JSON body instead
                    // of the birth date.
                    List<?> veiculos = (List<?>) params[1];
                    retorno = DialogHelper.request(Constantes.urlDashboardVeiculoMultas, "POST", headers, null, null, new Gson().toJson(veiculos));
                    tipoRetorno = new RetornoVeiculoMultasTask$1().getType();
                    break;
                default:
                    retorno = DialogHelper.request(Constantes.urlDashboardDataNascimento + user.getDataNascimento(), "GET", headers, null, null, null);
                    tipoRetorno = new RetornoDashboardTask$1().getType();
                    break;
            }
            // Gson returns null for a null or empty body, so vazio() supplies a blank model of the
            // same part and the status is still recorded. An empty body for part 2 thus reaches
            // onRecursosCnhResult as a blank RetornoRecursosCnh that carries the HTTP status.
            resultado = new Gson().fromJson(retorno.getResponse(), tipoRetorno);
            if (resultado == null) resultado = vazio();
            resultado.setStatusCode(retorno.getStatusCode());
        } catch (Exception e) {
            // Any exception, whether network or parsing, discards the partial result and reports
            // 99 with a message different from the offline one.
            resultado = vazio();
            resultado.setStatusCode(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    /**
     * Must map tipo to the same classes that onPostExecute casts to, or that cast throws on the UI
     * thread.
     */
    private AbstractModel vazio() {
        switch (tipo) {
            case 1: return new RetornoPontuacao();
            case 2: return new RetornoRecursosCnh();
            case 3: return new RetornoVeiculoMultas();
            default: return new RetornoDashboard();
        }
    }

    @Override
    protected void onPostExecute(AbstractModel resultado) {
        // Runs on the UI thread and needs listener set. Each cast assumes the type parsed in the
        // same case of doInBackground is this class.
        switch (tipo) {
            case 1: listener.onPontuacaoResult((RetornoPontuacao) resultado); break;
            case 2: listener.onRecursosCnhResult((RetornoRecursosCnh) resultado); break;
            case 3: listener.onVeiculosMultasResult((RetornoVeiculoMultas) resultado); break;
            default: listener.onDashboardResult((RetornoDashboard) resultado); break;
        }
    }
}
