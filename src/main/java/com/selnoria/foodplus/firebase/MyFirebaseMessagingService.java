/*
 * Turns Firebase Cloud Messaging messages into system notifications, with a data payload that
 * picks the screen a tap opens. onMessageReceived first stores a launch Intent in the intent
 * field: handleNow builds it for data messages, and other messages get the splash screen. Only if
 * the message carries a notification payload does sendNotification wrap that field in a
 * PendingIntent, so the intent must be set before the notification is built. An optional "image"
 * data value is downloaded and shown as a big picture, and every notification is posted with id 0,
 * so a new one replaces the last.
 */
package com.selnoria.foodplus.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "==============>>";
    /**
     * Launch target shared by onMessageReceived, handleNow and sendNotification; each message
     * overwrites it.
     */
    private Intent intent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any data keys send the whole payload to handleNow as a JSONObject built from the map.
        if (remoteMessage.getData().size() > 0) {
            handleNow(new JSONObject(remoteMessage.getData()));
        } else {
            intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces the flags added just above, so the intent ends with only
            // CLEAR_TASK and NEW_TASK, starting the screen in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // For data-only messages, the intent is built but no notification is shown.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage);
        }
    }

    /**
     * Downloads and decodes an image on the calling thread. Returns null on an I/O error or when
     * decodeStream cannot read the bytes, and disconnects in every case.
     */
    Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    @Override
    public void onNewToken(String s) {

    }

    private void handleNow(JSONObject json) {
        try {
            // Both keys are required. If either is missing, the tap opens the splash screen.
            String id = json.getString("global_id");
            String type = json.getString("notification_type");
            // Type "1" opens product detail for the id. Type "2" opens the product list as a
            // banner listing. Type "3" opens it as a category listing that also carries the banner
            // flag and id. Any other type opens the splash screen.
            if (type.equals("2")) {
                intent = new Intent(getApplicationContext(), ProductListActivity.class);
                intent.putExtra("templeID", id);
                intent.putExtra(getString(R.string.intent_banner_id), id);
                intent.putExtra(getString(R.string.intent_is_banner), true);
            } else if (type.equals("1")) {
                intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra(getString(R.string.intent_product_id), id);
            } else if (type.equals("3")) {
                intent = new Intent(getApplicationContext(), ProductListActivity.class);
                intent.putExtra("templeCategoryID", id);
                intent.putExtra(getString(R.string.intent_is_category), true);
                intent.putExtra(getString(R.string.intent_is_banner), true);
                intent.putExtra(getString(R.string.intent_banner_id), id);
            } else {
                intent = new Intent(this, SplashActivity.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (JSONException e) {
            e.printStackTrace();
            intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the posted notification opens the target of the latest message.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // The picture is fetched before posting. If the download or decoding fails, the
        // notification keeps the plain text style.
        String img_url = remoteMessage.getData().get("image");
        if (img_url != null) {
            final Bitmap picture = getBitmapFromURL(img_url);
            if (picture != null) {
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(picture));
            }
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 (API 26). The channel takes the message title as its
        // name, and creating it again with the same id only updates that name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    remoteMessage.getNotification().getTitle(),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0, notificationBuilder.build());
    }


}
