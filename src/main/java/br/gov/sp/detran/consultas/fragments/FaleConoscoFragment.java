package br.gov.sp.detran.consultas.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.gov.sp.detran.consultas.R;

/**
 * The older home's "Fale conosco" (drawer item 4): the department's contact channels.
 */
public class FaleConoscoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fale_conosco, container, false);
    }
}
