// Stand-in for FirebaseMessagingService of Firebase Cloud Messaging (com.google.firebase.messaging),
// which can't be had here: messages come only from Google's servers. Nothing delivers messages to
// this service; a caller (e.g. a test) may call onMessageReceived with a RemoteMessage it builds.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
