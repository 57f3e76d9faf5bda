/*
 * Receives Firebase registration-token refreshes and passes the new token to
 * sendRegistrationToServer, which only writes it to the log at error level.
 */
package com.zensaren.client.android;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class CustomFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //현재 등록 토큰 가져옴
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token){
        Log.e("TAG", "token renew" + token);
    }
}
