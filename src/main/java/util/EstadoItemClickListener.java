/*
 * Turns a tap on a list row into navigation, chosen by the action code given at construction. Code
 * 15 takes the car diary screen, reads the tapped vehicle from its veiculos list and starts
 * TabControleAgendaCarro with that vehicle's id as an int. Any other code does nothing.
 */
package util;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.agendacarro.AgendaCarroActivity;
import br.gov.sp.detran.consultas.activity.agendacarro.TabControleAgendaCarro;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;

/**
 * A list click of the older screens (a merged listener): 15, the car diary's vehicle list, opens
 * the chosen vehicle's diary.
 */
public final class EstadoItemClickListener implements AdapterView.OnItemClickListener {

    private final int acao;
    private final Object alvo;

    public EstadoItemClickListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (acao) {
            case 15: {
                AgendaCarroActivity tela = (AgendaCarroActivity) alvo;
                // The row position indexes tela.veiculos directly, so the list's rows must be in
                // the same order as that list.
                VeiculoAgenda veiculo = (VeiculoAgenda) tela.veiculos.get(position);
                Intent intent = new Intent(tela, TabControleAgendaCarro.class);
                intent.putExtra("ID_VEICULO_SELECIONADO", veiculo.getId().intValue());
                tela.startActivity(intent);
                break;
            }
        }
    }
}
