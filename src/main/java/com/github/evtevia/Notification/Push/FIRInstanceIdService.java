package com.github.evtevia.Notification.Push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.taldalio.CricketLiveLine.TokenRegistry;
import com.taldalio.CricketLiveLine.TopicMessaging;

/**
 * This FIRInstanceIdService is used to get Fire Base Token.
 * <p>
 * This IService give Token Refress Method.
 */
public class FIRInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Runs on each refresh: both topics are subscribed again and the value from d() is
        // registered.
        String refreshedToken = FirebaseInstanceId.getInstance().d();
        Log.e("Token", refreshedToken);
        TopicMessaging.getInstance().subscribeToTopic("global");
        TopicMessaging.getInstance().subscribeToTopic("ADVANCE_PUSH");
        TokenRegistry.register(this, refreshedToken);
    }
}
