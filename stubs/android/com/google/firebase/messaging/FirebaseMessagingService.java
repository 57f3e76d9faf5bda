// Stand-in for Firebase's messaging service (push delivery is not rebuilt here): an Android
// Service whose onMessageReceived the app overrides; a test or the push stand-in calls it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
