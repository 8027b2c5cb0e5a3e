package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The oldest tracking's Correios screen, opened from AcompanhamentoSegundaVia_2 with the AR number
 * under "ar": shows the number tracked. (The delivery events of an AR are read by the newer
 * AcompanhamentoCorreiosActivity, which receives them already fetched.)
 */
public class AcompanhamentoCorreios extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ar = new TextView(this);
        ar.setText("AR: " + getIntent().getStringExtra("ar"));
        setContentView(ar);
    }
}
