/*
 * Exercises the home screen against the local shop API server. It covers the layout chosen for the
 * stored city, the banner slider, category expansion, product sections, the paged shop list,
 * drawer links, wish list and cart actions, and the update and rating dialogs. Each test stores a
 * city, opens home, waits for it to load and checks views, started intents and the latest dialog.
 * Server data is changed with putMerchant or answerOnce, or the server is stopped, to reach the
 * empty, error and offline branches. Dialogs are found through ShadowDialog.getLatestDialog, so
 * assertSame on an earlier dialog proves no new one was shown.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shopapi.ShopApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void guestSeesTheHomeOfTheStoredCityAndPagesItsShops() {
        // With the area flag and area name stored, the header joins the city and area as
        // 'Northfield, Old Town'.
        PrefUtil.putbooleanPref(app.getString(R.string.new_pref_is_area), true, app);
        PrefUtil.putstringPref(app.getString(R.string.pref_area), "Old Town", app);
        HomeActivity home = homeIn("1", "Northfield");
        assertEquals("Northfield, Old Town", text(home, R.id.tv_city));
        // A guest has no cart, so the cart badge stays hidden.
        assertFalse(shown(home, R.id.relative_cart));

        ViewPager slider = home.findViewById(R.id.home_banner);
        assertEquals(3, slider.getAdapter().getCount());
        // The slider advances by itself: after 2600 ms it must be on page 1, and after 5100 ms
        // more it must be back on page 0 of its three pages.
        idleFor(2600);
        assertEquals(1, slider.getCurrentItem());
        idleFor(5100);
        assertEquals(0, slider.getCurrentItem());

        TextView seeMore = home.findViewById(R.id.tv_see_more);
        // Collapsed, the category grid shows 8 items; SEE MORE expands it to all 9 and changes the
        // label to HIDE, and a second tap restores both.
        assertEquals(8, count(home, R.id.rv_category));
        seeMore.performClick();
        assertEquals("HIDE", seeMore.getText().toString());
        assertEquals(9, count(home, R.id.rv_category));
        seeMore.performClick();
        assertEquals("SEE MORE", seeMore.getText().toString());
        assertEquals(8, count(home, R.id.rv_category));

        assertEquals("Butter Cookies", rows(home.findViewById(R.id.rv_latest_product), R.id.prod_name).get(0));
        assertEquals(6, count(home, R.id.rv_latest_product));
        assertEquals(3, count(home, R.id.rv_banner_product));
        assertEquals(4, count(home, R.id.rv_top_brand));

        assertEquals("Shop List", text(home, R.id.tv_shop_title));
        RecyclerView shops = home.findViewById(R.id.rv_shop_product);
        assertEquals(Arrays.asList("Green Grocer", "Corner Bakery", "Daily Dairy", "Spice Route", "Flower Stall", "Fish Market"), rows(shops, R.id.tv_merchant_name));
        // The second shop is closed, so its row reads Closed and cannot be clicked.
        assertEquals("Closed", ((TextView) row(shops, 1).findViewById(R.id.tv_open)).getText().toString());
        assertFalse(row(shops, 1).findViewById(R.id.layout_main).isClickable());
        NestedScrollView page = home.findViewById(R.id.nested);
        // Scrolling to the bottom of the page asks for the next shop page, which adds Tea Corner
        // as the seventh row.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        waitUntil(() -> shops.getAdapter().getItemCount() == 7);
        assertEquals("Tea Corner", rows(shops, R.id.tv_merchant_name).get(6));

        // Tapping an open shop opens its product list with merchant id 501.
        row(shops, 0).findViewById(R.id.layout_main).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra(app.getString(R.string.intent_merchant_id)));
    }

    @Test
    public void shopsPageOnToTheLastPage() {
        // Six extra merchants bring the city to 13 shops, and two scrolls must grow the list to 12
        // and then to 13, in the order the server serves them.
        for (int i = 1; i <= 6; i++) {
            server.putMerchant("60" + i, "New Shop " + i, "1");
        }
        HomeActivity home = homeIn("1", "Northfield");
        RecyclerView shops = home.findViewById(R.id.rv_shop_product);
        NestedScrollView page = home.findViewById(R.id.nested);
        for (int count : new int[]{12, 13}) {
            page.scrollTo(0, page.getChildAt(0).getHeight());
            waitUntil(() -> shops.getAdapter().getItemCount() == count);
        }
        assertEquals(Arrays.asList("Green Grocer", "Corner Bakery", "Daily Dairy", "Spice Route", "Flower Stall", "Fish Market", "Tea Corner",
                "New Shop 1", "New Shop 2", "New Shop 3", "New Shop 4", "New Shop 5", "New Shop 6"), rows(shops, R.id.tv_merchant_name));
    }

    @Test
    public void scrollingToTheBottomWhenNoShopPageCameLoadsNothing() {
        // The first shop page fails once with 500, so no page has arrived; scrolling to the bottom
        // must move the page but leave the shop list hidden.
        server.answerOnce("home_shop_by_product", 500, "{}");
        HomeActivity home = homeIn("1", "Northfield");
        NestedScrollView page = home.findViewById(R.id.nested);
        page.scrollTo(0, page.getChildAt(0).getHeight());
        idle();
        assertTrue(page.getScrollY() > 0);
        assertFalse(shown(home, R.id.rv_shop_product));
    }

    @Test
    public void aSectionEmptyBeforeShowsWhenALaterResumeBringsItsItems() {
        // Merchant 503 is put with 1 while home opens for Lakeside, id 2, and the latest section
        // stays hidden; after it is put again with 2, taking the activity from pause back to
        // resume must reload and show its 3 products.
        server.putMerchant("503", "Lakeside Mart", "1");
        storeCity("2", "Lakeside");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil(() -> shown(home, R.id.main_layout));
        assertFalse(shown(home, R.id.rv_latest_product));
        server.putMerchant("503", "Lakeside Mart", "2");
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> shown(home, R.id.rv_latest_product));
        assertEquals(3, count(home, R.id.rv_latest_product));
    }

    @Test
    public void aCityWithoutShopsListsItsProducts() {
        // Lakeside has no shop list, so the section is titled Shop and lists products; tapping the
        // second one opens its detail with product id 9.
        HomeActivity home = homeIn("2", "Lakeside");
        assertEquals("Shop", text(home, R.id.tv_shop_title));
        RecyclerView products = home.findViewById(R.id.rv_shop_product);
        assertEquals(Arrays.asList("Sunflower Oil", "Green Tea", "Mango Juice"), rows(products, R.id.prod_name));
        row(products, 1).findViewById(R.id.main_linear).performClick();
        assertEquals("9", next(home, ProductDetailActivity.class).getIntent().getStringExtra(app.getString(R.string.intent_product_id)));
    }

    @Test
    public void comingSoonEmptyErrorAndOfflineLayouts() throws Exception {
        // Hillview, city 3, gets the coming-soon layout, a cart icon that is not clickable and a
        // button that reopens the city picker.
        HomeActivity home = homeIn("3", "Hillview");
        assertTrue(shown(home, R.id.layout_coming_soon));
        assertEquals("Coming Soon", text(home, R.id.tv_coming_title));
        assertEquals("We are coming to Hillview soon.", text(home, R.id.tv_coming_message));
        assertFalse(home.findViewById(R.id.img_shoping_cart).isClickable());
        home.findViewById(R.id.btn_change_pin).performClick();
        assertEquals(CitySelectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // City 99 leads to the empty screen.
        Activity empty = reopen("99");
        waitUntil(() -> shown(empty, R.id.layout_empty_screen));

        // Stopping the server makes loading fail; restarting it on the same port lets Try again
        // load the page and its shops.
        int port = server.port();
        server.stop();
        Activity failed = reopen("1");
        waitUntil(() -> shown(failed, R.id.layout_error));
        server = ShopApiServer.start(port);
        failed.findViewById(R.id.btn_try_again).performClick();
        waitUntil(() -> shown(failed, R.id.main_layout) && shown(failed, R.id.rv_shop_product));

        // Clearing the active network must show the no-internet layout in place of the main one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = reopen("1");
        assertTrue(shown(offline, R.id.layout_no_internet));
        assertFalse(shown(offline, R.id.main_layout));
    }

    @Test
    public void drawerSendsAGuestToSignInAndRateUsToTheStore() {
        HomeActivity home = homeIn("1", "Northfield");
        home.findViewById(R.id.img_start).performClick();
        // Ten 50 ms steps, each drawing the window, let the drawer's opening animation run to the
        // end.
        for (int frame = 0; frame < 10; frame++) {
            idleFor(50);
            home.getWindow().getDecorView().draw(new Canvas());
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // A guest sees FoodPlus where the phone would go, and each account, address, order, cart
        // and wish list entry sends the guest to sign in with the profile flag set.
        assertEquals("FoodPlus", text(home, R.id.nav_phone));
        for (int id : new int[]{R.id.nav_my_account, R.id.address, R.id.nav_my_order, R.id.myOrder, R.id.nav_my_cart,
                R.id.nav_my_wishlisht, R.id.img_shoping_cart, R.id.img_wish_list}) {
            home.findViewById(id).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(SignInActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getBooleanExtra(app.getString(R.string.intent_isProfile), false));
        }
        // Rate us opens the store page for the app's package.
        home.findViewById(R.id.nav_rate_us).performClick();
        assertEquals("market://details?id=com.selnoria.foodplus", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void heartSendsAGuestToSignInThenLikesAndTheSignedInHomeShowsTheCart() {
        HomeActivity home = homeIn("1", "Northfield");
        View card = row(home.findViewById(R.id.rv_latest_product), 0);
        View heart = card.findViewById(R.id.fav1);
        heart.performClick();
        // For a guest, the heart only plays its animation, shrinking to 0.1 scale and showing the
        // SmallBang view tagged in the content frame; signUp then signs the user in from this
        // screen.
        assertEquals(0.1f, heart.getScaleX(), 0.01f);
        assertTrue(home.findViewById(android.R.id.content).findViewWithTag("com.selnoria.foodplus.view.SmallBang").isShown());
        signUp(home, "9800000001");

        // Once signed in, the same heart adds the product to the wish list and shows the filled
        // icon fav2.
        heart.performClick();
        waitUntil(() -> "Added to wish list".equals(snackbar(home)));
        assertTrue(card.findViewById(R.id.fav2).isShown());

        card.findViewById(R.id.main_linear).performClick();
        ProductDetailActivity detail = next(home, ProductDetailActivity.class);
        waitUntil(() -> shown(detail, R.id.btn_add_cart));
        detail.findViewById(R.id.btn_add_cart).performClick();
        // Adding the product to the cart turns the button into go to cart once the request
        // completes.
        waitUntil(() -> detail.getString(R.string.go_to_cart).equals(text(detail, R.id.btn_add_cart)));

        // A fresh home for the signed-in user shows one cart line, keeps the product liked, and
        // opens the profile and address screens directly.
        HomeActivity again = homeIn("1", "Northfield");
        assertEquals("1", text(again, R.id.tv_cart));
        assertTrue(row(again.findViewById(R.id.rv_latest_product), 0).findViewById(R.id.fav2).isShown());
        again.findViewById(R.id.nav_my_account).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.address).performClick();
        assertEquals(AddAddressActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLatestProductGoesIntoTheCartFromItsCard() throws Exception {
        // Registers the user and stores them as signed in, skipping the sign-up screens.
        storeSignedIn(register("9800000004", "secret1"), "9800000004");
        HomeActivity home = homeIn("1", "Northfield");
        View card = row(home.findViewById(R.id.rv_latest_product), 0);
        assertTrue(card.findViewById(R.id.img_add_cart).isShown());
        card.findViewById(R.id.img_add_cart).performClick();
        // The card's add icon puts the product in the cart, swaps to the remove icon and sets the
        // badge to 1.
        waitUntil(() -> card.findViewById(R.id.img_remove_cart).isShown());
        assertEquals("1", text(home, R.id.tv_cart));
    }

    @Test
    public void updateCheckAsksToUpdateWhenTheVersionFileIsNewer() throws Exception {
        // The version file address is read from a system property, which is cleared in finally so
        // it cannot reach later tests.
        System.setProperty("foodplus.version.url", server.baseUrl() + "fp.json");
        try {
            HomeActivity home = homeIn("1", "Northfield");
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            // The served fp.json names version 9.9.9, so the update dialog appears and its
            // positive button opens the store page.
            assertTrue(((TextView) update.findViewById(android.R.id.message)).getText().toString().contains("(9.9.9) is available"));
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("market://details?id=com.selnoria.foodplus", shadowOf(home).getNextStartedActivity().getDataString());

            System.setProperty("foodplus.version.url", server.baseUrl() + "missing.json");
            homeIn("1", "Northfield");
            // The sleep gives the version request time to finish before idling; a missing file
            // must leave the earlier dialog as the latest one.
            Thread.sleep(1000);
            idle();
            assertSame(update, ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("foodplus.version.url");
        }
    }

    @Test
    public void rateDialogAfterTheThirdLaunchSendsAHighRatingToTheStore() {
        // The rate dialog must not show on the first two launches and must show on the third.
        homeIn("1", "Northfield");
        homeIn("1", "Northfield");
        assertNull(ShadowDialog.getLatestDialog());
        HomeActivity third = homeIn("1", "Northfield");
        AlertDialog rate = rateDialog();
        // Declining opens nothing, and the fourth and fifth launches bring no new dialog before it
        // shows again on the sixth.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(third).getNextStartedActivity());

        homeIn("1", "Northfield");
        homeIn("1", "Northfield");
        assertSame(rate, ShadowDialog.getLatestDialog());
        HomeActivity sixth = homeIn("1", "Northfield");
        rate = rateDialog();
        // Five stars with the positive button open the store page.
        stars(rate.getWindow().getDecorView()).setRating(5);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.selnoria.foodplus", shadowOf(sixth).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLowRatingOpensNothingAndThePromptStopsComing() {
        homeIn("1", "Northfield");
        homeIn("1", "Northfield");
        HomeActivity third = homeIn("1", "Northfield");
        AlertDialog rate = rateDialog();
        // Two stars submitted open nothing, and the fourth launch brings no new prompt.
        stars(rate.getWindow().getDecorView()).setRating(2);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(third).getNextStartedActivity());
        homeIn("1", "Northfield");
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /**
     * Returns the latest dialog after checking that it is showing and asks the rating question.
     */
    private static AlertDialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("How was your experience with us?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) dialog;
    }

    /**
     * Depth-first search for the first RatingBar in the view tree, returning null when there is
     * none; the loop condition ends at once for views that are not groups.
     */
    private static RatingBar stars(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = stars(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Stores only a new city id and opens a fresh home, so the rest of the stored city data stays
     * as it was.
     */
    private Activity reopen(String cityId) throws Exception {
        PrefUtil.putstringPref(app.getString(R.string.pref_city_id), cityId, app);
        return start(new Intent(app, HomeActivity.class));
    }

    /**
     * Counts adapter items, which can be more than the rows currently laid out.
     */
    private static int count(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }
}
