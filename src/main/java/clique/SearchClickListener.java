/*
 * Carries out the diary dialog choice selected by acao, working on the screen's shared fields: the
 * export first writes the vehicle's id and plate into placaParams and then hands that array to the
 * task.
 */
package clique;

import android.content.DialogInterface;
import android.widget.EditText;

import agenda.ExportarPlanilhaTask;
import br.gov.sp.detran.consultas.activity.agendacarro.AgendaCarroActivity;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;
import dao.AbastecimentoDao;

/**
 * The car diary's dialog choices (a merged listener): 4, the new vehicle's "OK", adds the typed
 * plate to the diary; 3, the export's vehicle chooser, exports the chosen vehicle's records.
 */
public final class SearchClickListener implements DialogInterface.OnClickListener {

    private final AgendaCarroActivity tela;
    /**
     * Read only by acao 4, where it must be the dialog's EditText; acao 3 ignores it.
     */
    private final Object dado;
    private final int acao;

    public SearchClickListener(AgendaCarroActivity tela, Object dado, int acao) {
        this.tela = tela;
        this.dado = dado;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 3: {
                // which is the tapped row's index, so the chooser's rows must follow
                // veiculosAgenda's order.
                VeiculoAgenda veiculo = (VeiculoAgenda) tela.veiculosAgenda.get(which);
                tela.placaParams[0] = String.valueOf(veiculo.getId());
                tela.placaParams[1] = veiculo.getPlaca();
                // Without storage permission nothing is exported here, though placaParams already
                // holds the choice.
                if (tela.temPermissaoArmazenamento()) {
                    new ExportarPlanilhaTask(tela).execute(new String[][]{tela.placaParams});
                }
                break;
            }
            case 4: {
                String placa = ((EditText) dado).getText().toString().trim();
                // A blank or all-space plate adds nothing and refreshes nothing.
                if (!placa.isEmpty()) {
                    AbastecimentoDao dao = new AbastecimentoDao(tela);
                    dao.inserirVeiculo(placa);
                    dao.fechar();
                    tela.atualizarLista();
                    tela.invalidateOptionsMenu();
                }
                break;
            }
        }
    }
}
