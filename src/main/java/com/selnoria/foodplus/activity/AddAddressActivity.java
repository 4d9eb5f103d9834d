/*
 * Android screen that collects a delivery address and either creates a new one or updates an
 * existing one through a REST service. On start it fetches a nested country, state, city and area
 * catalogue. Choosing a country fills the state spinner, a state fills the city spinner, and a
 * city either fills an area spinner or shows a free-text area field. When the screen is opened
 * with an address model extra, the text fields are prefilled and the saved ids preselect each
 * spinner as the cascade reaches it. Save checks for a stored user id and validates the form. It
 * then posts a JSON body built from the text fields and from the ids and names recorded during
 * selection.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyEditText;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.AddressModel;
import com.selnoria.foodplus.model.new_city_state_model.AreaItem;
import com.selnoria.foodplus.model.new_city_state_model.CityItem;
import com.selnoria.foodplus.model.new_city_state_model.CityStateModel;
import com.selnoria.foodplus.model.new_city_state_model.DataItem;
import com.selnoria.foodplus.model.new_city_state_model.StateItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Alias for this activity, so the anonymous Retrofit callbacks can use it for snackbars,
     * adapters and intents.
     */
    private Activity context = this;
    private ImageView img_start;
    private TextView toolbar_title;
    /**
     * True only when an address model came in the intent. It picks the edit request over the add
     * request, and it restores the saved area text for cities without an area list.
     */
    private boolean isEdit = false;
    private MyEditText et_first_name, et_address_line1, et_address_line2, et_zip_code, et_phone_number, et_email_address;
    private EditText et_area;
    private LinearLayout layout_area;
    private Spinner spinner_country, spinner_state, spinner_city, spinner_area;
    private TextInputLayout til_area, til_email_address;
    /**
     * Rebuilt from scratch on every selection at their level, so each list only holds children of
     * the current parent.
     */
    private ArrayList<String> countryList, stateList, cityList, areaList;
    private View viewArea;
    private MyTextView btn_save;
    private ApiInterface mApiService;
    private AddressModel model;
    private String userId, TAG = getClass().getSimpleName();
    /**
     * The catalogue from callStateCity. The spinners get their adapters only from it, so every
     * selection handled in onItemSelected reads this list.
     */
    private List<DataItem> data;
    /**
     * Names of the current selections. The cascade matches catalogue entries by these names, not
     * by id. areaName is the value posted as "area", whether it comes from the area spinner or the
     * typed field.
     */
    private String countryName = "", stateName = "", cityName = "", areaName = "";
    /**
     * Ids resolved from the selected names and posted as fp_country_id, fp_state_id and
     * fp_city_id. Each stays empty until its level has been selected at least once.
     */
    private String countryId = "", stateId = "", cityId = "";
    /**
     * Read only in add mode from the "back" extra. After a successful add it returns to the caller
     * instead of opening SelectionAddressActivity.
     */
    private boolean isBack = false;
    /**
     * Ids of the saved address, used to preselect spinner entries. An empty string means add mode,
     * and no preselection happens.
     */
    private String editCountryId = "", editStateId = "", editCityId = "", editAreaId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // The service must exist before callStateCity runs below, and before any save.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
        // init must run before setIntentData, because setIntentData writes into the views that
        // init looks up.
        init();

        // The presence of the serialized model alone decides between edit mode and add mode.
        if (getIntent().getSerializableExtra(getString(R.string.intent_address_model)) != null) {
            model = (AddressModel) getIntent().getSerializableExtra(getString(R.string.intent_address_model));
            isEdit = true;
            setIntentData();
        } else {
            isBack = getIntent().getBooleanExtra("back", false);
            isEdit = false;
        }

        // The catalogue is requested in both modes. Without a connection the spinners stay without
        // adapters, and no selection callback ever runs.
        if (Common.isConnected(context)) {
            callStateCity();
        } else {
            SnackBar.makeShort(context, getString(R.string.no_internet));
        }
    }

    private void callStateCity() {
        // Runs asynchronously. The callbacks run later on the main thread, so edit ids set in
        // onCreate are already in place when they read them.
        mApiService.cityState().enqueue(new Callback<CityStateModel>() {
            @Override
            public void onResponse(@NonNull Call<CityStateModel> call, @NonNull Response<CityStateModel> response) {
                try {
                    if (response.isSuccessful()) {
                        CityStateModel res = response.body();
                        // A missing body makes res null. The resulting exception is caught below
                        // and shown as a generic error.
                        data = res.getData();

                        countryList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            // Country names are added in the same order as data, so an index in
                            // data is also the spinner position.
                            countryList.add(data.get(i).getCountryName());
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, countryList);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        // Setting the adapter makes the spinner report a selection. That enters
                        // onItemSelected for the country, which fills the states and so on down
                        // the cascade.
                        spinner_country.setAdapter(adapter);

                        // Matches the saved country by id. For example, if editCountryId equals
                        // the id at data index 2, setSelection(2) fires the country branch for
                        // that country. The loop does not stop early, so the last match wins.
                        if (!editCountryId.equals("")) {
                            for (int j = 0; j < data.size(); j++) {
                                if (editCountryId.equals(data.get(j).getFpCountryId())) {
                                    spinner_country.setSelection(j);
                                }
                            }
                        }

                    } else {
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        Log.e(TAG, "onFailure: response not successfully");
                    }
                } catch (Exception e) {
                    SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    Log.e(TAG, "onFailure: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CityStateModel> call, @NonNull Throwable t) {
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    private void setIntentData() {
        // Copies the saved values into the form. The saved ids are only stored here, because the
        // spinners have no entries until the catalogue arrives.
        et_first_name.setText(model.getPerson_name());
        et_address_line1.setText(model.getAddress1());
        et_address_line2.setText(model.getAddress2());
        // This prefill does not last: onItemSelected clears et_area on every selection. For a city
        // without areas in edit mode, it writes model.getFp_area() back.
        et_area.setText(model.getFp_area());
        et_zip_code.setText(model.getPincode());
        et_phone_number.setText(model.getMobile_number());
        et_email_address.setText(model.getEmail_address());

        editCountryId = model.getFp_country();
        editStateId = model.getFp_state_id();
        editCityId = model.getFp_city_id();
        editAreaId = model.getFp_area_id();
    }

    private void init() {
        img_start = findViewById(R.id.img_start);
        toolbar_title = findViewById(R.id.eshop);
        img_start.setImageResource(R.drawable.ic_back);
        // The white tint on the back icon is applied only on API 21 and above. Older devices keep
        // the drawable's own colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbar_title.setText(R.string.title_address);

        et_first_name = findViewById(R.id.et_first_name);
        et_address_line1 = findViewById(R.id.et_address_line_1);
        et_address_line2 = findViewById(R.id.et_address_line_2);
        et_zip_code = findViewById(R.id.et_zip_code);
        et_phone_number = findViewById(R.id.et_phone);
        et_email_address = findViewById(R.id.et_email_address);
        btn_save = findViewById(R.id.btn_save);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_city = findViewById(R.id.spinner_city);
        spinner_area = findViewById(R.id.spinner_area);
        layout_area = findViewById(R.id.layout_area);
        til_area = findViewById(R.id.til_area);
        et_area = findViewById(R.id.et_area);
        viewArea = findViewById(R.id.viewArea);

        // This activity serves as the click listener for back and save. It is also the selection
        // listener for all four spinners, and onItemSelected tells them apart by view id.
        img_start.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        spinner_country.setOnItemSelectedListener(this);
        spinner_state.setOnItemSelectedListener(this);
        spinner_city.setOnItemSelectedListener(this);
        spinner_area.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == img_start) {
            onBackPressed();
        } else if (view == btn_save) {

            // The user id is read when Save is pressed, not at start. Signing in from the screen
            // opened below and coming back lets the same form be saved.
            userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);

            Common.hideKeyboard(context);

            // Without a stored user id, nothing is validated or sent. The sign-in screen opens
            // with three flags, and this form stays on the back stack.
            if (userId != null && !userId.isEmpty()) {
                // Validation runs before the connectivity check, so a form error is reported even
                // when offline.
                if (condition()) {
                    if (Common.isConnected(context)) {
                        if (!isEdit) {
                            _callApiAddAddress();
                        } else {
                            _callApiEditAddress();
                        }
                    } else {
                        SnackBar.makeShort(context, getString(R.string.no_internet));
                    }
                }
            } else {
                startActivity(new Intent(context, SignInActivity.class)
                        .putExtra(getString(R.string.intent_isLogin), true)
                        .putExtra(getString(R.string.intent_isOther), true)
                        .putExtra(getString(R.string.intent_isProfile), true));
            }
        }
    }

    private void _callApiAddAddress() {
        // With no service, the method returns silently, without progress or message.
        if (mApiService != null) {
            // The progress dialog is shown first. Each exit dismisses it: a JSON error while
            // building, a response, or a network failure.
            Common.showProgress(context, "Please wait");
            try {
                JSONObject jsonObject = new JSONObject();
                // Name, phone, email and address lines are sent as typed. Country, state and city
                // are sent as ids, but the area as its name.
                jsonObject.put("fp_user_id", userId);
                jsonObject.put("person_name", et_first_name.getText().toString());
                jsonObject.put("mobile_number", et_phone_number.getText().toString());
                jsonObject.put("email_id", et_email_address.getText().toString());
                jsonObject.put("area", areaName);
                jsonObject.put("fp_city_id", cityId);
                jsonObject.put("fp_state_id", stateId);
                jsonObject.put("fp_country_id", countryId);

                jsonObject.put("address1", et_address_line1.getText().toString());
                jsonObject.put("address2", et_address_line2.getText().toString());
                jsonObject.put("pincode", et_zip_code.getText().toString());
                // Every address added from this screen is flagged as the default.
                jsonObject.put("is_default", 1);

                mApiService.addAddress(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            try {
                                // With no body, responseData is null, the parse below throws, and
                                // the catch shows the generic error.
                                String responseData = response.body() != null ? response.body().string() : null;
                                JSONObject jsonObject = new JSONObject(responseData);
                                // The server reports the outcome in the body. "res" equal to 1
                                // means success. Any other value still shows the server's message
                                // and keeps the screen open. A missing key throws into the catch.
                                int res = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");
                                if (res == 1) {

                                    SnackBar.makeShort(context, message);
                                    // isBack returns to the caller that asked for it. Otherwise
                                    // the address list opens, and finish() removes this form from
                                    // the back stack.
                                    if (isBack) {
                                        onBackPressed();
                                    } else {
                                        startActivity(new Intent(context, SelectionAddressActivity.class));
                                        finish();
                                    }
                                } else {

                                    SnackBar.makeShort(context, message);
                                }

                            } catch (Exception e) {
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            } catch (JSONException e) {
                // Reached only if building the request body fails, so the dialog shown above must
                // be closed here.
                Common.dismissProgress();
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

    private void _callApiEditAddress() {
        // Same request shape as _callApiAddAddress, plus the record id. It differs only in the
        // endpoint and in always going back after success.
        if (mApiService != null) {
            Common.showProgress(context, "Please wait");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);
                // model is non-null here, because isEdit, which routes saves to this method, is
                // set only when the model extra exists.
                jsonObject.put("fp_user_address_book_id", model.getFp_user_address_book_id());
                jsonObject.put("email_id", et_email_address.getText().toString());
                jsonObject.put("person_name", et_first_name.getText().toString());
                jsonObject.put("mobile_number", et_phone_number.getText().toString());
                jsonObject.put("area", areaName);
                jsonObject.put("fp_city_id", cityId);
                jsonObject.put("fp_state_id", stateId);
                jsonObject.put("fp_country_id", countryId);

                jsonObject.put("address1", et_address_line1.getText().toString());
                jsonObject.put("address2", et_address_line2.getText().toString());
                jsonObject.put("pincode", et_zip_code.getText().toString());
                jsonObject.put("is_default", 1);

                mApiService.editAddress(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            try {
                                String responseData = response.body() != null ? response.body().string() : null;
                                JSONObject jsonObject = new JSONObject(responseData);
                                int res = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");
                                // On success the screen goes back to its caller. Unlike the add
                                // flow, no new screen is started.
                                if (res == 1) {

                                    SnackBar.makeShort(context, message);
                                    onBackPressed();
                                } else {

                                    SnackBar.makeShort(context, message);
                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Error: " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error: Response not successfully");
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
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
     * Validates the form in display order and shows a message for the first failing field only. It
     * has a side effect: while the free-text area field shows, areaName is set from it, and that
     * value stays for later checks and for the request body.
     */
    private boolean condition() {
        // A city with an area list sets areaName from its spinner; otherwise the typed area, as
        // shown when Save is pressed, is the one sent.
        if (til_area.getVisibility() == View.VISIBLE) {
            areaName = et_area.getText().toString();
        }

        if (!et_first_name.getText().toString().isEmpty()) {
            if (!et_email_address.getText().toString().isEmpty()) {
                if (Common.checkEmail(et_email_address.getText().toString())) {
                    if (!et_address_line1.getText().toString().isEmpty()) {
                        if (!et_address_line2.getText().toString().isEmpty()) {
                            // areaName comes from the area spinner's selection or from the typed
                            // field copied above. An empty string here blocks saving either way.
                            if (!areaName.isEmpty()) {
                                if (!et_zip_code.getText().toString().isEmpty()) {
                                    if (!et_phone_number.getText().toString().isEmpty()) {
                                        // Format checks for email and phone come from Common. Only
                                        // their boolean result matters here.
                                        if (Common.isValidMobile(et_phone_number.getText().toString())) {
                                            return true;
                                        } else {
                                            SnackBar.makeShort(context, getString(R.string.error_valid_phone_number));
                                            return false;
                                        }
                                    } else {
                                        SnackBar.makeShort(context, getString(R.string.error_empty_phone_number));
                                        return false;
                                    }
                                } else {
                                    SnackBar.makeShort(context, getString(R.string.error_empty_zip));
                                    return false;
                                }
                            } else {
                                SnackBar.makeShort(context, getString(R.string.error_empty_area));
                                return false;
                            }
                        } else {
                            SnackBar.makeShort(context, getString(R.string.error_empty_address2));
                            return false;
                        }
                    } else {
                        SnackBar.makeShort(context, getString(R.string.error_empty_address1));
                        return false;
                    }
                } else {
                    SnackBar.makeShort(context, getString(R.string.error_valid_email_address));
                    return false;
                }
            } else {
                SnackBar.makeShort(context, getString(R.string.error_empty_email_address));
                return false;
            }
        } else {
            SnackBar.makeShort(context, getString(R.string.error_empty_first_name));
            return false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Runs for every spinner, including the area spinner. Any text typed in the free-text area
        // field is lost whenever any level changes.
        et_area.setText("");
        if (adapterView.getId() == R.id.spinner_country) {
            countryName = "";
            // The country is identified by its display name. If two entries shared a name, states
            // from both would be appended, and countryId would take the later entry's id.
            countryName = adapterView.getItemAtPosition(position).toString();

            stateList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (countryName.equals(data.get(i).getCountryName())) {
                    countryId = data.get(i).getFpCountryId();
                    for (int j = 0; j < data.get(i).getState().size(); j++) {
                        stateList.add(data.get(i).getState().get(j).getStateName());
                    }
                }

            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, stateList);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            // The new adapter makes the state spinner report a selection, usually position 0 or
            // the preselected state below. That cascades into the state branch.
            spinner_state.setAdapter(adapter);

            // The saved state is preselected only while its own country is chosen: it is looked up
            // among editCountryId's states, and its index k is applied to the list just built.
            if (!editStateId.equals("") && editCountryId.equals(countryId)) {
                for (int j = 0; j < data.size(); j++) {
                    if (editCountryId.equals(data.get(j).getFpCountryId())) {
                        for (int k = 0; k < data.get(j).getState().size(); k++) {
                            if (editStateId.equals(data.get(j).getState().get(k).getFpStateId())) {
                                spinner_state.setSelection(k);
                            }
                        }
                    }
                }
            }

        } else if (adapterView.getId() == R.id.spinner_state) {
            stateName = "";
            // The state is looked up by name inside the country chosen by name. Only that state's
            // cities are listed, and stateId is taken from it.
            stateName = adapterView.getItemAtPosition(position).toString();

            cityList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (countryName.equals(data.get(i).getCountryName())) {
                    for (int j = 0; j < data.get(i).getState().size(); j++) {
                        if (stateName.equals(data.get(i).getState().get(j).getStateName())) {
                            stateId = data.get(i).getState().get(j).getFpStateId();
                            for (int k = 0; k < data.get(i).getState().get(j).getCity().size(); k++) {
                                cityList.add(data.get(i).getState().get(j).getCity().get(k).getCityName());
                            }
                        }
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cityList);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            // The new city adapter cascades into the city branch, the same way the state adapter
            // does.
            spinner_city.setAdapter(adapter);

            // Same lookup as for states, only while the saved state is chosen: the city is searched
            // under editCountryId and editStateId, and its index l is applied to the current city list.
            if (!editCityId.equals("") && editStateId.equals(stateId)) {
                for (int j = 0; j < data.size(); j++) {
                    if (editCountryId.equals(data.get(j).getFpCountryId())) {
                        for (int k = 0; k < data.get(j).getState().size(); k++) {
                            if (editStateId.equals(data.get(j).getState().get(k).getFpStateId())) {
                                for (int l = 0; l < data.get(j).getState().get(k).getCity().size(); l++) {
                                    if (editCityId.equals(data.get(j).getState().get(k).getCity().get(l).getFpCityId())) {
                                        spinner_city.setSelection(l);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else if (adapterView.getId() == R.id.spinner_city) {
            cityName = "";
            // The city is found by walking country, state and city names. cityId and the area mode
            // both come from the matching catalogue entry.
            cityName = adapterView.getItemAtPosition(position).toString();

            areaList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (countryName.equals(data.get(i).getCountryName())) {
                    for (int j = 0; j < data.get(i).getState().size(); j++) {
                        if (stateName.equals(data.get(i).getState().get(j).getStateName())) {
                            for (int k = 0; k < data.get(i).getState().get(j).getCity().size(); k++) {
                                if (cityName.equals(data.get(i).getState().get(j).getCity().get(k).getCityName())) {
                                    cityId = data.get(i).getState().get(j).getCity().get(k).getFpCityId();
                                    // An isArea value of "1" switches to the area spinner. Any
                                    // other value shows the free-text field instead.
                                    if (data.get(i).getState().get(j).getCity().get(k).getIsArea().equals("1")) {        //if yes open arealayout
                                        til_area.setVisibility(View.GONE);
                                        // In this mode areaName is set by the area spinner's own
                                        // selection callback, which fires once this adapter is
                                        // attached.
                                        layout_area.setVisibility(View.VISIBLE);
                                        for (int l = 0; l < data.get(i).getState().get(j).getCity().get(k).getArea().size(); l++) {
                                            areaList.add(data.get(i).getState().get(j).getCity().get(k).getArea().get(l).getAreaName());
                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, areaList);
                                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                                        spinner_area.setAdapter(adapter);

                                        // This preselection does not check that the chosen city is
                                        // the saved one. It applies to whichever city's area list
                                        // contains editAreaId, at that area's index l.
                                        if (!editAreaId.equals("")) {
                                            for (int l = 0; l < data.get(i).getState().get(j).getCity().get(k).getArea().size(); l++) {
                                                if (editAreaId.equals(data.get(i).getState().get(j).getCity().get(k).getArea().get(l).getFpAreaId())) {
                                                    spinner_area.setSelection(l);
                                                }
                                            }
                                        }
                                    } else {        //if no open textlayout
                                        // In free-text mode condition() copies et_area into
                                        // areaName at save time, because til_area is visible.
                                        til_area.setVisibility(View.VISIBLE);
                                        layout_area.setVisibility(View.GONE);
                                        // Clearing areaName drops an area picked in an earlier
                                        // city; condition() takes the typed area text.
                                        areaName = "";
                                        layout_area.setVisibility(View.GONE);
                                        til_area.setVisibility(View.VISIBLE);

                                        // Restores the saved area text that the clearing at the
                                        // top of this method removed. In add mode the field stays
                                        // empty.
                                        if (isEdit) {
                                            et_area.setText(model.getFp_area());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

        } else if (adapterView.getId() == R.id.spinner_area) {
            // Only the area name is stored. No area id is recorded or sent.
            areaName = adapterView.getItemAtPosition(position).toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
