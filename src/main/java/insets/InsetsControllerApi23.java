package insets;

import android.view.Window;

import windowinsets.InsetsController;

/**
 * The window insets controller TutorialActivity picks for its API level (androidx core's
 * WindowInsetsControllerCompat does the work for every level).
 */
public class InsetsControllerApi23 extends InsetsController {

    public InsetsControllerApi23(Window window, int modo) {
        super(window, modo);
    }
}
