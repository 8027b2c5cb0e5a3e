package insets;

import android.view.Window;

import windowinsets.InsetsController;

/**
 * The window insets controller TutorialActivity picks for its API level (androidx core's
 * WindowInsetsControllerCompat does the work for every level).
 */
public class BasicInsetsController extends InsetsController {

    public BasicInsetsController(Window window, int modo) {
        super(window, modo);
    }
}
