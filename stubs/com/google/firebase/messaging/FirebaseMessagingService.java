// Stand-in for the push service's message service (the push service can't be had here): the app's
// subclass is started and handed each data message through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taldalio.CricketLiveLine.PushMessage;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(PushMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
