/*
 * Shows one order's details and lets the user rate the order, open the review screen, have the
 * invoice emailed, or cancel or return it. Each onResume (and the try-again button) clears the
 * screen to a spinner and calls callApi, whose response fills the address, payment and item views,
 * stores the order in data, and shows exactly one of five panels: no-internet, empty, error,
 * spinner or main content. The rating bar listener, the click handler and callCancelReturnOrder
 * then act on the shared fields user_order_id, data, email, review_description and isRating. Every
 * server call is an asynchronous Retrofit enqueue whose callback updates the views.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.OrderListRecyclerAdapter;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_order_list_model.Address;
import com.selnoria.foodplus.model.new_order_list_model.Data;
import com.selnoria.foodplus.model.new_order_list_model.OrderDetailListModel;
import com.selnoria.foodplus.model.new_order_list_model.OrderItemItem;
import com.selnoria.foodplus.model.new_order_list_model.OrderReview;
import com.selnoria.foodplus.model.new_order_list_model.Payment;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * init registers this activity as the click listener for the back icon, the review label, the
 * invoice card and the cancel/return row, and onClick tells them apart by reference.
 */
public class OrderListActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbarTitle, payment_mode;
    private ImageView img_start;
    private RecyclerView rv_order_list;
    private SimpleRatingBar ratingbar;
    private TextView tv_phone_number, tv_city_state, tv_address_line, tv_person_name;
    private TextView tv_discount, tv_total, tv_shiping, tv_sub_total, tv_final_total, tv_cancel;
    private LinearLayout layout_total, layout_discount, remove;
    private CardView cardInvoice;
    private LinearLayout layout_no_internet, layout_error, layout_empty_screen, main_layout;
    private ProgressBar progressBar;
    private TextView btn_try_again;
    private MyTextView add_review;
    /**
     * Kept as an Activity reference so the anonymous Retrofit and listener callbacks can reach the
     * activity without qualifying this.
     */
    private Activity context = this;
    private OrderListRecyclerAdapter mAdapter;
    private ApiInterface mApiInterface;
    /**
     * Identifies the order in every request body this screen sends: details, review, cancel/return
     * and invoice.
     */
    private String user_order_id = "";
    private String TAG = getClass().getSimpleName();
    /**
     * Filled from the loaded order; review_description is sent back unchanged when only the star
     * rating changes, and both go to the review screen.
     */
    private String review_rating = "", review_description = "";
    /**
     * Gate for the rating listener: while false, the next rating change is treated as
     * programmatic, ignored, and flips the flag back to true.
     */
    private boolean isRating = false;
    /**
     * Set only by a successful details load; callCancelReturnOrder reads its status to choose the
     * request and the label to show afterwards.
     */
    private Data data;
    /**
     * The address email from the last load; an empty or null value sends the invoice tap to the
     * address screen instead of the invoice request.
     */
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        // Created once, before onResume can call callApi; the later null checks on this field skip
        // the request without showing anything.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and org.json's put with a null
            // value leaves the key out of every request body.
            user_order_id = getIntent().getStringExtra(context.getString(R.string.intent_order_id));
        }

        // Must run before the listeners below, because init is what assigns btn_try_again and
        // ratingbar.
        init();

        // Repeats the onResume sequence, so retrying behaves exactly like returning to the screen.
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isConnected(context)) {
                    layout_no_internet.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.GONE);
                    layout_error.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    main_layout.setVisibility(View.GONE);
                    isRating = false;
                    callApi();
                } else {
                    layout_no_internet.setVisibility(View.VISIBLE);
                    layout_empty_screen.setVisibility(View.GONE);
                    layout_error.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                }
            }
        });

        ratingbar.setStarsSeparation(12, 0);

        ratingbar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The first change after loading comes from setting the stored rating and is skipped
                if (isRating) {
                    // A logged-in user is one with a non-null, non-empty stored user id; anyone
                    // else goes to sign-in, and the star value they picked is not sent.
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                        if (Common.isConnected(context))
                            _callApiSetReview(rating);
                        else {
                            SnackBar.makeShort(context, getString(R.string.no_internet));
                        }
                    } else {
                        context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
                    }
                } else {
                    // Consumes the change caused by callApi setting the stored rating, so only
                    // later changes reach the server.
                    isRating = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Common.isConnected(context)) {
            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
            // Reset before the request because callApi's setRating triggers one listener call,
            // which must be skipped rather than sent back as a new review.
            isRating = false;
            callApi();
        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the new star rating together with the stored review_description, so changing the stars
     * keeps the written review text; the progress dialog is dismissed on the response, on failure
     * and when building the JSON fails.
     */
    private void _callApiSetReview(float rating) {
        if (mApiInterface != null) {
            // While this request is in flight, the next rating change is swallowed and only resets
            // the flag, instead of starting a second request.
            isRating = false;
            Common.showProgress(context, "Please wait");

            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("fp_user_order_id", user_order_id);
                // Sent as a string built from the float, e.g. 4 stars gives "4.0".
                jsonObject.put("review_rating", String.valueOf(rating));
                jsonObject.put("review_description", review_description);

                mApiInterface.setOrderReview(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        // Re-enables sending, so the next star change posts again.
                        isRating = true;
                        // A non-successful HTTP status only dismisses the progress dialog; the
                        // server message is shown only for a parsed 2xx body.
                        if (response.isSuccessful()) {
                            try {
                                ResponseBody responseBody = response.body();
                                String json_response = null;
                                if (responseBody != null) {
                                    json_response = responseBody.string();
                                }

                                JSONObject responseJson = new JSONObject(json_response);

                                int res = responseJson.getInt("res");
                                String message = responseJson.getString("message");

                                // Both outcomes show the server's message; res only decides
                                // nothing else here.
                                if (res == 1) {
                                    SnackBar.makeShort(context, message);
                                } else {
                                    SnackBar.makeShort(context, message);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error: " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        isRating = true;
                        Log.e(TAG, "Error: " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });

            } catch (JSONException e) {
                Common.dismissProgress();
                isRating = true;
                Log.e(TAG, "Error: " + e.getMessage());
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the order by user_order_id; on res 1 it fills every section, sets the rating, cancel
     * and review state, and shows the main layout; a different res shows the empty panel, and an
     * HTTP error, network failure or JSON build error shows the error panel.
     */
    private void callApi() {
        if (mApiInterface != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_order_id", user_order_id);

                mApiInterface.My_Order_Details(jsonObject.toString()).enqueue(new Callback<OrderDetailListModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<OrderDetailListModel> call, Response<OrderDetailListModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getRes() == 1) {
                                data = response.body().getData();
                                Address address = data.getAddress();
                                Payment payment = data.getPayment();
                                OrderReview orderReview = data.getOrder_review();
                                List<OrderItemItem> orderItem = data.getOrderItem();

                                tv_person_name.setText(address.getPersonName());
                                tv_address_line.setText(address.getAddress1() + ", " + address.getAddress2());
                                // Joins the address parts with commas and ends with a period, e.g.
                                // area, city, state and pincode give "Area, City, State, 110001.".
                                tv_city_state.setText(address.getAreaName() + ", " + address.getCityName() + ", " + address.getStateName() + ", " + address.getPincode() + ".");
                                tv_phone_number.setText( address.getMobileNumber());

                                email = address.getEmail_id();

                                tv_total.setText(payment.getTotalListingPrice() + getString(R.string.rs));

                                // Compared as text, so only the exact string "0" hides the total
                                // and discount rows; "0.00" keeps them visible.
                                if (payment.getTotalListingPrice().equals("0")) {
                                    layout_total.setVisibility(View.GONE);
                                    layout_discount.setVisibility(View.GONE);
                                } else {
                                    layout_total.setVisibility(View.VISIBLE);
                                    layout_discount.setVisibility(View.VISIBLE);
                                }

                                try {
                                    // Subtraction is evaluated before the concatenation, e.g.
                                    // listing "500" and selling "450" give 50 followed by the
                                    // currency string.
                                    tv_discount.setText(Integer.parseInt(payment.getTotalListingPrice()) - Integer.parseInt(payment.getTotalSellingPrice()) + getString(R.string.rs));
                                } catch (Exception e) {
                                    // Non-numeric prices, such as decimals, show a plain "0"
                                    // without the currency suffix.
                                    tv_discount.setText("0");
                                    e.printStackTrace();
                                }

                                tv_sub_total.setText(payment.getTotalSellingPrice() + getString(R.string.rs));
                                tv_shiping.setText(payment.getTotalShipping() + getString(R.string.rs));
                                tv_final_total.setText(payment.getFinalAmount() + getString(R.string.rs));


                                review_rating = orderReview.getReview_rating();
                                review_description = orderReview.getReview_description();

                                // An empty stored description offers writing a review; otherwise
                                // the same label offers going to the existing review.
                                if (review_description.isEmpty()) {
                                    add_review.setText(getString(R.string.write_a_review));
                                } else {
                                    add_review.setText(getString(R.string.go_to_review));
                                }


                                try {
                                    // If the stored rating is empty or not numeric, the bar keeps
                                    // the value it already had; no change fires then, so the next
                                    // one, the user's, is not skipped.
                                    ratingbar.setRating(Float.parseFloat(review_rating));
                                } catch (NumberFormatException e) {
                                    isRating = true;
                                    e.printStackTrace();
                                }

                                // Payment status "1" is shown as cash on delivery; every other
                                // value, including an empty one, is shown as online.
                                if (payment.getPaymentStatus().equals("1")) {
                                    payment_mode.setText("Payment mode : Cash On Delivery");
                                } else {
                                    payment_mode.setText("Payment mode : Online" );
                                }

                                // Status "1" offers cancelling and status "3" offers returning;
                                // status_st "2" or "3" means that action already happened, so the
                                // row shows the finished label and stops accepting taps; all other
                                // statuses hide the row.
                                if (data.getStatus().equals("1")) {
                                    remove.setVisibility(View.VISIBLE);
                                    if (data.getStatus_st().equals("2")) {
                                        tv_cancel.setText(getString(R.string.canceled));
                                        remove.setClickable(false);
                                    } else {
                                        tv_cancel.setText(getString(R.string.cancel));
                                        remove.setClickable(true);
                                    }
                                } else if (data.getStatus().equals("3")) {
                                    remove.setVisibility(View.VISIBLE);
                                    if (data.getStatus_st().equals("3")) {
                                        tv_cancel.setText(getString(R.string.new_returned));
                                        remove.setClickable(false);
                                    } else {
                                        tv_cancel.setText(getString(R.string.new_return));
                                        remove.setClickable(true);
                                    }
                                } else if (data.getStatus().equals("4")) {
                                    remove.setVisibility(View.GONE);
                                } else {
                                    remove.setVisibility(View.GONE);
                                }

                                // A fresh adapter and layout manager are attached on every load,
                                // so a reload replaces the item list instead of appending to it.
                                mAdapter = new OrderListRecyclerAdapter(context, orderItem);
                                rv_order_list.setAdapter(mAdapter);
                                rv_order_list.setLayoutManager(new LinearLayoutManager(context));
                                // Turned off so the list scrolls with the surrounding layout
                                // instead of on its own.
                                rv_order_list.setNestedScrollingEnabled(false);

                                // The content is revealed only after every view above has been
                                // filled.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                main_layout.setVisibility(View.VISIBLE);

                            } else {
                                // A successful HTTP call whose res is not 1 is shown as the empty
                                // state, not as an error.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.VISIBLE);
                                layout_error.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                main_layout.setVisibility(View.GONE);
                            }
                        } else {
                            // An HTTP error status shares the error panel with network failures,
                            // so the try-again button covers both.
                            layout_no_internet.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            main_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetailListModel> call, Throwable t) {
                        layout_no_internet.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        main_layout.setVisibility(View.GONE);
                        Log.e(TAG, "Error: " + t.getMessage());
                    }
                });

            } catch (JSONException e) {

                // Reached only if the request JSON cannot be built; the request is not sent.
                layout_no_internet.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void init() {
        img_start = (ImageView) findViewById(R.id.img_start);
        toolbarTitle = (TextView) findViewById(R.id.eshop);
        rv_order_list = (RecyclerView) findViewById(R.id.rv_order_list);
        ratingbar = (SimpleRatingBar) findViewById(R.id.ratingbar);
        add_review = (MyTextView) findViewById(R.id.add_review);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_city_state = (TextView) findViewById(R.id.tv_city_state);
        tv_address_line = (TextView) findViewById(R.id.tv_address_line);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        payment_mode = (TextView) findViewById(R.id.payment_mode);

        layout_total = (LinearLayout) findViewById(R.id.layout_total);
        layout_discount = (LinearLayout) findViewById(R.id.layout_discount);
        cardInvoice = (CardView) findViewById(R.id.cardInvoice);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        remove = (LinearLayout) findViewById(R.id.remove);

        tv_final_total = (TextView) findViewById(R.id.tv_final_total);
        tv_shiping = (TextView) findViewById(R.id.tv_shiping);
        tv_sub_total = (TextView) findViewById(R.id.tv_sub_total);
        tv_total = (TextView) findViewById(R.id.tv_total);

        layout_no_internet = (LinearLayout) findViewById(R.id.layout_no_internet);
        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        layout_empty_screen = (LinearLayout) findViewById(R.id.layout_empty_screen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_try_again = (TextView) findViewById(R.id.btn_try_again);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);

        // Minimum size of 5 pixels for the rating bar view.
        ratingbar.setMinimumHeight(5);
        ratingbar.setMinimumWidth(5);

        img_start.setImageResource(R.drawable.ic_back);

        // The white tint is applied only on API 21 and above; on older versions the back icon
        // keeps its drawable colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);

        toolbarTitle.setText("Order List");

        img_start.setOnClickListener(this);
        add_review.setOnClickListener(this);
        cardInvoice.setOnClickListener(this);
        remove.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields that init assigned.
        if (view == img_start) {
            onBackPressed();
        } else if (view == add_review) {
            Intent intent = new Intent(context, AddReviewActivity.class);
            intent.putExtra(getString(R.string.intent_isProduct), false);
            // The current bar value is passed, so a rating the user changed but that was not yet
            // reloaded still reaches the review screen.
            intent.putExtra(getString(R.string.intent_rating), ratingbar.getRating());
            intent.putExtra(getString(R.string.intent_rating_description), review_description);
            // The order id travels under the product-id key, with the product flag false marking
            // it as an order review.
            intent.putExtra(getString(R.string.intent_product_id), user_order_id);
            startActivity(intent);
        } else if (view == cardInvoice) {
            // The invoice is only requested when the loaded address has an email; otherwise the
            // user is sent to add an address and told why.
            if (email != null && !email.isEmpty()) {
                if (Common.isConnected(context))
                    callInvoiceApi();
                else {
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            } else {
                startActivity(new Intent(context, AddAddressActivity.class));
                Toast.makeText(context, "Please add your email address first", Toast.LENGTH_LONG).show();
            }
        } else if (view == remove) {
            if (Common.isConnected(context))
                callCancelReturnOrder();
            else
                SnackBar.makeShort(context, context.getString(R.string.no_internet));
        }
    }

    /**
     * Sends a cancel (order_status 2) for status "1" or a return (order_status 3) for status "3",
     * using the data loaded by callApi; on res 1 the row switches to its finished label without
     * reloading the order.
     */
    public void callCancelReturnOrder() {
        if (mApiInterface != null) {
            Common.showProgress(context, "Please wait");
            JSONObject jsonObject = new JSONObject();

            try {
                // The codes sent match the status_st values callApi checks afterwards: 2 shows
                // cancelled and 3 shows returned.
                if (data.getStatus().equals("1"))
                    jsonObject.put("order_status", 2);
                else if (data.getStatus().equals("3"))
                    jsonObject.put("order_status", 3);

                // The same fixed reason text goes with every cancel and return.
                jsonObject.put("order_status_details", "Not Good");
                jsonObject.put("fp_user_order_id", user_order_id);

                mApiInterface.Order_Cancel_Return(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            try {
                                String json_response = null;
                                if (responseBody != null) {
                                    json_response = responseBody.string();
                                }
                                JSONObject responseJson = new JSONObject(json_response);
                                int res = responseJson.getInt("res");
                                String message = responseJson.getString("message");
                                // The progress dialog is dismissed after parsing succeeds, and
                                // separately in each catch and failure branch.
                                Common.dismissProgress();
                                // data keeps its old status, so the label is picked from that;
                                // setting the row unclickable stops a second request before the
                                // next reload.
                                if (res == 1) {
                                    if (data.getStatus().equals("1")) {
                                        tv_cancel.setText(context.getString(R.string.canceled));
                                        remove.setClickable(false);
                                    } else if (data.getStatus().equals("3")) {
                                        tv_cancel.setText(context.getString(R.string.new_returned));
                                        remove.setClickable(false);
                                    }
                                }
                                // Shown for every parsed response, success or not, so the user
                                // sees why a refused request did nothing.
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Common.dismissProgress();
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Common.dismissProgress();
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            Common.dismissProgress();
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Common.dismissProgress();
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                    }
                });
            } catch (JSONException e) {
                Common.dismissProgress();
                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server to mail the invoice for user_order_id and shows the returned message; it
     * shows no progress dialog and makes no change to the views.
     */
    private void callInvoiceApi() {
        if (mApiInterface != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_order_id", user_order_id);

                mApiInterface.invoiceMail(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                ResponseBody responseBody = response.body();
                                String json_response = null;
                                if (responseBody != null) {
                                    json_response = responseBody.string();
                                }
                                JSONObject responseJson = new JSONObject(json_response);
                                int res = responseJson.getInt("res");
                                String message = responseJson.getString("message");
                                // As with the review call, both results show the server's message,
                                // and only a failure to parse shows the generic error.
                                if (res == 1) {
                                    SnackBar.makeShort(context, message);
                                } else {
                                    SnackBar.makeShort(context, message);
                                }
                            } catch (Exception e) {
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                Log.e(TAG, "callInvoiceApi: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        Log.e(TAG, "callInvoiceApi: " + t.getMessage());
                    }
                });
            } catch (JSONException e) {
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                Log.e(TAG, "callInvoiceApi: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


}
