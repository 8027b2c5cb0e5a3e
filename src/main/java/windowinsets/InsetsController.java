package windowinsets;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Styles a window's system bars (the tutorial picks one per API level, see the insets package):
 * applyStyle gives the status bar light icons for the screen's coloured top.
 */
public abstract class InsetsController {

    public final Window window;
    public final int modo;

    protected InsetsController(Window window, int modo) {
        this.window = window;
        this.modo = modo;
    }

    public void applyStyle() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(false);
    }
}
