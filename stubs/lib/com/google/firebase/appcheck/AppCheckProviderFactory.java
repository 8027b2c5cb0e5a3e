// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which Maven Central does
// not serve.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

public interface AppCheckProviderFactory {
    AppCheckProvider create(FirebaseApp firebaseApp);
}
