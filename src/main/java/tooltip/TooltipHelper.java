package tooltip;

import android.view.MenuItem;

/**
 * Gives a menu item with an action view of its own the item's title as its tooltip (the view
 * replaces the item's own button, which would show it).
 */
public final class TooltipHelper {

    private TooltipHelper() {
    }

    public static void apply(MenuItem item) {
        item.getActionView().setTooltipText(item.getTitle());
    }
}
