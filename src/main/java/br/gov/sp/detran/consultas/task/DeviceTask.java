package br.gov.sp.detran.consultas.task;

import android.app.Activity;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.RegisterDevice;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;

import com.google.gson.Gson;

import Z0.DialogHelper;

/**
 * The device's push registration on the older back end, by the listener it is made with:
 * registration (execute(RegisterDevice)) told to a ConsultaLoginListener, the user's device login
 * (execute(LoginDevice)) to a LoginDeviceCallback, the device logout to a LogoutListener. The back
 * end answers codErro (0 done) and its message; a failed request tells the listener null, which each
 * caller answers with its failure branch. The task's address is lost with its class: its paths
 * (dispositivo/registrar, login, logout; LoadEnderecosTask's dispositivo/atualizar) sit beside the
 * older tasks' visible DetranWsMultas ones.
 */
public class DeviceTask extends AsyncTask<Object, Void, Object> {

    private static final String URL_DISPOSITIVO = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/dispositivo/");

    public final Activity activity;
    public ConsultaLoginListener registroListener;
    public LoginDeviceCallback loginCallback;
    public LogoutListener logoutListener;

    public DeviceTask(Activity activity, ConsultaLoginListener listener) {
        this.activity = activity;
        this.registroListener = listener;
    }

    public DeviceTask(Activity activity, LoginDeviceCallback callback) {
        this.activity = activity;
        this.loginCallback = callback;
    }

    public DeviceTask(Activity activity, LogoutListener listener) {
        this.activity = activity;
        this.logoutListener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (registroListener != null) {
            return enviar("registrar", params[0], RegisterDevice.class);
        }
        return enviar(loginCallback != null ? "login" : "logout", params[0], LoginDevice.class);
    }

    /** Sends the device's request (acao: registrar, login, logout, atualizar) and reads the answer; null when it fails. */
    static <T> T enviar(String acao, Object pedido, Class<T> tipo) {
        try {
            Retorno retorno = DialogHelper.request(URL_DISPOSITIVO + acao, "POST", null, null, null, new Gson().toJson(pedido));
            return new Gson().fromJson(retorno.getResponse(), tipo);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object resultado) {
        if (registroListener != null) {
            registroListener.onRegisterDeviceResult((RegisterDevice) resultado);
        } else if (loginCallback != null) {
            loginCallback.onLoginDeviceResult((LoginDevice) resultado);
        } else {
            logoutListener.onLogoutResult((LoginDevice) resultado);
        }
    }
}
