// Stand-in for Firebase's instance-id service (push registration is not rebuilt here):
// an Android Service that the app's token-refresh callback extends.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
