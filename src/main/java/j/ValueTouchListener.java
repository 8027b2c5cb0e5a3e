/*
 * Shows a short toast with the consumption of a touched point of the consumption chart, in km per
 * litre with a decimal comma.
 */
package j;

import android.app.Activity;
import android.widget.Toast;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

import java.util.Locale;

/**
 * A touched point of a chart (a merged listener): 15, the consumption chart, shows the point's
 * consumption.
 */
public final class ValueTouchListener implements LineChartOnValueSelectListener {

    private final int acao;
    private final Activity tela;

    public ValueTouchListener(int acao, Activity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        // Locale.US fixes the dot that replace then turns into a comma. For example, a Y of 12.5
        // formats as "12.50" and shows as "Consumo: 12,50 Km/l".
        Toast.makeText(tela, String.format(Locale.US, "Consumo: %.2f Km/l", value.getY()).replace('.', ','),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Deselecting does nothing, because the toast closes by itself.
     */
    @Override
    public void onValueDeselected() {
    }
}
