package common;

import android.app.Activity;

import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.consultas.task.LogoutListener;

/**
 * The device's logout as the older vehicle screens ask for it when the session cannot be renewed
 * (the same request VeiculosUsuarioForteActivity.requestLogout builds); the answer goes to the
 * screen's onLogoutResult, which marks the user logged out and opens the portal login.
 */
public final class LogoutDevice {

    private LogoutDevice() {
    }

    public static void sair(Activity activity, LogoutListener listener, User usuario) {
        LoginDevice loginDevice = new LoginDevice();
        loginDevice.setPlataforma("0");
        Device device = new Device();
        device.setDeviceId(activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE).getString("REGISTRATION_ID_DETRANSP", null));
        loginDevice.setDevices(new Device[]{device});
        loginDevice.setCpf(usuario.getCpfCnpj());
        loginDevice.setApp("br.gov.sp.detran.consultas");
        new LoadEnderecosTask(activity, listener).execute(loginDevice);
    }
}
