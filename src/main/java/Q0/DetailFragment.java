package Q0;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import br.gov.sp.detran.consultas.R;

/**
 * TabControlActivity's second page (the detail): the list of the items it is handed (itens; what they
 * were is lost with the class, and its caller hands none), shown when showDetails is set; a tap on an
 * item goes to itemListener, and retryListener is the retry action (carregar) for the page.
 */
public class DetailFragment extends Fragment {

    public boolean showDetails;
    public AdapterView.OnItemClickListener itemListener;
    public DialogInterface.OnClickListener retryListener;

    public final ArrayList<String> itens = new ArrayList<>();
    public int itemSelecionado = -1;
    public ListView lista;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        lista = view.findViewById(R.id.detail_list);
        lista.setEmptyView(view.findViewById(R.id.detail_empty));
        lista.setOnItemClickListener(itemListener);
        carregar();
        return view;
    }

    /** Shows the items held (again), if the page shows details. */
    public void carregar() {
        if (lista == null) return;
        lista.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        lista.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, itens));
    }
}
