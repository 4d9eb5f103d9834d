/*
 * Checks the product detail screen, opened from a home banner or directly with a product id extra:
 * name, brand, description, prices per weight, reviews, related products, the picture pager and
 * full-screen view, the no-picture, not-found, error and offline layouts, and the related
 * products' heart and cart buttons for a guest and a signed-in user. It extends AppTest directly,
 * keeps its own application context, and signs a user in within the test when one is needed.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailActivityTest extends AppTest {
    /**
     * Used to build intents and to read the string resources that name the intent extras.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aBannerOpensTheProductWithWeightsReviewsRelatedAndItsPictureFullScreen() {
        HomeActivity home = homeIn("1", "Northfield");
        // The first page of the home banner leads to the Basmati Rice detail screen.
        page(home.findViewById(R.id.home_banner), 0).performClick();
        ProductDetailActivity detail = loaded(next(home, ProductDetailActivity.class));
        assertEquals("Basmati Rice", text(detail, R.id.tv_prod_name));
        assertEquals("Farm Fresh", text(detail, R.id.tv_brand_name));
        assertEquals("Long grain basmati rice, aged one year.", text(detail, R.id.tv_detail).trim());
        // The default 1 kg weight gives price 99, listing 120 and delivery 20; choosing the 5 kg
        // option in row 1 changes them to 480, 560 and 40.
        assertPrices(detail, "99", "120", "20");
        RecyclerView weights = detail.findViewById(R.id.rv_gram);
        assertEquals(Arrays.asList("1 kg", "5 kg"), rows(weights, R.id.gm1));
        row(weights, 1).findViewById(R.id.option1).performClick();
        assertPrices(detail, "480", "560", "40");
        assertEquals(Arrays.asList("Asha", "Ravi"), rows(detail.findViewById(R.id.rv_view_review), R.id.tv_name));
        assertEquals("Cooks well.", rows(detail.findViewById(R.id.rv_view_review), R.id.tv_desc).get(0));
        RecyclerView related = detail.findViewById(R.id.rv_related_product);
        assertEquals(Arrays.asList("Toor Dal", "Wheat Flour"), rows(related, R.id.prod_name));

        ViewPager pictures = detail.findViewById(R.id.home_banner);
        assertEquals(2, pictures.getAdapter().getCount());
        page(pictures, 1).performClick();
        FullImageViewActivity full = next(detail, FullImageViewActivity.class);
        // The second picture's extra is the server base URL plus images/rice_2.png, and the back
        // button finishes the full-screen activity.
        assertEquals(server.baseUrl() + "images/rice_2.png", full.getIntent().getStringExtra(app.getString(R.string.intent_image)));
        full.findViewById(R.id.img_back).performClick();
        assertTrue(full.isFinishing());

        // Tapping the first related card opens another detail screen with product id 2.
        row(related, 0).findViewById(R.id.main_linear).performClick();
        assertEquals("2", next(detail, ProductDetailActivity.class).getIntent().getStringExtra(app.getString(R.string.intent_product_id)));
    }

    @Test
    public void noPicturesNoListingPriceAndTheEmptyErrorOfflineLayouts() throws Exception {
        // Product 4 has no pictures and no listing price, so no_img shows while the pager and cut
        // price stay hidden.
        ProductDetailActivity tomatoes = loaded((ProductDetailActivity) start(product("4")));
        assertTrue(shown(tomatoes, R.id.no_img));
        assertFalse(shown(tomatoes, R.id.home_banner) || shown(tomatoes, R.id.cutprice));

        // An unknown id 999 gives the empty layout, a stopped server gives the error layout, and
        // with no active network the no-internet layout must show at once, without waiting.
        Activity missing = start(product("999"));
        waitUntil(() -> shown(missing, R.id.layout_empty_screen));
        server.stop();
        Activity failed = start(product("1"));
        waitUntil(() -> shown(failed, R.id.layout_error));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shown(start(product("1")), R.id.layout_no_internet));
    }

    @Test
    public void heartOnRelatedProductsSendsAGuestToSignInThenLikes() throws Exception {
        ProductDetailActivity detail = loaded((ProductDetailActivity) start(product("1")));
        RecyclerView related = detail.findViewById(R.id.rv_related_product);
        // A guest's first heart tap is followed by signUp with a new mobile number; the second tap
        // then adds the product, shows a snackbar and reveals fav2.
        row(related, 1).findViewById(R.id.fav1).performClick();
        signUp(detail, "9800000003");
        row(related, 1).findViewById(R.id.fav1).performClick();
        waitUntil(() -> "Added to wish list".equals(snackbar(detail)));
        assertTrue(row(related, 1).findViewById(R.id.fav2).isShown());
    }

    @Test
    public void aRelatedProductInTheCartComesOutOfItFromItsCard() throws Exception {
        String user = register("9800000006", "secret1");
        // The cart line for product 2 is posted to the server before storeSignedIn, so the first
        // load already shows related row 0 with the remove-from-cart icon, which a tap swaps for
        // add-to-cart.
        post("set_cart", "{\"fp_user_id\":\"" + user + "\",\"fp_product_id\":\"2\",\"fp_product_variant_id\":\"21\",\"merchant_id\":\"501\"}");
        storeSignedIn(user, "9800000006");
        ProductDetailActivity detail = loaded((ProductDetailActivity) start(product("1")));
        View toorDal = row(detail.findViewById(R.id.rv_related_product), 0);
        assertTrue(toorDal.findViewById(R.id.img_remove_cart).isShown());
        toorDal.findViewById(R.id.img_remove_cart).performClick();
        waitUntil(() -> "Product removed from cart".equals(snackbar(detail)));
        assertTrue(toorDal.findViewById(R.id.img_add_cart).isShown());
    }

    private Intent product(String id) {
        return new Intent(app, ProductDetailActivity.class).putExtra(app.getString(R.string.intent_product_id), id);
    }

    private static ProductDetailActivity loaded(ProductDetailActivity detail) {
        waitUntil(() -> shown(detail, R.id.main_layout));
        return detail;
    }

    private static void assertPrices(Activity detail, String price, String listing, String delivery) {
        // Each price text is the number, a space and the rs string resource.
        String rs = " " + detail.getString(R.string.rs);
        assertEquals(price + rs, text(detail, R.id.price));
        assertEquals(listing + rs, text(detail, R.id.cutprice));
        assertEquals(delivery + rs, text(detail, R.id.tv_delivery_charge));
    }
}
