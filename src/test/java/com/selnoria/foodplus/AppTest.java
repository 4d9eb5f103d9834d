package com.selnoria.foodplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopapi.ShopApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: does the host's part (the shop API stand-in on a free port, Picasso's
 * provider), starts the app from its launcher and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopApiServer server;

    @Before
    public void startHost() throws Exception {
        server = ShopApiServer.start(0);
        System.setProperty("foodplus.api.url", server.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selnoria.foodplus.com.squareup.picasso");
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** The launcher activity, found through the manifest's MAIN/LAUNCHER intent. */
    protected static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.selnoria.foodplus");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        try {
            return start(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the screen that {@code from} opened, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("opened " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        try {
            return expected.cast(start(intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: calls to the stand-in answer on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Writes what the screen shows to a PNG file (the test class needs {@code @GraphicsMode(NATIVE)}). */
    protected static void render(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Registers {@code phone} with {@code password} through the app's own screens (launcher, sign-up
     * on the sign-in screen, OTP, password) and returns the new user's id. Call it before the app
     * has got past sign-in; it ends where the app goes on (city selection, or Home when a city is
     * stored), whose intent it leaves in the started-activities queue:
     * {@code start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())}.
     */
    protected static String signUp(String phone, String password) {
        Activity splash = launch();
        idleFor(3000);
        Activity signIn = next(splash, com.selnoria.foodplus.activity.SignInActivity.class);
        signIn.findViewById(R.id.txt_sign_up).performClick();
        ((android.widget.TextView) signIn.findViewById(R.id.et_phone)).setText(phone);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        String otp = shadowOf(signIn).peekNextStartedActivity().getStringExtra("intent_otp");
        Activity otpScreen = next(signIn, com.selnoria.foodplus.activity.OtpActivity.class);
        ((me.philio.pinentry.PinEntryView) otpScreen.findViewById(R.id.otpPinView)).setText(otp);
        otpScreen.findViewById(R.id.btn_verify).performClick();
        Activity passwordScreen = next(otpScreen, com.selnoria.foodplus.activity.PasswordActivity.class);
        ((android.widget.TextView) passwordScreen.findViewById(R.id.et_password)).setText(password);
        ((android.widget.TextView) passwordScreen.findViewById(R.id.et_conf_password)).setText(password);
        passwordScreen.findViewById(R.id.btn_sign_up).performClick();
        waitUntil(() -> shadowOf(passwordScreen).peekNextStartedActivity() != null);
        return com.selnoria.foodplus.helper.PrefUtil.getstringPref("pref_user_id", passwordScreen);
    }

    /** The text of the latest Snackbar the screen shows (after 0.5 s of its animations), or null. */
    protected static String snackbar(Activity activity) {
        idleFor(500);
        List<View> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : ((android.widget.TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void collect(View view, List<View> found) {
        if (view.getId() == R.id.snackbar_text) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Posts a JSON body to the stand-in as the app does (for a test's setup or a check of its state); returns the answer. */
    protected org.json.JSONObject post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return new org.json.JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Registers a user on the stand-in only (the app stays signed out); returns the user's id. */
    protected String register(String phone, String password) throws Exception {
        org.json.JSONObject data = post("registration_varify", "{\"mobile_number\":\"" + phone + "\"}").getJSONObject("data");
        post("password", "{\"fp_user_id\":\"" + data.getString("fp_user_id") + "\",\"password\":\"" + password + "\"}");
        return data.getString("fp_user_id");
    }

    /** Taps the view showing exactly {@code text} (or its nearest clickable parent, e.g. a list row). */
    protected static void tapText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((android.widget.TextView) v).getText().toString().equals(text) && v.isShown()) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                return;
            }
        }
        fail("no view shows " + text);
    }
}
