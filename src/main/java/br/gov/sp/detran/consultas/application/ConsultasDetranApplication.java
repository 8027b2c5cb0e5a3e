package br.gov.sp.detran.consultas.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

import measurement.AnalyticsComponent;
import measurement.AnalyticsRuntime;
import measurement.ComponentTask;

import multidex.MultiDexInstaller;

public class ConsultasDetranApplication extends Application {

    public FirebaseAnalytics firebaseAnalytics;

    static {
        // Loaded when the class is initialised, so the library is in place before stringFromJNI
        // can be called. If it cannot be loaded, the class fails to initialise and the app cannot
        // start.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib, not in Java.
     */
    public native String stringFromJNI(String url);

    @Override
    public final void attachBaseContext(Context paramContext) {
        // The base context must be attached first, because getApplicationInfo below depends on it.
        super.attachBaseContext(paramContext);
        HashSet installedApks = MultiDexInstaller.installedApks;
        Log.i("MultiDex", "Installing application");
        if (MultiDexInstaller.vmCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // A null ApplicationInfo means a test context, so installation is skipped without
                // failing.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                MultiDexInstaller.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Rethrown to abort startup. Only the cause's message is kept, not its stack
                // trace.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("onCreate-APPLICATION", "INICIALIZANDO CLASSE APLICATION");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Goes through the measurement client when it is in use, otherwise posts the task to the local component
        if (firebaseAnalytics.c) {
            q4_2 client = firebaseAnalytics.b;
            client.b(new e_2(client));
        } else {
            AnalyticsComponent component = firebaseAnalytics.a.analyticsComponent;
            AnalyticsRuntime.checkComponent(component);
            component.prepare();
            component.getScheduler().post(new ComponentTask(component, 1800L, 1));
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        throw null;
    }

    /**
     * Formats the SHA-1 digest as lowercase hex pairs joined by colons. For example, bytes 0x0A
     * and 0xFF give "0a:ff". A 20-byte digest gives 59 characters.
     */
    public static String sha1Hex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.update(data);
        byte[] digest = md.digest();
        String result = "";
        for (int i = 0; i < digest.length; i++) {
            if (i != 0) result += ":";
            // Masking turns negative bytes into 0..255. For example, -1 becomes 255, which prints
            // as "ff".
            int b = digest[i] & 0xff;
            String hex = Integer.toHexString(b);
            // Pads single-digit values, so 0x0A becomes "0a" rather than "a".
            if (hex.length() == 1) result += "0";
            result += hex;
        }
        return result;
    }

}
