/*
 * Reads the search result from the hosting activity's intent, not from the fragment's arguments.
 * It builds one text line per company and shows the lines in a plain list. The companies and the
 * lines are kept in the same order, so a tapped position indexes straight into the companies list.
 * That company is then handed to the details screen.
 */
package Q0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetalhesEcvActivity;
import br.gov.sp.detran.servicos.model.EmpresaEcv;
import br.gov.sp.detran.servicos.model.RetornoEmpresasEcv;

import java.util.ArrayList;
import java.util.List;

/**
 * The list tab of the inspection-company search result: the companies the screen was handed
 * (PARAM_LISTA_EMPRESAS_ECV), by name and address; a tap opens the company's details.
 */
public class EcvsListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecvs_list, container, false);
        // This is null when the extra is absent; the check below then uses an empty list, so the
        // tab shows no rows instead of failing.
        RetornoEmpresasEcv retorno = (RetornoEmpresasEcv) requireActivity().getIntent().getSerializableExtra("PARAM_LISTA_EMPRESAS_ECV");
        final List<EmpresaEcv> empresas = retorno != null && retorno.getListEmpresaEcv() != null
                ? retorno.getListEmpresaEcv() : new ArrayList<>();
        List<String> linhas = new ArrayList<>();
        for (EmpresaEcv empresa : empresas) {
            // Each row has two lines: the name, then "street, number - neighbourhood". A null part
            // prints as "null".
            linhas.add(empresa.getRazaoSocial() + "\n" + empresa.getLogradouro() + ", " + empresa.getNumeroImovel()
                    + " - " + empresa.getBairro());
        }
        ListView lista = view.findViewById(R.id.lista_ecvs);
        lista.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, linhas));
        lista.setOnItemClickListener((parent, item, position, id) -> {
            Intent intent = new Intent(requireContext(), DetalhesEcvActivity.class);
            // The list captured in the lambda is the same one the lines were built from, so
            // position 0 is the first company.
            intent.putExtra("PARAM_EMPRESA_ECV", empresas.get(position));
            startActivity(intent);
        });
        return view;
    }
}
