/*
 * Shows the delivery step of checkout: it loads the user's cart summary and default address from
 * the server and lets the user continue to payment or change the address. Each onResume, and each
 * tap on try-again, checks connectivity and the stored user id, then callApi posts that id to
 * cartContinue. The response fills the address card and the price rows, and decides whether the
 * continue button or a server message is shown. The loading, content, empty, error and no-internet
 * layouts are switched so that normally one is visible at a time. callApi stores the address and
 * payment status in fields, and onClick reads them when it opens PaymentActivity.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_cart_continue_model.CartAmountData;
import com.selnoria.foodplus.model.new_cart_continue_model.CartContinueModel;
import com.selnoria.foodplus.model.new_cart_continue_model.Data;
import com.selnoria.foodplus.model.new_cart_continue_model.DefaultAddress;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the four views registered in init; the try-again button gets
 * its own anonymous listener instead.
 */
public class DeliveryProductActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as the Context for preferences, connectivity checks, intents, colours and snackbars.
     */
    private Activity context = this;
    private MyTextView btn_continue;
    private LinearLayout main_layout, layout_no_internet, layout_error, layout_empty_screen, layout_discount, linear_add_address,
            layout_total, linear_address;
    private ProgressBar progressBar;
    private TextView tv_name, tv_address, tv_area, tv_mobile, btn_try_again, total, discount, stotal, deliveryPrice, payable,
            tv_message;
    private View view_discount, view_total;
    private ApiInterface mApiInterface;
    private String userId;
    private ImageView img_start;
    private TextView toolbarTitle;
    private Button btn_change_address;
    /**
     * Set from the latest successful response and may be null; onClick uses it to decide between
     * opening payment and showing an "Add Address" snackbar.
     */
    private DefaultAddress address;
    /**
     * Both stay 0 until a response with res 1 arrives. payment_status is forwarded to
     * PaymentActivity, and a final_return_flag of 0 hides the continue button.
     */
    private int payment_status = 0, final_return_flag = 0;
    /**
     * The text shown in tv_message when the server's final_return_flag is 0.
     */
    private String custome_message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_product);

        // Has to run before the listener below is set, because init is what assigns btn_try_again.
        init();

        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    // Without a non-empty stored user id no request is sent, and the current
                    // layout stays as it is.
                    if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
                        userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);

                        callApi();
                    }
                } else {
                    btn_continue.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    layout_no_internet.setVisibility(View.VISIBLE);
                    layout_error.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, for example after adding or selecting an address, so
        // the default address and the totals are reloaded from the server.
        if (Common.isConnected(context)) {
            if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
                userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);

                callApi();
            }
        } else {
            btn_continue.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void callApi() {
        // A fresh service proxy is built on each call, from the client returned by ApiClient.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
        if (mApiInterface != null) {
            try {
                // Loading state: everything except the progress bar is hidden. The continue button
                // stays hidden until the response decides whether to show it.
                btn_continue.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);
                layout_no_internet.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // The request body is the JSON text {"fp_user_id": userId}, passed as a string.
                JSONObject object = new JSONObject();
                object.put("fp_user_id", userId);
                mApiInterface.cartContinue(object.toString()).enqueue(new Callback<CartContinueModel>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(Call<CartContinueModel> call, Response<CartContinueModel> response) {
                        // A 2xx HTTP status leads into the res check. Other statuses show the
                        // error layout, and res values other than 1 show the empty layout.
                        if (response.isSuccessful()) {
                            if (response.body().getRes() == 1) {
                                Data data = response.body().getData();

                                // Stored in the field so that the continue click can read the
                                // address-book id later.
                                address = data.getDefaultAddress();
                                payment_status = data.getPayment_status();
                                final_return_flag = data.getFinal_return_flag();
                                custome_message = data.getCustome_message();


                                // For example, a flag of 0 with the message set puts that message
                                // in place of the continue button. Any nonzero flag hides the
                                // message and shows the button.
                                if(final_return_flag == 0){
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText(custome_message);
                                    btn_continue.setVisibility(View.GONE);
                                }else{
                                    tv_message.setVisibility(View.GONE);
                                    btn_continue.setVisibility(View.VISIBLE);
                                }

                                // A null address swaps the address card for the add-address row,
                                // and tapping that row opens AddAddressActivity.
                                if (address != null) {
                                    linear_address.setVisibility(View.VISIBLE);
                                    linear_add_address.setVisibility(View.GONE);

                                    tv_name.setText(address.getPersonName());
                                    tv_address.setText(address.getAddress1() + ", " + address.getAddress2());
                                    tv_area.setText(address.getArea_name() + ", " + address.getCity_name() + ", " + address.getState_name() + ", " + address.getPincode());
                                    tv_mobile.setText(address.getMobileNumber());
                                } else {
                                    linear_address.setVisibility(View.GONE);
                                    linear_add_address.setVisibility(View.VISIBLE);
                                }

                                CartAmountData amountData = data.getCartAmountData();

                                // The discount and total rows, with their dividers, show only
                                // when a listing price exists.
                                if (amountData.getListingPrice() != 0) {
                                    layout_discount.setVisibility(View.VISIBLE);
                                    layout_total.setVisibility(View.VISIBLE);

                                    view_discount.setVisibility(View.VISIBLE);
                                    view_total.setVisibility(View.VISIBLE);

                                    total.setText(amountData.getListingPrice() + getString(R.string.rs));
                                } else {
                                    layout_discount.setVisibility(View.GONE);
                                    layout_total.setVisibility(View.GONE);

                                    view_discount.setVisibility(View.GONE);
                                    view_total.setVisibility(View.GONE);
                                }
                                // The selling price always fills the sub-total row, whether or not
                                // the listing-price rows are visible.
                                stotal.setText(amountData.getSellingPrice() + getString(R.string.rs));
                                try {
                                    // Discount is listing minus selling: a listing of 500 and a
                                    // selling price of 420 gives "80" followed by the rs suffix.
                                    // The text is set even when the discount row is hidden.
                                    discount.setText((amountData.getListingPrice() - amountData.getSellingPrice()) + getString(R.string.rs));
                                } catch (Exception e) {
                                    discount.setText("0");
                                    e.printStackTrace();
                                }
                                // A shipping price of 0 is shown as the word Free instead of a
                                // number.
                                if (amountData.getShippingPrice() == 0) {
                                    deliveryPrice.setText("Free");
                                } else {
                                    deliveryPrice.setText(amountData.getShippingPrice() + getString(R.string.rs));
                                }
                                // The two prices are added numerically before the suffix is
                                // appended, because evaluation runs left to right. Selling 420
                                // plus shipping 40 gives "460" plus the rs suffix, and that text
                                // is later sent on as the payment total.
                                payable.setText(amountData.getSellingPrice() + amountData.getShippingPrice() + getString(R.string.rs));

                                // The continue button is left out of this group, so it keeps the
                                // visibility chosen from final_return_flag.
                                main_layout.setVisibility(View.VISIBLE);
                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // A successful HTTP call whose res is not 1 is treated as an empty
                                // cart.
                                btn_continue.setVisibility(View.GONE);

                                main_layout.setVisibility(View.GONE);
                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            btn_continue.setVisibility(View.GONE);

                            main_layout.setVisibility(View.GONE);
                            layout_no_internet.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            layout_empty_screen.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CartContinueModel> call, Throwable t) {
                        btn_continue.setVisibility(View.GONE);

                        main_layout.setVisibility(View.GONE);
                        layout_no_internet.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        layout_empty_screen.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (JSONException e) {
                btn_continue.setVisibility(View.GONE);

                main_layout.setVisibility(View.GONE);
                layout_no_internet.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
                layout_empty_screen.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view from activity_delivery_product and wires the clicks. It must run after
     * setContentView, and before any callApi or retry handler touches these fields.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        img_start = (ImageView) findViewById(R.id.img_start);
        toolbarTitle = (TextView) findViewById(R.id.eshop);
        btn_change_address = (Button) findViewById(R.id.btn_change_address);
        linear_address = (LinearLayout) findViewById(R.id.linear_address);
        linear_add_address = (LinearLayout) findViewById(R.id.linear_add_address);
        btn_try_again = (TextView) findViewById(R.id.btn_try_again);
        layout_total = (LinearLayout) findViewById(R.id.layout_total);
        view_total = findViewById(R.id.view_total);
        layout_discount = (LinearLayout) findViewById(R.id.layout_discount);
        view_discount = findViewById(R.id.view_discount);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_continue = (MyTextView) findViewById(R.id.btn_continue);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        layout_no_internet = (LinearLayout) findViewById(R.id.layout_no_internet);
        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        layout_empty_screen = (LinearLayout) findViewById(R.id.layout_empty_screen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        total = (TextView) findViewById(R.id.total);
        discount = (TextView) findViewById(R.id.discount);
        stotal = (TextView) findViewById(R.id.stotal);
        deliveryPrice = (TextView) findViewById(R.id.deliveryPrice);
        payable = (TextView) findViewById(R.id.payable);

        img_start.setImageResource(R.drawable.ic_back);
        // On Lollipop and later the back icon is tinted white; on older versions it keeps the
        // drawable's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("Delivery");

        btn_continue.setOnClickListener(this);
        btn_change_address.setOnClickListener(this);
        img_start.setOnClickListener(this);
        linear_add_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The payment screen receives the texts as displayed, so the total includes the rs suffix
        // and the area line is the comma-joined string built in onResponse.
        if (v == btn_continue) {
            // address is null before the first successful response and whenever the server returns
            // no default address.
            if (address != null) {
                startActivity(new Intent(context, PaymentActivity.class)
                        .putExtra(getString(R.string.intent_total), payable.getText().toString())
                        .putExtra(getString(R.string.intent_address1), tv_address.getText().toString())
                        .putExtra(getString(R.string.intent_area), tv_area.getText().toString())
                        .putExtra(getString(R.string.intent_fp_user_address_book_id), address.getFpUserAddressBookId())
                        .putExtra(getString(R.string.intent_payment_status), payment_status)
                );
            } else {
                SnackBar.makeShort(context, "Add Address");
            }
        } else if (v == btn_change_address) {
            // Opens address selection with the deliver-address extra set to true. The new choice
            // shows up when onResume reloads this screen.
            startActivity(new Intent(context, SelectionAddressActivity.class).putExtra(getString(R.string.intent_deliver_address), true));
        } else if (v == img_start) {
            onBackPressed();
        } else if (v == linear_add_address) {
            // Opens AddAddressActivity with the extra "back" set to true; onResume reloads the
            // screen on return.
            startActivity(new Intent(context, AddAddressActivity.class).putExtra("back", true));
        }
    }
}
