// Stand-in for Firebase Instance ID's token store (com.google.firebase:firebase-iid): only its
// token entry, which the app reads.
package com.google.firebase.iid;

public class Store {

    public static class Token {
        /** Read by the app's obfuscated code when there is no token; it carries nothing. */
        public static int code;

        public final String token;

        public Token(String token) {
            this.token = token;
        }
    }
}
