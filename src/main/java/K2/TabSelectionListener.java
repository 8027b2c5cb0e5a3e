package K2;

/**
 * A tab screen that its fragments can ask to show another tab.
 */
public interface TabSelectionListener extends com.google.android.material.tabs.TabLayout.OnTabSelectedListener {

    void onTabSelected(TabSelectedEvent event);

    /** A screen that hands itself to its TabLayout as the tab listener: a tab chosen is this event. */
    @Override
    default void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        onTabSelected(new TabSelectedEvent(tab.getPosition()));
    }

    @Override
    default void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }
}
