package Q0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;

/**
 * TabControlActivity's first page (the summary). Its content is lost with the class and nothing in
 * the tree tells what it showed: the page holds only what its caller hands it (its "tab_position").
 */
public class SummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }
}
