package action;

import br.gov.sp.detran.consultas.activity.RetornoPontos;

/**
 * A delayed step of the older screens (a merged Runnable; 9: RetornoPontos, 3 s after it opens).
 * Its body is lost: it reads the screen's "rate this app" preferences (RetornoPontos.getPrefs),
 * whose prompt led to the store; no store here, so it asks nothing.
 */
public final class DelayedAction implements Runnable {

    private final int tipo;
    private final Object tela;

    public DelayedAction(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void run() {
    }
}
