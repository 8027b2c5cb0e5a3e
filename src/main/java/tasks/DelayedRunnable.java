package tasks;

import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity;

/**
 * A delayed step of the older screens (a merged Runnable; 8: PesquisaPontosActivity, 3 s after it
 * opens). Its body is lost: it reads the screen's "rate this app" preferences
 * (PesquisaPontosActivity.getPrefsRateThisApp), whose prompt led to the store; no store here, so it
 * asks nothing.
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
    }
}
