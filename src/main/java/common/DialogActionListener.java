package common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

import br.gov.sp.detran.consultas.activity.cadastroportal.AlterarSenhaActivity;
import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;

/**
 * The older screens' dialog buttons, one per number the screen gives it (a merged listener).
 * Password change (AlterarSenhaActivity): 0 "enable the phone permission?" asks it again on Sim,
 * 1 after the change's message and 2 after the sign-in's conflict (409) log the device out, which
 * ends on the portal login.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    private final Activity tela;
    private final int acao;

    public DialogActionListener(AlterarSenhaActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    public DialogActionListener(int acao, Activity tela) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(tela, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
                dialog.dismiss();
                break;
            case 1:
            case 2:
                dialog.dismiss();
                sairDoDispositivo((AlterarSenhaActivity) tela);
                break;
        }
    }

    /** Logs this device out; the answer goes to the screen's onLogoutResult. */
    private static void sairDoDispositivo(AlterarSenhaActivity tela) {
        LoginDevice loginDevice = new LoginDevice();
        loginDevice.setPlataforma("0");
        Device device = new Device();
        SharedPreferences pref = tela.getSharedPreferences(tela.getPackageName(), Activity.MODE_PRIVATE);
        device.setDeviceId(pref.getString("REGISTRATION_ID_DETRANSP", null));
        loginDevice.setDevices(new Device[]{device});
        loginDevice.setCpf("");
        loginDevice.setApp("br.gov.sp.detran.consultas");
        new LoadEnderecosTask(tela, tela).execute(loginDevice);
    }
}
