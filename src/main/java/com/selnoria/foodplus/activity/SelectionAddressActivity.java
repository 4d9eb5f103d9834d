/*
 * Shows the signed-in user's saved addresses fetched from the server, with an add-address card and
 * an optional deliver button. onCreate reads the delivery flag and binds views through init. Each
 * onResume then shows a loading state and, when online and a user id is stored, calls
 * _callApiGetAddress. That method posts the id and turns the reply into AddressModel rows for
 * SelectAddressRecyclerAdapter, switching between list, error and no-internet layouts. Screens
 * opened from here (sign-in, add address) bring the user back through onResume, which reloads the
 * list.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.SelectAddressRecyclerAdapter;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.AddressModel;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectionAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_start;
    private TextView toolbarTitle;
    /**
     * Set when the instance is built, so it can be used as the Context in anonymous callbacks,
     * where this would point to the callback.
     */
    private Activity context = this;
    private Toolbar toolbar;
    private RecyclerView rv_select_address;
    private MyTextView btn_deliver_address;
    private SelectAddressRecyclerAdapter mAdapter;
    private CardView add_address;
    private ApiInterface mApiService;
    private String userId;
    private RelativeLayout layout_progressBar, layout_empty_screen;
    private LinearLayout layout_error, layout_no_internet;
    /**
     * Only decides whether the deliver button is shown once a non-empty list has loaded; it stays
     * false when the intent carries no such extra.
     */
    private boolean isDeliveryAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_address);
        // Built before onResume runs, so _callApiGetAddress has a service to call on the first
        // resume.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);

        isDeliveryAddress = getIntent().getBooleanExtra(getString(R.string.intent_deliver_address), false);

        // init must run here because onResume and every response branch touch the bound views; a
        // view left unbound would throw on the first visibility change.
        init();
    }

    /**
     * Needs userId set and views bound first; onResume does both before calling it. The request
     * runs in the background, so this returns at once with the loading layout still showing.
     */
    private void _callApiGetAddress() {
        try {
            // With no service no request is sent, and the loading state set by onResume stays on
            // screen.
            if (mApiService != null) {
                JSONObject json = new JSONObject();
                // The request body is a one-key JSON string, for example {"fp_user_id":"42"} for a
                // stored id of 42.
                json.put("fp_user_id", userId);

                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // they can change view visibility directly.
                mApiService.getAddress(json.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                ResponseBody responseBody = response.body();
                                // A null body leaves result empty, which fails to parse and
                                // shows the error layout.
                                String result = response.body() != null ? responseBody.string() : "";
                                // Text that is not a JSON object, the empty string included,
                                // throws JSONException and lands in the error layout below.
                                JSONObject jsonObject = new JSONObject(result);
                                // Any answer shows the add-address card and the toolbar, so a
                                // first address can be added when the list is empty or "res" is
                                // not 1.
                                layout_progressBar.setVisibility(View.GONE);
                                add_address.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.VISIBLE);
                                if (jsonObject.getInt("res") == 1) {
                                    JSONArray array = jsonObject.getJSONArray("data");
                                    ArrayList<AddressModel> dataList = new ArrayList<>();
                                    // Every entry must carry all fourteen keys read below; one
                                    // missing key throws and sends the whole reply to the error
                                    // layout, so no partial list is shown.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject dataObject = array.getJSONObject(i);
                                        AddressModel addressModel = new AddressModel();
                                        addressModel.setFp_user_address_book_id(dataObject.getString("fp_user_address_book_id"));
                                        addressModel.setPerson_name(dataObject.getString("person_name"));
                                        addressModel.setMobile_number(dataObject.getString("mobile_number"));

                                        addressModel.setFp_area_id(dataObject.getString("fp_area_id"));
                                        // Several JSON keys differ from the setter names:
                                        // "area_name" fills the area, "fp_country_id" the country
                                        // and "email_id" the email address.
                                        addressModel.setFp_area(dataObject.getString("area_name"));
                                        addressModel.setFp_city_id(dataObject.getString("fp_city_id"));
                                        addressModel.setFp_state_id(dataObject.getString("fp_state_id"));

                                        addressModel.setAddress1(dataObject.getString("address1"));
                                        addressModel.setAddress2(dataObject.getString("address2"));
                                        addressModel.setPincode(dataObject.getString("pincode"));
                                        addressModel.setIs_default(dataObject.getString("is_default"));
                                        addressModel.setFp_country(dataObject.getString("fp_country_id"));
                                        addressModel.setEmail_address(dataObject.getString("email_id"));

                                        dataList.add(addressModel);
                                    }
                                    // An empty list, or a "res" other than 1, leaves only the
                                    // add-address card and the toolbar on screen.
                                    if (dataList.size() != 0) {
                                        //start Address List
                                        mAdapter = new SelectAddressRecyclerAdapter(dataList, context);
                                        rv_select_address.setAdapter(mAdapter);
                                        rv_select_address.setLayoutManager(new LinearLayoutManager(context));
                                        //end Address List

                                        layout_error.setVisibility(View.GONE);
                                        layout_progressBar.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.GONE);
                                        layout_no_internet.setVisibility(View.GONE);

                                        add_address.setVisibility(View.VISIBLE);
                                        rv_select_address.setVisibility(View.VISIBLE);
                                        // The deliver button only appears when the screen was
                                        // opened with the delivery flag and at least one address
                                        // exists.
                                        if (isDeliveryAddress) {
                                            btn_deliver_address.setVisibility(View.VISIBLE);
                                        } else {
                                            btn_deliver_address.setVisibility(View.GONE);
                                        }
                                        toolbar.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                layout_progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                layout_no_internet.setVisibility(View.GONE);

                                add_address.setVisibility(View.GONE);
                                rv_select_address.setVisibility(View.GONE);
                                btn_deliver_address.setVisibility(View.GONE);
                                e.printStackTrace();
                            } catch (JSONException e) {
                                layout_progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                layout_no_internet.setVisibility(View.GONE);

                                add_address.setVisibility(View.GONE);
                                rv_select_address.setVisibility(View.GONE);
                                btn_deliver_address.setVisibility(View.GONE);

                                e.printStackTrace();
                            }
                        } else {
                            layout_progressBar.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            layout_no_internet.setVisibility(View.GONE);

                            add_address.setVisibility(View.GONE);
                            rv_select_address.setVisibility(View.GONE);
                            btn_deliver_address.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        layout_progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        layout_no_internet.setVisibility(View.GONE);

                        add_address.setVisibility(View.GONE);
                        rv_select_address.setVisibility(View.GONE);
                        btn_deliver_address.setVisibility(View.GONE);

                    }
                });
            }
        } catch (Exception e) {
            layout_progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            layout_no_internet.setVisibility(View.GONE);

            add_address.setVisibility(View.GONE);
            rv_select_address.setVisibility(View.GONE);
            btn_deliver_address.setVisibility(View.GONE);

            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {

        // onResume runs on first show and on each return from another screen, so the list is
        // fetched again after an address is added or a sign-in finishes.
        if (Common.isConnected(context)) {
            // The loading state hides the toolbar and all content, so only the progress layout
            // shows until a callback picks the next layout.
            layout_progressBar.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);

            add_address.setVisibility(View.GONE);
            rv_select_address.setVisibility(View.GONE);
            btn_deliver_address.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

            // A null or empty stored id means no user is signed in; only a non-empty id starts the
            // request.
            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                _callApiGetAddress();
            } else {
                // This screen stays in the back stack, so coming back from sign-in runs onResume
                // again and retries with the new id.
                context.startActivity(new Intent(context, SignInActivity.class)
                        .putExtra(context.getString(R.string.intent_isLogin), true)
                        .putExtra(context.getString(R.string.intent_isOther), true)
                        .putExtra(context.getString(R.string.intent_isProfile), true));
            }
        } else {
            // When offline no request is made; only the no-internet layout is shown, with the
            // toolbar hidden.
            layout_progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);

            add_address.setVisibility(View.GONE);
            rv_select_address.setVisibility(View.GONE);
            btn_deliver_address.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

        }
        // The parent call comes after the layout work; placing it earlier would not change which
        // layouts this method sets.
        super.onResume();
    }

    /**
     * The suppression covers the hard-coded title text set below.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        toolbar = findViewById(R.id.toolbar);
        btn_deliver_address = findViewById(R.id.btn_deliver_address);
        rv_select_address = findViewById(R.id.rv_select_address);
        add_address = findViewById(R.id.add_address);
        layout_progressBar = findViewById(R.id.layout_progressBar);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);

        img_start.setImageResource(R.drawable.ic_back);
        // The white tint is applied only on API 21 and above; on older versions the back icon
        // keeps the drawable's own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("Select Address");
        btn_deliver_address.setOnClickListener(this);
        img_start.setOnClickListener(this);
        add_address.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The deliver button and the back icon both just leave through onBackPressed; this class
        // sets no activity result for either.
        if (view == btn_deliver_address) {
            onBackPressed();
        } else if (view == img_start) {
            onBackPressed();
        } else if (view == add_address) {
            // Opening the add screen needs no result back, because the onResume that follows on
            // return reloads the list from the server.
            startActivity(new Intent(context, AddAddressActivity.class).putExtra("back", true));
        }
    }

    /**
     * Only forwards to the parent; onClick sends both exits through here, so a change to leaving
     * behavior goes in this one method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
