package A0;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DisqueDetranActivity;
import br.gov.sp.detran.consultas.activity.NotificacoesActivity;
import br.gov.sp.detran.consultas.activity.StatusCnhDashboardActivity;
import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity;
import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.consultas.activity.cadastroportal.AlterarSenhaActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity;
import br.gov.sp.detran.consultas.fragments.MenuFragment;
import br.gov.sp.detran.consultas.fragments.SobreSPServicosFragment;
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
            case 4:
                menu((MenuFragment) alvo, position);
                break;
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

    /**
     * The older home's menu grid (MenuFragment, case 4), by the item's position in its list. The
     * grid's own dispatch is lost; each title is sent to the screen of that name in the tree:
     * 0 CNH (its status from the loaded dashboard), 2 the points (signs in on the portal first, the
     * answer comes back to the fragment's onTaskComplete), 4 the user's data, 5 the password,
     * 7 the notifications, 9 the DETRAN's phone line, 10 "Sobre SP Serviços" in the home's frame.
     * 1 (Renavam digital), 3 (Consultas), 6 (version) and 8 (address) name no screen in the tree.
     */
    private static void menu(MenuFragment fragment, int position) {
        android.app.Activity activity = fragment.getActivity();
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(activity, StatusCnhDashboardActivity.class);
                if (fragment.dashboard != null && fragment.dashboard.getPontosCnh() != null) {
                    intent.putExtra("PARAM_STATUS_CNH_DASHBOARD", fragment.dashboard.getPontosCnh().getStatusCnh());
                }
                break;
            case 2:
                fragment.authenticate();
                break;
            case 4:
                intent = new Intent(activity, AtualizarDadosActivity.class);
                intent.putExtra(activity.getString(R.string.intent_constant_user), MenuFragment.currentUser);
                break;
            case 5:
                intent = new Intent(activity, AlterarSenhaActivity.class);
                intent.putExtra(activity.getString(R.string.intent_constant_user), MenuFragment.currentUser);
                break;
            case 7:
                intent = new Intent(activity, NotificacoesActivity.class);
                break;
            case 9:
                intent = new Intent(activity, DisqueDetranActivity.class);
                break;
            case 10:
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.home_frame_layout, new SobreSPServicosFragment(), "SOBRE_SP_SERVICOS_FRAGMENT").commit();
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
