// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which Maven Central does
// not serve. Only the members the app calls: the installed provider factory makes the provider
// that hands out the App Check tokens.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAppCheck {

    private static FirebaseAppCheck instance;

    private AppCheckProvider provider;

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        provider = factory.create(FirebaseApp.getInstance());
    }

    /** Fails, as the library does, while no provider factory is installed. */
    public synchronized Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        if (provider == null) {
            return Tasks.forException(new IllegalStateException("No AppCheckProvider installed."));
        }
        return provider.getToken();
    }
}
