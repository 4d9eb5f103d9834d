/*
 * Launches the splash screen with different stored preferences and intent extras and checks which
 * screen it opens. A first launch must store an FCM token and a unique id and then open sign-in,
 * and must still open sign-in when a shadowed token service fails. The stored login and city flags
 * choose between city selection and Home. Notification extras (notification_type, global_id) send
 * it straight to product detail or a product list with banner or category flags.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchGetsATokenAndOpensSignIn() {
        Activity splash = launch();
        // Advancing the clock one second lets the token request and the screen's scheduled work
        // complete.
        idleFor(1000);
        assertFalse(app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getString("fcmId", "").isEmpty());
        assertFalse(PrefUtil.getstringPref(app.getString(R.string.pref_unique_id), app).isEmpty());
        next(splash, SignInActivity.class);
    }

    /**
     * Replaces getInstanceId in the instrumented firebase.iid package with the failing version
     * below.
     */
    @Test
    @Config(shadows = TokenServiceUnavailable.class, instrumentedPackages = "com.google.firebase.iid")
    public void firstLaunchWithoutATokenStillOpensSignIn() {
        Activity splash = launch();
        idleFor(1000);
        next(splash, SignInActivity.class);
    }

    /** The token service as it answers offline. */
    @Implements(FirebaseInstanceId.class)
    public static class TokenServiceUnavailable {
        @Implementation
        protected Task<InstanceIdResult> getInstanceId() {
            // A failed Task like the service's offline answer; the splash screen must still move
            // on.
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
    }

    @Test
    public void routesByTheStoredFlags() {
        // A preset token, so only the stored flags decide the route.
        app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putString("fcmId", "token").commit();
        PrefUtil.putbooleanPref(app.getString(R.string.new_pref_is_login), true, app);
        Activity splash = launch();
        idleFor(3000);
        next(splash, CitySelectionActivity.class);

        // Adding the city flag to the login flag moves a fresh splash instance on to Home instead
        // of city selection.
        PrefUtil.putbooleanPref(app.getString(R.string.new_pref_is_city), true, app);
        splash = launch();
        idleFor(3000);
        next(splash, HomeActivity.class);
    }

    @Test
    public void notificationExtrasOpenTheirScreen() throws Exception {
        Intent product = notification("1", "7");
        Activity splash = start(product);
        // With notification extras the next screen starts without advancing the clock; type "1"
        // opens product detail with global_id as the product id.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra(app.getString(R.string.intent_product_id)));

        // Type "2" opens a product list as a banner; type "3" opens it as a category, with the id
        // still carried in the banner_id extra.
        opened = shadowOf(start(notification("2", "11"))).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(app.getString(R.string.intent_is_banner), false));
        assertFalse(opened.getBooleanExtra(app.getString(R.string.intent_is_category), false));

        opened = shadowOf(start(notification("3", "2"))).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra(app.getString(R.string.intent_is_category), false));
        assertEquals("2", opened.getStringExtra(app.getString(R.string.intent_banner_id)));
    }

    private Intent notification(String type, String id) {
        return new Intent(app, SplashActivity.class).putExtra("notification_type", type).putExtra("global_id", id);
    }
}
