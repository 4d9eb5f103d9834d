/*
 * Robolectric tests that drive the product list screen from taps on Home and check it against the
 * shop API server that the AppTest base runs. Each test opens Home for city "1", taps a shop,
 * category, brand, banner or ad entry, and takes the ProductListActivity that gets started. It
 * waits for the product list to appear, then reads row names, drags to load more pages, switches
 * between list and grid, sorts, searches in the list's dialog, or checks the empty, error and
 * offline layouts. Server call counts and injected answer delays show how many pages were asked
 * for, and which search answer is kept.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopapi.ShopApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductListActivityTest extends AppTest {
    /**
     * Names that category 1 is expected to list, in order. The category row and two ad rows are
     * each compared against it.
     */
    private static final List<String> GROCERY = Arrays.asList("Basmati Rice", "Toor Dal", "Wheat Flour");
    /**
     * Used to resolve the intent extra keys from string resources, so extras are read under the
     * same keys the app writes them with.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The fixed screen size keeps the number of rows that fit the same on every run. That number
     * decides how many rows are bound and whether a drag reaches the list's end.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aShopsListPagesOnDragSwitchesToGridAndSorts() {
        HomeActivity home = homeIn("1", "Northfield");
        // Row 0 of Home's shop list opens that shop's products.
        row(home.findViewById(R.id.rv_shop_product), 0).findViewById(R.id.layout_main).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        RecyclerView products = loaded(list);
        // The first page holds six products. The drag below brings a seventh, so this shop's
        // second and last page holds one.
        assertEquals(Arrays.asList("Basmati Rice", "Toor Dal", "Fresh Apples", "Tomatoes", "Wheat Flour", "Rock Salt"), rows(products, R.id.prod_name));
        // Back at the top, with the looper idled, so the drag starts from a settled list.
        products.scrollToPosition(0);
        idle();
        drag(products);
        // Waits on the adapter count rather than sleeping, because the next page is answered on
        // another thread.
        waitUntil(() -> products.getAdapter().getItemCount() == 7);
        assertEquals("Black Pepper", rows(products, R.id.prod_name).get(6));

        // Switches to a two-column grid. The icons swap, so only the icon for the other mode stays
        // visible.
        list.findViewById(R.id.listviewicon).performClick();
        assertEquals(2, ((GridLayoutManager) products.getLayoutManager()).getSpanCount());
        assertTrue(shown(list, R.id.gridviewicon) && !shown(list, R.id.listviewicon));
        // All seven rows survive the switch, so the layout change keeps the loaded pages.
        assertEquals(7, rows(products, R.id.prod_name).size());
        list.findViewById(R.id.gridviewicon).performClick();
        assertFalse(products.getLayoutManager() instanceof GridLayoutManager);

        // Opens the sort sheet. The idle lets the dialog show before ShadowDialog reads the latest
        // one.
        list.findViewById(R.id.btn_shorting).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.rv_sort);
        assertEquals(Arrays.asList("none", "Price - Low to high", "Price - High to low"), rows(options, R.id.radio_sort));
        // Choosing "Price - Low to high" checks it and leaves the other price option unchecked.
        row(options, 1).findViewById(R.id.radio_sort).performClick();
        idle();
        assertTrue(((CompoundButton) row(options, 1).findViewById(R.id.radio_sort)).isChecked());
        assertFalse(((CompoundButton) row(options, 2).findViewById(R.id.radio_sort)).isChecked());
    }

    /**
     * After toggling grid and back, three drags must still fetch only one more page. Two drags
     * come while that page is loading, and one comes after the last page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void afterSwitchingViewsDragsLoadOnePageAtATimeUpToTheLast() throws Exception {
        HomeActivity home = homeIn("1", "Northfield");
        row(home.findViewById(R.id.rv_shop_product), 0).findViewById(R.id.layout_main).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        RecyclerView products = loaded(list);
        list.findViewById(R.id.listviewicon).performClick();
        list.findViewById(R.id.gridviewicon).performClick();
        idle();
        drag(products);
        drag(products);
        waitUntil(() -> products.getAdapter().getItemCount() == 7);
        drag(products);
        // Real time for any extra request to reach the server before calls are counted.
        Thread.sleep(500);
        idle();
        // Two calls: the first page and the second, last page. There is no duplicate while the
        // second page loads, and no request past the last page.
        assertEquals(2, server.calls("Category_Product"));
        assertEquals(7, products.getAdapter().getItemCount());
    }

    /**
     * Each Home entry opens a list of its own products. The exceptions are banner page 0 and ad
     * row 0, which open a product directly.
     */
    @Test
    public void categoryBrandAndBannersOfEachTypeListTheirProducts() {
        HomeActivity home = homeIn("1", "Northfield");
        // Each listed call takes the next started activity, so the taps have to be checked one at
        // a time, in order.
        assertEquals(GROCERY, listed(home, row(home.findViewById(R.id.rv_category), 0).findViewById(R.id.main_linear)));
        RecyclerView brands = home.findViewById(R.id.rv_top_brand);
        assertEquals(Arrays.asList("Fresh Apples", "Tomatoes"), listed(home, row(brands, 2).findViewById(R.id.image_photo)));
        assertEquals(Arrays.asList("Fresh Apples", "Tomatoes"), listed(home, page(home.findViewById(R.id.home_banner), 1)));
        assertEquals(Arrays.asList("Brown Bread", "Butter Cookies"), listed(home, page(home.findViewById(R.id.home_banner), 2)));
        RecyclerView ads = home.findViewById(R.id.rv_banner_product);
        assertEquals(GROCERY, listed(home, row(ads, 1).findViewById(R.id.image_photo)));
        assertEquals(GROCERY, listed(home, row(ads, 2).findViewById(R.id.image_photo)));

        page(home.findViewById(R.id.home_banner), 0).performClick();
        // Banner page 0 opens product "1" directly, with no list in between.
        assertEquals("1", next(home, ProductDetailActivity.class).getIntent().getStringExtra(app.getString(R.string.intent_product_id)));
        row(ads, 0).findViewById(R.id.image_photo).performClick();
        // Reads only the started intent for ad row 0, which points at product "9".
        assertEquals("9", shadowOf(home).getNextStartedActivity().getStringExtra(app.getString(R.string.intent_product_id)));
    }

    /**
     * Search opened from a category list only looks inside that category.
     */
    @Test
    public void searchInsideTheListFindsWithinItAndOpensTheProduct() throws Exception {
        HomeActivity home = homeIn("1", "Northfield");
        row(home.findViewById(R.id.rv_category), 0).findViewById(R.id.main_linear).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        View search = searchDialog(list);
        EditText field = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.rv_search_product);
        // Two letters are too few, so no search starts, no progress shows and the list stays
        // empty.
        field.setText("ri");
        assertFalse(search.findViewById(R.id.searchProgress).isShown());
        assertEquals(0, found.getAdapter().getItemCount());
        // Fresh Apples is sold in the shop but is not in category 1, so this search ends with no
        // rows shown.
        field.setText("apple");
        waitUntil(() -> !search.findViewById(R.id.searchProgress).isShown());
        assertFalse(found.isShown());
        // The answer for "rice" is held back 1000 ms, so it arrives after the answer for "flour".
        // The sleep lets it arrive, and the list must still show only the flour result.
        server.delayNext("Category_Product", 1000);
        field.setText("rice");
        field.setText("flour");
        waitUntil(found::isShown);
        Thread.sleep(1500);
        idle();
        assertEquals(Collections.singletonList("Wheat Flour"), rows(found, R.id.prod_name));
        row(found, 0).findViewById(R.id.main_linear).performClick();
        // Wheat Flour opens as product "5".
        assertEquals("5", next(list, ProductDetailActivity.class).getIntent().getStringExtra(app.getString(R.string.intent_product_id)));
    }

    /**
     * Search within a shop loads further pages on drag and stops at the last one.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void searchInAShopPagesOnDragUpToItsLastPage() throws Exception {
        HomeActivity home = homeIn("1", "Northfield");
        row(home.findViewById(R.id.rv_shop_product), 0).findViewById(R.id.layout_main).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        View search = searchDialog(list);
        RecyclerView found = search.findViewById(R.id.rv_search_product);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(found::isShown);
        drag(found);
        // The second page brings the count from six to seven, the shop's total.
        waitUntil(() -> found.getAdapter().getItemCount() == 7);
        found.scrollToPosition(0);
        idle();
        // Any request sent now would stay open for 2 s and keep the footer spinner up. Its absence
        // right after the drag shows that no page past the last was asked for.
        server.delayNext("Category_Product", 2000);
        drag(found);
        assertFalse(search.findViewById(R.id.footerProgress).isShown());
    }

    @Test
    public void emptyErrorWithTryAgainAndOfflineLayouts() throws Exception {
        HomeActivity home = homeIn("1", "Northfield");
        // Shop row 2 has no products. The empty layout shows with its image and button, and the
        // toolbar is hidden.
        row(home.findViewById(R.id.rv_shop_product), 2).findViewById(R.id.layout_main).performClick();
        ProductListActivity empty = next(home, ProductListActivity.class);
        waitUntil(() -> shown(empty, R.id.layout_empty_screen));
        assertTrue(shown(empty, R.id.img_start) && shown(empty, R.id.eshop));
        assertFalse(shown(empty, R.id.toolbar));

        // Opens the category 1 list directly, without Home, so the same intent can be started
        // again under each failure.
        Intent grocery = new Intent(app, ProductListActivity.class)
                .putExtra(app.getString(R.string.intent_is_category), true).putExtra(app.getString(R.string.intent_category_id), "1");
        // The server is restarted on the same port, so the app's base URL reaches it again.
        int port = server.port();
        server.stop();
        Activity failed = start(grocery);
        waitUntil(() -> shown(failed, R.id.layout_error));
        assertTrue(shown(failed, R.id.img_start));
        server = ShopApiServer.start(port);
        failed.findViewById(R.id.btn_try_again).performClick();
        // Try again reloads the list with the three grocery products.
        assertEquals(GROCERY, rows(loaded(failed), R.id.prod_name));

        // With no active network, the no-internet layout is already shown when start returns, with
        // no wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shown(start(grocery), R.id.layout_no_internet));
    }

    @Test
    public void heartOnTheListSendsAGuestToSignInThenLikes() {
        HomeActivity home = homeIn("1", "Northfield");
        row(home.findViewById(R.id.rv_category), 0).findViewById(R.id.main_linear).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        RecyclerView products = loaded(list);
        // As a guest, the heart leads to sign-up. signUp then completes it with this number.
        row(products, 0).findViewById(R.id.fav1).performClick();
        signUp(list, "9800000002");
        // The same heart, tapped once signed in, adds the product. The filled heart (fav2) then
        // shows.
        row(products, 0).findViewById(R.id.fav1).performClick();
        waitUntil(() -> "Added to wish list".equals(snackbar(list)));
        assertTrue(row(products, 0).findViewById(R.id.fav2).isShown());
    }

    @Test
    public void theCartIconOnTheListAddsTheProduct() throws Exception {
        // Registers and stores the sign-in before Home starts, so the list opens for a signed-in
        // user.
        storeSignedIn(register("9800000005", "secret1"), "9800000005");
        HomeActivity home = homeIn("1", "Northfield");
        row(home.findViewById(R.id.rv_category), 0).findViewById(R.id.main_linear).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        View add = row(loaded(list), 0).findViewById(R.id.img_add_cart);
        assertTrue(add.isShown());
        add.performClick();
        waitUntil(() -> "Product added to cart".equals(snackbar(list)));
        assertTrue(row(loaded(list), 0).findViewById(R.id.img_remove_cart).isShown());
        // The cart badge counts the one product added.
        assertEquals("1", text(list, R.id.tv_cart));
    }

    /**
     * Taps the entry, then returns the product names of the list it started, once loaded.
     */
    private static List<String> listed(HomeActivity home, View tapped) {
        tapped.performClick();
        return rows(loaded(next(home, ProductListActivity.class)), R.id.prod_name);
    }

    /** Opens the search dialog from the list's loaded title bar and returns its view. */
    private static View searchDialog(ProductListActivity list) {
        loaded(list);
        // On this screen img_wish_list is the icon that opens search.
        list.findViewById(R.id.img_wish_list).performClick();
        idle();
        // The idle lets the fragment transaction commit, so the dialog fragment tagged "TAG" has a
        // view to return.
        return ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("TAG")).getView();
    }

    /**
     * Returns the product RecyclerView only once it is shown, so rows read afterwards come from a
     * loaded page.
     */
    private static RecyclerView loaded(Activity list) {
        waitUntil(() -> shown(list, R.id.rv_product_list));
        return list.findViewById(R.id.rv_product_list);
    }
}
