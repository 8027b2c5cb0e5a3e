package br.gov.sp.detran.consultas.application;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import androidx.multidex.MultiDex;

import br.gov.sp.detran.consultas.activity.application.ConsultaApplication;

public class ConsultasDetranApplication extends ConsultaApplication {

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Implemented in native-lib, not in Java. native-lib holds hidden strings and is not loaded in
     * this build, so a call throws UnsatisfiedLinkError.
     */
    public native String stringFromJNI(String url);

    @Override
    public final void attachBaseContext(Context paramContext) {
        // The base context must be attached first, because MultiDex.install below depends on it.
        super.attachBaseContext(paramContext);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("onCreate-APPLICATION", "INICIALIZANDO CLASSE APLICATION");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setSessionTimeoutDuration(1800L);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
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
