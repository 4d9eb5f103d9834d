/*
 * Lists cities as tappable rows and, on a tap, reports a city change for the stored user to the
 * server through Retrofit, then saves the chosen city in preferences and moves to the next screen.
 * In cart mode a tap first asks in a dialog whether to remove the cart; in the other mode it
 * checks connectivity and calls the server directly. When the server answers with res equal to 1,
 * the next screen depends on the city's area list: an empty list leads to HomeActivity as a fresh
 * task, otherwise AreaActivity receives the areas. Failures show a generic error toast.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.AreaActivity;
import com.selnoria.foodplus.activity.HomeActivity;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_get_city_model.DataItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityRecyclerAdapter extends RecyclerView.Adapter<CityRecyclerAdapter.MyHolder> {
    Activity context;
    List<DataItem> data;
    /**
     * Assigned in onBindViewHolder and checked in callApi, so the server call needs at least one
     * bound row; a tap can only come from a bound row, so it is set by then.
     */
    private ApiInterface mApiInterface;
    private String userId;
    /**
     * Set by the caller; true sends a row tap through the confirmation dialog before the server
     * call.
     */
    private boolean isCart = false;

    public CityRecyclerAdapter(Activity context, List<DataItem> data, boolean isCart) {
        this.context = context;
        this.data = data;
        this.isCart = isCart;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.layoyut_city_selection, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A new Retrofit service is built on every bind and replaces the field, so all rows share
        // whichever instance was built last.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
        holder.tv_city.setText(data.get(position).getCityName());

        // The listener captures the bind-time position, so the tap acts on the city that sat at
        // that index when the row was bound.
        holder.layout_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCart) {
                    showDialog(position);
                } else {
                    if (Common.isConnected(context))
                        callApi(position);
                    else
                        Toast.makeText(context, "" + context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setMessage("Do you want remove cart?");

        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Connectivity is checked only after YES; without it the server call is skipped
                // and a toast is shown instead.
                if (Common.isConnected(context)) {
                    callApi(position);
                    dialog.dismiss();
                } else {
                        Toast.makeText(context, "" + context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }

                }

        });

        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Declining also runs the activity's back handling, so the current screen is left
                // with no city chosen.
                context.onBackPressed();
            }
        });

        dialog.show();
    }

    private void callApi(int position) {
        if (mApiInterface != null) {
            // The user id is read from preferences at call time and is the only field put into the
            // request body.
            userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);

                // enqueue is asynchronous, so the callbacks below run later, after the tap handler
                // has already returned.
                mApiInterface.ChangeCity(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            String responseData;
                            try {
                                if (responseBody != null)
                                    responseData = responseBody.string();
                                else
                                    responseData = null;

                                JSONObject jsonObject = new JSONObject(responseData);
                                // Only res equal to 1 leads to saving and navigation; any other
                                // value ends the callback with no message.
                                if (jsonObject.getInt("res") == 1) {

                                    // City name, city id and the city-chosen flag are stored
                                    // before navigating, so the next screen can read them.
                                    PrefUtil.putstringPref(context.getString(R.string.pref_city), data.get(position).getCityName(), context);
                                    PrefUtil.putstringPref(context.getString(R.string.pref_city_id), data.get(position).getFpCityId(), context);
                                    PrefUtil.putbooleanPref(context.getString(R.string.new_pref_is_city), true, context);

                                    // Example: a city with an empty area list sets the area flag
                                    // to false and starts HomeActivity with the back stack
                                    // cleared; a city with three areas opens AreaActivity with
                                    // that list.
                                    if (data.get(position).getArea().size() == 0) {
                                        PrefUtil.putbooleanPref(context.getString(R.string.new_pref_is_area), false, context);

                                        context.startActivity(new Intent(context, HomeActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    } else {
                                        Intent intent = new Intent(context, AreaActivity.class);
                                        // The cast needs the list returned by getArea to be
                                        // Serializable at runtime; if it is not, a
                                        // ClassCastException is thrown here and is handled by the
                                        // catch below.
                                        intent.putExtra("areaList", (Serializable) data.get(position).getArea());
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                // Errors from reading the body, parsing the JSON, storing
                                // preferences or starting the activity all end here with the
                                // generic error toast.
                                Toast.makeText(context, "" + context.getString(R.string.error_something), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        } else {
                            // An HTTP error status gets the same toast as a network failure in
                            // onFailure.
                            Toast.makeText(context, "" + context.getString(R.string.error_something), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(context, "" + context.getString(R.string.error_something), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                // Only building the request JSON can throw here; errors from the network call
                // itself arrive in onFailure.
                Toast.makeText(context, "" + context.getString(R.string.error_something), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_city;
        private final LinearLayout layout_city;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_city = itemView.findViewById(R.id.tv_city);
            layout_city = itemView.findViewById(R.id.layout_city);
        }
    }
}
