/*
 * Drives the add-to-cart button on the product screen against the test server. After the first
 * add, the label becomes "Go to Cart" and the cart badge shows the count; a second press opens the
 * cart instead of adding again. After the screen comes back, the button follows the weight that is
 * shown. A product from another shop raises a replace dialog, and an add the server refuses leaves
 * the cart unchanged. Each cart check reads the server's `list_cart` answer rather than the
 * screen.
 */
package com.selnoria.foodplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddToCartTest extends SignedInTest {

    @Test
    public void addsThenGoesToTheCart() throws Exception {
        ProductDetailActivity detail = detail("1");
        assertEquals("Add to Cart", text(detail, R.id.btn_add_cart));
        // Before anything is added, the badge is hidden. After the add it shows "1", and the
        // server's cart holds Basmati Rice.
        assertFalse(shown(detail, R.id.tv_cart));
        click(detail, R.id.btn_add_cart);
        waitForSnackbar(detail, "Product added to cart");
        assertEquals("Go to Cart", text(detail, R.id.btn_add_cart));
        assertEquals("1", text(detail, R.id.tv_cart));
        assertEquals("Basmati Rice", cart().get(0).getAsJsonObject().get("product_name").getAsString());

        click(detail, R.id.btn_add_cart);
        // The same button now opens the cart instead of adding: the cart still has one line.
        next(detail, MyCartActivity.class);
        assertEquals(1, cart().size());
    }

    @Test
    public void afterComingBackTheButtonActsOnTheWeightShown() throws Exception {
        // This test builds its own controller, unlike `detail()`, so it can pause and resume this
        // same activity after leaving for the cart.
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra(app.getString(R.string.intent_product_id), "2")).setup();
        ProductDetailActivity detail = controller.get();
        waitUntil(() -> shown(detail, R.id.btn_add_cart));
        // Choosing the second weight option (row 1) before adding means that weight is the one in
        // the cart.
        row(detail.findViewById(R.id.rv_gram), 1).findViewById(R.id.option1).performClick();
        click(detail, R.id.btn_add_cart);
        waitForSnackbar(detail, "Product added to cart");
        click(detail, R.id.img_shoping_cart);
        next(detail, MyCartActivity.class);

        // Pausing and resuming stands for coming back from the cart screen, and the screen reloads
        // its product.
        controller.pause().resume();
        waitUntil(() -> shown(detail, R.id.btn_add_cart));
        assertEquals("72 " + app.getString(R.string.rs), text(detail, R.id.price));
        // After reloading, the price is 72 and the label is "Add to Cart" again. The weight now
        // shown is not yet in the cart.
        assertEquals("Add to Cart", text(detail, R.id.btn_add_cart));
        click(detail, R.id.btn_add_cart);
        waitUntil(() -> "Go to Cart".equals(text(detail, R.id.btn_add_cart)));
        // No screen was started, so this press added a second cart line rather than opening the
        // cart.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(2, cart().size());
    }

    @Test
    public void asksBeforeReplacingAnotherShopsCart() throws Exception {
        addToCart("1", "11");
        ProductDetailActivity detail = detail("6");
        // The cart already holds product 1, so the product page of a product from another shop
        // (Corner Bakery) shows a badge of 1.
        assertEquals("1", text(detail, R.id.tv_cart));
        click(detail, R.id.btn_add_cart);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Replace Cart Item?", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to Discard the cart Product?", shadowOf(dialog).getMessage().toString());
        // Declining the dialog keeps the earlier cart untouched. Accepting it below swaps the
        // whole cart for the single Brown Bread line.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Basmati Rice", cart().get(0).getAsJsonObject().get("product_name").getAsString());

        click(detail, R.id.btn_add_cart);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForSnackbar(detail, "Cart replaced with products of Corner Bakery");
        assertEquals("1", text(detail, R.id.tv_cart));
        assertEquals("Go to Cart", text(detail, R.id.btn_add_cart));
        JsonArray cart = cart();
        assertEquals(1, cart.size());
        assertEquals("Brown Bread", cart.get(0).getAsJsonObject().get("product_name").getAsString());
    }

    @Test
    public void aRefusedAddLeavesTheCartAsItWas() throws Exception {
        ProductDetailActivity detail = detail("10");
        click(detail, R.id.btn_add_cart);
        // The server refuses product 10. The button, the badge and the server's cart all stay as
        // they were before the tap.
        waitForSnackbar(detail, "Mango Juice is not available");
        assertEquals("Add to Cart", text(detail, R.id.btn_add_cart));
        assertFalse(shown(detail, R.id.tv_cart));
        assertEquals(0, cart().size());
    }

    private ProductDetailActivity detail(String productId) throws Exception {
        ProductDetailActivity detail = (ProductDetailActivity) start(new Intent(app, ProductDetailActivity.class)
                .putExtra(app.getString(R.string.intent_product_id), productId));
        // Shows the product only once its add-to-cart button is shown, which means the product has
        // loaded.
        waitUntil(() -> shown(detail, R.id.btn_add_cart));
        return detail;
    }

    private JsonArray cart() throws IOException {
        // The `data` array of the server's cart list, one entry per cart line.
        return api("list_cart", "{}").getAsJsonArray("data");
    }
}
