package Q0;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The older home's menu grid: three items a row (GridLayoutManager does not use the context it
 * takes).
 */
public class MenuLayoutManager extends GridLayoutManager {

    public MenuLayoutManager() {
        super(null, 3);
    }
}
