/*
 * Shows the user's profile, fetched from the profile endpoint, with an edit button in the toolbar.
 * onCreate binds the views, styles the toolbar and wires the try-again button. onResume rebuilds
 * the API client and then does one of three things: it loads the profile through callApi, opens
 * SignInActivity when no user id is stored, or shows the no-internet layout. callApi parses the
 * raw JSON body by hand, fills the text views and picture, and makes one of the content, empty or
 * error layouts visible. Every branch that sets visibility shows one view and hides the others.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private CircleImageView image_profile;
    private MyTextView tv_name, tv_phone_number, tv_email, tv_birth_date, tv_gender;
    private Activity context = this;
    private ImageView img_shoping_cart, img_start;
    private TextView toolbarTitle;
    private LinearLayout layout_no_internet, layout_error, layout_empty_screen;
    private ProgressBar progressBar;
    private RelativeLayout main_layout;
    private TextView btn_try_again;
    /**
     * User id read from preferences; an empty string means no user is signed in.
     */
    private String userId;
    /**
     * Created in onResume rather than onCreate; callApi does nothing while it is null.
     */
    private ApiInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        image_profile = findViewById(R.id.image_profile);
        tv_name = findViewById(R.id.tv_name);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_email = findViewById(R.id.tv_email);
        tv_birth_date = findViewById(R.id.tv_birth_date);
        tv_gender = findViewById(R.id.tv_gender);
        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        progressBar = findViewById(R.id.progressBar);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        main_layout = findViewById(R.id.main_layout);
        btn_try_again = findViewById(R.id.btn_try_again);
        img_shoping_cart = findViewById(R.id.img_shoping_cart);
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);

        img_shoping_cart.setOnClickListener(this);
        img_start.setOnClickListener(this);

        img_start.setImageResource(R.drawable.ic_back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }

        // Read here so the edit icon's visibility is set before the first onResume, which reads
        // the id again.
        userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);

        // The edit icon is shown only when a user id is stored.
        if (!userId.equals(""))
        img_shoping_cart.setVisibility(View.VISIBLE);
        else
            img_shoping_cart.setVisibility(View.GONE);

        // img_shoping_cart serves as the edit button: its icon is replaced here, and a click on it
        // opens EditAccountActivity.
        img_shoping_cart.setImageResource(R.drawable.ic_edit);
        toolbarTitle.setText("My Account");

        // Try-again reloads when the device is online and a user is signed in, opens sign-in when
        // no user is signed in, and shows the no-internet layout when offline.
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {

                    if (!userId.equals("")) {
                        layout_no_internet.setVisibility(View.GONE);
                        layout_error.setVisibility(View.GONE);
                        main_layout.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        callApi();
                    } else {
                        startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true).putExtra(context.getString(R.string.intent_isProfile), true));
                    }


                } else {

                    layout_no_internet.setVisibility(View.VISIBLE);
                    layout_error.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new client is built on every resume, before callApi can use it.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        if (Common.isConnected(context)) {


            // An unset or empty user id opens SignInActivity instead of loading, and the layouts
            // are left as they were.
            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                // Reading userId again here picks up an id stored since onCreate, for example one
                // saved by signing in.
                userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
                img_shoping_cart.setVisibility(View.VISIBLE);

                layout_no_internet.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                callApi();
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
        }
    }

    private void callApi() {
        try {

            if (mApiInterface != null) {

                // The query string is built by hand. Example: userId 42 gives
                // "profile?fp_user_id=42".
                String url = "profile?fp_user_id=" + userId;
                mApiInterface.getProfile(url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {

                            ResponseBody responseBody = response.body();
                            try {
                                String json = null;
                                if (responseBody != null) {
                                    // ResponseBody.string() reads and consumes the body, so it is
                                    // read exactly once here.
                                    json = responseBody.string();
                                }
                                JSONObject jsonObject = new JSONObject(json);

                                // res 1 means a profile was returned; any other value shows the
                                // empty screen.
                                if (jsonObject.getInt("res") == 1) {

                                    jsonObject = jsonObject.getJSONObject("data");
                                    // getString throws JSONException for a missing key, which
                                    // sends the whole response to the error layout. A JSON null
                                    // comes back as the text "null", so the checks below treat
                                    // "null" and "" as blank.
                                    String userName = jsonObject.getString("profile_name"), phone_number = jsonObject.getString("mobile_number"), email_id = jsonObject.getString("email_id"), profile_logo = jsonObject.getString("profile_logo"), gender = jsonObject.getString("gender"), dob = jsonObject.getString("dob");

                                    if (userName.equals("null") || userName.equals("") || userName == null)
                                        tv_name.setText("");
                                    else
                                        tv_name.setText(userName);

                                    if (email_id.equals("null") || email_id.equals("") || email_id == null)
                                        tv_email.setText("");
                                    else
                                        tv_email.setText(email_id);

                                    if (gender.equals("null") || gender.equals("") || gender == null)
                                        tv_gender.setText("");
                                    else
                                        tv_gender.setText(gender);

                                    // A present birth date is shown after
                                    // Common.viewProfileDateFormatChange reformats it.
                                    if (dob.equals("null") || dob.equals("") || dob == null)
                                        tv_birth_date.setText("");
                                    else
                                        tv_birth_date.setText(Common.viewProfileDateFormatChange(dob));

                                    // The phone number is shown as received, without the blank
                                    // checks used for the other fields.
                                    tv_phone_number.setText(phone_number);

                                    // A present picture URL is saved under pref_profile_pic and
                                    // loaded by Picasso, with user_profile as the placeholder. A
                                    // blank URL leaves the image view as it was.
                                    if (profile_logo != null && !profile_logo.equals("") && !profile_logo.equals("null")) {
                                        PrefUtil.putstringPref(getString(R.string.pref_profile_pic), jsonObject.getString("profile_logo"), context);
                                        Picasso.get().load(profile_logo).placeholder(R.drawable.user_profile).into(image_profile);
                                    }

                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.GONE);
                                } else {
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.VISIBLE);
                                }


                            } catch (IOException e) {

                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                main_layout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);

                                e.printStackTrace();
                            } catch (JSONException e) {

                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                main_layout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);

                                e.printStackTrace();
                            }

                        } else {
                            layout_no_internet.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            main_layout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        layout_no_internet.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        main_layout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            layout_no_internet.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon returns to the previous screen, and the edit icon opens
        // EditAccountActivity.
        if (v == img_start) {
            onBackPressed();
        } else if (v == img_shoping_cart) {

            startActivity(new Intent(context, EditAccountActivity.class));

        }
    }
}
