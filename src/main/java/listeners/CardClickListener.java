package listeners;

import android.view.View;

import br.gov.sp.detran.consultas.activity.DetalhesMeusVeiculosActivity;

/**
 * DetalhesMeusVeiculosActivity's cards: 0, CRLV digital (opens once the location permissions are
 * granted, else the screen asks for them); 1, the vehicle's restrictions.
 */
public final class CardClickListener implements View.OnClickListener {

    private final DetalhesMeusVeiculosActivity tela;
    private final int card;

    public CardClickListener(DetalhesMeusVeiculosActivity tela, int card) {
        this.tela = tela;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card == 0) {
            if (tela.checkLocationPermissions()) {
                tela.openCrlvDigital();
            }
        } else {
            DetalhesMeusVeiculosActivity.openRestricaoResultado(tela);
        }
    }
}
