package y0;

import android.widget.CompoundButton;

import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;

import java.util.Locale;

/**
 * The fill-up form's "tanque cheio" box: a full tank shows the consumption since the previous full
 * tank (Km run / litres put in since then, this fill-up's included); without a previous full tank
 * it is "n/a", and an unchecked box shows "-".
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final AddAbastecimentoActivity tela;

    public CheckedChangeListener(AddAbastecimentoActivity tela) {
        this.tela = tela;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        calcularConsumo(tela);
    }

    public static void calcularConsumo(AddAbastecimentoActivity tela) {
        if (!tela.tanqueCheioCheckBox.isChecked()) {
            tela.consumoText.setText("-");
            return;
        }
        tela.consumoText.setText("-");
        tela.preencherAbastecimento();
        if (tela.abastecimento.getData() == null || tela.abastecimento.getOdometro() <= 0 || tela.abastecimento.getLitros() <= 0) {
            return;
        }
        tela.odometroTanqueCheio = 0d;
        tela.carregarHistorico();
        if (tela.odometroTanqueCheio <= 0 || tela.odometroTanqueCheio >= tela.abastecimento.getOdometro()) {
            tela.consumoText.setText("n/a");
            return;
        }
        double consumo = (tela.abastecimento.getOdometro() - tela.odometroTanqueCheio)
                / (tela.abastecimento.getLitros() + tela.litrosAcumulados);
        tela.consumoText.setText(String.format(Locale.US, "%.2f", consumo).replace('.', ','));
    }
}
