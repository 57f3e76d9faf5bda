/*
 * Reacts to incoming Firebase messages by asking the main activity, when one exists, to refresh
 * its message total. It also holds code to post a notification and to play a sound or vibrate.
 * That code follows the sound and vibration settings read from the DbManager created in onCreate.
 */
package com.zensaren.client.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zensaren.apifunc.DbManager;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    String deviceid="";
    DbManager dbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        dbManager=new DbManager(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The static main-activity reference is null-checked because a message can arrive while no
        // such activity exists; the message payload itself is not read.
        if(HappyMainActivity.hMainActivity!=null)HappyMainActivity.hMainActivity.GetMessageTotal();
    }

    /**
     * Sound plays only when getAsound returns "1". A stored choice of "0" uses the system default
     * notification sound, "1" to "7" each pick one packaged resource URI, and any other value
     * plays nothing. Vibration is decided separately, so both, either or neither can happen.
     */
    public void AlarmSound(){
        if( dbManager.getAsound().contentEquals("1") ){
            String sSoundFile=dbManager.GetAlarmSoundFile();
            if (sSoundFile.contentEquals("0")) {
                Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone rt = RingtoneManager.getRingtone(this, alarm);
                rt.play();
            } else if (sSoundFile.contentEquals("1")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492872");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            } else if (sSoundFile.contentEquals("2")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492874");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            } else if (sSoundFile.contentEquals("3")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492871");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            } else if (sSoundFile.contentEquals("4")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492870");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            } else if (sSoundFile.contentEquals("5")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492868");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            } else if (sSoundFile.contentEquals("6")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492869");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            } else if (sSoundFile.contentEquals("7")) {
                Uri sSound = Uri.parse("android.resource://com.zensaren.client.android/2131492873");
                Ringtone ring = RingtoneManager.getRingtone(this, sSound);
                ring.play();
            }
        }
        if( dbManager.getVb().contentEquals("1") ) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 300 milliseconds when getVb returns "1".
            vibrator.vibrate(300);
        }
    }

    /**
     * The built notification cancels itself when tapped and blinks a white light, 1500 ms on and
     * 1500 ms off.
     */
    private void sendNotification(String title,String text) { //노티피케이션을 띄우고 알림음을 울린다.
        Intent intent = new Intent(this, HappyMainActivity.class);//메시지 터치시 이동하는 엑티비티를 설정할 수 있다.
        // CLEAR_TOP brings an existing HappyMainActivity to the front, finishing the activities
        // above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        //노티피케이션에 대한 설정
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.launcher_icon)//작은 아이콘
                .setContentTitle(title)//메시지의 title
                .setContentText(text)//메시지의 body
                .setAutoCancel(true)
                .setLights(0xffffffff, 1500, 1500)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id of 0 means each new notification replaces the previous one instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build()); //Notification 사용

        AlarmSound();
    }
}
