package com.selnoria.foodplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnoria.foodplus.activity.HomeActivity;
import com.selnoria.foodplus.activity.OtpActivity;
import com.selnoria.foodplus.activity.PasswordActivity;
import com.selnoria.foodplus.activity.SignInActivity;
import com.selnoria.foodplus.helper.PrefUtil;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.philio.pinentry.PinEntryView;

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
        // Material keeps the snackbar on show in a static manager, which a new app starts without:
        // one left from an earlier test would hold back every later snackbar.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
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

    /** A finger drag from the bottom of the view to its top, as a user scrolls a list towards its end. */
    protected static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * view.getHeight() / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 10, 0));
        idleFor(100);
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

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Registers {@code phone} through the app's own screens from the launcher (sign-up on the
     * sign-in screen, OTP, password) and returns the new user's id. Call it before the app has got
     * past sign-in; the screen the app goes on to (city selection, or Home when a city is stored)
     * stays in the started-activities queue.
     */
    protected static String signUp(String phone) {
        Activity splash = launch();
        idleFor(3000);
        return signUp(splash, phone);
    }

    /** The text of the Snackbar shown last on the activity (after 0.5 s of its animations), or null when none shows. */
    protected static String snackbar(Activity activity) {
        idleFor(500);
        TextView found = lastSnackbar(activity.getWindow().getDecorView());
        return found == null ? null : found.getText().toString();
    }

    private static TextView lastSnackbar(View view) {
        if (view.getId() == R.id.snackbar_text) {
            return (TextView) view;
        }
        TextView found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inChild = lastSnackbar(((ViewGroup) view).getChildAt(i));
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }

    /**
     * Signs a new user up through the sign-in screen that {@code from} opened (sign up, the OTP the
     * stand-in sent, a password) and returns the user id the app stored.
     */
    protected static String signUp(Activity from, String phone) {
        SignInActivity signIn = next(from, SignInActivity.class);
        signIn.findViewById(R.id.txt_sign_up).performClick();
        ((TextView) signIn.findViewById(R.id.et_phone)).setText(phone);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        OtpActivity otp = next(signIn, OtpActivity.class);
        ((PinEntryView) otp.findViewById(R.id.otpPinView)).setText(otp.getIntent().getStringExtra(otp.getString(R.string.intent_otp)));
        otp.findViewById(R.id.btn_verify).performClick();
        PasswordActivity password = next(otp, PasswordActivity.class);
        ((TextView) password.findViewById(R.id.et_password)).setText("secret1");
        ((TextView) password.findViewById(R.id.et_conf_password)).setText("secret1");
        password.findViewById(R.id.btn_sign_up).performClick();
        String key = password.getString(R.string.pref_user_id);
        waitUntil(() -> !PrefUtil.getstringPref(key, password).isEmpty());
        return PrefUtil.getstringPref(key, password);
    }

    /** Stores a push token and the city (id and name) as choosing a city stores them. */
    protected static void storeCity(String cityId, String cityName) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putString("fcmId", "token").commit();
        PrefUtil.putbooleanPref(app.getString(R.string.new_pref_is_city), true, app);
        PrefUtil.putstringPref(app.getString(R.string.pref_city_id), cityId, app);
        PrefUtil.putstringPref(app.getString(R.string.pref_city), cityName, app);
    }

    /** Stores what SignInActivity stores after a login of that user. */
    protected static void storeSignedIn(String userId, String phone) {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.putstringPref(app.getString(R.string.pref_user_id), userId, app);
        PrefUtil.putstringPref(app.getString(R.string.pref_phone), phone, app);
        PrefUtil.putbooleanPref(app.getString(R.string.new_pref_is_login), true, app);
    }

    /** The sign-in screen that a first launch opens. */
    protected static SignInActivity signInScreen() {
        Activity splash = launch();
        idleFor(1000);
        return next(splash, SignInActivity.class);
    }

    /** Home, reached from the launcher with a token stored. */
    protected static HomeActivity homeFromLauncher() {
        Activity splash = launch();
        idleFor(3000);
        return next(splash, HomeActivity.class);
    }

    /** Home for the stored city, reached from the launcher and loaded. */
    protected static HomeActivity homeIn(String cityId, String cityName) {
        storeCity(cityId, cityName);
        HomeActivity home = homeFromLauncher();
        waitUntil(() -> !shown(home, R.id.progressBar) && !shown(home, R.id.progress_shop));
        return home;
    }

    /** The texts of the view {@code id} in each row of the list, in adapter order (rows scrolled into view one by one). */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The view of row {@code position}, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picture of page {@code position} of an image slider, after moving the slider there. */
    protected static View page(ViewPager slider, int position) {
        slider.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() == slider.getScrollX()) {
                return slider.getChildAt(i).findViewById(R.id.image_display);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Posts a JSON body to the stand-in as the app does (for a test's setup or a check of its state); returns the answer. */
    protected org.json.JSONObject post(String path, String json) throws Exception {
        return new org.json.JSONObject(postText(path, json));
    }

    /** The answer's text to a JSON body posted to the stand-in. */
    protected String postText(String path, String json) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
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
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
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
