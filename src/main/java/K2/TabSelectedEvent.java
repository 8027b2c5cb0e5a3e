package K2;

/**
 * Asks a tab screen to show the tab at position (0 is the first).
 */
public class TabSelectedEvent {

    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
