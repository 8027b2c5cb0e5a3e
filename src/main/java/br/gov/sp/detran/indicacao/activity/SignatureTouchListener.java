/*
 * Remembers the gap between the finger and the piece's offset at touch-down, so the piece follows
 * the finger without jumping. The scroll container is switched off for the length of the gesture.
 */
package br.gov.sp.detran.indicacao.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Aligning the signature: a piece is dragged sideways with the finger; while it is held the
 * row does not scroll.
 */
public final class SignatureTouchListener implements View.OnTouchListener {

    private final ResultadoAssinaturaActivity tela;
    private float inicio;

    public SignatureTouchListener(ResultadoAssinaturaActivity tela) {
        this.tela = tela;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tela.scrollView.setEnableScrolling(false);
                // With translation 40 and the finger at 300, inicio is 260; a move to 350 sets
                // translation 90.
                inicio = event.getRawX() - view.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(event.getRawX() - inicio);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tela.scrollView.setEnableScrolling(true);
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming here.
        return true;
    }
}
