/*
 * Robolectric tests of SearchActivity, opened from Home's img_notification icon. Typing at least
 * three letters searches the chosen city's shops, or its products where the city has no shops.
 * typed sets the text and waits for the result list. The tests also cover text that is too short,
 * no results, a server error with try again, being offline, and a next page answered in the other
 * mode.
 */
package com.selnoria.foodplus.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import shopapi.ShopApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void findsShopsAndOpensOne() {
        SearchActivity search = searchFrom(homeIn("1", "Northfield"));
        RecyclerView found = typed(search, "gro");
        assertEquals(Collections.singletonList("Green Grocer"), rows(found, R.id.tv_merchant_name));
        row(found, 0).findViewById(R.id.layout_main).performClick();
        // Green Grocer opens its shop's list as merchant "501".
        assertEquals("501", next(search, ProductListActivity.class).getIntent().getStringExtra(app.getString(R.string.intent_merchant_id)));
    }

    @Test
    public void aNextPageInTheOtherModeIsLeftOut() {
        for (int i = 1; i <= 7; i++) {
            // Adds shops 601 to 607 in city "1".
            server.putMerchant("60" + i, "Shop " + i, "1");
        }
        SearchActivity search = searchFrom(homeIn("1", "Northfield"));
        RecyclerView found = typed(search, "shop");
        // The next searching answer is a page marked is_master 0 with no rows and total_page 2,
        // unlike the shop pages before it.
        server.answerOnce("searching", 200, "{\"res\":1,\"message\":\"\",\"is_master\":0,\"product\":{\"total_page\":2,\"data\":[]}}");
        drag(found);
        waitUntil(() -> server.calls("searching") == 2 && !shown(search, R.id.footerProgress));
        // Only the first page's six shop rows remain; the differently marked page adds nothing.
        assertEquals(6, found.getAdapter().getItemCount());
    }

    @Test
    public void findsProductsWhereTheCityHasNoShops() {
        // City "2" has no shops, so the search lists products instead.
        SearchActivity search = searchFrom(homeIn("2", "Lakeside"));
        RecyclerView found = typed(search, "tea");
        assertEquals(Collections.singletonList("Green Tea"), rows(found, R.id.prod_name));
        row(found, 0).findViewById(R.id.main_linear).performClick();
        assertEquals("9", next(search, ProductDetailActivity.class).getIntent().getStringExtra(app.getString(R.string.intent_product_id)));
    }

    @Test
    public void shortTextNothingFoundErrorWithTryAgainAndOffline() {
        SearchActivity search = searchFrom(homeIn("1", "Northfield"));
        EditText field = search.findViewById(R.id.et_search);
        // Two letters start no search: neither the progress bar nor the results show.
        field.setText("gr");
        assertFalse(shown(search, R.id.progressBar) || shown(search, R.id.rv_notification));
        field.setText("xyz");
        waitUntil(() -> shown(search, R.id.layout_empty_screen));

        // The server is restarted on the same port, so try again reaches it at the same base URL.
        int port = server.port();
        server.stop();
        field.setText("groc");
        waitUntil(() -> shown(search, R.id.layout_error));
        server = ShopApiServer.start(port);
        search.findViewById(R.id.btn_try_again).performClick();
        waitUntil(() -> shown(search, R.id.rv_notification));
        assertEquals(Collections.singletonList("Green Grocer"), rows(search.findViewById(R.id.rv_notification), R.id.tv_merchant_name));

        // With no active network, typing shows the no-internet layout at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        field.setText("green");
        assertTrue(shown(search, R.id.layout_no_internet));
    }

    private static SearchActivity searchFrom(HomeActivity home) {
        home.findViewById(R.id.img_notification).performClick();
        return next(home, SearchActivity.class);
    }

    /**
     * Sets the search text and returns the result list once it is shown.
     */
    private static RecyclerView typed(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        waitUntil(() -> shown(search, R.id.rv_notification));
        return search.findViewById(R.id.rv_notification);
    }
}
