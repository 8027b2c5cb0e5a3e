package support;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether a permission is granted (ContextCompat.checkSelfPermission).
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permissao) {
        return ContextCompat.checkSelfPermission(context, permissao);
    }
}
