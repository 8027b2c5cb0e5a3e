/*
 * Opens ManutencaoActivity for a tapped service type of the car diary's list, for action 6 only.
 * The fragment's tipos list supplies the row by position. The vehicle id and the type's
 * maintenance kind, name and id go as extras.
 */
package helpers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import agenda.ServicoListFragment;
import br.gov.sp.detran.consultas.activity.agendacarro.ManutencaoActivity;
import br.gov.sp.detran.consultas.model.agendacarro.TipoServico;
import comum.TipoManutencao;

/**
 * A list click of the older screens (a merged listener): 6, the car diary's service types, opens
 * the maintenances of the chosen type.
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
            case 6: {
                ServicoListFragment fragmento = (ServicoListFragment) alvo;
                // The position indexes tipos directly, so tipos must hold the adapter's rows in
                // the same order.
                TipoServico tipo = fragmento.tipos.get(position);
                Intent intent = new Intent(fragmento.getActivity(), ManutencaoActivity.class);
                intent.putExtra("ID_VEICULO_SELECIONADO", fragmento.idVeiculo());
                // The maintenance kind is looked up from the same name that is sent as
                // NAME_MANUTENCAO_SELECIONADO.
                intent.putExtra("TIPO_MANUTENCAO", TipoManutencao.porNome(tipo.getName()));
                intent.putExtra("NAME_MANUTENCAO_SELECIONADO", tipo.getName());
                // The id is sent as an int extra rather than a Long.
                intent.putExtra("ID_MANUTENCAO_SELECIONADO", tipo.getId().intValue());
                fragmento.startActivity(intent);
                break;
            }
        }
    }
}
