package agenda;

import android.content.DialogInterface;
import android.widget.TextView;

import br.gov.sp.detran.consultas.activity.agendacarro.TabControleAgendaCarro;
import dao.AbastecimentoDao;

/**
 * The car diary's "new service type" dialog (6): its "OK" adds the typed name as a service type of
 * the vehicle and refreshes the services tab.
 */
public final class SearchClickListener implements DialogInterface.OnClickListener {

    private final TabControleAgendaCarro tela;
    private final TextView campo;
    private final int acao;

    public SearchClickListener(TabControleAgendaCarro tela, TextView campo, int acao) {
        this.tela = tela;
        this.campo = campo;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String nome = campo.getText().toString().trim();
        if (nome.isEmpty()) {
            return;
        }
        AbastecimentoDao dao = new AbastecimentoDao(tela);
        dao.inserirTipoServico(tela.idVeiculo, nome, 0);
        dao.fechar();
        ((ServicoListFragment) tela.adapter.fragments.get(1)).atualizarLista();
    }
}
