package br.gov.sp.detran.consultas.task;

import android.app.Activity;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.RegisterDevice;

/**
 * The device's push registration on the older back end, by the listener it is made with:
 * registration (execute(RegisterDevice)) told to a ConsultaLoginListener, the user's device login
 * (execute(LoginDevice)) to a LoginDeviceCallback, the device logout to a LogoutListener. The back
 * end's address is not in the tree: the request cannot be made, and the listener is told a failed
 * one (null), which each caller answers with its failure branch.
 */
public class DeviceTask extends AsyncTask<Object, Void, Object> {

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
        return null;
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
