/*
 * Checks how Home sends a guest to sign-in and where the user lands afterwards. The setup stores a
 * guest with a chosen city and opens Home. From the cart icon, sign-in carries intent_isProfile;
 * after sign-up, the OTP read from the server's sent SMS and the password, the password screen
 * finishes without starting anything, and only when the sign-in activity comes back does it start
 * a fresh Home. From a product heart, sign-in carries intent_isOther and simply finishes,
 * returning to the screen beneath.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;

import me.philio.pinentry.PinEntryView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that need an account open sign-in; where the user lands once signed in. */
public class SignInGateTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    /** A guest who skipped sign-in and chose Northfield, back on Home from the launcher. */
    @Before
    public void guestOnHome() {
        // A token is preset in "my_pref", the file and key the splash screen fills on a first
        // launch.
        app.getSharedPreferences("my_pref", 0).edit().putString("fcmId", "token").commit();
        PrefUtil.putbooleanPref(app.getString(R.string.new_pref_is_login), true, app);
        PrefUtil.putstringPref(app.getString(R.string.pref_city_id), "1", app);
        PrefUtil.putstringPref(app.getString(R.string.pref_city), "Northfield", app);
        home = homeFromLauncher();
        waitUntil(() -> shown(home, R.id.search));
    }

    @Test
    public void signingUpFromTheCartIconLandsOnANewHome() {
        home.findViewById(R.id.img_shoping_cart).performClick();
        // getNextStartedActivity removes the intent, and the same intent is then used to build the
        // sign-in activity by hand.
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(gate.getBooleanExtra(app.getString(R.string.intent_isProfile), false));
        // Building through a controller rather than next() keeps a handle on the lifecycle, needed
        // to stop and restart this activity later.
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, gate).setup();
        SignInActivity signIn = controller.get();
        signIn.findViewById(R.id.txt_sign_up).performClick();
        ((TextView) signIn.findViewById(R.id.et_phone)).setText("9876543210");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // Stopping sign-in here mirrors it being covered by the OTP screen, so the restart below
        // replays returning to it.
        controller.pause().stop();
        Activity otp = next(signIn, OtpActivity.class);
        ((PinEntryView) otp.findViewById(R.id.otpPinView)).setText(server.sentSms().get(0).replaceAll(".*: (\\d+) .*", "$1"));
        otp.findViewById(R.id.btn_verify).performClick();
        Activity password = next(otp, PasswordActivity.class);
        ((TextView) password.findViewById(R.id.et_password)).setText("secret1");
        ((TextView) password.findViewById(R.id.et_conf_password)).setText("secret1");
        password.findViewById(R.id.btn_sign_up).performClick();
        // The password screen ends by finishing itself; the assertion below proves it does not
        // open Home.
        waitUntil(password::isFinishing);
        assertNull(shadowOf(password).peekNextStartedActivity());

        // Returning to sign-in is what moves on: resuming it starts Home.
        controller.restart().resume();
        Intent landed = shadowOf(signIn).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), landed.getComponent().getClassName());
        // CLEAR_TASK is tested as a bit of the flags, so the new Home replaces the existing stack.
        assertTrue((landed.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("9876543210", PrefUtil.getstringPref(app.getString(R.string.pref_phone), app));
    }

    @Test
    public void signingInFromAProductHeartReturnsToTheScreen() throws Exception {
        String id = register("9876543210", "secret1");
        RecyclerView latest = home.findViewById(R.id.rv_latest_product);
        // The heart on the first latest-products row needs an account, so it opens sign-in.
        latest.getChildAt(0).findViewById(R.id.fav1).performClick();
        // Peeked, not taken, so next() can still start the sign-in screen from this intent.
        Intent gate = shadowOf(home).peekNextStartedActivity();
        assertTrue(gate.getBooleanExtra(app.getString(R.string.intent_isOther), false));
        Activity signIn = next(home, SignInActivity.class);
        ((TextView) signIn.findViewById(R.id.et_phone)).setText("9876543210");
        ((TextView) signIn.findViewById(R.id.et_password)).setText("secret1");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // With intent_isOther the sign-in screen finishes after success and starts nothing,
        // leaving the user on Home.
        waitUntil(signIn::isFinishing);
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertEquals(id, PrefUtil.getstringPref(app.getString(R.string.pref_user_id), app));
    }
}
