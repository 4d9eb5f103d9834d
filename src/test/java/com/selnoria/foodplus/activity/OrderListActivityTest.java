/*
 * Tests the single-order screen opened as the shopper's newest order: the delivery address, item
 * rows and price breakdown, a review posted beforehand, mailing the invoice, recovery after a
 * failed load, the prompt to add an email when none is stored, and the cancel and return button at
 * the bottom of the page. Order state is changed with server.advanceOrder before or after the
 * screen loads, and answer checks that this button acts only once.
 */
package com.selnoria.foodplus.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListActivityTest extends ShopperTest {

    /** The cancel or return button below the order (each item row holds a hidden one under the same id). */
    private static View button(OrderListActivity detail) {
        // This holds only while the button is the last child of main_layout; any view added after
        // it would be returned instead.
        ViewGroup main = detail.findViewById(R.id.main_layout);
        return main.getChildAt(main.getChildCount() - 1);
    }

    @Test
    public void showsTheOrderAndMailsItsInvoice() {
        register("asha@example.com");
        String id = order();
        // A 4.0 review posted before opening appears as four stars, with the review link reading
        // Go to Review.
        post("Order_Review", "fp_user_order_id", id, "review_rating", "4.0", "review_description", "Fresh rice");
        OrderListActivity detail = openNewestOrder();
        assertEquals("Asha Rao", text(detail, R.id.tv_person_name));
        assertEquals("12 Lake Road, Flat 4", text(detail, R.id.tv_address_line));
        assertEquals("Old Town, Northfield, North State, 560001.", text(detail, R.id.tv_city_state));
        assertEquals(mobile, text(detail, R.id.tv_phone_number));
        View item = ((RecyclerView) detail.findViewById(R.id.rv_order_list)).getChildAt(0);
        assertEquals("Basmati Rice", text(item, R.id.prod_name));
        assertEquals("Farm Fresh", text(item, R.id.brand_name));
        assertEquals("99 Rs", text(item, R.id.price));
        assertEquals("1 kg", text(item, R.id.weight));
        assertEquals("1", text(item, R.id.quantity));
        // The figures tie together: total 120 minus discount 21 gives subtotal 99, and adding
        // shipping 20 gives the final total 119.
        assertEquals("120 Rs", text(detail, R.id.tv_total));
        assertTrue(shown(detail, R.id.layout_discount));
        assertEquals("21 Rs", text(detail, R.id.tv_discount));
        assertEquals("99 Rs", text(detail, R.id.tv_sub_total));
        assertEquals("20 Rs", text(detail, R.id.tv_shiping));
        assertEquals("119 Rs", text(detail, R.id.tv_final_total));
        assertEquals("Payment mode : Cash On Delivery", text(detail, R.id.payment_mode));
        assertEquals(4f, ((SimpleRatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0);
        assertEquals("Go to Review", text(detail, R.id.add_review));

        // The invoice goes to the registered address; the server records exactly one mail whose
        // body must hold the line "Basmati Rice 1 kg x 1 @ 99", and the mail text is the failure
        // message.
        detail.findViewById(R.id.cardInvoice).performClick();
        waitFor("Invoice sent to asha@example.com", () -> snackbar(detail));
        assertEquals(1, server.sentMails().size());
        assertTrue(server.sentMails().get(0), server.sentMails().get(0).contains("Basmati Rice 1 kg x 1 @ 99"));
    }

    @Test
    public void tryAgainAfterAFailedLoadShowsTheItems() {
        register("");
        order();
        OrderListActivity detail = openNewestOrder();
        // The next My_Order_Details call fails; the test expects the screen to fetch again when
        // returned to, show layout_error, and load normally after Try again.
        server.failNext("My_Order_Details");
        returnTo(detail);
        waitUntil(() -> shown(detail, R.id.layout_error));
        detail.findViewById(R.id.btn_try_again).performClick();
        waitUntil(() -> shown(detail, R.id.main_layout));
        // After the retry both main_layout and the item list must be shown.
        assertTrue("the items stay hidden", shown(detail, R.id.rv_order_list));
    }

    @Test
    public void anInvoiceWithoutEmailAsksToAddOne() {
        // The shopper registers with an empty email, so tapping the invoice opens
        // AddAddressActivity with a toast, and no mail is sent.
        register("");
        order();
        OrderListActivity detail = openNewestOrder();
        detail.findViewById(R.id.cardInvoice).performClick();
        next(detail, AddAddressActivity.class);
        assertEquals("Please add your email address first", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sentMails().isEmpty());
    }

    @Test
    public void cancelsAPlacedAndReturnsADeliveredOrderOnce() {
        register("");
        // The placed order is cancelled first; the second order is advanced twice to delivered, so
        // the newest-order screen then offers Return.
        String placed = order();
        answer(openNewestOrder(), "Cancel", "Order cancelled successfully", "Cancelled");
        String delivered = order();
        server.advanceOrder(delivered);
        server.advanceOrder(delivered);
        answer(openNewestOrder(), "Return", "Return request placed successfully", "Returned");
        assertEquals("2", orderDetail(placed).get("status_st").getAsString());
        assertEquals("3", orderDetail(delivered).get("status_st").getAsString());
    }

    /**
     * Checks the label, taps, waits for the server's toast and the done label, then clears toasts
     * and taps again; after settling, zero toasts proves the second tap sent nothing. Unlike the
     * order list, no reason dialog appears here.
     */
    private void answer(OrderListActivity detail, String label, String message, String done) {
        View button = button(detail);
        assertEquals(label, text(button, R.id.tv_cancel));
        tap(button);
        waitFor(message, ShadowToast::getTextOfLatestToast);
        assertEquals(done, text(button, R.id.tv_cancel));
        ShadowToast.reset();
        tap(button);
        settle();
        assertEquals("sent again", 0, ShadowToast.shownToastCount());
    }

    @Test
    public void aCancelTheShopRefusesKeepsTheButton() {
        register("");
        String placed = order();
        OrderListActivity detail = openNewestOrder();
        // The order moves on after the screen loaded, so the server refuses the cancel and the
        // button keeps its Cancel label.
        server.advanceOrder(placed);
        tap(button(detail));
        waitFor("This order can no longer be cancelled", ShadowToast::getTextOfLatestToast);
        assertEquals("Cancel", text(button(detail), R.id.tv_cancel));
    }
}
