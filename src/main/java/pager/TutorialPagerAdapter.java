/*
 * Feeds the tutorial's pager its pages: getCount gives the number of text resources, getItem
 * builds a new Pagina whose arguments carry the resource id under "texto", and Pagina reads that
 * id back when its view is created.
 */
package pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.gov.sp.detran.consultas.R;

/**
 * The pages of the first-start tutorial (TutorialActivity), one text each.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * Array order is page order, and getCount reads this array's length, so adding one more string
     * id here adds a page.
     */
    private static final int[] TEXTOS = {R.string.tutorial_pagina_1, R.string.tutorial_pagina_2, R.string.tutorial_pagina_3};

    public TutorialPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the pages kept beside it stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Pagina pagina = new Pagina();
        Bundle args = new Bundle();
        args.putInt("texto", TEXTOS[position]);
        pagina.setArguments(args);
        return pagina;
    }

    @Override
    public int getCount() {
        return TEXTOS.length;
    }

    /** One page of the tutorial. */
    public static class Pagina extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.tutorial_pagina, container, false);
            ((TextView) view.findViewById(R.id.tutorial_texto)).setText(getArguments().getInt("texto"));
            return view;
        }
    }
}
