/*
 * Subclasses supply only linhas. onCreateView inflates the shared layout and feeds those strings
 * to a plain one-line-per-item list. requireArguments throws if the fragment was created without
 * arguments.
 */
package T0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;

import java.util.List;

/**
 * A tab of a driving school's details: the lines its arguments give, one under the other.
 */
abstract class LinhasCfcFragment extends Fragment {

    /**
     * Called on each view creation with the fragment's arguments; the returned list backs the
     * adapter directly.
     */
    abstract List<String> linhas(Bundle args);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lista_cfc, container, false);
        ListView lista = view.findViewById(R.id.lista_cfc);
        lista.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, linhas(requireArguments())));
        return view;
    }
}
