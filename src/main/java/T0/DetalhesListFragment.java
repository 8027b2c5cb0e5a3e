/*
 * Supplies the lines to LinhasCfcFragment for one of two lists in the school's details, chosen by
 * tipo. The framework re-creates fragments through the no-argument constructor. For that reason
 * tipo is written to the saved state and read back before the view, and so linhas, is created.
 */
package T0;

import android.os.Bundle;

import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.Sala;
import br.gov.sp.detran.servicos.model.pesquisacfcs.Veiculo;

import java.util.ArrayList;
import java.util.List;

/**
 * The VEICULOS (1) or SALAS (0) tab of a driving school's details (PARAM_DETALHES_CFC): its
 * vehicles for the practical course, its classrooms for the theory course.
 */
public class DetalhesListFragment extends LinhasCfcFragment {

    private int tipo;

    /**
     * A re-created fragment starts here with tipo 0, the rooms list; without the saved state
     * below, a vehicles tab would come back as rooms.
     */
    public DetalhesListFragment() {
        this(0);
    }

    public DetalhesListFragment(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key "tipo" must match the one written in onSaveInstanceState; if it is missing,
            // the current value is kept.
            tipo = savedInstanceState.getInt("tipo", tipo);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tipo", tipo);
    }

    @Override
    List<String> linhas(Bundle args) {
        RetornoDetalhesCFC detalhes = (RetornoDetalhesCFC) args.getSerializable("PARAM_DETALHES_CFC");
        List<String> linhas = new ArrayList<>();
        if (tipo == 1) {
            for (Veiculo veiculo : detalhes.getCfc().getVeiculos()) {
                // A row reads: plate - make fabrication year/model year - Categoria category.
                linhas.add(veiculo.getPlaca() + " - " + veiculo.getMarca() + " " + veiculo.getAnoFabricacao() + "/"
                        + veiculo.getAnoModelo() + " - Categoria " + veiculo.getCategoria());
            }
        } else {
            for (Sala sala : detalhes.getCfc().getSalas()) {
                // Only a status of Boolean.TRUE leaves the row plain; false or null adds "
                // (desativada)".
                linhas.add("Sala " + sala.getNumSala() + " - " + sala.getCapacidade() + " alunos"
                        + (Boolean.TRUE.equals(sala.getStatus()) ? "" : " (desativada)"));
            }
        }
        return linhas;
    }
}
