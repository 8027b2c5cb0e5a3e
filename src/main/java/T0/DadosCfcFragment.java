package T0;

import android.os.Bundle;

import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;

import java.util.ArrayList;
import java.util.List;

/**
 * The DADOS tab of a driving school's details: the school found (PARAM_CFC), its names, address,
 * phone and accreditation.
 */
public class DadosCfcFragment extends LinhasCfcFragment {

    @Override
    List<String> linhas(Bundle args) {
        CFC cfc = (CFC) args.getSerializable("PARAM_CFC");
        List<String> linhas = new ArrayList<>();
        linhas.add("Nome fantasia: " + cfc.getNomeFantasia());
        linhas.add("Razão social: " + cfc.getRazaoSocial());
        linhas.add("Endereço: " + cfc.getEndereco());
        linhas.add("Bairro: " + cfc.getBairro());
        linhas.add("Município: " + cfc.getMunicipio());
        linhas.add("Telefone: " + cfc.getTelefone());
        linhas.add("Situação: " + ("1".equals(cfc.getSituacao()) ? "Credenciado" : "Não credenciado"));
        return linhas;
    }
}
