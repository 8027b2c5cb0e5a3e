package br.gov.sp.detran.consultas.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.activity.NotificacoesActivity;
import br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity;
import br.gov.sp.detran.consultas.model.CadEndereco;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.FAQ;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.Notificacao;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.Cep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import A1.CpfFormatter;
import V0.CepResult;
import Z0.DialogHelper;

/**
 * The older screens' task, one job per constructor.
 * (activity, FaqCallback): fetches the FAQ from the older server: execute(codigoPai, codigo, tipoDocumento)
 * one subject of it (the codes in Constantes), "0", "0", "0" all of it. The answer goes to the
 * FaqCallback; a failed request comes back as codErro 99 with its message.
 * (activity, AutenticadorCepCallback): looks up a CEP (execute(the CEP's digits, the CEP service's access
 * token)) and hands the addresses to the callback; codErro is the HTTP status (202 found, 401 token
 * refused), 99 a local failure.
 * (activity, AddressCallback): the 2nd copy's delivery addresses of the signed-in user (the newer 2nd-copy
 * service, its session token in the "token" header): execute(user) loads the address on record and the
 * receiving addresses (onEnderecosLoaded; statusCode 200, a list the server has none of stays null);
 * execute(user, cadEndereco) sends the delivery address chosen or typed (onEnderecoResult). statusCode
 * is the HTTP status (401 session expired), 99 a local failure. The lost task's paths sit beside the
 * visible DetranWsMultas/cnh/* ones.
 * (activity, LogoutListener): logs this device out of the push backend (execute(loginDevice)), as
 * DeviceTask does; the listener is told the answer (codErro 0 done), or null when it failed, which the
 * screens keep as logadoBackend = 1.
 * (int) with activity, listener, dialogHelper and progressDialog set by the caller (4: see below): 3, the older
 * notifications list's fetch (execute(LerNotificacao)): the user's notices that the back end has not
 * yet handed this device; a failed fetch hands the screen null, and it keeps its stored rows. Its
 * address is lost with its class (LerNotificacoesTask): its path sits beside the older tasks' visible
 * DetranWsMultas ones.
 */
public class LoadEnderecosTask extends AsyncTask<Object, Void, Object> {

    private static final String URL_FAQ = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/faq/");
    private static final String URL_NOTIFICACOES = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/notificacoes");

    public Activity activity;
    public FaqCallback callback;
    public AutenticadorCepCallback cepCallback;
    public LogoutListener logoutListener;
    public ProgressDialog progressDialog;

    public LoadEnderecosTask(Activity activity, FaqCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public LoadEnderecosTask(Activity activity, AutenticadorCepCallback cepCallback) {
        this.activity = activity;
        this.cepCallback = cepCallback;
    }

    public AddressCallback addressCallback;
    private boolean salvar;

    private static final String URL_ENDERECO = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/endereco/");

    public LoadEnderecosTask(Activity activity, AddressCallback addressCallback) {
        this.activity = activity;
        this.addressCallback = addressCallback;
    }

    /** SegundaViaCnhEnderecoActivity is also a LogoutListener: its (this, this) is the addresses' job. */
    public LoadEnderecosTask(Activity activity, SegundaViaCnhEnderecoActivity tela) {
        this(activity, (AddressCallback) tela);
    }

    public LoadEnderecosTask(Activity activity, LogoutListener logoutListener) {
        this.activity = activity;
        this.logoutListener = logoutListener;
    }

    /**
     * Made with a number, its job set through the fields: 4, HomeActivity's update of the device's
     * push token (execute(RegisterDevice) with the old id and the new one; listener is the home,
     * which shows the progress dialog), sent as DeviceTask sends the device's requests; a failed
     * update tells the home null.
     */
    public int tipo;
    public Object listener;
    public DialogHelper dialogHelper;

    public LoadEnderecosTask(int tipo) {
        this.tipo = tipo;
    }

    @Override
    protected void onPreExecute() {
        if (tipo != 0) {
            return; // the caller made and showed its own progress dialog (4: none)
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(logoutListener != null || addressCallback != null ? "Aguarde..." : cepCallback != null ? "Aguarde, buscando o endereço..." : "Aguarde, buscando perguntas frequentes...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (tipo == 4) {
            return DeviceTask.enviar("atualizar", params[0], br.gov.sp.detran.consultas.model.RegisterDevice.class);
        }
        if (tipo == 3) {
            try {
                Retorno retorno = DialogHelper.request(URL_NOTIFICACOES, "POST", null, null, null, new Gson().toJson(params[0]));
                return retorno.getStatusCode() == 200 ? new Gson().fromJson(retorno.getResponse(), new LerNotificacoesTask$1().getType()) : null;
            } catch (Exception e) {
                return null;
            }
        }
        if (cepCallback != null) {
            return buscarCep(params);
        }
        if (addressCallback != null) {
            salvar = params.length > 1;
            return salvar ? salvarEndereco((User) params[0], (CadEndereco) params[1]) : buscarEnderecos((User) params[0]);
        }
        if (logoutListener != null) {
            return DeviceTask.enviar("logout", params[0], LoginDevice.class);
        }
        FAQ faq = new FAQ();
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                faq.setCodErro(99);
                faq.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return faq;
            }
            Retorno retorno = DialogHelper.request(URL_FAQ + params[0] + "/" + params[1] + "/" + params[2],
                    "GET", null, null, null, null);
            return new Gson().fromJson(retorno.getResponse(), new FAQTask$1().getType());
        } catch (Exception e) {
            faq.setCodErro(99);
            faq.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return faq;
        }
    }

