/*
 * Shows the order total and delivery address passed in the launching Intent, and lets the user
 * place the order as cash on delivery or through the Paytm gateway. selectedId holds the chosen
 * mode. onCreate seeds it from the Intent, onCheckedChanged updates it, and onClick reads it. Cash
 * mode calls callApi directly with empty transaction fields and payment_status 1. Online mode
 * first runs callPaymentApi, which stores the gateway parameters in fields and calls
 * onStartTransaction; the gateway's response callback then calls callApi with payment_status 2. A
 * res of 1 from checkout opens SuccessOrderActivity as a fresh task.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener{

    private ImageView img_start;
    /**
     * Activity reference used for progress dialogs, snack bars, preferences and the payment SDK.
     */
    private Activity context = PaymentActivity.this;
    private String TAG = this.getClass().getSimpleName();
    /**
     * 1 means cash on delivery (rb_cod) and 2 means online (rb_online). It stays 0 until the
     * Intent status or a radio check sets it, and onClick places no order while it is 0.
     */
    private int selectedId = 0;
    private TextView toolbarTitle, btn_place_order, tv_total, tv_address;
    private RadioGroup rg_payment;
    private RadioButton rb_online, rb_cod;
    /**
     * paymet_status comes from the Intent and picks the payment modes offered. isStatus picks the
     * production or staging gateway. newRes and newRes1 keep the last res codes from checkout and
     * from the parameter request.
     */
    private int paymet_status=0, isStatus=0, newRes, newRes1;
    private String fp_user_address_book_id, userId;
    private ApiInterface mApiInterface;
    /**
     * Filled from the paramList object in callPaymentApi's response and read by
     * onStartTransaction, so they hold values only after that response has been parsed.
     */
    private String MID, ORDER_ID, CUST_ID, INDUSTRY_TYPE_ID, CHANNEL_ID, TXN_AMOUNT, WEBSITE, CHECKSUMHASH, CALLBACK_URL;
    private String total, address1, area;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // The Retrofit service is built before any click, so both API methods can rely on it. Each
        // of them does nothing when it is null.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        // A missing string extra comes back as null and a missing payment status as 0.
        if (getIntent() != null){
            total = getIntent().getStringExtra(getString(R.string.intent_total));
            address1 = getIntent().getStringExtra(getString(R.string.intent_address1));
            area = getIntent().getStringExtra(getString(R.string.intent_area));
            fp_user_address_book_id = getIntent().getStringExtra(getString(R.string.intent_fp_user_address_book_id));
            paymet_status = getIntent().getIntExtra(getString(R.string.intent_payment_status),0);
        }
        // init assigns the views, so it must run before the setText calls below.
        init();
        tv_total.setText(total);
        // For example, address1 "12 Main St" and area "Park" display as "12 Main St, Park". A
        // missing extra displays as "null".
        tv_address.setText(address1+", "+area);

        // Status 1 offers only cash, status 2 only online, and status 3 both with online
        // preselected. Any other value, including the default 0, leaves selectedId at 0.
        // selectedId is set directly here, not by checking a radio button.
        if (paymet_status==1){
            selectedId = 1;
            rb_online.setVisibility(View.GONE);
            rb_cod.setVisibility(View.VISIBLE);
        }
        else if (paymet_status==2){
            selectedId = 2;
            rb_online.setVisibility(View.VISIBLE);
            rb_cod.setVisibility(View.GONE);
        }else if (paymet_status==3){
            selectedId = 2;
            rb_online.setVisibility(View.VISIBLE);
            rb_cod.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        btn_place_order = findViewById(R.id.btn_place_order);
        tv_total = findViewById(R.id.tv_total);
        tv_address = findViewById(R.id.tv_address);
        rg_payment = findViewById(R.id.rg_payment);
        rb_online = findViewById(R.id.rb_online);
        rb_cod = findViewById(R.id.rb_cod);

        img_start.setImageResource(R.drawable.ic_back);
        // The white tint is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("Payment");

        // One listener serves both the back icon and the place-order button; onClick tells them
        // apart by view identity.
        img_start.setOnClickListener(this);
        btn_place_order.setOnClickListener(this);
        rg_payment.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == img_start){
            onBackPressed();
        }else if (view == btn_place_order){
            // Cash needs a connection, a non-null and non-empty stored user id, and a non-null
            // address id. Empty strings stand in for the gateway fields because no transaction
            // exists.
            if (selectedId == 1){
                if (Common.isConnected(context)) {
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                            !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty() &&
                            fp_user_address_book_id != null){
                        userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                        callApi("","","","",1,"");
                    }else {
                        SnackBar.makeShort(context, "Not valid User");
                    }
                }else {
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            }else if (selectedId==2){
                // For online mode the address id is checked first. The user id is then read from
                // preferences and sent as it is, without the emptiness check used for cash.
                if (fp_user_address_book_id != null) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    if (Common.isConnected(context)) {
                        callPaymentApi();
                    } else {
                        SnackBar.makeShort(context, getString(R.string.no_internet));
                    }
                }else {
                    SnackBar.makeShort(context, "Not valid User");
                }
            }
        }
    }

    private void callPaymentApi(){
        if (mApiInterface != null){
            try {
                // The progress dialog is dismissed on every exit path: a response, a failure or a
                // synchronous exception.
                Common.showProgress(context, "Please wait");
                JSONObject jsonObject = new JSONObject();
                // The request body is only {"fp_user_id": userId}.
                jsonObject.put("fp_user_id", userId);

                Call<ResponseBody> call = mApiInterface.OnlinePaymentParameters(jsonObject.toString());
                // The request runs asynchronously; Retrofit on Android delivers these callbacks on
                // the main thread, so they can touch the UI.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()){
                            try {
                                String s = null;
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    // A ResponseBody can be read only once, so its text is kept in
                                    // s.
                                    s = responseBody.string();
                                }
                                JSONObject jsonObject1 = new JSONObject(s);

                                // Expected shape: an int res; when res is 1, data.paramList holds
                                // the gateway fields and is_status. Any other res shows the
                                // server's message.
                                newRes1 = jsonObject1.getInt("res");
                                if (newRes1 == 1){
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                    JSONObject jsonObject = jsonObject2.getJSONObject("paramList");

                                    // Any missing key throws here and is caught, so the
                                    // transaction never starts and a generic error is shown.
                                    try {
                                        MID = jsonObject.getString("MID");
                                        ORDER_ID = jsonObject.getString("ORDER_ID");
                                        CUST_ID = jsonObject.getString("CUST_ID");
                                        INDUSTRY_TYPE_ID = jsonObject.getString("INDUSTRY_TYPE_ID");
                                        CHANNEL_ID = jsonObject.getString("CHANNEL_ID");
                                        TXN_AMOUNT = jsonObject.getString("TXN_AMOUNT");
                                        WEBSITE = jsonObject.getString("WEBSITE");
                                        CHECKSUMHASH = jsonObject.getString("CHECKSUMHASH");
                                        CALLBACK_URL = jsonObject.getString("CALLBACK_URL");
                                        isStatus = jsonObject.getInt("is_status");

                                        // Must come after all fields are assigned, because
                                        // onStartTransaction reads them.
                                        onStartTransaction();
                                    }catch (Exception e){
                                        Log.e(TAG, "Error: "+e.getMessage());
                                        SnackBar.makeShort(context,getString(R.string.error_something_wrong));
                                        e.printStackTrace();
                                    }
                                }else {
                                    String message = jsonObject1.getString("message");
                                    SnackBar.makeShort(context, message);
                                }
                            }catch (Exception e){
                                Log.e(TAG, "Error: "+e.getMessage());
                                SnackBar.makeShort(context,getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        }else {
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                            Log.e(TAG, "Error: response not successfully");
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Common.dismissProgress();
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        Log.e(TAG, "Error: "+t.getMessage());
                    }
                });

            }catch (Exception e){
                Common.dismissProgress();
                Log.e(TAG, "Error: "+e.getMessage());
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

    private void onStartTransaction() {
        PaytmPGService service;

        // An is_status of 1 selects the production gateway; any other value, including 0, selects
        // staging.
        if (isStatus==1){
            service = PaytmPGService.getProductionService();
        }else {
            service = PaytmPGService.getStagingService();
        }

        // Every value is copied unchanged from the server's paramList, including CHECKSUMHASH,
        // under the key names the gateway order uses.
        Map<String, String> paramMap = new HashMap<String,String>();
        paramMap.put( "MID" , MID);
        paramMap.put( "ORDER_ID" , ORDER_ID);
        paramMap.put( "CUST_ID" , CUST_ID);
        paramMap.put( "INDUSTRY_TYPE_ID" , INDUSTRY_TYPE_ID);
        paramMap.put( "CHANNEL_ID" , CHANNEL_ID);
        paramMap.put( "TXN_AMOUNT" , TXN_AMOUNT);
        paramMap.put( "WEBSITE" , WEBSITE);
        paramMap.put( "CALLBACK_URL" , CALLBACK_URL);
        paramMap.put( "CHECKSUMHASH" , CHECKSUMHASH );

        PaytmOrder order = new PaytmOrder(paramMap);
        service.initialize(order, null);
        service.startPaymentTransaction(context, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                Log.d("LOG", "Payment Transaction : " + bundle);
                // Every reported result, success or failure, is forwarded to checkout with
                // payment_status 2, so the server receives the gateway's STATUS and RESPCODE.
                // Without a connection nothing is posted.
                if (Common.isConnected(context)){
                    callApi(bundle.getString( "ORDERID"),bundle.getString( "STATUS"),
                            bundle.getString( "TXNID"),bundle.getString( "RESPCODE"),2,
                            bundle.getString( "TXNAMOUNT"));
                }else {
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            }
            @Override
            public void networkNotAvailable() {
                // The remaining callbacks are empty: cancel, page-load, UI and authentication
                // errors make no checkout call.
                SnackBar.makeShort(context, getString(R.string.no_internet));
            }
            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
            }
            @Override
            public void someUIErrorOccurred(String s) {
            }
            @Override
            public void clientAuthenticationFailed(String s) {
            }
            @Override
            public void onBackPressedCancelTransaction() {
            }
            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
            }
        });
    }


    /**
     * Posts the final checkout. payment_status is 1 for cash and 2 for online, and the transaction
     * fields are empty strings for cash.
     */
    private void callApi(String ORDERID, String STATUS, String TXNID, String RESPCODE, int payment_status,
                         String TXNAMOUNT) {
        if (mApiInterface != null){
            try {
                Common.showProgress(context, "Please wait");
                JSONObject jsonObject = new JSONObject();
                // userId and fp_user_address_book_id must already be set by onClick before this
                // runs.
                jsonObject.put("fp_user_id", userId);
                jsonObject.put("fp_user_address_book_id", fp_user_address_book_id);
                jsonObject.put("payment_status", payment_status);
                jsonObject.put("status", STATUS);
                jsonObject.put("txn_id", TXNID);
                jsonObject.put("order_id", ORDERID);
                jsonObject.put("resp_code", RESPCODE);
                jsonObject.put("amount", TXNAMOUNT);

                Call<ResponseBody> call = mApiInterface.Final_Check_out(jsonObject.toString());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()){
                            ResponseBody responseBody = response.body();
                            try {
                                String s = null;
                                if (responseBody != null) {
                                    s = responseBody.string();
                                }
                                JSONObject jsonObject1 = new JSONObject(s);
                                // Both res and message are required keys; a missing message raises
                                // JSONException before res is checked, which shows the generic
                                // error.
                                newRes = jsonObject1.getInt("res");
                                String message = jsonObject1.getString("message");

                                if (newRes==1){
                                    // NEW_TASK together with CLEAR_TASK removes this screen and
                                    // the rest of the back stack, so Back cannot return to
                                    // payment.
                                    startActivity(new Intent(context, SuccessOrderActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }else {
                                    SnackBar.makeShort(context, message);
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Error: "+e.getMessage());
                                SnackBar.makeShort(context,getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: "+e.getMessage());
                                SnackBar.makeShort(context,getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        }else {
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Common.dismissProgress();
                        Log.e(TAG, "Error: "+t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });

            } catch (JSONException e) {
                Common.dismissProgress();
                Log.e(TAG, "Error: "+e.getMessage());
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Reads the group's current checked id, which matches the id argument. Any other id leaves
        // selectedId unchanged.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_cod){
            this.selectedId = 1;
        }else if (checkedId == R.id.rb_online) {
            this.selectedId = 2;
        }
    }
}
