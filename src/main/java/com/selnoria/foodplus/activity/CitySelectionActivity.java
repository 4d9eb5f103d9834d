/*
 * Fetches the city list from the server and shows it in a RecyclerView, switching between five
 * views: a no-internet layout, an empty layout, an error layout, a progress bar and the list.
 * Every branch leaves exactly one of them visible. onResume starts a load on each resume when
 * online, and the try-again button repeats the same check and load. callApi enqueues the Retrofit
 * request, and its callback picks the view from the HTTP status and the server's res field,
 * building a fresh CityRecyclerAdapter on each successful load. The isCart intent flag is only
 * forwarded to that adapter.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.CityRecyclerAdapter;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.model.new_get_city_model.CityModel;
import com.selnoria.foodplus.model.new_get_city_model.DataItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitySelectionActivity extends AppCompatActivity {
    private Activity context = this;
    private String TAG = getClass().getSimpleName();
    private RecyclerView rv_city;
    private TextView toolbarTitle, btn_try_again;
    private ApiInterface mApiInterface;
    private LinearLayout layout_no_internet, layout_empty_screen, layout_error;
    private ImageView img_start;
    private ProgressBar progressBar;
    /**
     * Read from the intent in onCreate and passed to each new adapter; false when the extra is
     * missing.
     */
    private boolean isCart = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        isCart = getIntent().getBooleanExtra(getString(R.string.intent_is_cart), false);
        rv_city = findViewById(R.id.rv_city);
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        progressBar = findViewById(R.id.progressBar);
        btn_try_again = findViewById(R.id.btn_try_again);
        img_start.setVisibility(View.GONE);
        // Mirrors onResume: when online it shows only the progress bar and reloads, and when
        // offline it shows the no-internet layout again.
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    layout_no_internet.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.GONE);
                    layout_error.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    rv_city.setVisibility(View.GONE);
                    callApi();
                } else {
                    layout_no_internet.setVisibility(View.VISIBLE);
                    layout_empty_screen.setVisibility(View.GONE);
                    layout_error.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    rv_city.setVisibility(View.GONE);
                }
            }
        });
        toolbarTitle.setText("Select Your City");
        // Created in onCreate, which runs before onResume, so the first callApi from onResume
        // finds the service.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Common.isConnected(context)) {
            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            rv_city.setVisibility(View.GONE);
            callApi();
        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            rv_city.setVisibility(View.GONE);
        }
    }

    /**
     * Starts one asynchronous city request; under Retrofit's Android default the callback runs on
     * the main thread, which lets it touch views directly.
     */
    private void callApi() {
        if (mApiInterface != null) {
            mApiInterface.getCity().enqueue(new Callback<CityModel>() {
                @Override
                public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP status is split further by res: 1 shows the list, and
                        // any other value shows the empty layout.
                        if (response.body().getRes() == 1) {
                            List<DataItem> list = response.body().getData();
                            // A new adapter and layout manager are set on each successful load,
                            // replacing the previous list.
                            CityRecyclerAdapter adapter = new CityRecyclerAdapter(CitySelectionActivity.this, list, isCart);
                            rv_city.setAdapter(adapter);
                            rv_city.setLayoutManager(new LinearLayoutManager(CitySelectionActivity.this));
                            layout_no_internet.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            rv_city.setVisibility(View.VISIBLE);
                        } else {
                            layout_no_internet.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.VISIBLE);
                            layout_error.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            rv_city.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2xx status shows the error layout, whose try-again button reloads.
                        layout_no_internet.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        rv_city.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CityModel> call, Throwable t) {
                    // A network or conversion failure shows the same error layout as a non-2xx
                    // status and logs the cause.
                    layout_no_internet.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.GONE);
                    layout_error.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    rv_city.setVisibility(View.GONE);
                    Log.e(TAG, "Error: " + t.getMessage());
                }
            });
        }
    }
}
