/*
 * Feeds messages straight to the messaging service's onMessageReceived and inspects the
 * notification it posts through the shadow NotificationManager, including the Intent saved inside
 * its PendingIntent. Notification types "1", "2" and "3" lead to product detail, a banner product
 * list and a category product list; any other type or none leads to the splash screen. A message
 * with data but no title or body posts nothing, and an image that can't be fetched leaves a
 * plain-text notification.
 */
package com.selnoria.foodplus.firebase;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics let the downloaded image decode into a real bitmap for EXTRA_PICTURE.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One service, created with its lifecycle set up, serves every message of a test.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void tapOpensTheMessagesScreen() throws Exception {
        // a first message without global_id opens the splash screen
        assertEquals(SplashActivity.class.getName(), post(Collections.singletonMap("notification_type", "1"), "Hello", "Hi").getComponent().getClassName());
        // The image is served by the test server, so it can be fetched and attached as the big
        // picture.
        Intent tap = post(data("1", "1", server.baseUrl() + "images/rice_1.png"), "Rice week", "Basmati at 99");
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Rice week", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Basmati at 99", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shown.extras.containsKey(Notification.EXTRA_PICTURE));
        // Starting the tapped intent opens product 1, whose name loads from the server.
        Activity detail = start(tap);
        waitUntil(() -> "Basmati Rice".contentEquals(((TextView) detail.findViewById(R.id.tv_prod_name)).getText()));

        tap = post(data("2", "3", null), "Bakery", "Picks");
        assertEquals(ProductListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra(app.getString(R.string.intent_banner_id)));
        assertFalse(tap.getBooleanExtra(app.getString(R.string.intent_is_category), false));

        tap = post(data("3", "2", null), "Fruits", "Fresh");
        assertTrue(tap.getBooleanExtra(app.getString(R.string.intent_is_category), false));
        assertEquals("2", tap.getStringExtra(app.getString(R.string.intent_banner_id)));

        // An unknown type "9" and an empty data map both fall back to the splash screen.
        assertEquals(SplashActivity.class.getName(), post(data("9", "1", null), "Hello", "Hi").getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), post(new HashMap<>(), "Hello", "Hi").getComponent().getClassName());
    }

    @Test
    public void dataOnlyPostsNoneAndAFailedImageLeavesPlainText() {
        // No title or body: nothing is posted, even with full data.
        service.onMessageReceived(new RemoteMessage(data("1", "1", null), null, null));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // Nothing listens on port 1 of localhost, so the image fetch fails; the notification is
        // still posted, without a picture.
        post(data("1", "1", "http://127.0.0.1:1/rice_1.png"), "Rice week", "Basmati at 99");
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Rice week", shown.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(shown.extras.containsKey(Notification.EXTRA_PICTURE));
    }

    private Intent post(Map<String, String> data, String title, String body) {
        service.onMessageReceived(new RemoteMessage(data, title, body));
        // Every message is read back from notification id 0; the shadow of its PendingIntent gives
        // the Intent it would start.
        return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
    }

    private static Map<String, String> data(String type, String id, String image) {
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", type);
        data.put("global_id", id);
        if (image != null) {
            // The image key is present only when a URL is given.
            data.put("image", image);
        }
        return data;
    }
}
