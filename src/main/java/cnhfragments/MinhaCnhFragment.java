package cnhfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;

/**
 * The authenticity check's page for the user's own CNH (tab MINHA CNH): its button hands the tap to listener
 * (TabControlAutenticidadeCNHActivity gives it A0.ActionListener 8, which opens the check's form).
 */
public class MinhaCnhFragment extends Fragment {

    public View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_minha_cnh, container, false);
        view.findViewById(R.id.minha_cnh_verificar).setOnClickListener(listener);
        return view;
    }
}
