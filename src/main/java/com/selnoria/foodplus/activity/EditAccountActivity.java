/*
 * Loads the signed-in user's profile from the server, shows it in an editable form, and posts the
 * edited fields back as a multipart form, optionally with a new profile photo. onCreate runs init,
 * builds the API interface and calls callApi, which fills the fields. Tapping the save icon runs
 * condition() and then callEditProfile. Tapping the photo checks permissions and opens
 * imagePickerDialog; onActivityResult then writes a JPEG to external storage and sets imagepath
 * and imageName, which callEditProfile reads. The gender, imagepath, imageName and imgfile fields
 * carry state between these steps, and each network outcome shows exactly one of the no-internet,
 * error, empty or main panels.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAccountActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate after init; callApi and callEditProfile both do nothing while it is
     * null, so it must exist before either one runs.
     */
    private ApiInterface mApiInterface;
    private LinearLayout layout_error, layout_no_internet, layout_empty_screen;
    private RelativeLayout main_layout;
    private TextView btn_try_again;
    private ProgressBar progressBar;
    private EditText et_first_name, et_email, et_birth, et_phone;
    private RadioGroup rg;
    private RadioButton rb_male, rb_female;
    private TextInputLayout til_first_name, til_email, til_birth, til_phone;
    /**
     * dd, mm and yy are filled only when a date is picked. gender is set by the radio group
     * listener, and also when callApi checks a button, because RadioGroup reports child check
     * changes to that listener; an empty gender blocks saving in condition().
     */
    private String dd = "", mm = "", yy = "", gender = "";
    /**
     * The date listener's updateLabel only acts when this holds "Startdt", which the birth-date
     * touch handler sets just before opening the picker.
     */
    private String pickerTag;
    private CircleImageView image_profile;
    private TextView tv_edit_photo;
    /**
     * SELECT_PICTURE and CAPTURE_IMAGE are the request codes that onActivityResult uses to tell a
     * gallery result from a camera result.
     */
    private static final int SELECT_PICTURE = 40;
    private static final int CAPTURE_IMAGE = 41;
    /**
     * imagepath is the local file to upload and imageName is the file name sent with it; while
     * imageName is empty, callEditProfile sends no photo part.
     */
    String imagepath, imageName = "";
    Uri selectedImageUri;
    Uri captureUri;
    /**
     * The file the camera app is told to write to; it is chosen before the camera starts and is
     * read back in onActivityResult.
     */
    File imgfile;
    private ImageView img_start;
    private TextView toolbarTitle;
    private ImageView img_shoping_cart;
    private Activity context = this;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        init();

        // This must run before callApi below, which does nothing while mApiInterface is null.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        // While loading, only the progress bar is visible; callApi's callbacks then show one
        // panel. Without a connection, no request is made and the no-internet panel is shown, and
        // btn_try_again can start loading later.
        if (Common.isConnected(context)) {
            layout_no_internet.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            callApi();

        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void init() {
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        img_shoping_cart = findViewById(R.id.img_shoping_cart);

        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        main_layout = findViewById(R.id.main_layout);
        progressBar = findViewById(R.id.progressBar);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        btn_try_again = findViewById(R.id.btn_try_again);

        image_profile = findViewById(R.id.image_profile);
        tv_edit_photo = findViewById(R.id.tv_edit_photo);

        til_first_name = findViewById(R.id.til_first_name);
        et_first_name = findViewById(R.id.et_first_name);
        til_phone = findViewById(R.id.til_phone);
        et_phone = findViewById(R.id.et_phone);
        til_email = findViewById(R.id.til_email);
        et_email = findViewById(R.id.et_email);
        til_birth = findViewById(R.id.til_birth);
        et_birth = findViewById(R.id.et_birth);
        rg = findViewById(R.id.rg);
        rb_male = findViewById(R.id.rb_male);
        rb_female = findViewById(R.id.rb_female);

        image_profile.setOnClickListener(this);
        tv_edit_photo.setOnClickListener(this);


        // Because the field is not focusable, the keyboard never edits it, and its text changes
        // only through the date picker or callApi.
        et_birth.setClickable(true);
        et_birth.setFocusable(false);

        // Turns the checked button into the string sent as "gender"; a cleared selection gives "",
        // which condition() rejects.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_male) {
                    gender = "Male";
                } else if (checkedId == R.id.rb_female) {
                    gender = "Female";
                } else {
                    gender = "";
                }
            }
        });

        // Repeats onCreate's connectivity check and load on demand; it leaves layout_empty_screen
        // as it is.
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    layout_no_internet.setVisibility(View.GONE);
                    layout_error.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    callApi();
                } else {
                    layout_no_internet.setVisibility(View.VISIBLE);
                    layout_error.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }

            }
        });


        img_shoping_cart.setVisibility(View.VISIBLE);
        img_start.setImageResource(R.drawable.ic_back);
        // Tints the back icon white on Lollipop and later; older versions keep the drawable's own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("Edit Account");
        // The cart icon is reused as the save button, and onClick treats a tap on it as "save".
        img_shoping_cart.setImageResource(R.drawable.ic_save);

        img_start.setOnClickListener(this);
        img_shoping_cart.setOnClickListener(this);

        //startdate
        final Calendar myCalendar = Calendar.getInstance();

        // Copies the picked date into myCalendar, so the picker reopens on the last chosen date,
        // and then formats it into the field.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel();
            }

            private void updateLabel() {
                // The fixed "dd-MM-yyyy" pattern with Locale.US keeps ASCII digits at fixed
                // positions, so the substrings line up. For example, picking 5 March 1990 gives
                // monthOfYear 2, the text "05-03-1990", and dd "05", mm "03", yy "1990".
                if (pickerTag.equals("Startdt")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    et_birth.setText(sdf.format(myCalendar.getTime()));
                    String dte = et_birth.getText().toString();
                    dd = dte.substring(0, 2);
                    mm = dte.substring(3, 5);
                    yy = dte.substring(6, 10);
                }
            }


        };
        et_birth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_DOWN opens one dialog per touch. Returning false lets the
                // event pass on to the view's other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(et_birth.getWindowToken(), 0);
                    pickerTag = "Startdt";
                    // Every branch opens the dialog seeded from myCalendar, so it starts at the
                    // date last picked on this screen, or today, whatever text the field holds.
                    if (et_birth.getText().toString().equals("")) {
                        new DatePickerDialog(context, R.style.datepicker, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    } else {
                        try {
                            String date_new = et_birth.getText().toString();
                            SimpleDateFormat df_mm_nn = new SimpleDateFormat("dd-MM-yyyy");
                            df_mm_nn.parse(date_new);
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(df.parse(date_new));

                            new DatePickerDialog(context, R.style.datepicker, date, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                        } catch (Exception ex) {
                            new DatePickerDialog(context, R.style.datepicker, date, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                        }

                    }
                    return false;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the back icon, the save icon and the profile image; tv_edit_photo
        // is also registered but matches none of these views.
        if (v == img_start) {
            onBackPressed();
        } else if (v == img_shoping_cart) {
            if (Common.isConnected(context)) {
                // condition() sets its own field errors or snackbar, so the request is sent only
                // after it passes.
                if (condition()) {
                    callEditProfile();
                }
            } else {
                SnackBar.makeShort(context, getString(R.string.no_internet));
            }
        } else if (v == image_profile) {
            // All three permissions must be granted before the picker opens. Otherwise, on
            // Marshmallow and later they are requested with code 111, and
            // onRequestPermissionsResult opens the picker once all are granted.
            if (ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                imagePickerDialog();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{
                                    android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            111);
                }
            }
        }
    }


    //region VALIDATION
    //check condition
    private boolean condition() {
        // Clearing earlier errors first means only the current problem is shown; the phone field
        // is neither cleared nor checked.
        til_first_name.setError(null);
        til_email.setError(null);
        til_birth.setError(null);

        // Checks run in order: name, then email only when it is not empty, then birth date, then
        // gender. For example, name "Ana", email "", date "05-03-1990" and gender "Female" returns
        // true, while an email that Common.checkEmail rejects stops at the email error before the
        // date is looked at.
        if (et_first_name.getText().toString().isEmpty()) {
            til_first_name.setError("Enter Name");
            return false;

        } else if (!et_email.getText().toString().isEmpty()) {
            if (Common.checkEmail(et_email.getText().toString())) {
                if (et_birth.getText().toString().isEmpty()) {
                    til_birth.setError("Select Birth Date");
                    return false;
                } else if (gender.equals("")) {
                    SnackBar.makeShort(context, "Select Gender");
                    return false;
                } else {
                    return true;
                }
            } else {
                til_email.setError("Enter Valid Email Address");
                return false;
            }
        } else if (et_birth.getText().toString().isEmpty()) {
            til_birth.setError("Select Birth Date");
            return false;

        } else if (gender.equals("")) {
            SnackBar.makeShort(context, "Select Gender");
            return false;

        } else {
            return true;
        }
    }

    //endregion

    //region EDIT PROFILE API
    private void callEditProfile() {
        if (mApiInterface != null) {
            MultipartBody multipartBody;
            // The user id comes from the stored preference, the same one callApi uses to load the
            // profile.
            String userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
            // Without a newly chosen image, five text parts are sent. Otherwise a "profile_logo"
            // part is added, with the file at imagepath under the name imageName.
            if (imageName.equals("")) {

                multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("fp_user_id", userId)
                        .addFormDataPart("profile_name", et_first_name.getText().toString())
                        .addFormDataPart("email_id", et_email.getText().toString())
                        .addFormDataPart("gender", gender)
                        .addFormDataPart("dob", Common.editProfileDateFormatChange(et_birth.getText().toString()))
                        .build();
            } else {
                File file = new File(imagepath);
                // The body reads the file when the request is written, so the file at imagepath
                // must still exist when the call is sent.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

                multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("fp_user_id", userId)
                        .addFormDataPart("profile_name", et_first_name.getText().toString())
                        .addFormDataPart("email_id", et_email.getText().toString())
                        .addFormDataPart("gender", gender)
                        .addFormDataPart("dob", Common.editProfileDateFormatChange(et_birth.getText().toString()))
                        .addFormDataPart("profile_logo", imageName, requestBody)
                        .build();
            }
            // A blocking progress dialog is shown before enqueueing, and both callbacks dismiss it
            // before doing anything else.
            Common.showProgress(context, "Please wait");
            Call<ResponseBody> call = mApiInterface.editProfile(multipartBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Common.dismissProgress();
                    if (response.isSuccessful()) {
                        ResponseBody editResponse = response.body();
                        try {
                            String responseBody = null;
                            if (editResponse != null) {
                                responseBody = editResponse.string();
                            }

                            // A "res" value of 1 means the save worked and the screen closes; any
                            // other value, a failed status, or an unreadable or unparsable body
                            // shows the generic error and keeps the form as it is.
                            JSONObject jsonObject = new JSONObject(responseBody);
                            int res = jsonObject.getInt("res");
                            if (res == 1) {
                                onBackPressed();
                            } else {
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                            }
                        } catch (IOException e) {
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                            e.printStackTrace();
                        } catch (JSONException e) {
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                            e.printStackTrace();
                        }
                    } else {
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Common.dismissProgress();
                    SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                }
            });
        }
    }
    //endregion

    //region CALL API
    private void callApi() {
        try {
            if (mApiInterface != null) {
                // The profile endpoint takes the user id as a query parameter inside the relative
                // path string.
                String argument = "profile?fp_user_id=" + PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
                Call<ResponseBody> myCall = mApiInterface.getProfile(argument);
                myCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // A failed status, an IO or JSON error, or a network failure all end on
                        // the error panel, with the retry button there.
                        if (response.isSuccessful()) {
                            ResponseBody profileResponse = response.body();

                            try {
                                String responseBody = null;
                                if (profileResponse != null) {
                                    responseBody = profileResponse.string();
                                }

                                JSONObject jsonObject = new JSONObject(responseBody);

                                int res = jsonObject.getInt("res");

                                // res == 1 fills the form and reveals it; any other value shows
                                // the empty-screen panel instead.
                                if (res == 1) {
                                    JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                                    String profile_name = dataJsonObj.getString("profile_name");
                                    String mobile_number = dataJsonObj.getString("mobile_number");
                                    String email_id = dataJsonObj.getString("email_id");
                                    String profile_logo = dataJsonObj.getString("profile_logo");
                                    String gender = dataJsonObj.getString("gender");
                                    String dob = dataJsonObj.getString("dob");

                                    // org.json's getString turns a JSON null into the text "null",
                                    // so that value is treated as no data.
                                    if (profile_name.equals("null")) {
                                        et_first_name.setText("");
                                    } else {
                                        et_first_name.setText(profile_name);
                                    }
                                    if (email_id.equals("null")) {
                                        et_email.setText("");
                                    } else {
                                        et_email.setText(email_id);
                                    }
                                    // The phone number is only displayed; callEditProfile never
                                    // sends it.
                                    et_phone.setText(mobile_number);
                                    et_phone.setClickable(false);
                                    // The server date goes through
                                    // Common.viewProfileDateFormatChange for display.
                                    // callEditProfile later reads this text back through
                                    // editProfileDateFormatChange, so the two conversions have to
                                    // match.
                                    if (dob == null || dob.equals("") || dob.equals("null")) {
                                        et_birth.setText("");
                                    } else {
                                        et_birth.setText(Common.viewProfileDateFormatChange(dob));
                                    }
                                    // Any other gender value leaves both buttons unchecked, so
                                    // gender stays "" and saving is blocked until one is chosen.
                                    if (gender.equals("Male")) {
                                        rb_male.setChecked(true);
                                        rb_female.setChecked(false);
                                    } else if (gender.equals("Female")) {
                                        rb_male.setChecked(false);
                                        rb_female.setChecked(true);
                                    }
                                    // An empty or "null" logo shows the bundled default image; a
                                    // URL is loaded with that image as its placeholder.
                                    if (profile_logo == null || profile_logo.equals("") || profile_logo.equals("null")) {
                                        Picasso.get()
                                                .load(R.drawable.user_profile)
                                                .into(image_profile);
                                    } else {
                                        Picasso.get()
                                                .load(profile_logo)
                                                .placeholder(R.drawable.user_profile)
                                                .into(image_profile);
                                    }
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.GONE);

                                } else {
                                    //no data found
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.VISIBLE);
                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                main_layout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                main_layout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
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
    //endregion

    //region PERMISSION CAMERA
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks all three permissions instead of reading grantResults; if any one was denied,
        // nothing happens and the user must tap the photo again.
        if (requestCode == 111 &&
                ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            imagePickerDialog();
        }
    }
    //endregion

    //region IMAGE INTENT
    /*Image Picker*/
    public void imagePickerDialog() {
        // The positive button opens the gallery and the negative button opens the camera; results
        // come back to onActivityResult.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
        myAlertDialog.setMessage("Select Picture");
        myAlertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent pictureActionIntent = new Intent(
                        Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pictureActionIntent.setType("image/*");
                pictureActionIntent.putExtra("return-data", true);
                startActivityForResult(pictureActionIntent, SELECT_PICTURE);
            }
        });
        myAlertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getOutputMediaFile only picks a path, and the camera app creates the file there.
                imgfile = getOutputMediaFile();
                // Without the Camera folder there is no file for the camera to write to.
                if (imgfile == null) {
                    SnackBar.makeShort(context, getString(R.string.error_something));
                    return;
                }
                // The camera app can only write through a content URI. FileProvider requires this
                // authority string to match a provider declared for the app, or getUriForFile
                // throws.
                captureUri = FileProvider.getUriForFile(context, "com.selnoria.foodplus", imgfile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(cameraIntent, CAPTURE_IMAGE);
            }
        });
        myAlertDialog.show();
    }


    /**
     * Returns a timestamped path, IMG_ followed by yyyyMMdd_HHmmss and .jpg, inside the public
     * Pictures/Camera folder, creating the folder if needed. It returns null only when the folder
     * cannot be created. The file itself is not created here, and two calls in the same second
     * return the same path.
     */
    public static File getOutputMediaFile() {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Camera");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("CameraDemo", "failed to create directory");
                return null;
            }
        }

        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath()
                + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a capture, saveBitmapToFile shrinks the photo the camera wrote into imgfile, and it
        // sets the preview, imageName and imagepath.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            try {
                long time = System.currentTimeMillis();
                File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "temple_" + String.valueOf(time) + ".jpg");
                file1.createNewFile();

                saveBitmapToFile(imgfile);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {

            Bitmap datFinalImage = null;
            ByteArrayOutputStream bos;
            // For a gallery pick, the URI's path is first tried as a file path. decodeFile returns
            // null when that path is not a readable image, so compress throws, and the media-store
            // lookup in the catch is tried next.
            selectedImageUri = data.getData();
            String lastImagepath = imagepath;
            try {
                imagepath = data.getData().getPath();
                datFinalImage = BitmapFactory.decodeFile(imagepath);
                bos = new ByteArrayOutputStream();
                // The JPEG bytes at quality 70 stay in bos and are written to a new file below.
                datFinalImage.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                // the picked uri is not a plain file path, resolve it through the media store
                try {
                    imagepath = getPath(selectedImageUri);
                    datFinalImage = BitmapFactory.decodeFile(imagepath);
                    bos = new ByteArrayOutputStream();
                    datFinalImage.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    bos.toByteArray();
                } catch (Exception e1) {
                    // no readable file behind it (e.g. a cloud item): the photo is not taken and
                    // an earlier pick stays the one to upload
                    e1.printStackTrace();
                    // Restoring the previous path keeps imagepath and imageName pointing at the
                    // same earlier photo.
                    imagepath = lastImagepath;
                    SnackBar.makeShort(context, getString(R.string.error_something));
                    return;
                }
            }
            // The preview shows the decoded image right away; imageName is then replaced by the
            // copy's name just below.
            image_profile.setImageBitmap(datFinalImage);
            File f = new File(imagepath);
            imageName = f.getName();

            try {
                long time = System.currentTimeMillis();
                // The compressed bytes go to temple_ plus the current milliseconds, with .jpg, at
                // the root of external storage. imageName and imagepath are switched to this copy
                // before the bytes are written, and this copy is what callEditProfile uploads.
                File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "temple_" + String.valueOf(time) + ".jpg");
                file1.createNewFile();
                imageName = file1.getName();
                imagepath = Environment.getExternalStorageDirectory() + File.separator + "temple_" + String.valueOf(time) + ".jpg";
                Log.d("=======>>crop", "msg" + imagepath);

                byte[] newbyt = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(file1);
                fos.write(newbyt);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the DATA column, the file path on disk, for a media-store URI and returns the first
     * row's value. managedQuery ties the cursor to this activity's lifecycle. Exceptions reach the
     * caller, which treats them as an unreadable pick.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes at a
     * power-of-two sample size chosen from them. The result is written as a new JPEG, and only
     * after that succeeds are the preview, imageName and imagepath updated and the new file
     * returned.
     */
    public File saveBitmapToFile(File file) {
        try {
            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, no pixels are decoded, and outWidth and outHeight
            // report the full source size without any sample scaling.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 7;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles scale while halving it again would keep both sides at least 75. For example,
            // for a 4000 by 3000 photo the scale goes 1, 2, 4, 8, 16, 32 and stops there because
            // 4000/32/2 is 62, so the image is decoded at roughly 125 by 93.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            // The decoder is given a power of two, so it does not have to round the sample size
            // down.
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // write the downscaled image to a new file
            long time = System.currentTimeMillis();

            File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "temple_" + String.valueOf(time) + ".jpg");
            file1.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file1);

            // The downscaled bitmap is saved at JPEG quality 100 to a temple_ file named with the
            // current milliseconds, at the root of external storage.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            image_profile.setImageBitmap(selectedBitmap);
            imageName = file1.getName();
            imagepath = file1.getPath();
            return file1;
        } catch (Exception e) {
            // On any failure it says so, returns null and leaves imageName and imagepath as they were.
            SnackBar.makeShort(context, getString(R.string.error_something));
            // Callers get null on failure; the camera branch of onActivityResult ignores the
            // return value, so the earlier photo, if any, stays selected.
            return null;
        }

    }
    //endregion

}
