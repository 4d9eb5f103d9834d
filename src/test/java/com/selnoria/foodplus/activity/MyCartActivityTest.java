/*
 * Drives the cart screen for a signed-in user whose cart is filled through addToCart before the
 * screen opens, and checks what each row shows, how the plus, minus and remove buttons change both
 * the list and the server's cart, how unavailable items and a closed shop are greyed out, and that
 * a failed next-page load is asked for again on a later drag. Each test starts the activity, waits
 * through open for an exact item count, then acts on rows by position and waits for a snackbar or
 * a condition before asserting.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyCartActivityTest extends SignedInTest {

    @Test
    public void showsItemsAndChangesTheirQuantity() throws Exception {
        // The first argument is the product and the second its variant, as the paging test shows
        // by taking the product from the variant's first character; both lines exist before the
        // first fetch.
        addToCart("1", "11");
        addToCart("2", "21");
        Activity home = start(new Intent(app, HomeActivity.class));
        // The screen is reached through the home screen's cart icon here, so that navigation is
        // covered as well as the list.
        click(home, R.id.img_shoping_cart);
        MyCartActivity cart = next(home, MyCartActivity.class);
        RecyclerView list = open(cart, 2);
        View rice = row(list, 0);
        assertEquals("Basmati Rice", text(rice, R.id.prod_name));
        assertEquals("Farm Fresh", text(rice, R.id.brand_name));
        assertEquals("1 kg", text(rice, R.id.weight));
        assertEquals("99 Rs", text(rice, R.id.price));
        assertEquals("Toor Dal", text(row(list, 1), R.id.prod_name));
        // At quantity 1 the minus button must be INVISIBLE, not GONE, so the exact visibility
        // constant is compared.
        assertEquals(View.INVISIBLE, rice.findViewById(R.id.img_minus).getVisibility());
        assertTrue(shown(cart, R.id.btn_continue));

        rice.findViewById(R.id.img_plus).performClick();
        // The quantity text is read only after the snackbar appears, since the update is
        // asynchronous and the row rebinds after the reply.
        waitForSnackbar(cart, "Cart updated");
        assertEquals("2", text(row(list, 0), R.id.quantity));
        assertTrue(row(list, 0).findViewById(R.id.img_minus).isShown());
        // quantity(0) reads the server's cart, proving the change was saved and not only shown.
        assertEquals("2", quantity(0));

        row(list, 0).findViewById(R.id.img_minus).performClick();
        // No snackbar text is checked for the decrement; the test waits until the row reads 1
        // instead.
        waitUntil(() -> text(row(list, 0), R.id.quantity).equals("1"));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_minus).getVisibility());
        assertEquals("1", quantity(0));
    }

    @Test
    public void removesItemsDownToTheEmptyLayout() throws Exception {
        addToCart("1", "11");
        addToCart("2", "21");
        MyCartActivity cart = (MyCartActivity) start(new Intent(app, MyCartActivity.class));
        RecyclerView list = open(cart, 2);
        row(list, 0).findViewById(R.id.remove).performClick();
        waitForSnackbar(cart, "Product removed from cart");
        // Removing row 0 drops the count from 2 to 1, and Toor Dal, formerly row 1, moves to
        // position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Toor Dal", text(row(list, 0), R.id.prod_name));
        assertFalse(shown(cart, R.id.layout_empty_screen));

        row(list, 0).findViewById(R.id.remove).performClick();
        // Removing the last item must show the empty layout and hide the continue button, and the
        // server's list_cart data must be empty too.
        waitUntil(() -> shown(cart, R.id.layout_empty_screen));
        assertFalse(shown(cart, R.id.btn_continue));
        assertEquals(0, api("list_cart", "{}").getAsJsonArray("data").size());

        // A fresh activity on an already empty cart must reach the same empty state from its first
        // load.
        MyCartActivity empty = (MyCartActivity) start(new Intent(app, MyCartActivity.class));
        waitUntil(() -> shown(empty, R.id.layout_empty_screen));
        assertFalse(shown(empty, R.id.btn_continue));
    }

    @Test
    public void greysUnavailableItemsAndAClosedShop() throws Exception {
        addToCart("1", "11");
        addToCart("2", "21");
        // With product 2 set to status "P", its row shows tv_unavailable and a disabled plus
        // button, while continue stays shown because the rice row is still available.
        server.setProductStatus("2", "P");
        MyCartActivity cart = (MyCartActivity) start(new Intent(app, MyCartActivity.class));
        RecyclerView list = open(cart, 2);
        assertFalse(row(list, 0).findViewById(R.id.tv_unavailable).isShown());
        View dal = row(list, 1);
        assertTrue(dal.findViewById(R.id.tv_unavailable).isShown());
        assertFalse(dal.findViewById(R.id.img_plus).isEnabled());
        assertTrue(shown(cart, R.id.btn_continue));

        // After product 6 is added, a new screen must hold a single row, Brown Bread, with plus
        // disabled, tv_unavailable hidden and continue hidden, the case the test names a closed
        // shop.
        addToCart("6", "61");
        MyCartActivity closed = (MyCartActivity) start(new Intent(app, MyCartActivity.class));
        RecyclerView bread = open(closed, 1);
        assertEquals("Brown Bread", text(row(bread, 0), R.id.prod_name));
        assertFalse(row(bread, 0).findViewById(R.id.img_plus).isEnabled());
        assertFalse(row(bread, 0).findViewById(R.id.tv_unavailable).isShown());
        assertFalse(shown(closed, R.id.btn_continue));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() throws Exception {
        // Seven variants across five products; the first page holds six, so the seventh needs a
        // second page.
        for (String variant : new String[]{"11", "12", "21", "22", "31", "41", "51"}) {
            addToCart(variant.substring(0, 1), variant);
        }
        MyCartActivity cart = (MyCartActivity) start(new Intent(app, MyCartActivity.class));
        RecyclerView list = open(cart, 6);
        // The next list_cart call fails, so the first drag's page load fails; once the footer
        // spinner is gone the list is scrolled up 100 px and dragged again, and only that retry
        // brings the count to 7.
        server.failNext("list_cart");
        drag(list);
        waitUntil(() -> !shown(cart, R.id.footerProgress));
        list.scrollBy(0, -100);
        drag(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
    }

    /**
     * Waits until the list is visible with exactly items rows, then idles so row views are laid
     * out before callers read them.
     */
    private static RecyclerView open(MyCartActivity cart, int items) {
        RecyclerView list = cart.findViewById(R.id.rv_my_cart);
        waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == items);
        idle();
        return list;
    }

    /**
     * Reads the qty of the server cart's entry at index line, as a string, from a list_cart call
     * with an empty JSON body.
     */
    private String quantity(int line) throws IOException {
        return api("list_cart", "{}").getAsJsonArray("data").get(line).getAsJsonObject().get("qty").getAsString();
    }
}
