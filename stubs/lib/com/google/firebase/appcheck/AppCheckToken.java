// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which Maven Central does
// not serve. A token and the time it expires.
package com.google.firebase.appcheck;

public class AppCheckToken {

    private final String token;
    private final long expireTimeMillis;

    public AppCheckToken(String token, long expireTimeMillis) {
        this.token = token;
        this.expireTimeMillis = expireTimeMillis;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }
}
