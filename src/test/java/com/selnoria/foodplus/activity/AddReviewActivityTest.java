/*
 * Tests the review flow from a signed-up user's order. A quick star rating on the order or product
 * screen is stored at once and confirmed by a snackbar. The review form opened from the
 * `add_review` button starts from that rating, takes a description and closes once the review is
 * sent. The checks read the review back from the test server, or from the product's review list
 * after the screen reloads. The third test covers the form's checks: the rating is checked before
 * the description, and nothing reaches the server until both pass.
 */
package com.selnoria.foodplus.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.selnoria.foodplus.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AddReviewActivityTest extends ShopperTest {

    @Test
    public void ratesAndReviewsAnOrder() {
        register("");
        // The order id is kept so that `orderDetail(id)` can read the stored review straight from
        // the server.
        String id = order();
        OrderListActivity detail = openNewestOrder();
        rate(detail.findViewById(R.id.ratingbar), 3);
        // The server is read only after the snackbar appears. By then it holds the three stars,
        // returned as the string "3.0".
        waitFor("Thank you for your review", () -> snackbar(detail));
        assertEquals("3.0", orderDetail(id).getAsJsonObject("order_review").get("review_rating").getAsString());

        detail.findViewById(R.id.add_review).performClick();
        AddReviewActivity review = next(detail, AddReviewActivity.class);
        assertEquals("How was your order?", text(review, R.id.tv));
        // The form opens with the rating already given on the order screen, so the user only adds
        // the words.
        assertEquals(3f, ((SimpleRatingBar) review.findViewById(R.id.rating)).getRating(), 0);
        ((EditText) review.findViewById(R.id.et_description)).setText("Quick delivery");
        review.findViewById(R.id.btn_submit).performClick();
        // Submitting closes the form, so the description is checked on the server only after the
        // form is finishing.
        waitUntil(review::isFinishing);
        assertEquals("Quick delivery", orderDetail(id).getAsJsonObject("order_review").get("review_description").getAsString());
        returnTo(detail);
        // Once the detail screen is back in front it reloads, and the button then reads "Go to
        // Review".
        waitUntil(() -> shown(detail, R.id.main_layout) && "Go to Review".equals(text(detail, R.id.add_review)));
    }

    @Test
    public void ratesAndReviewsAProduct() {
        register("");
        order();
        OrderListActivity detail = openNewestOrder();
        ((RecyclerView) detail.findViewById(R.id.rv_order_list)).getChildAt(0).findViewById(R.id.main_layout).performClick();
        ProductDetailActivity product = next(detail, ProductDetailActivity.class);
        waitUntil(() -> shown(product, R.id.main_layout));
        rate(product.findViewById(R.id.ratingbar), 5);
        waitFor("Thank you for your review", () -> snackbar(product));

        product.findViewById(R.id.add_review).performClick();
        AddReviewActivity review = next(product, AddReviewActivity.class);
        assertEquals("How was the product?", text(review, R.id.tv));
        assertEquals(5f, ((SimpleRatingBar) review.findViewById(R.id.rating)).getRating(), 0);
        ((EditText) review.findViewById(R.id.et_description)).setText("Long grains, cooks well");
        review.findViewById(R.id.btn_submit).performClick();
        waitUntil(review::isFinishing);
        returnTo(product);
        waitUntil(() -> shown(product, R.id.main_layout) && "Go to Review".equals(text(product, R.id.add_review)));
        RecyclerView reviews = product.findViewById(R.id.rv_view_review);
        View mine = reviews.getChildAt(reviews.getChildCount() - 1);
        // The product's list shows three reviews after this one is added. The new one is the last
        // row, and its name is the phone number the user signed up with.
        assertEquals(3, reviews.getAdapter().getItemCount());
        assertEquals(mobile, text(mine, R.id.tv_name));
        assertEquals("Long grains, cooks well", text(mine, R.id.tv_desc));
    }

    @Test
    public void asksForARatingThenADescription() {
        register("");
        String id = order();
        OrderListActivity detail = openNewestOrder();
        detail.findViewById(R.id.add_review).performClick();
        AddReviewActivity review = next(detail, AddReviewActivity.class);
        review.findViewById(R.id.btn_submit).performClick();
        // With no stars chosen, the submit is refused with a snackbar before the description is
        // looked at.
        assertEquals("Select Rating", snackbar(review));

        rate(review.findViewById(R.id.rating), 2);
        review.findViewById(R.id.btn_submit).performClick();
        // The missing description is reported as an error on the text field, not as a snackbar.
        assertEquals("Enter Description", ((TextInputLayout) review.findViewById(R.id.til_review)).getError().toString());
        settle();
        assertFalse(review.isFinishing());
        // After things settle, the form is still open and the server's rating is still "0".
        // Neither refused submit stored anything.
        assertEquals("0", orderDetail(id).getAsJsonObject("order_review").get("review_rating").getAsString());
    }
}
