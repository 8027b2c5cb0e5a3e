// Stand-in for Firebase App Check's debug provider (com.google.firebase:firebase-appcheck-debug),
// which Maven Central does not serve. Its provider hands out debug tokens, valid for one hour.
package com.google.firebase.appcheck.debug;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckProviderFactory;
import com.google.firebase.appcheck.AppCheckToken;

import java.util.UUID;

public class DebugAppCheckProviderFactory implements AppCheckProviderFactory {

    private static final DebugAppCheckProviderFactory instance = new DebugAppCheckProviderFactory();

    public static DebugAppCheckProviderFactory getInstance() {
        return instance;
    }

    @Override
    public AppCheckProvider create(FirebaseApp firebaseApp) {
        return () -> Tasks.forResult(new AppCheckToken("debug-" + UUID.randomUUID(),
                System.currentTimeMillis() + 3_600_000L));
    }
}
