package listener;

import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.RestricaoPesquisa;
import br.gov.sp.detran.consultas.task.BuscaRestricoes;

/**
 * The vehicle searches' buttons (a merged listener): one lambda per call site, picked by the number
 * it is created with; the target is the screen that created it (RestricaoPesquisa 15,
 * ListaVeiculosActivity 12, PesquisarVeiculoUsuarioForteActivity 14). Only the cases whose screens
 * are in the build are written.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int tipo;
    public final Object alvo;

    public ButtonClickListener(int tipo, Object alvo) {
        this.tipo = tipo;
        this.alvo = alvo;
    }

    @Override
    public void onClick(View view) {
        switch (tipo) {
            case 15: {
                // RestricaoPesquisa: "Pesquisar" searches the plate and Renavam typed; both are
                // needed. The answer comes back to the screen (RestricaoListener).
                RestricaoPesquisa tela = (RestricaoPesquisa) alvo;
                String placa = tela.plateField.getText().toString().trim().toUpperCase();
                String renavam = tela.renavamField.getText().toString().trim();
                if (placa.isEmpty() || renavam.isEmpty()) {
                    tela.dialogHelper.create(tela, tela.getString(R.string.error),
                            "Informe a placa e o Renavam do veículo.").show();
                    break;
                }
                tela.pesquisa.setPlaca(placa);
                tela.pesquisa.setRenavam(renavam);
                new BuscaRestricoes(tela).execute(tela.pesquisa);
                break;
            }
        }
    }
}
