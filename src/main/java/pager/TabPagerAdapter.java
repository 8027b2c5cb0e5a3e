/*
 * Backs a ViewPager with two parallel lists, fragments and titles, indexed by tab position; the
 * page count follows the fragments list.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tab screen: its fragments and, when given, their titles, in tab order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // Defaults to BEHAVIOR_SET_USER_VISIBLE_HINT, where the pager reports page visibility
        // through setUserVisibleHint.
        this(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public TabPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    /**
     * Adds to both lists together so that title n belongs to fragment n.
     */
    public void addFragment(Fragment fragment, String titulo) {
        fragments.add(fragment);
        titles.add(titulo);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles fall short only if the public lists are changed directly; the missing titles then
        // read as null.
        return position < titles.size() ? titles.get(position) : null;
    }
}
