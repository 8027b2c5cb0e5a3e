package A0;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity;
import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.consultas.activity.agendacarro.ManutencaoActivity;

/**
 * The older screens' list clicks, one per number the screen gives it (a merged listener): the
 * screen passes the number and what the click works on.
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
            case 14:
                // RetornoMultas' fines list: its body is lost, and the row already shows the whole
                // fine; no screen in the tree takes a servicos.model.Multa, so a click opens nothing.
                break;
            case 16: {
                // The car diary's next maintenance of a service type: opens it in the form to be
                // changed (its next date and reminder).
                ManutencaoActivity tela = (ManutencaoActivity) alvo;
                Intent intent = new Intent(tela, AddManutencaoActivity.class);
                intent.putExtra("ID_VEICULO_SELECIONADO", tela.veiculoId);
                intent.putExtra("ID_TIPO_SERVICO", tela.tipoServicoId);
                intent.putExtra("TIPO_MANUTENCAO", tela.tipoManutencao);
                intent.putExtra("NAME_TIPO_SERVICO", tela.nomeManutencao);
                intent.putExtra("MANUTENCAO_SELECIONADA", tela.proximasManutencoes.get(position));
                tela.startActivity(intent);
                break;
            }
            case 0:
                // AtualizarDadosActivity's state field: the state chosen in the list.
                ((AtualizarDadosActivity) alvo).estadoSelecionado = (Estado) parent.getItemAtPosition(position);
                break;
            case 1:
                // CadastroCidadaoActivity's state field: the state chosen in the list.
                ((CadastroCidadaoActivity) alvo).estadoSelecionado = (Estado) parent.getItemAtPosition(position);
                break;
        }
    }
}
