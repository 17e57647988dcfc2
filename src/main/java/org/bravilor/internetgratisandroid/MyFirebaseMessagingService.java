/*
 * Handles Firebase Cloud Messaging events. New tokens are only logged. Each data message stores
 * its version number in shared preferences and posts a system notification with the message's
 * title and detail, which opens SplashActivity when tapped. A notification-only payload is logged
 * and nothing is posted here.
 */
package org.bravilor.internetgratisandroid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

import org.bravilor.internetgratisandroid.config.Constant;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public SharedPreferences pref;
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        pref = getSharedPreferences(Constant.FCM_PREF, MODE_PRIVATE);
        Map<String, String> data = remoteMessage.getData();
        // Only the data payload drives storage and notifications; a message carrying both payload
        // kinds does both steps.
        if (data.size() > 0) {
            String versionapp = data.get("versionapp");
            if (versionapp == null){
                // A missing version is stored as 0; a value that is not an integer makes parseInt
                // throw NumberFormatException.
                versionapp = "0";
            }
            int version = Integer.parseInt(versionapp);
            // Saved asynchronously with apply, under the key apkversion.
            pref.edit().putInt("apkversion", version).apply();
            String titulo = data.get("Title");
            String texto = data.get("Detail");
            // Title or Detail is null when absent, and the notification is built with whatever is
            // present.
            sendNotification(titulo,texto);

        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(String titulo, String texto) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP removes activities above an existing SplashActivity instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a channel is required; creating a channel whose id already exists
            // does not add a duplicate.
            NotificationChannel notificationChannel = new NotificationChannel(
                    getPackageName() + "ANDROID", "PREMIUM",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

                // The notification id comes from the current time in whole seconds, so messages
                // arriving in the same second replace each other. For example, 1,700,000,000,123
                // ms becomes 1,700,000,000, and the modulo keeps the value within int range.
                int m = (int) ((new Date().getTime()  / 1000 % Integer.MAX_VALUE));

        notificationManager.notify(m , notificationBuilder.build());
    }
}
