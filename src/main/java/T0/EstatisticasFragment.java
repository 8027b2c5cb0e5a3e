package T0;

import android.os.Bundle;

import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.Prova;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;

import java.util.ArrayList;
import java.util.List;

/**
 * The ESTATISTICAS tab of a driving school's details: its pass rate (PARAM_CFC) and its pupils'
 * exams by month and place (PARAM_DETALHES_CFC); a search for the practical course
 * (PARAM_TIPO_PESQUISA_CFC "PRATICO") shows the driving exams (tipoProva 2) only, one for the theory
 * course ("TEORICO") the written exams (tipoProva 1) only, one by name both.
 */
public class EstatisticasFragment extends LinhasCfcFragment {

    @Override
    List<String> linhas(Bundle args) {
        CFC cfc = (CFC) args.getSerializable("PARAM_CFC");
        CFC detalhes = ((RetornoDetalhesCFC) args.getSerializable("PARAM_DETALHES_CFC")).getCfc();
        String tipoPesquisa = args.getString("PARAM_TIPO_PESQUISA_CFC");
        List<String> linhas = new ArrayList<>();
        linhas.add("Média de aprovados: " + cfc.getMediaAprovados() + "%");
        if (detalhes.getProvas() != null) {
            for (Prova prova : detalhes.getProvas()) {
                int tipoProva = prova.getTipoProva() == null ? 0 : prova.getTipoProva();
                if (("PRATICO".equalsIgnoreCase(tipoPesquisa) && tipoProva != 2)
                        || ("TEORICO".equalsIgnoreCase(tipoPesquisa) && tipoProva != 1)) {
                    continue;
                }
                linhas.add((tipoProva == 2 ? "Prática" : "Teórica") + " " + prova.getMes() + "/" + prova.getAno()
                        + " - " + prova.getNomeLocal() + ": " + prova.getAgendados() + " agendados, "
                        + prova.getPresentes() + " presentes, " + prova.getAprovados() + " aprovados, "
                        + prova.getReprovados() + " reprovados, " + prova.getAusentes() + " ausentes");
            }
        }
        return linhas;
    }
}
