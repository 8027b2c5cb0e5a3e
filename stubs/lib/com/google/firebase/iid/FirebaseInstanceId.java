// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The served library asks
// Google's servers for the token and keeps the members the app calls package-private; this one
// hands out the Messaging stand-in's registration token. Only the members the app calls.
package com.google.firebase.iid;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /** The token kept for this install (the same as FirebaseMessaging's). */
    public Store.Token getTokenWithoutTriggeringSync() {
        return new Store.Token(FirebaseMessaging.getInstance().getToken().getResult());
    }

    public boolean tokenNeedsRefresh(Store.Token token) {
        return token == null;
    }

    /** Nothing to fetch: the stand-in's token is kept from the start. */
    public synchronized void startSync() {
    }
}
