package cnhfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;

/**
 * The authenticity check's page for another person's CNH (tab OUTRA CNH): its button hands the tap to listener
 * (TabControlAutenticidadeCNHActivity gives it A0.ActionListener 9, which opens the check's form).
 */
public class OutraCnhFragment extends Fragment {

    public View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outra_cnh, container, false);
        view.findViewById(R.id.outra_cnh_verificar).setOnClickListener(listener);
        return view;
    }
}
