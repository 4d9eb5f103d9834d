/*
 * Drives the sign-in screen under Robolectric against the test server and checks which screen it
 * opens next and what it leaves in the shared preferences. Each test builds its state through
 * inherited helpers: it registers an account, opens the screen, fills the phone and password
 * fields and clicks the one submit button, which also serves the Sign Up and Forgot modes.
 * Validation is checked by submitting bad input and reading the snackbar text. The guest path goes
 * through Skip, city selection and Home.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.Config;
import com.selnoria.foodplus.helper.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTest {
    /**
     * Preferences are read through this application context, so the assertions see exactly what
     * the activities stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signInStoresTheUserAndGoesOnToCityOrHome() throws Exception {
        // Keeps the user id the server assigned, so the stored pref_user_id can be compared
        // against it once sign-in succeeds.
        String id = register("9876543210", "secret1");
        Activity signIn = signInScreen();
        signIn(signIn, "9876543210", "secret1");
        // Sign-in waits on a server answer, so the test polls; peeking leaves the started intent
        // queued for next() to check.
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // No city id is stored yet, so the first successful sign-in leads to city selection rather
        // than Home.
        next(signIn, CitySelectionActivity.class);
        assertEquals(id, pref(R.string.pref_user_id));
        assertEquals("9876543210", pref(R.string.pref_phone));
        // Only the presence of the profile picture key is checked, not its value.
        assertTrue(app.getSharedPreferences(Config.SHARED_PREF, 0).contains(app.getString(R.string.pref_profile_pic)));
        assertTrue(PrefUtil.getbooleanPref(app.getString(R.string.new_pref_is_login), app));

        // With city id "1" stored, the same sign-in on a fresh screen lands on HomeActivity
        // instead.
        PrefUtil.putstringPref(app.getString(R.string.pref_city_id), "1", app);
        Activity again = start(new Intent(app, SignInActivity.class).putExtra(app.getString(R.string.intent_isLogin), true));
        signIn(again, "9876543210", "secret1");
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, HomeActivity.class);
    }

    @Test
    public void signInFormMessages() throws Exception {
        register("9876543210", "secret1");
        Activity signIn = signInScreen();
        // The checks run in a fixed order, one message per click: empty phone, then a 5-digit
        // "98765" as invalid, then an empty password, and only after that a server call.
        assertEquals(app.getString(R.string.error_empty_phone_number), submit(signIn));
        type(signIn, R.id.et_phone, "98765");
        assertEquals(app.getString(R.string.error_valid_phone_number), submit(signIn));
        type(signIn, R.id.et_phone, "9876543210");
        assertEquals(app.getString(R.string.error_empty_password), submit(signIn));
        type(signIn, R.id.et_password, "wrong12");
        // All local checks now pass, so this click reaches the server, and the snackbar only shows
        // once the answer arrives.
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(() -> "Incorrect password".equals(snackbar(signIn)));
        // A rejected password stores no user id; an absent key reads back as "".
        assertEquals("", pref(R.string.pref_user_id));
    }

    @Test
    public void signUpAndForgotFormMessages() throws Exception {
        register("9876543210", "secret1");
        Activity signIn = signInScreen();
        // In sign-up mode only the phone is asked for: nine digits "987654321" are refused locally
        // and ten go on to the server.
        signIn.findViewById(R.id.txt_sign_up).performClick();
        assertEquals(app.getString(R.string.error_empty_phone_number), submit(signIn));
        type(signIn, R.id.et_phone, "987654321");
        assertEquals(app.getString(R.string.error_valid_phone_number), submit(signIn));
        type(signIn, R.id.et_phone, "9876543210");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The number registered above is refused for sign-up by the server's message.
        waitUntil(() -> "This mobile number is already registered, please sign in".equals(snackbar(signIn)));

        signIn.onBackPressed();
        signIn.findViewById(R.id.txt_forgot).performClick();
        assertEquals(app.getString(R.string.error_empty_phone_number), submit(signIn));
        type(signIn, R.id.et_phone, "9000000000");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(() -> "This mobile number is not registered".equals(snackbar(signIn)));
        // An unregistered number in forgot mode opens no other screen.
        assertEquals(null, shadowOf(signIn).peekNextStartedActivity());
    }

    @Test
    public void skipBrowsesAsAGuest() throws Exception {
        Activity signIn = signInScreen();
        signIn.findViewById(R.id.tv_skip).performClick();
        Activity city = next(signIn, CitySelectionActivity.class);
        // Skip sets the login flag even though no account exists, as pref_user_id stays "" below.
        assertTrue(PrefUtil.getbooleanPref(app.getString(R.string.new_pref_is_login), app));
        waitUntil(() -> shown(city, R.id.rv_city));
        // Lakeside is a row of the city list loaded from the server; choosing it carries the name
        // through to Home's city label.
        tapText(city, "Lakeside");
        waitUntil(() -> shadowOf(city).peekNextStartedActivity() != null);
        Activity home = next(city, HomeActivity.class);
        waitUntil(() -> shown(home, R.id.search));
        assertEquals("Lakeside", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("", pref(R.string.pref_user_id));

        // with a city stored, Skip (shown whenever sign-in asks first) goes straight to Home
        Activity gate = start(new Intent(app, SignInActivity.class).putExtra(app.getString(R.string.intent_isLogin), true)
                .putExtra(app.getString(R.string.intent_isOther), true));
        // With a city stored and both extras set, Skip bypasses city selection.
        gate.findViewById(R.id.tv_skip).performClick();
        next(gate, HomeActivity.class);
    }

    private static void signIn(Activity signIn, String phone, String password) {
        type(signIn, R.id.et_phone, phone);
        type(signIn, R.id.et_password, password);
        signIn.findViewById(R.id.btn_sign_in).performClick();
    }

    /**
     * Returns the snackbar text right after the click, so it only suits messages raised before any
     * server call.
     */
    private static String submit(Activity signIn) {
        signIn.findViewById(R.id.btn_sign_in).performClick();
        return snackbar(signIn);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a string preference by its resource key; a missing value comes back as "", which
     * several assertions rely on.
     */
    private String pref(int key) {
        return PrefUtil.getstringPref(app.getString(key), app);
    }
}
