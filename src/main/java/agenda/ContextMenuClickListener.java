/*
 * Acts on the vehicle the diary screen last marked as selected. Editing opens a dialog with a
 * plate-masked EditText prefilled with the current plate and saves the new plate through
 * AbastecimentoDao, while deleting calls the DAO at once with no confirmation dialog; both paths
 * close the DAO and reload the screen's list.
 */
package agenda;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import br.gov.sp.detran.consultas.activity.agendacarro.AgendaCarroActivity;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;
import dao.AbastecimentoDao;
import util.MaskWatcher;

/**
 * The car diary vehicle's context menu: 0 "Editar" asks for the plate again and keeps it; 1
 * "Excluir" removes the vehicle with its records.
 */
public final class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {

    private final AgendaCarroActivity tela;
    private final int acao;

    public ContextMenuClickListener(AgendaCarroActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final VeiculoAgenda veiculo = tela.veiculoSelecionado;
        // With no selected vehicle the click is reported as unhandled by returning false.
        if (veiculo == null) {
            return false;
        }
        if (acao == 0) {
            final EditText input = new EditText(tela);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // The watcher is added before setText, so it also sees the prefilled plate.
            input.addTextChangedListener(new MaskWatcher(input, MaskWatcher.PLACA));
            input.setText(veiculo.getPlaca());
            new AlertDialog.Builder(tela)
                    .setTitle("Editar veículo")
                    .setMessage("Digite a placa do seu veículo:")
                    .setView(input)
                    .setPositiveButton("OK", (dialog, which) -> {
                        String placa = input.getText().toString().trim();
                        // A blank or whitespace-only entry is ignored and the old plate kept.
                        if (!placa.isEmpty()) {
                            veiculo.setPlaca(placa);
                            AbastecimentoDao dao = new AbastecimentoDao(tela);
                            dao.atualizarVeiculo(veiculo);
                            dao.fechar();
                            tela.atualizarLista();
                        }
                    })
                    .setNegativeButton("Cancelar", null)
                    .show();
        } else {
            AbastecimentoDao dao = new AbastecimentoDao(tela);
            dao.excluirVeiculo(veiculo.getId());
            dao.fechar();
            tela.atualizarLista();
            // Only the deletion path asks for the options menu to be rebuilt.
            tela.invalidateOptionsMenu();
        }
        return true;
    }
}
