/*
 * Lists the school's directors first, then its instructors, one name per line with the role as a
 * prefix. Either list may be null and is then skipped, so a school with neither shows an empty
 * list.
 */
package T0;

import android.os.Bundle;

import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;

import java.util.ArrayList;
import java.util.List;

/**
 * The DIRETORES_INSTRUTORES tab of a driving school's details (PARAM_DETALHES_CFC).
 */
public class DiretoresInstrutoresFragment extends LinhasCfcFragment {

    @Override
    List<String> linhas(Bundle args) {
        CFC cfc = ((RetornoDetalhesCFC) args.getSerializable("PARAM_DETALHES_CFC")).getCfc();
        List<String> linhas = new ArrayList<>();
        if (cfc.getDiretores() != null) {
            for (String nome : cfc.getDiretores()) linhas.add("Diretor(a): " + nome);
        }
        if (cfc.getInstrutores() != null) {
            for (String nome : cfc.getInstrutores()) linhas.add("Instrutor(a): " + nome);
        }
        return linhas;
    }
}
