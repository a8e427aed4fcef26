// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging, not served here): a plain Service; the push service calls onNewToken and onMessageReceived, which the app overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
