package br.gov.sp.detran.servicos.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import A1.CpfFormatter;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.ListarEmpresasEcvBody;
import br.gov.sp.detran.servicos.model.RetornoAutenticadorCep;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import Z0.DialogHelper;
import util.TestFlightHelper;

/**
 * The inspection companies' (ECV) look-ups on the older server, by the number it is made with:
 * 3 the municipalities that have companies, 1 the neighbourhoods of a municipality (execute(idMunicipio)),
 * 2 the companies of a municipality and, optionally, a neighbourhood (execute(ListarEmpresasEcvBody)).
 * The answer goes to the callback's method of that look-up; a failed request hands it null.
 * Made with (activity, CepAuthCallback): fetches the CEP service's access token (Constantes.urlToken,
 * client credentials) for SegundaViaCnhCadastroEnderecoActivity; codigo is the HTTP status, 99 a
 * local failure with a message.
 */
public class EcvTask extends AsyncTask<Object, Void, AbstractModel> {

    private static final String URL_ECV = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/ecv/");

    public final int tipo;
    public EcvCallback callback;
    public EcvCallback errorListener;
    public TestFlightHelper helper;
    public ProgressDialog progressDialog;

    public EcvTask(int tipo) {
        this.tipo = tipo;
    }

    public FragmentActivity activity;
    public CepAuthCallback cepCallback;

    public EcvTask(FragmentActivity activity, CepAuthCallback cepCallback) {
        this(0);
        this.activity = activity;
        this.cepCallback = cepCallback;
    }

    public UsuarioCallback usuarioCallback;
    public br.gov.sp.detran.servicos.model.Usuario usuario;

    /**
     * Signs the user in on the older server (its "autenticar", userId/userPass as the oldest
     * AutenticarUsuario sends them); execute(Boolean): LoginActivity hands true, the silent re-login
     * of SegundaViaCNH3Activity false (what the flag chose is lost). The answer (codigo 0 with the
     * session token in senha) goes to the UsuarioCallback; a failed request hands it null.
     */
    public EcvTask(FragmentActivity activity, UsuarioCallback usuarioCallback, br.gov.sp.detran.servicos.model.Usuario usuario) {
        this(0);
        this.activity = activity;
        this.usuarioCallback = usuarioCallback;
        this.usuario = usuario;
    }

    private br.gov.sp.detran.servicos.model.Usuario autenticar() {
        try {
            ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
            DetranHeader id = new DetranHeader();
            id.setName("userId");
            id.setValue(usuario.getCpf());
            headers.add(id);
            DetranHeader senha = new DetranHeader();
            senha.setName("userPass");
            senha.setValue(usuario.getSenha());
            headers.add(senha);
            Retorno retorno = DialogHelper.request(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/autenticar"),
                    "GET", headers, null, null, null);
            return new Gson().fromJson(retorno.getResponse(), new NewAutenticarUserTask$1().getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        if (cepCallback != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Aguarde...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /** The CEP service's token (the (activity, CepAuthCallback) job). */
    private RetornoAutenticadorCep tokenCep() {
        RetornoAutenticadorCep resultado = new RetornoAutenticadorCep();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                Retorno retorno = DialogHelper.request(Constantes.urlToken, "POST", null, "app-cep", "PASSWORD_PLACEHOLDER",
                        "grant_type=client_credentials");
                resultado = new Gson().fromJson(retorno.getResponse(), RetornoAutenticadorCep.class);
                resultado.setCodigo(retorno.getStatusCode());
            } else {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new RetornoAutenticadorCep();
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    protected AbstractModel doInBackground(Object... params) {
        if (usuarioCallback != null) {
            return autenticar();
        }
        if (cepCallback != null) {
            return tokenCep();
        }
        try {
            Retorno retorno;
            Type tipoRetorno;
            switch (tipo) {
                case 1:
                    retorno = DialogHelper.request(URL_ECV + "bairros/" + params[0], "GET", null, null, null, null);
                    tipoRetorno = new ListarBairrosEcvTask$1().getType();
                    break;
                case 2:
                    ListarEmpresasEcvBody body = (ListarEmpresasEcvBody) params[0];
                    retorno = DialogHelper.request(URL_ECV + "empresas", "POST", null, null, null, new Gson().toJson(body));
                    tipoRetorno = new ListarEmpresasEcvTask$1().getType();
                    break;
                default:
                    retorno = DialogHelper.request(URL_ECV + "municipios", "GET", null, null, null, null);
                    tipoRetorno = new ListarMunicipiosEcvTask$1().getType();
                    break;
            }
            AbstractModel resultado = new Gson().fromJson(retorno.getResponse(), tipoRetorno);
            if (resultado != null) resultado.setStatusCode(retorno.getStatusCode());
            return resultado;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AbstractModel resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (usuarioCallback != null) {
            usuarioCallback.onUsuarioResult((br.gov.sp.detran.servicos.model.Usuario) resultado);
            return;
        }
        if (cepCallback != null) {
            cepCallback.onAutenticadorResult((RetornoAutenticadorCep) resultado);
            return;
        }
        EcvCallback destino = resultado == null && errorListener != null ? errorListener : callback;
        switch (tipo) {
            case 1:
                destino.onBairrosResult((br.gov.sp.detran.servicos.model.RetornoBairrosEcv) resultado);
                break;
            case 2:
                destino.onEmpresasResult((br.gov.sp.detran.servicos.model.RetornoEmpresasEcv) resultado);
                break;
            default:
                destino.onMunicipiosResult((br.gov.sp.detran.servicos.model.RetornoMunicipiosEcv) resultado);
                break;
        }
    }
}
