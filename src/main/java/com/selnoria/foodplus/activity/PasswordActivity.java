/*
 * Asks for a new password twice, checks it locally and sends it with the user id received from
 * OtpActivity. On success it stores the returned user id, profile picture, phone number and a
 * logged-in flag in preferences. If isOther is set, it also saves a back-press flag and goes back.
 * Otherwise it clears the task and opens the home screen when a city id is saved, or city
 * selection when none is. The isSignUp flag only changes which referral views show; the request
 * body is the same in every flow.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView btn_sign_up;
    private TextInputLayout til_password, til_conf_password, til_referral;
    private MyEditText et_password, et_conf_password, et_referral;
    private boolean isSignUp = false, isForgot = false;
    private LinearLayout linear_referral;
    private View view_referral;
    private Activity context = this;
    private boolean isOther = false;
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
        setContentView(R.layout.activity_password);

        // The intent is read before the branch below, and that branch needs the views that init
        // binds, so these two calls must run before it.
        getIntentData();
        init();

        if (isSignUp) {
            signUpVisible();
        } else {
            otherVisible();
        }

        // The service is created after the views are set up; _callApiPassword only sends when it
        // is non-null.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
    }

    private void getIntentData() {
        isOther = getIntent().getBooleanExtra(getString(R.string.intent_isOther), false);
        isSignUp = getIntent().getBooleanExtra(getString(R.string.intent_isSignUp), false);
        isForgot = getIntent().getBooleanExtra(getString(R.string.intent_isForgot), false);
        if (getIntent().getStringExtra(getString(R.string.intent_user_id)) != null) {
            user_id = getIntent().getStringExtra(getString(R.string.intent_user_id));
        }
    }

    /**
     * Both visibility helpers hide the referral input row; they differ only in whether
     * view_referral is shown.
     */
    private void otherVisible() {
        linear_referral.setVisibility(View.GONE);
        view_referral.setVisibility(View.GONE);
    }

    /**
     * On sign-up, view_referral stays visible while the referral field itself stays hidden.
     */
    private void signUpVisible() {
        linear_referral.setVisibility(View.GONE);
        view_referral.setVisibility(View.VISIBLE);
    }

    private void init() {
        btn_sign_up = findViewById(R.id.btn_sign_up);
        linear_referral = findViewById(R.id.linear_referral);
        view_referral = findViewById(R.id.view_referral);
        et_referral = findViewById(R.id.et_referral);
        til_referral = findViewById(R.id.til_referral);
        et_conf_password = findViewById(R.id.et_conf_password);
        til_conf_password = findViewById(R.id.til_conf_password);
        et_password = findViewById(R.id.et_password);
        til_password = findViewById(R.id.til_password);

        btn_sign_up.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_sign_up) {
            Common.hideKeyboard(context);
            // condition() shows its own snackbar when it fails, so this branch adds no message of
            // its own.
            if (condition()) {
                if (Common.isConnected(context)) {
                    _callApiPassword();
                } else {
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            }
        }
    }

    /**
     * Sends {"fp_user_id": user_id, "password": typed text}. The confirmation field is only used
     * by condition() and is not sent.
     */
    private void _callApiPassword() {
        try {
            Common.showProgress(context, "Please wait");
            if (mApiService != null) {
                JSONObject jsObj = new JSONObject();
                jsObj.put("fp_user_id", user_id);
                jsObj.put("password", et_password.getText().toString());
                mApiService.password(jsObj.toString()).enqueue(new Callback<ResponseBody>() {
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
                                // optJSONObject gives null when "data" is absent. It is only read
                                // in the success branch, where a missing object throws and ends up
                                // in the catch below.
                                JSONObject data = resobj.optJSONObject("data");
                                if (result == 1) {

                                    String phone = data.getString("mobile_number");
                                    // This local variable hides the field, so the id saved to
                                    // preferences is the server's value, not the one from the
                                    // intent.
                                    String user_id = data.getString("fp_user_id");
                                    PrefUtil.putstringPref(getString(R.string.pref_user_id), user_id, context);
                                    PrefUtil.putstringPref(getString(R.string.pref_profile_pic), data.getString("profile_logo"), context);
                                    PrefUtil.putstringPref(getString(R.string.pref_phone), phone, context);
                                    PrefUtil.putbooleanPref(getString(R.string.new_pref_is_login), true, context);

                                    // With isOther set, the saved back-press flag lets an earlier
                                    // screen tell that this flow completed, and onBackPressed
                                    // closes this screen.
                                    if (isOther) {
                                        PrefUtil.putbooleanPref(getString(R.string.pref_isBackPress), true, context);
                                        onBackPressed();
                                    } else {
                                        PrefUtil.putbooleanPref(getString(R.string.intent_isProfile), false, context);
                                        // The city id counts as saved only when it is non-null and
                                        // non-empty; otherwise the user must pick a city first.
                                        if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_city_id), context).equals("")) {
                                            // CLEAR_TASK together with NEW_TASK drops the whole
                                            // back stack, so pressing back on the next screen
                                            // cannot return to the login steps.
                                            startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        } else {
                                            startActivity(new Intent(context, CitySelectionActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        }
                                    }
                                } else {
                                    // "message" is only read on failure. If it is missing, the
                                    // catch shows the generic error instead.
                                    String message = resobj.getString("message");
                                    SnackBar.makeShort(context, message);
                                }
                            } catch (Exception err) {
                                Log.e(TAG, "Error:==>> " + err.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                err.printStackTrace();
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
        } catch (Exception err) {
            Log.e(TAG, "Error:==>> " + err.getMessage());
            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
            err.printStackTrace();
        }
    }

    /**
     * Rules in order: password not empty, confirmation not empty, both equal, length above 5. For
     * example "abc12" (5 characters) shows error_must_long, while "abc123" passes. Only the first
     * broken rule's message is shown.
     */
    private boolean condition() {
        if (!et_password.getText().toString().isEmpty()) {
            if (!et_conf_password.getText().toString().isEmpty()) {
                if (et_password.getText().toString().equals(et_conf_password.getText().toString())) {
                    if (et_password.getText().toString().length() > 5) {
                        return true;
                    } else {
                        SnackBar.makeShort(context, getString(R.string.error_must_long));
                        return false;
                    }
                } else {
                    SnackBar.makeShort(context, getString(R.string.error_pass_not_match));
                    return false;
                }
            } else {
                SnackBar.makeShort(context, getString(R.string.error_empty_conf_password));
                return false;
            }
        } else {
            SnackBar.makeShort(context, getString(R.string.error_empty_password));
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
