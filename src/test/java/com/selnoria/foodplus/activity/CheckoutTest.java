/*
 * Drives the cart, delivery and payment screens end to end for a signed-in user whose cart holds
 * two lines before each test, then checks the results through the shop API. Each flow saves a
 * default address through api before it opens a screen that needs one. It then moves through the
 * activities that each screen starts and checks the text shown along with the My_Order,
 * My_Order_Details and list_cart answers. The static paid flag on PaytmPGService decides whether
 * online payment succeeds, so it is reset after every test.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;

import com.paytm.pgsdk.PaytmPGService;
import com.selnoria.foodplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends SignedInTest {

    /**
     * Runs before each test so every flow starts with two cart lines, product 1 variant 11 and
     * product 2 variant 21; the unpaid test relies on this count of 2.
     */
    @Before
    public void fillCart() throws IOException {
        addToCart("1", "11");
        addToCart("2", "21");
    }

    /**
     * Without this reset, the paid flag set by paidOnlinePaymentPlacesTheOrder would carry into
     * whichever test runs next.
     */
    @After
    public void unpay() {
        PaytmPGService.setPaid(false);
    }

    @Test
    public void cashOnDeliveryFromTheCartToHome() throws Exception {
        saveAddress();
        Activity home = start(new Intent(app, HomeActivity.class));
        click(home, R.id.img_shoping_cart);
        MyCartActivity cart = next(home, MyCartActivity.class);
        // The continue button only appears once the cart has loaded, so the click must wait for
        // it.
        waitUntil(() -> shown(cart, R.id.btn_continue));
        click(cart, R.id.btn_continue);
        DeliveryProductActivity delivery = loaded(next(cart, DeliveryProductActivity.class));
        assertEquals("Asha Rao", text(delivery, R.id.tv_name));
        assertEquals("12 Lake Road, Flat 4", text(delivery, R.id.tv_address));
        assertEquals("Old Town, Northfield, North State, 560001", text(delivery, R.id.tv_area));
        assertEquals("171 Rs", text(delivery, R.id.stotal));
        assertTrue(shown(delivery, R.id.layout_total) && shown(delivery, R.id.layout_discount));
        // The listed total is read from the screen rather than fixed, and the discount must equal
        // listed minus the 171 subtotal; a listed 200 Rs would require a discount of 29 Rs.
        int listed = Integer.parseInt(text(delivery, R.id.total).replace(" Rs", ""));
        assertEquals((listed - 171) + " Rs", text(delivery, R.id.discount));
        assertEquals("30 Rs", text(delivery, R.id.deliveryPrice));
        // Payable is the 171 subtotal plus 30 delivery, giving 201, and the payment screen must
        // repeat that same figure.
        assertEquals("201 Rs", text(delivery, R.id.payable));
        assertFalse(shown(delivery, R.id.tv_message));

        click(delivery, R.id.btn_continue);
        PaymentActivity payment = next(delivery, PaymentActivity.class);
        assertEquals("201 Rs", text(payment, R.id.tv_total));
        assertEquals("12 Lake Road, Flat 4, Old Town, Northfield, North State, 560001", text(payment, R.id.tv_address));
        assertTrue(shown(payment, R.id.rb_online) && shown(payment, R.id.rb_cod));
        click(payment, R.id.rb_cod);
        click(payment, R.id.btn_place_order);
        // Placing the order completes asynchronously, so the test waits until the payment screen
        // has started its next activity.
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Activity success = next(payment, SuccessOrderActivity.class);
        // Two seconds of idle time let the success screen move on to home by itself.
        idleFor(2000);
        next(success, HomeActivity.class);
        // A cash order must leave exactly one order and an empty cart.
        assertEquals(1, api("My_Order", "{\"page_no\":1}").getAsJsonArray("data").size());
        assertEquals(0, api("list_cart", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void deliveryAsksForAnAddressAndShowsWhyItCannotGoOn() throws Exception {
        // No address has been saved in this test, so the screen must offer to add one instead of
        // showing an address, and continuing must start nothing.
        DeliveryProductActivity delivery = loaded(start(new Intent(app, DeliveryProductActivity.class)));
        assertTrue(shown(delivery, R.id.linear_add_address));
        assertFalse(shown(delivery, R.id.linear_address));
        click(delivery, R.id.btn_continue);
        waitForSnackbar(delivery, "Add Address");
        assertNull(shadowOf(delivery).getNextStartedActivity());

        // Marking product 2 with status P makes a new delivery screen name that product in its
        // message and hide the continue button.
        server.setProductStatus("2", "P");
        DeliveryProductActivity blocked = loaded(start(new Intent(app, DeliveryProductActivity.class)));
        assertEquals("Toor Dal is not available, please remove it from your cart", text(blocked, R.id.tv_message));
        assertFalse(shown(blocked, R.id.btn_continue));
    }

    @Test
    public void unpaidOnlinePaymentPlacesNoOrder() throws Exception {
        PaymentActivity payment = payment();
        click(payment, R.id.btn_place_order);
        // The paid flag is off here, so the attempt fails; My_Order must answer res 0 and both
        // cart lines must remain.
        waitForSnackbar(payment, "Payment failed (TXN_FAILURE), order not placed");
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(0, api("My_Order", "{\"page_no\":1}").get("res").getAsInt());
        assertEquals(2, api("list_cart", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void paidOnlinePaymentPlacesTheOrder() throws Exception {
        PaytmPGService.setPaid(true);
        PaymentActivity payment = payment();
        click(payment, R.id.btn_place_order);
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        next(payment, SuccessOrderActivity.class);
        // The only order is read from page 1, and its details must show payment status 2 after a
        // paid transaction.
        String orderId = api("My_Order", "{\"page_no\":1}").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("fp_user_order_id").getAsString();
        assertEquals("2", api("My_Order_Details", "{\"fp_user_order_id\":\"" + orderId + "\"}").getAsJsonObject("data")
                .getAsJsonObject("payment").get("payment_status").getAsString());
    }

    /**
     * Saves an address, opens delivery and continues to payment without choosing a payment option,
     * so callers rely on the screen's initial choice.
     */
    private PaymentActivity payment() throws Exception {
        saveAddress();
        DeliveryProductActivity delivery = loaded(start(new Intent(app, DeliveryProductActivity.class)));
        click(delivery, R.id.btn_continue);
        return next(delivery, PaymentActivity.class);
    }

    /**
     * Waits for the main layout so that assertions don't run while the delivery data is still
     * loading; the cast assumes the caller started a DeliveryProductActivity.
     */
    private static DeliveryProductActivity loaded(Activity delivery) {
        waitUntil(() -> shown(delivery, R.id.main_layout));
        return (DeliveryProductActivity) delivery;
    }

    /**
     * Saves the address as the default so the delivery screen shows it; its fields make up the
     * name, address and area lines asserted above.
     */
    private void saveAddress() throws IOException {
        api("User_Address_Add", "{\"person_name\":\"Asha Rao\",\"mobile_number\":\"9876543210\",\"email_id\":\"asha@mail.com\","
                + "\"area\":\"Old Town\",\"fp_city_id\":\"1\",\"address1\":\"12 Lake Road\",\"address2\":\"Flat 4\","
                + "\"pincode\":\"560001\",\"is_default\":1}");
    }
}
