/*
 * Covers the wish list screen for a signed-in user whose favourites are set through set_favourite
 * before it opens: a first page of six, greyed unavailable products, a failed next page asked for
 * again, removal with a snackbar, opening a product's detail from its row, the empty layout, and a
 * price still shown when a product's brand is dropped.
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
import static org.robolectric.Shadows.shadowOf;

public class MyWishListActivityTest extends SignedInTest {

    @Test
    public void pagesGreysUnavailableAndRemoves() throws Exception {
        // Seven favourites against a page of six, so a second page is needed; the expected first
        // row is Green Tea and the seventh, once loaded, Tomatoes.
        for (String product : new String[]{"4", "5", "1", "3", "6", "10", "9"}) {
            favourite(product);
        }
        Activity home = start(new Intent(app, HomeActivity.class));
        click(home, R.id.img_wish_list);
        MyWishListActivity wishlist = next(home, MyWishListActivity.class);
        RecyclerView list = wishlist.findViewById(R.id.rv_product_list);
        waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 6);
        assertEquals("My Wishlist", text(wishlist, R.id.eshop));
        assertEquals("Green Tea", text(row(list, 0), R.id.prod_name));
        assertEquals("199 Rs", text(row(list, 0), R.id.price));

        View juice = row(list, 1);
        assertEquals("Mango Juice", text(juice, R.id.prod_name));
        // Mango Juice is unavailable: its tv_unavailable label shows and its main_linear is
        // disabled, while the available Green Tea row keeps the label hidden.
        assertTrue(juice.findViewById(R.id.tv_unavailable).isShown());
        assertFalse(juice.findViewById(R.id.main_linear).isEnabled());
        assertFalse(row(list, 0).findViewById(R.id.tv_unavailable).isShown());

        // The failed list_favourite call leaves the count at 6; after the spinner goes, a scroll
        // up of 100 px and a second drag load the seventh item.
        server.failNext("list_favourite");
        drag(list);
        waitUntil(() -> !shown(wishlist, R.id.footerProgress));
        list.scrollBy(0, -100);
        drag(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // The last item is scrolled into view and read through its adapter position 6.
        list.scrollToPosition(6);
        idle();
        assertEquals("Tomatoes", text(list.findViewHolderForAdapterPosition(6).itemView, R.id.prod_name));

        // Back at the top, deleting Green Tea takes the count from 7 to 6 on screen and on the
        // server, and Mango Juice becomes row 0.
        list.scrollToPosition(0);
        idle();
        row(list, 0).findViewById(R.id.delete).performClick();
        waitForSnackbar(wishlist, "Removed from wish list");
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Mango Juice", text(row(list, 0), R.id.prod_name));
        assertEquals(6, api("list_favourite", "{}").getAsJsonArray("data").size());

        // Tapping the new row 1 starts a detail activity whose product id extra is "6".
        row(list, 1).findViewById(R.id.main_linear).performClick();
        Intent detail = shadowOf(wishlist).getNextStartedActivity();
        assertEquals("6", detail.getStringExtra(app.getString(R.string.intent_product_id)));
    }

    @Test
    public void showsTheEmptyLayoutWhenNothingIsLeft() throws Exception {
        // A first start with no favourites must show the empty layout.
        MyWishListActivity wishlist = (MyWishListActivity) start(new Intent(app, MyWishListActivity.class));
        waitUntil(() -> shown(wishlist, R.id.layout_empty_screen));

        favourite("2");
        MyWishListActivity again = (MyWishListActivity) start(new Intent(app, MyWishListActivity.class));
        RecyclerView list = again.findViewById(R.id.rv_product_list);
        waitUntil(() -> list.isShown() && list.getChildCount() == 1);
        assertFalse(shown(again, R.id.layout_empty_screen));
        // Deleting the only favourite brings back the empty layout and hides the list.
        row(list, 0).findViewById(R.id.delete).performClick();
        waitForSnackbar(again, "Removed from wish list");
        assertTrue(shown(again, R.id.layout_empty_screen));
        assertFalse(list.isShown());
    }

    @Test
    public void aProductWithoutABrandStillShowsItsPrice() throws Exception {
        favourite("9");
        // With the brand of product 9 dropped on the server, its row must still show the price 199
        // Rs.
        server.dropBrand("9");
        MyWishListActivity wishlist = (MyWishListActivity) start(new Intent(app, MyWishListActivity.class));
        RecyclerView list = wishlist.findViewById(R.id.rv_product_list);
        waitUntil(() -> list.isShown() && list.getChildCount() == 1);
        assertEquals("199 Rs", text(row(list, 0), R.id.price));
    }

    /**
     * The request body is built by string concatenation around productId, and the returned JSON is
     * ignored.
     */
    private void favourite(String productId) throws IOException {
        api("set_favourite", "{\"fp_product_id\":\"" + productId + "\"}");
    }
}
