package br.gov.sp.detran.consultas.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import instanceid.TokenEntry;

public class FirebaseRegistrationTokenService extends FirebaseMessagingService {

    @Override
    public final void e() {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        TokenEntry tokenEntry = instanceId.g();
        if (instanceId.f(tokenEntry)) {
            instanceId.o();
        }
        String refreshedToken;
        // A missing token entry leaves the token null, and nothing is stored.
        if (tokenEntry == null) {
            int code = TokenEntry.code;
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
