package Q0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import A0.ActionListener;

/**
 * The map tab of the inspection-company search result. The map library is not in this build, so the
 * tab is an empty area; each company's map link is on its details screen.
 */
public class EcvsMapFragment extends Fragment {

    public ActionListener mapListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }
}
