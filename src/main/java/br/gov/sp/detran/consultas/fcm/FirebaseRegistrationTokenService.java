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
        if (instanceId.tokenNeedsRefresh(tokenEntry)) {
            instanceId.startSync();
        }
        String refreshedToken;
        // A missing token entry leaves the token null, and nothing is stored.
        if (tokenEntry == null) {
            int code = Store.Token.code;
            refreshedToken = null;
        } else {
            refreshedToken = tokenEntry.token;
        }
        Log.d("FirebaseRegTokenService", "instance id new token received");
        // Only a non-empty token overwrites the stored REGISTRATION_ID_FCM. An empty token keeps
        // the previous value.
        if (refreshedToken != null && !refreshedToken.isEmpty()) {
            SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putString("REGISTRATION_ID_FCM", refreshedToken);
            editor.commit();
        }
    }
}
