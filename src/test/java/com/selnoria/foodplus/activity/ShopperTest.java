package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;

/**
 * A customer made through the stand-in's HTTP API (registered, with an address and cash on
 * delivery orders), signed in on the device as SignInActivity does, and the taps and reads the
 * order, review and profile tests share.
 */
abstract class ShopperTest extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final String mobile = "9876500001";
    protected String userId, addressId;

    /** Registers, sets a password and adds a delivery address in Northfield (email may be ""). */
    protected void register(String email) {
        userId = post("registration_varify", "mobile_number", mobile, "device_type", "A", "fcm_id", "token", "device_id", "test")
                .getAsJsonObject("data").get("fp_user_id").getAsString();
        post("password", "fp_user_id", userId, "password", "secret1");
        post("User_Address_Add", "fp_user_id", userId, "person_name", "Asha Rao", "mobile_number", mobile, "email_id", email,
                "address1", "12 Lake Road", "address2", "Flat 4", "pincode", "560001", "fp_city_id", "1", "area", "Old Town", "is_default", "1");
        addressId = post("User_Address_List", "fp_user_id", userId).getAsJsonArray("data").get(0).getAsJsonObject()
                .get("fp_user_address_book_id").getAsString();
    }

    /** Orders 1 kg of Basmati Rice (99 Rs, listed at 120, shipping 20) cash on delivery; returns the order id. */
    protected String order() {
        post("set_cart", "fp_user_id", userId, "fp_product_id", "1", "fp_product_variant_id", "11", "merchant_id", "501");
        return post("Final_Check_out", "fp_user_id", userId, "fp_user_address_book_id", addressId, "payment_status", "1")
                .getAsJsonObject("data").get("fp_user_order_id").getAsString();
    }

    /** The order as the stand-in holds it (My_Order_Details data). */
    protected JsonObject orderDetail(String orderId) {
        return post("My_Order_Details", "fp_user_order_id", orderId).getAsJsonObject("data");
    }

    protected JsonObject post(String path, String... kv) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        try {
            JsonObject out = JsonParser.parseString(postText(path, body.toString())).getAsJsonObject();
            assertEquals(out.toString(), 1, out.get("res").getAsInt());
            return out;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores what SignInActivity stores after a login, with Northfield chosen. */
    protected void signIn() {
        storeSignedIn(userId, mobile);
        PrefUtil.putstringPref(app.getString(R.string.pref_profile_pic), "", app);
        storeCity("1", "Northfield");
    }

    /** Signs in and opens Home from the launcher. */
    protected HomeActivity signedInHome() {
        signIn();
        return homeFromLauncher();
    }

    /** Taps the drawer entry with that id on Home and starts the screen it opens. */
    protected <T extends Activity> T fromDrawer(Activity home, int entry, Class<T> screen) {
        home.findViewById(entry).performClick();
        return next(home, screen);
    }

    /** Back on a screen after the one it opened has closed: it pauses and resumes, as when it comes to the front. */
    protected static void returnTo(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        idle();
    }

    /** Runs the main looper until actual gives expected (answers come on other threads), else fails showing the last value. */
    protected static <T> void waitFor(T expected, Supplier<T> actual) {
        long end = System.currentTimeMillis() + 10000;
        T last = null;
        while (System.currentTimeMillis() < end && !Objects.equals(expected, last)) {
            settle();
            last = actual.get();
        }
        assertEquals(expected, last);
    }

    /** Runs the main looper for a moment of real time, for an answer that may still come. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Home, My orders from the drawer, then the tap on the newest order. */
    protected OrderListActivity openNewestOrder() {
        MyOrderActivity orders = fromDrawer(signedInHome(), R.id.myOrder, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> list.isShown() && list.getChildCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        OrderListActivity detail = next(orders, OrderListActivity.class);
        waitUntil(() -> shown(detail, R.id.main_layout));
        return detail;
    }

    /** A finger tap in the middle of the view, so a view made unclickable ignores it. */
    protected static void tap(View view) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A tap on a star bar of five stars, where the given star ends. */
    protected static void rate(View bar, int stars) {
        touch(bar, bar.getWidth() * stars / 5f - 2, bar.getHeight() / 2f);
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

}
