/*
 * Receives cloud-messaging pushes and turns each one that carries a "message" value into a system
 * notification. Tapping the notification opens SplashActivity above its declared parent stack,
 * with the message, event id and content type as extras and isFromNotification set to true. On
 * Android O and later the notification is posted on a channel that is created first; older
 * versions use NotificationCompat.
 */
package com.mibeno.fantasywc.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.splash.ui.SplashActivity;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.Random;

public class PushNotificationService extends GcmListenerService {


    NotificationManager notificationManager;

    private static final String TITLE = "";


    @Override
    public void onMessageReceived(String from, Bundle bundle) {

        // Only message is required: a push without it is dropped, while a missing EventId or
        // contentType is passed on as null.
        String message = bundle.getString("message");
        String eventId = bundle.getString("EventId");
        String alert = bundle.getString("alert");
        String contenttype = bundle.getString("contentType");

        System.out.println("push onMessage recieved");


        if (message != null) {


            createNotification(TITLE, message, eventId, alert, contenttype);
        }
    }


    private void createNotification(String title, String message, String eventId, String alert, String contenttype) {

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent notificationIntent = new Intent(this, SplashActivity.class);
        Bundle b = new Bundle();
        b.putString("message", message);
        b.putString("EventId", eventId);
        b.putString("contentType", contenttype);
        b.putBoolean("isFromNotification", true);
        notificationIntent.putExtras(b);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A unique action keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT with request
        // code 0 does not overwrite the extras of notifications already shown.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addCategory("com.mibeno.wcfantasy");


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Builds the back stack from SplashActivity's declared parent activities, so Back from it
        // behaves as it would after normal navigation.
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "FIFA";
            CharSequence name = "FIFA Fantasy";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(this.getString(R.string.app_name_uefa))
                    .setSmallIcon(R.drawable.notification_icon_small)
                    .setContentText(message)
                    .setChannelId(CHANNEL_ID)
                    .setStyle(new Notification.BigTextStyle())
                    .setAutoCancel(true)
                    .setSound(defaultsound)
                    .setContentIntent(pendingIntent)
                    .build();
            // Creating a channel whose id already exists does not reset the settings the user
            // changed, so repeating this on every push keeps them; the channel must exist before
            // notify.
            notificationManager.createNotificationChannel(mChannel);
            // A random id from 0 to 9998 lets notifications stack instead of replacing one
            // another; two pushes that draw the same id replace the earlier one.
            int NOTIFICATION_ID = new Random().nextInt(9999);
            notificationManager.notify(NOTIFICATION_ID, notification);

        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.notification_icon_small)
                    .setContentTitle(this.getString(R.string.app_name_uefa))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setSound(defaultsound)
                    .setContentText(message);
            int NOTIFICATION_ID = new Random().nextInt(9999);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());


        }

    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;

    }


}
