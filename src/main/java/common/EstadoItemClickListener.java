package common;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.task.PesquisaRestricaoTask;

/**
 * A list row of the older screens (a merged listener), one per number the screen gives it:
 * 13, ListaVeiculosActivity: the vehicle tapped is searched (its RENAVAM, with the user); the
 * answer comes back in onRestricaoVeiculoResult.
 */
public final class EstadoItemClickListener implements AdapterView.OnItemClickListener {

    private final int acao;
    private final Object tela;

    public EstadoItemClickListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (acao == 13) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Veiculo) {
                ListaVeiculosActivity lista = (ListaVeiculosActivity) tela;
                lista.veiculo = (Veiculo) item;
                pesquisar(lista);
            }
        }
    }

    /** The search of the chosen vehicle, as onTaskComplete repeats it after a new login. */
    public static void pesquisar(ListaVeiculosActivity lista) {
        lista.pesquisa.setRenavam(Long.valueOf(lista.veiculo.getRenavam()));
        new PesquisaRestricaoTask(lista, lista).execute(new Object[]{lista.pesquisa, lista.user});
    }
}
