/*
 * Saves each new FCM registration token in the package-named shared preferences under
 * REGISTRATION_ID_FCM, and first asks FirebaseInstanceId to sync when its cached token entry needs
 * a refresh.
 */
package br.gov.sp.detran.consultas.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.iid.Store;

public class FirebaseRegistrationTokenService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Store.Token tokenEntry = instanceId.getTokenWithoutTriggeringSync();
        // A sync is started only when the cached entry is judged stale; it does not change which
        // token is stored below.
        if (instanceId.tokenNeedsRefresh(tokenEntry)) {
            instanceId.startSync();
        }
        String refreshedToken;
        // The token passed in is used whether or not a cached token entry exists.
        if (tokenEntry == null) {
            int code = Store.Token.code;
            refreshedToken = token;
        } else {
            refreshedToken = token;
        }
        Log.d("FirebaseRegTokenService", "instance id new token received");
        // A null or empty token leaves the previously stored value untouched; commit writes
        // synchronously.
        if (refreshedToken != null && !refreshedToken.isEmpty()) {
            SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putString("REGISTRATION_ID_FCM", refreshedToken);
            editor.commit();
        }
    }
}
