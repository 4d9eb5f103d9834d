/*
 * Collects a star rating and a text description and posts them as a review, either for a product
 * or for an order, chosen by a boolean intent extra. onCreate prefills the form from intent
 * extras, and init binds the views and click handling. A submit click goes through onClick, which
 * checks connectivity and, for product reviews, a stored user id. condition() then validates the
 * form before one of the two request methods builds a JSON string and enqueues it through the
 * Retrofit service. Both requests show a progress dialog, close the screen when the server answers
 * res 1, and otherwise show a snackbar.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.google.android.material.textfield.TextInputLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddReviewActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity context = this;
    private String TAG = getClass().getSimpleName();
    private SimpleRatingBar rating;
    /**
     * Picks the request: true posts a product review that carries the user id, false posts an
     * order review.
     */
    private boolean isProduct = false;
    private ApiInterface mApiService;
    private Button btn_submit;
    private EditText et_description;
    /**
     * productId holds the product id for product reviews and the order id for order reviews;
     * description is only the prefill text, since the sent text is read from the field at submit
     * time.
     */
    private String productId, description, newRating;
    /**
     * userId is set from preferences in onClick just before a product review is sent; image is
     * read only when isProduct is true.
     */
    private String userId, image;
    private TextView toolbarTitle;
    private ImageView img_start;
    private TextInputLayout til_review;
    private MyTextView tv;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        // Created before any click can reach the request methods, whose null check on mApiService
        // would otherwise skip the request without a message.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
        init();
        // The prompt text changes only for product reviews; for orders the layout's own text
        // stays.
        if (getIntent().getBooleanExtra(getString(R.string.intent_isProduct), false)) {
            tv.setText("How was the product?");
        }
        if (getIntent() != null) {
            description = getIntent().getStringExtra(getString(R.string.intent_rating_description));
            productId = getIntent().getStringExtra(getString(R.string.intent_product_id));
            // A missing rating extra defaults to 0, which condition() treats as no rating
            // selected.
            rating.setRating(getIntent().getFloatExtra(getString(R.string.intent_rating), 0));
            et_description.setText(description);
            isProduct = getIntent().getBooleanExtra(getString(R.string.intent_isProduct), false);
            if (isProduct) {
                image = getIntent().getStringExtra(getString(R.string.intent_image));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        tv = findViewById(R.id.tv);
        rating = findViewById(R.id.rating);
        et_description = findViewById(R.id.et_description);
        btn_submit = findViewById(R.id.btn_submit);
        til_review = findViewById(R.id.til_review);
        rating.setStarsSeparation(15, 0);
        toolbarTitle.setText("Add Review");
        img_start.setImageResource(R.drawable.ic_back);
        // Tinting with SRC_IN keeps the back icon's shape and paints it white; below Lollipop the
        // icon keeps its drawable colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        img_start.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == img_start) {
            onBackPressed();
        } else if (v == btn_submit) {
            if (isProduct) {
                // Product reviews need a non-empty stored user id; if there is none the click does
                // nothing and shows no message.
                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                        !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    if (Common.isConnected(context)) {
                        // Connectivity is checked before validation, so an offline user sees the
                        // no-internet snackbar even with an incomplete form.
                        if (condition()) {
                            _callApiSetReview();
                        }
                    } else {
                        SnackBar.makeShort(context, getString(R.string.no_internet));
                    }
                }
            } else {
                if (Common.isConnected(context)) {
                    if (condition()) {
                        _callApiOrderSetReview();
                    }
                } else {
                    SnackBar.makeShort(context, getString(R.string.no_internet));
                }
            }

        }
    }

    /**
     * Posts the order review with keys fp_user_order_id, review_rating and review_description; the
     * rating goes as text, so 3.5 stars becomes "3.5" and 4 stars "4.0".
     */
    private void _callApiOrderSetReview() {
        if (mApiService != null) {
            // The progress dialog is dismissed on every exit path: response, failure, or a JSON
            // error while building the body.
            Common.showProgress(context, "Please wait");
            try {
                JSONObject json = new JSONObject();
                json.put("fp_user_order_id", productId);
                json.put("review_rating", String.valueOf(rating.getRating()));
                json.put("review_description", et_description.getText().toString());
                mApiService.setOrderReview(json.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        // For a non-2xx status only the dialog is dismissed; no message is shown.
                        if (response.isSuccessful()) {
                            try {
                                String resData = response.body() != null ? response.body().string() : null;
                                // A missing or non-JSON body, or a missing res or message key,
                                // throws here and ends in the catch below with the generic error
                                // snackbar.
                                JSONObject object = new JSONObject(resData);
                                int res = object.getInt("res");
                                String msg = object.getString("message");
                                // res 1 is success: the server message is shown and the screen
                                // closes; any other value keeps the form open and shows the
                                // message.
                                if (res == 1) {
                                    SnackBar.makeShort(context, msg);
                                    onBackPressed();
                                } else {
                                    SnackBar.makeShort(context, msg);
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
                        Log.e(TAG, "Error: " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            } catch (JSONException e) {
                Common.dismissProgress();
                Log.e(TAG, "Error: " + e.getMessage());
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates the form before sending. It first clears any earlier field error so a corrected
     * description does not keep its old error. It then requires a non-zero rating, showing a
     * snackbar if not, and a non-empty description, setting an error on the text field if not. A
     * description of only spaces passes, since only isEmpty is checked.
     */
    private boolean condition() {
        til_review.setError(null);
        if (rating.getRating() != 0) {
            if (!et_description.getText().toString().isEmpty()) {
                return true;
            } else {
                til_review.setError("Enter Description");
                return false;
            }
        } else {
            SnackBar.makeShort(context, "Select Rating");
            return false;
        }
    }

    /**
     * Posts the product review with the user id read in onClick; same flow as the order request
     * but with keys fp_user_id, fp_product_id, rating and discription.
     */
    private void _callApiSetReview() {
        if (mApiService != null) {
            Common.showProgress(context, "Please wait");
            try {
                JSONObject json = new JSONObject();
                json.put("fp_user_id", userId);
                json.put("fp_product_id", productId);
                json.put("rating", String.valueOf(rating.getRating()));
                json.put("discription", et_description.getText().toString());
                mApiService.setReview(json.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            try {
                                String resData = response.body() != null ? response.body().string() : null;
                                JSONObject object = new JSONObject(resData);
                                int res = object.getInt("res");
                                String msg = object.getString("message");
                                // Unlike the order request, success closes the screen without
                                // showing the server message.
                                if (res == 1) {
                                    onBackPressed();
                                } else {
                                    SnackBar.makeShort(context, msg);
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
                        Log.e(TAG, "Error: " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            } catch (JSONException e) {
                Common.dismissProgress();
                Log.e(TAG, "Error: " + e.getMessage());
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }
}
