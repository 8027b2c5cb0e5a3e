package tasks;

import android.content.SharedPreferences;

import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity;

import Z0.DialogHelper;

/**
 * A delayed step of the older screens (a merged Runnable; 8: PesquisaPontosActivity, 3 s after it
 * opens): asks the user to rate the app, as the older home's menu does
 * (DialogHelper.showRateDialog), once: the screen's "rate this app" preferences
 * (PesquisaPontosActivity.getPrefsRateThisApp) keep that it asked (RATE_THIS_APP, which the older
 * home clears when it opens).
 */
public final class DelayedRunnable implements Runnable {

    private final int tipo;
    private final Object tela;

    public DelayedRunnable(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PesquisaPontosActivity.getPrefsRateThisApp((PesquisaPontosActivity) tela);
        if (!prefs.getBoolean("RATE_THIS_APP", false)) {
            prefs.edit().putBoolean("RATE_THIS_APP", true).apply();
            DialogHelper.showRateDialog((PesquisaPontosActivity) tela);
        }
    }
}
