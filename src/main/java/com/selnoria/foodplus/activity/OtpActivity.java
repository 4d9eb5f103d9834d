/*
 * Checks a one-time code, typed by the user or filled in from an incoming SMS, against the code
 * passed in the launching intent, then opens PasswordActivity with the user id and the sign-up or
 * forgot flag. onCreate binds the views, reads the intent extras, shows the phone number and
 * starts a 60-second timer that keeps the resend link disabled. Once the timer finishes, tapping
 * the link posts the stored phone number to the server, replaces the expected code with the one
 * returned and restarts the timer. The expected code sits in one field that both the verify click
 * and the resend callback use.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.interfacessss.SmsListener;
import com.selnoria.foodplus.receiver.SmsBroadCastReceiver;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import me.philio.pinentry.PinEntryView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity context = this;
    private MyTextView contactTv, timerForOtpTv, btn_verify;
    private RelativeLayout main_relative;
    private PinEntryView otpPinView;
    private SmsListener mSmsListener;
    /**
     * Raw text of the last SMS handed over by the receiver listener; it is written into the pin
     * view unchanged.
     */
    private String mOtpReceived;
    /**
     * isSignUp and isForgot pick where a verified user goes; isOther is not used for any decision
     * here and is only passed on to PasswordActivity.
     */
    private boolean isSignUp = false, isForgot = false;
    boolean isOther = false;
    private String phone = "";
    /**
     * Expected code. It starts as the intent's value and is replaced after each successful resend.
     * If the intent had none it stays "", and since empty input is rejected first, every typed
     * code then fails with "Invalid Otp".
     */
    private String otp = "";
    private String user_id = "";
    private String TAG = getClass().getSimpleName();
    private ApiInterface mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.bg3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_otp);

        // The order matters: setData needs the views bound by init and the phone number read by
        // getIntentData.
        init();
        getIntentData();
        setData();

        // The Retrofit service is created last; _callApiResendOtp checks it for null before using
        // it.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
    }

    private void setData() {
        // A missing or empty number hides the label instead of showing a blank line.
        if(phone != null && !phone.equals("")){
            contactTv.setText(phone);
        } else {
            contactTv.setVisibility(View.GONE);
        }

        // Each message text delivered by the receiver replaces whatever is in the pin view, so a
        // later SMS overwrites a partly typed code.
        mSmsListener = new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                mOtpReceived = messageText;
                otpPinView.setText(mOtpReceived);
            }
        };

        // The listener is handed to the receiver through a static method, so incoming SMS reach
        // this screen through that binding.
        SmsBroadCastReceiver.bindListener(mSmsListener);

        countDownForResendingOtp();
    }

    private void getIntentData() {
        isOther = getIntent().getBooleanExtra(getString(R.string.intent_isOther), false);
        isSignUp = getIntent().getBooleanExtra(getString(R.string.intent_isSignUp), false);
        isForgot = getIntent().getBooleanExtra(getString(R.string.intent_isForgot), false);
        if (getIntent().getStringExtra(getString(R.string.intent_phone)) != null) {
            phone = getIntent().getStringExtra(getString(R.string.intent_phone));
        }
        if (getIntent().getStringExtra(getString(R.string.intent_user_id)) != null) {
            user_id = getIntent().getStringExtra(getString(R.string.intent_user_id));
        }
        if (getIntent().getStringExtra(getString(R.string.intent_otp)) != null) {
            otp = getIntent().getStringExtra(getString(R.string.intent_otp));
        }
    }

    private void init() {
        contactTv = findViewById(R.id.contactTv);
        otpPinView = findViewById(R.id.otpPinView);
        timerForOtpTv = findViewById(R.id.timerForOtpTv);
        btn_verify = findViewById(R.id.btn_verify);
        main_relative = findViewById(R.id.main_relative);

        btn_verify.setOnClickListener(this);
        timerForOtpTv.setOnClickListener(this);
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. With 42500 ms left, 42500 / 1000 = 42 and 42 % 60 = 42, so
     * the label reads "resend OTP in 00:42". onFinish turns the label back into a clickable resend
     * link.
     */
    private void countDownForResendingOtp() {
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The link is disabled again on every tick, so a timer restarted after a resend
                // also blocks taps until it ends.
                timerForOtpTv.setEnabled(false);
                timerForOtpTv.setClickable(false);
                timerForOtpTv.setTextColor(getResources().getColor(R.color.lightGrey));
                long sec = (millisUntilFinished / 1000) % 60;
                timerForOtpTv.setText("resend OTP in 00:" + sec);
            }

            @Override
            public void onFinish() {
                timerForOtpTv.setEnabled(true);
                timerForOtpTv.setClickable(true);
                timerForOtpTv.setTextColor(getResources().getColor(android.R.color.black));
                timerForOtpTv.setText(getString(R.string.resend_otp));
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // Verify runs its checks in order: input not empty, then network available, then exact
        // string match with otp. The first check that fails shows its own snackbar and stops.
        if (view == btn_verify) {

            Common.hideKeyboard(context);
            if (!otpPinView.getText().toString().isEmpty()) {
                if (Common.isConnected(context)) {
                    if (otpPinView.getText().toString().equals(otp)) {
                        // If both flags are set, sign-up takes precedence. If neither is set, a
                        // matching code starts nothing.
                        if (isSignUp) {

                            startActivity(new Intent(context, PasswordActivity.class)
                                    .putExtra(getString(R.string.intent_user_id), user_id)
                                    .putExtra(getString(R.string.intent_isSignUp), true)
                                    .putExtra(getString(R.string.intent_isOther), isOther));
                            // Finishing removes the OTP screen, so going back from the password
                            // screen skips it.
                            finish();

                        } else if (isForgot) {

                            startActivity(new Intent(context, PasswordActivity.class)
                                    .putExtra(getString(R.string.intent_user_id), user_id)
                                    .putExtra(getString(R.string.intent_isForgot), true)
                                    .putExtra(getString(R.string.intent_isOther), isOther));

                            finish();

                        }
                    } else {
                        SnackBar.makeShort(context, "Invalid Otp");
                    }
                } else {
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            } else {
                SnackBar.makeShort(context, getString(R.string.error_empty_otp));
            }
        } else if (view == timerForOtpTv) {
            if (Common.isConnected(context)) {
                _callApiResendOtp();
            } else {
                SnackBar.makeShort(context, getString(R.string.no_internet));
            }
        }
    }

    /**
     * Sends {"mobile_number": phone}. The progress dialog opened here is dismissed in both
     * Retrofit callbacks and in the outer catch.
     */
    private void _callApiResendOtp() {
        try {
            Common.showProgress(context, "Please wait");
            if (mApiService != null) {
                JSONObject jsObj = new JSONObject();
                jsObj.put("mobile_number", phone);
                mApiService.resendOtp(jsObj.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            try {
                                ResponseBody res = response.body();
                                String responseData = null;
                                if (res != null) {
                                    responseData = res.string();
                                }
                                JSONObject resobj = new JSONObject(responseData);
                                int result = resobj.getInt("res");
                                String message = resobj.getString("message");
                                // res == 1 means success: data.otp becomes the new expected code
                                // and the resend timer starts over. Any other value shows the
                                // server's message and keeps the old code.
                                if (result == 1) {
                                    JSONObject data = resobj.getJSONObject("data");
                                    otp = data.getString("otp");
                                    countDownForResendingOtp();
                                } else {
                                    SnackBar.makeShort(context, message);
                                }
                            } catch (Exception err) {
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                Log.e(TAG, "_callApiResendOtp: " + err.getMessage());
                                err.printStackTrace();
                            }
                        } else {
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                            Log.e(TAG, "_callApiResendOtp: response not successfully");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        Log.e(TAG, "_callApiResendOtp: " + t.getMessage());
                    }
                });
            }
        } catch (Exception err) {
            Common.dismissProgress();
            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
            Log.e(TAG, "_callApiResendOtp: " + err.getMessage());
            err.printStackTrace();
        }
    }

}
