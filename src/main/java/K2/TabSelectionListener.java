package K2;

/**
 * A tab screen that its fragments can ask to show another tab.
 */
public interface TabSelectionListener {

    void onTabSelected(TabSelectedEvent event);
}
