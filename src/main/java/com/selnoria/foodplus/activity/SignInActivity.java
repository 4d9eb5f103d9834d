/*
 * Runs one screen that switches between three modes (sign in, sign up and forgot password) on a
 * shared phone field and posts the chosen request to the backend. Three flags, isLogin, isSignUp
 * and isForgot, hold the mode; they are set together by loginVisible, signUpVisible and
 * forgotVisible, which also show or hide the fields. onClick checks the input with condition(),
 * checks connectivity, then sends the request for the current mode. A successful sign in stores
 * the user in preferences and moves to the home or city screen; sign up and forgot pass the
 * returned user id and OTP to OtpActivity. isOther and isProfile, read from the launching intent,
 * decide where back navigation and a finished sign in lead.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.TransitionManager;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyEditText;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.google.android.material.textfield.TextInputLayout;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity as an Activity so the listener and Retrofit callbacks can pass it to the
     * helpers and to Intent constructors.
     */
    private Activity context = this;
    /**
     * Root view whose child visibility changes are animated when the mode switches; it uses the
     * same layout id as main_relative.
     */
    private ViewGroup transitionsContainer;
    private TextInputLayout til_phone;
    private MyEditText et_phone, et_password;
    private MyTextView txt_forgot, tv_skip, txt_sign_up, btn_sign_in, txt_not_member;
    private RelativeLayout main_relative;
    private ApiInterface mApiService;
    private String TAG = getClass().getSimpleName();
    /**
     * Read from the "my_pref" preferences on each sign-in button press and sent as fcm_id; when no
     * token is stored it is null, and org.json's put then leaves fcm_id out of the request.
     */
    private String mFcmToken;
    private LinearLayout signinline;
    private View viewPassword, viewPhone;
    private LinearLayout linear_password, linearPhone;
    private static final int REQUEST_MESSAGE_PERMISSIONS = 5;
    /**
     * Mode flags: each mode method sets exactly one of these to true, and onClick, condition and
     * onBackPressed branch on them.
     */
    boolean isLogin = true;
    boolean isSignUp = false;
    boolean isForgot = false;
    private String deviceId;
    /**
     * Set by the first back press on the plain sign-in screen and cleared after three seconds, so
     * only a second press within that window leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * isOther means another screen opened this one and expects to get control back; isProfile then
     * sends back navigation to HomeActivity instead of simply finishing.
     */
    private boolean isOther = false,isProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to set the window background is only logged, so the screen still loads.
            getWindow().setBackgroundDrawableResource(R.drawable.bg3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_sign_in);

        // The stored unique id is used only when it is present and non-empty; otherwise the fixed
        // value below is sent as device_id.
        if (PrefUtil.getstringPref(getString(R.string.pref_unique_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_unique_id), context).equals("")) {
                deviceId = PrefUtil.getstringPref(getString(R.string.pref_unique_id), context);
        } else {
            // fallback device id when none is stored
            deviceId = "4444444444";
        }

        // Both extras default to false, so the fields change only when the caller passes true.
        if (getIntent().getBooleanExtra(getString(R.string.intent_isOther), false)) {
            isOther = getIntent().getBooleanExtra(getString(R.string.intent_isOther), false);
        }
        if (getIntent().getBooleanExtra(getString(R.string.intent_isProfile), false)) {
            isProfile = getIntent().getBooleanExtra(getString(R.string.intent_isProfile), false);
        }
        init();
        // The default is true, so the sign-in layout is shown unless the caller passes false; then
        // no mode method runs and the flags keep their field values, with isLogin true.
        if (getIntent().getBooleanExtra(getString(R.string.intent_isLogin), true)) {
            loginVisible();
        }
        // The API client is created after init, so the views exist before any request is possible;
        // each request method still checks it for null.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
    }

    /**
     * Switches to sign-in mode: shows phone and password, the forgot link and skip, clears both
     * inputs and relabels the toggle row so it offers sign up.
     */
    private void loginVisible() {
        // Must come before the visibility changes so the transition framework captures the old
        // layout and animates to the new one.
        TransitionManager.beginDelayedTransition(transitionsContainer);
        isLogin = true;
        isForgot = false;
        isSignUp = false;
        tv_skip.setVisibility(View.VISIBLE);
        linearPhone.setVisibility(View.VISIBLE);
        viewPhone.setVisibility(View.VISIBLE);
        viewPassword.setVisibility(View.VISIBLE);
        linear_password.setVisibility(View.VISIBLE);
        et_phone.setText("");
        et_password.setText("");
        txt_forgot.setVisibility(View.VISIBLE);
        signinline.setVisibility(View.VISIBLE);
        txt_not_member.setText(getString(R.string.txt_not_member));
        txt_sign_up.setText(getString(R.string.sign_up));
        btn_sign_in.setText(getString(R.string.btn_sign_in));
    }

    /**
     * Switches to sign-up mode: only the phone field remains, and the toggle row now offers sign
     * in with a create-account button.
     */
    private void signUpVisible() {
        TransitionManager.beginDelayedTransition(transitionsContainer);
        isLogin = false;
        isForgot = false;
        isSignUp = true;
        tv_skip.setVisibility(View.GONE);
        linearPhone.setVisibility(View.VISIBLE);
        viewPhone.setVisibility(View.VISIBLE);
        txt_forgot.setVisibility(View.GONE);
        signinline.setVisibility(View.VISIBLE);
        // Hiding the password row matches condition(), which checks only the phone number outside
        // sign-in mode.
        viewPassword.setVisibility(View.GONE);
        linear_password.setVisibility(View.GONE);
        et_phone.setText("");
        txt_not_member.setText(getString(R.string.txt_have_account));
        txt_sign_up.setText(getString(R.string.sign_in));
        btn_sign_in.setText(getString(R.string.btn_create_account));
    }

    /**
     * Switches to forgot-password mode: only the phone field and the verify button stay visible;
     * the toggle row is hidden, so its texts are left as they were.
     */
    private void forgotVisible() {
        TransitionManager.beginDelayedTransition(transitionsContainer);
        isLogin = false;
        isForgot = true;
        isSignUp = false;
        tv_skip.setVisibility(View.GONE);
        linearPhone.setVisibility(View.VISIBLE);
        viewPhone.setVisibility(View.VISIBLE);
        txt_forgot.setVisibility(View.GONE);
        signinline.setVisibility(View.GONE);
        viewPassword.setVisibility(View.GONE);
        linear_password.setVisibility(View.GONE);
        et_phone.setText("");
        btn_sign_in.setText(getString(R.string.btn_verify_account));
    }

    /**
     * Binds the views and routes four clickable views to onClick; it must run before any mode
     * method, as they all use these fields.
     */
    private void init() {
        transitionsContainer = findViewById(R.id.main_relative);
        til_phone = findViewById(R.id.til_phone);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        txt_forgot = findViewById(R.id.txt_forgot);
        tv_skip = findViewById(R.id.tv_skip);
        txt_sign_up = findViewById(R.id.txt_sign_up);
        btn_sign_in = findViewById(R.id.btn_sign_in);
        main_relative = findViewById(R.id.main_relative);
        txt_not_member = findViewById(R.id.txt_not_member);
        signinline = findViewById(R.id.signinline);
        viewPassword = findViewById(R.id.viewPassword);
        linear_password = findViewById(R.id.linear_password);
        viewPhone = findViewById(R.id.viewPhone);
        linearPhone = findViewById(R.id.linearPhone);
        txt_sign_up.setOnClickListener(this);
        txt_forgot.setOnClickListener(this);
        btn_sign_in.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The toggle leads from sign-in to sign-up, and from sign-up or forgot back to sign-in.
        if (view == txt_sign_up) {
            context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            if (isLogin) {
                signUpVisible();
            } else {
                loginVisible();
            }
        } else if (view == tv_skip) {
            PrefUtil.putbooleanPref(getString(R.string.new_pref_is_login), true, context);
            if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_city_id), context).equals("")) {
                // CLEAR_TASK with NEW_TASK starts the target in a fresh task and removes this
                // screen and everything beneath it, so back cannot return here.
                startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } else {
                startActivity(new Intent(context, CitySelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (view == txt_forgot) {
            context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            forgotVisible();
        } else if (view == btn_sign_in) {
            mFcmToken = getSharedPreferences("my_pref", MODE_PRIVATE).getString("fcmId", null);
            Common.hideKeyboard(context);
            if (condition()) {
                if (Common.isConnected(context)) {
                    if (isLogin) {
                        _callApiLogin();
                    } else if (isSignUp) {
                        _callApiSignUp();
                    } else if (isForgot) {
                        _callApiForgot();
                    }
                } else {
                    // Nothing is sent while offline; only a short message is shown.
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            }
        }
    }

    /**
     * Posts phone, password, device type "A", token and device id as one JSON string; the progress
     * dialog shown first is dismissed in both onResponse and onFailure.
     */
    private void _callApiLogin() {
        try {
            Common.showProgress(context, "Please wait");
            if (mApiService != null) {
                JSONObject params = new JSONObject();
                params.put("mobile_number", et_phone.getText().toString());
                params.put("password", et_password.getText().toString());
                params.put("device_type", "A");
                params.put("fcm_id", mFcmToken);
                params.put("device_id", deviceId);
                mApiService.loginUser(params.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        // Only an HTTP success is parsed; any other status shows the generic
                        // error.
                        if (response.isSuccessful()) {
                            try {
                                String responseData;
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    responseData = responseBody.string();
                                } else {
                                    responseData = null;
                                }
                                // A missing body or unreadable JSON throws here and falls into the
                                // catch below, which shows the generic error.
                                JSONObject jsonObject = new JSONObject(responseData);
                                int errorCode = jsonObject.getInt("res");
                                // res equal to 1 means success; any other value shows the server's
                                // message field to the user.
                                if (errorCode == 1) {
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    String mobileNumber = dataObj.getString("mobile_number");
                                    String userId = dataObj.getString("fp_user_id");
                                    // Saves user id, profile picture and phone before the login
                                    // flag, so screens opened next can read them.
                                    PrefUtil.putstringPref(getString(R.string.pref_user_id), userId, context);
                                    PrefUtil.putstringPref(getString(R.string.pref_profile_pic), dataObj.getString("profile_logo"), context);
                                    PrefUtil.putstringPref(getString(R.string.pref_phone), mobileNumber, context);
                                    PrefUtil.putbooleanPref(getString(R.string.new_pref_is_login), true, context);
                                    // When a caller opened this screen, onBackPressed runs with
                                    // isLogin true, so it goes home if isProfile is set and
                                    // otherwise finishes back to the caller.
                                    if (isOther) {
                                        onBackPressed();
                                    }else {
                                        // The isProfile intent key is reused here as a preference
                                        // key and set to false before moving on.
                                        PrefUtil.putbooleanPref(getString(R.string.intent_isProfile), false, context);
                                        // Same routing as skip: home when a city id is stored,
                                        // city selection otherwise.
                                        if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_city_id), context).equals("")) {
                                            startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        } else {
                                            startActivity(new Intent(context, CitySelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        }
                                    }
                                } else {
                                    String errorMsg = jsonObject.getString("message");
                                    SnackBar.makeShort(context, errorMsg);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error: " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error:==>> response not successfully");
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        Log.e(TAG, "Error:==>> " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }

    /**
     * Posts the phone with device type, token and device id to register; unlike sign in it sends
     * no password.
     */
    private void _callApiSignUp() {
        try {
            Common.showProgress(context, "Please wait");
            if (mApiService != null) {
                JSONObject params = new JSONObject();
                params.put("mobile_number", et_phone.getText().toString());
                params.put("device_type", "A");
                params.put("fcm_id", mFcmToken);
                params.put("device_id", deviceId);
                mApiService.registerUser(params.toString()).enqueue(new Callback<ResponseBody>() {
                    // Fields of the anonymous callback that hold the id and OTP from the response
                    // until they are added to the intent.
                    String userId;
                    String otp;
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            try {
                                String responseData;
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    responseData = responseBody.string();
                                } else {
                                    responseData = null;
                                }
                                JSONObject jsonObject = new JSONObject(responseData);
                                int errorCode = jsonObject.getInt("res");
                                if (errorCode == 1) {
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    userId = dataObj.getString("fp_user_id");
                                    otp = dataObj.getString("otp");
                                    // OtpActivity receives the user id, OTP, the phone text read
                                    // now, a sign-up marker and isOther; this screen stays open
                                    // underneath.
                                    startActivity(new Intent(context, OtpActivity.class).putExtra(getString(R.string.intent_user_id), userId).putExtra(getString(R.string.intent_otp), otp).putExtra(getString(R.string.intent_phone), et_phone.getText().toString()).putExtra(getString(R.string.intent_isSignUp), true).putExtra(getString(R.string.intent_isOther), isOther));
                                } else {
                                    String errorMsg = jsonObject.getString("message");
                                    SnackBar.makeShort(context, errorMsg);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error:==>> " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error:==>>  response not successfully");
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        Log.e(TAG, "Error:==>> " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            }
        } catch (Exception e) {
            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
            Log.e(TAG, "Error:==>> " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles a flag another screen leaves in preferences: it is cleared first so it takes effect
     * once, then the mode is forced to sign in with isOther so onBackPressed either finishes this
     * screen or, with isProfile, goes home.
     */
    @Override
    protected void onResume() {
        if (PrefUtil.getbooleanPref(getString(R.string.pref_isBackPress),context)) {
            PrefUtil.removeBoolean(getString(R.string.pref_isBackPress),context);
            isLogin=true;
            isOther=true;
            onBackPressed();
        }
        super.onResume();
    }

    /**
     * Requests a password reset code for the phone; on res 1 it opens OtpActivity with the id and
     * OTP and a forgot marker instead of a sign-up marker.
     */
    private void _callApiForgot() {
        try {
            Common.showProgress(context, "Please wait");
            if (mApiService != null) {
                JSONObject params = new JSONObject();
                params.put("mobile_number", et_phone.getText().toString());
                params.put("device_type", "A");
                params.put("fcm_id", mFcmToken);
                params.put("device_id", deviceId);
                mApiService.forgotPassword(params.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            try {
                                String responseData;
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    responseData = responseBody.string();
                                } else {
                                    responseData = null;
                                }
                                JSONObject jsonObject = new JSONObject(responseData);
                                int errorCode = jsonObject.getInt("res");
                                // message is read before the res check, so a response without it
                                // goes to the catch and shows the generic error even when res is
                                // 1.
                                String errorMsg = jsonObject.getString("message");

                                if (errorCode == 1) {
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    String userId = dataObj.getString("fp_user_id");
                                    String otpId = dataObj.getString("otp");
                                    startActivity(new Intent(context, OtpActivity.class).putExtra(getString(R.string.intent_user_id), userId).putExtra(getString(R.string.intent_otp), otpId).putExtra(getString(R.string.intent_phone), et_phone.getText().toString()).putExtra(getString(R.string.intent_isForgot), true).putExtra(getString(R.string.intent_isOther), isOther));
                                } else {
                                    SnackBar.makeShort(context, errorMsg);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "onFailure: " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error: response not successfully");
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "onFailure: " + e.getMessage());
            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }

    /**
     * Validates the input for the current mode, shows the first failed check as a message and
     * returns false; sign in needs a non-empty valid phone and a non-empty password, and the other
     * modes only the phone.
     */
    private boolean condition() {
        if (isLogin) {
            if (et_phone.getText().toString().isEmpty()) {
                SnackBar.makeShort(context, getString(R.string.error_empty_phone_number));
                return false;
            } else if (!Common.isValidMobile(et_phone.getText().toString())) {
                SnackBar.makeShort(context, getString(R.string.error_valid_phone_number));
                return false;
            } else if (et_password.getText().toString().isEmpty()) {
                SnackBar.makeShort(context, getString(R.string.error_empty_password));
                return false;
            } else {
                return true;
            }
        } else {
            if (et_phone.getText().toString().isEmpty()) {
                SnackBar.makeShort(context, getString(R.string.error_empty_phone_number));
                return false;
            } else if (!Common.isValidMobile(et_phone.getText().toString())) {
                SnackBar.makeShort(context, getString(R.string.error_valid_phone_number));
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(isLogin) {
            if (isOther) {
                if (isProfile) {
                    startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    super.onBackPressed();
                }
            } else {
                // A second press within the three-second window leaves through the default back
                // handling; the return stops the flag from being set again.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
                // Clears the flag 3000 ms after the first press; for example, a press at 0 ms and
                // another at 2500 ms exits, while a second press at 3500 ms only shows the toast
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 3000);
            }
        }else {
            loginVisible();
        }
    }
}
