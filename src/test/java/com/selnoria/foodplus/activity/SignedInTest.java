package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * A user registered at the stand-in and stored as SignInActivity stores one, with city Northfield
 * chosen; {@link #api} calls the stand-in as the app's other screens would.
 */
abstract class SignedInTest extends AppTest {
    protected final Context app = RuntimeEnvironment.getApplication();
    protected String userId;

    @Before
    public void signIn() throws IOException {
        JsonObject user = api("registration_varify", "{\"mobile_number\":\"9876543210\"}").getAsJsonObject("data");
        userId = user.get("fp_user_id").getAsString();
        api("password", "{\"fp_user_id\":\"" + userId + "\",\"password\":\"secret1\"}");
        storeSignedIn(userId, "9876543210");
        storeCity("1", "Northfield");
    }

    /** Posts JSON to a stand-in path, for this user unless the body names one. */
    protected JsonObject api(String path, String json) throws IOException {
        if (userId != null && !json.contains("fp_user_id")) {
            json = json.replaceFirst("\\{", "{\"fp_user_id\":\"" + userId + "\"" + (json.equals("{}") ? "" : ","));
        }
        return JsonParser.parseString(postText(path, json)).getAsJsonObject();
    }

    protected void addToCart(String productId, String variantId) throws IOException {
        api("set_cart", "{\"fp_product_id\":\"" + productId + "\",\"fp_product_variant_id\":\"" + variantId + "\"}");
    }

    /**
     * Waits until a snackbar on the screen shows the text; the clock moves on, so one shown before
     * it can leave.
     */
    protected static void waitForSnackbar(Activity activity, String text) {
        waitUntil(() -> {
            idleFor(50);
            return hasText(activity.getWindow().getDecorView(), text);
        });
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static boolean hasText(View view, String text) {
        if (view.getId() == R.id.snackbar_text && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
