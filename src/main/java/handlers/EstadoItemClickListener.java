package handlers;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity;
import br.gov.sp.detran.consultas.model.HistoricoConsulta;
import br.gov.sp.detran.consultas.model.PesquisaRetricao;
import br.gov.sp.detran.servicos.task.NewBuscarRestricoesTask;

/**
 * A tap on a row of the older screens' lists (a merged listener; 12: HistoricoConsultasActivity).
 * 12 searches the restrictions of the kept plate / Renavam again (plate only when no Renavam was
 * kept); the answer comes back to the screen (ResultCallback).
 */
public final class EstadoItemClickListener implements AdapterView.OnItemClickListener {

    private final int tipo;
    private final Object tela;

    public EstadoItemClickListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (tipo) {
            case 12: {
                HistoricoConsultasActivity historico = (HistoricoConsultasActivity) tela;
                HistoricoConsulta consulta = (HistoricoConsulta) parent.getAdapter().getItem(position);
                PesquisaRetricao pesquisa = new PesquisaRetricao();
                pesquisa.setPlaca(consulta.getPlaca());
                pesquisa.setRenavam(consulta.getRenavam());
                boolean somentePlaca = consulta.getRenavam() == null || consulta.getRenavam().isEmpty();
                new NewBuscarRestricoesTask(historico, historico).execute(pesquisa, somentePlaca ? 1 : 0, null);
                break;
            }
        }
    }
}