    /** The CEP lookup (the (activity, AutenticadorCepCallback) job). */
    private CepResult buscarCep(Object... params) {
        CepResult resultado = new CepResult();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
                DetranHeader autorizacao = new DetranHeader();
                autorizacao.setName("Authorization");
                autorizacao.setValue("Bearer " + params[1]);
                headers.add(autorizacao);
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cep/") + params[0];
                Retorno retorno = DialogHelper.request(url, "GET", headers, null, null, null);
                resultado.setCodErro(retorno.getStatusCode());
                if (retorno.getStatusCode() == 202) {
                    List<Cep> ceps = new Gson().fromJson(retorno.getResponse(), new CepTask$1().getType());
                    resultado.ceps = ceps;
                } else if (retorno.getResponse() != null && retorno.getResponse().startsWith("{")) {
                    resultado.setMensagem(new Gson().fromJson(retorno.getResponse(), Retorno.class).getMensagem());
                }
            } else {
                resultado.setCodErro(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new CepResult();
            resultado.setCodErro(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    private static ArrayList<DetranHeader> sessao(User user) {
        ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
        DetranHeader token = new DetranHeader();
        token.setName("token");
        token.setValue(user.getToken());
        headers.add(token);
        return headers;
    }

    /** The server's answer: its HTTP status, and the message its body carries. */
    private static CadEndereco resposta(Retorno retorno) {
        CadEndereco resultado = null;
        if (retorno.getResponse() != null && retorno.getResponse().startsWith("{")) {
            resultado = new Gson().fromJson(retorno.getResponse(), CadEndereco.class);
        }
        if (resultado == null) {
            resultado = new CadEndereco();
        }
        resultado.setStatusCode(retorno.getStatusCode());
        return resultado;
    }

    /** The address on record (BuscaEnderecoTask$1) and the receiving ones ($2); 404: the server has none. */
    private CadEndereco buscarEnderecos(User user) {
        CadEndereco resultado = new CadEndereco();
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                resultado.setStatusCode(99);
                resultado.setMessage("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            Retorno cadastrado = DialogHelper.request(URL_ENDERECO + "cadastrado", "GET", sessao(user), null, null, null);
            if (cadastrado.getStatusCode() == 200) {
                ArrayList lista = new ArrayList();
                lista.add(new Gson().fromJson(cadastrado.getResponse(), new BuscaEnderecoTask$1().getType()));
                resultado.setEnderecoCadastradoList(lista);
            } else if (cadastrado.getStatusCode() != 404) {
                return resposta(cadastrado);
            }
            Retorno recebimento = DialogHelper.request(URL_ENDERECO + "recebimento", "GET", sessao(user), null, null, null);
            if (recebimento.getStatusCode() == 200) {
                resultado.setEnderecoRecebimentoList((List) new Gson().fromJson(recebimento.getResponse(), new BuscaEnderecoTask$2().getType()));
            } else if (recebimento.getStatusCode() != 404) {
                return resposta(recebimento);
            }
            resultado.setStatusCode(200);
        } catch (Exception e) {
            resultado = new CadEndereco();
            resultado.setStatusCode(99);
            resultado.setMessage("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    /** Sends the delivery address (cpf and enderecoRecebimento); the server answers with statusCode and message. */
    private CadEndereco salvarEndereco(User user, CadEndereco endereco) {
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                CadEndereco resultado = new CadEndereco();
                resultado.setStatusCode(99);
                resultado.setMessage("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            return resposta(DialogHelper.request(URL_ENDERECO + "recebimento", "POST", sessao(user), null, null, new Gson().toJson(endereco)));
        } catch (Exception e) {
            CadEndereco resultado = new CadEndereco();
            resultado.setStatusCode(99);
            resultado.setMessage("Problemas de conexão com o servidor, tente novamente.");
            return resultado;
        }
    }

    @Override
    protected void onPostExecute(Object resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (tipo == 4) {
            ((br.gov.sp.detran.consultas.activity.HomeActivity) listener).onUpdateDeviceResult((br.gov.sp.detran.consultas.model.RegisterDevice) resultado);
        } else if (tipo == 3) {
            ((NotificacoesActivity) listener).onNotificationsFetched((List<Notificacao>) resultado);
        } else if (addressCallback != null) {
            if (salvar) {
                addressCallback.onEnderecoResult((CadEndereco) resultado);
            } else {
                addressCallback.onEnderecosLoaded((CadEndereco) resultado);
            }
        } else if (logoutListener != null) {
            logoutListener.onLogoutResult((LoginDevice) resultado);
        } else if (cepCallback != null) {
            cepCallback.onCepResult((CepResult) resultado);
        } else {
            callback.onFaqLoaded((FAQ) resultado);
        }
    }
}
