package com.github.evtevia.Notification.Push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taldalio.CricketLiveLine.TokenRegistry;

/**
 * This FIRInstanceIdService is used to get Fire Base Token.
 * <p>
 * This IService give Token Refress Method.
 */
public class FIRInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Runs on each refresh: both topics are subscribed again and the value from getToken() is
        // registered.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("Token", refreshedToken);
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("ADVANCE_PUSH");
        TokenRegistry.register(this, refreshedToken);
    }
}
