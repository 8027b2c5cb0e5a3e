package c;

import android.content.Context;
import android.util.TypedValue;

/**
 * The dialog theme of a context, as AppCompat's AlertDialog resolves it: a given theme resource
 * (one whose id has a package byte) is kept, otherwise the theme's alertDialogTheme.
 */
public final class ThemeUtils {

    public static int resolveTheme(Context context, int resid) {
        if (((resid >>> 24) & 0xFF) >= 1) {
            return resid;
        }
        TypedValue valor = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, valor, true);
        return valor.resourceId;
    }
}
