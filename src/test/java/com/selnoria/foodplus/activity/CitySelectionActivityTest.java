/*
 * Checks the city and area pickers. A new user goes from sign-up through city and area to home,
 * changing the city with a non-empty cart asks before clearing it, and a failed or erroring city
 * list shows the error layout. Tests use the shop API server from AppTest and pick up the activity
 * the app launched last. They check both the screens and the stored city and area preferences.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopapi.ShopApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CitySelectionActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cityThenAreaEndOnHomeShowingBoth() {
        // Signing up launches the city picker, which startNext then brings up.
        signUp("9876543210");
        Activity city = startNext();
        waitUntil(() -> shown(city, R.id.rv_city));
        tapText(city, "Northfield");
        waitUntil(() -> shadowOf(city).peekNextStartedActivity() != null);
        Activity area = next(city, AreaActivity.class);
        tapText(area, "Riverside");
        Activity home = next(area, HomeActivity.class);
        waitUntil(() -> shown(home, R.id.search));
        assertEquals("Northfield, Riverside", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // Picking Northfield and Riverside stores city id 1 and area id 2.
        assertEquals("1", PrefUtil.getstringPref(app.getString(R.string.pref_city_id), app));
        assertEquals("2", PrefUtil.getstringPref(app.getString(R.string.pref_area_id), app));
    }

    @Test
    public void changingCityWithACartAsksToRemoveIt() throws Exception {
        // With a city already stored before sign-up, the activity started next is home rather than
        // the picker.
        PrefUtil.putstringPref(app.getString(R.string.pref_city_id), "1", app);
        PrefUtil.putstringPref(app.getString(R.string.pref_city), "Northfield", app);
        String id = signUp("9876543210");
        // The cart line is added through the API directly, so the app finds a non-empty cart when
        // home opens.
        post("set_cart", "{\"fp_user_id\":\"" + id + "\",\"fp_product_id\":\"1\",\"fp_product_variant_id\":\"11\"}");
        Activity home = startNext();
        waitUntil(() -> shown(home, R.id.search));

        home.findViewById(R.id.search).performClick();
        Activity city = pickLakeside(home);
        // Declining closes the picker and leaves the single cart line in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(city.isFinishing());
        assertEquals(1, cartLines(id));

        home.findViewById(R.id.search).performClick();
        Activity again = pickLakeside(home);
        // Accepting opens a new home for Lakeside and empties the cart.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity lakeside = next(again, HomeActivity.class);
        waitUntil(() -> shown(lakeside, R.id.search));
        assertEquals("Lakeside", ((TextView) lakeside.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(0, cartLines(id));
    }

    @Test
    public void aFailedListShowsTheErrorLayoutAndRetries() throws Exception {
        // The server is restarted on the same port so that the retry reaches it at the address the
        // app already uses.
        int port = server.port();
        server.stop();
        Activity city = start(new Intent(app, CitySelectionActivity.class));
        waitUntil(() -> shown(city, R.id.layout_error));
        server = ShopApiServer.start(port);
        city.findViewById(R.id.btn_try_again).performClick();
        waitUntil(() -> shown(city, R.id.rv_city));
        tapText(city, "Hillview");
    }

    @Test
    public void aServerErrorShowsTheErrorLayout() throws Exception {
        // An empty 500 answer to get_city must end loading with the error layout shown and the
        // progress bar hidden.
        server.answerEmpty("get_city", 500);
        Activity city = start(new Intent(app, CitySelectionActivity.class));
        waitUntil(() -> shown(city, R.id.layout_error));
        assertFalse(shown(city, R.id.progressBar));
    }

    /**
     * Wraps the checked ClassNotFoundException in an AssertionError so that tests need not declare
     * it.
     */
    private Activity startNext() {
        try {
            return start(shadowOf(app).getNextStartedActivity());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity pickLakeside(Activity home) {
        Intent intent = shadowOf(home).peekNextStartedActivity();
        // Home must pass the cart flag when it opens the picker from search.
        assertTrue(intent.getBooleanExtra(app.getString(R.string.intent_is_cart), false));
        Activity city = next(home, CitySelectionActivity.class);
        waitUntil(() -> shown(city, R.id.rv_city));
        tapText(city, "Lakeside");
        // Idling lets the removal dialog appear before the caller answers it.
        idle();
        return city;
    }

    /**
     * Checks that the latest dialog asks the cart-removal question before pressing the given
     * button, then idles so the choice takes effect.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want remove cart?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Counts the user's cart lines through list_cart.
     */
    private int cartLines(String id) throws Exception {
        return post("list_cart", "{\"fp_user_id\":\"" + id + "\"}").getJSONArray("data").length();
    }
}
