/*
 * Lists saved addresses with one radio selection, and makes the chosen one the default on the
 * server. At first the row flagged as default in the data is checked. After the user taps a row,
 * only taps move the selection. A tap on the radio or the row goes through itemCheckChanged, which
 * checks connectivity, rebinds every row and calls _callApiSetDefaultAddress. That method posts
 * the user id and address id and reports the server's message in a snackbar. The checked row also
 * shows an edit icon that opens AddAddressActivity with that address.
 */
package com.selnoria.foodplus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.AddAddressActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.AddressModel;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddressRecyclerAdapter extends RecyclerView.Adapter<SelectAddressRecyclerAdapter.MyHolder> {

    ArrayList<AddressModel> list;
    Activity context;
    /**
     * Index of the checked row. It stays -1 until a default row is bound or the user taps one.
     */
    private int selectedPosition = -1;
    /**
     * Created again on every bind. _callApiSetDefaultAddress does nothing while this is still
     * null.
     */
    private ApiInterface mApiService;
    private String userId;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set to true on the first tap and never reset. After that, the server's is_default flag no
     * longer moves the selection on rebind.
     */
    private boolean isChecked = false;

    public SelectAddressRecyclerAdapter(ArrayList<AddressModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_select_address, parent, false);
        return new MyHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);

        holder.user_name.setText(list.get(position).getPerson_name());
        holder.address.setText(list.get(position).getAddress1() + ", " + list.get(position).getAddress2());
        holder.phone.setText(list.get(position).getMobile_number());

        // Before any tap, binding a row whose is_default is "1" selects it. If several rows carry
        // the flag, the last one bound wins. is_default must not be null.
        if (!isChecked && list.get(position).getIs_default().equals("1")) {
            selectedPosition = position;
        }

        // Only one position can equal selectedPosition, so a full rebind unchecks every other
        // radio.
        holder.radio_address.setChecked(position == selectedPosition);

        // INVISIBLE rather than GONE keeps the icon's space, so unchecked rows keep the same
        // layout.
        if (position == selectedPosition) {
            holder.img_edit.setVisibility(View.VISIBLE);
        } else {
            holder.img_edit.setVisibility(View.INVISIBLE);
        }

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The AddressModel itself goes in as an extra, so the class must be Serializable
                // or Parcelable for putExtra to accept it.
                context.startActivity(new Intent(context, AddAddressActivity.class).putExtra(context.getString(R.string.intent_address_model), list.get(position)));
            }
        });

        // Both tags hold the row index, which itemCheckChanged reads back as the new selection.
        holder.linear_address.setTag(position);
        holder.radio_address.setTag(position);

        holder.radio_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChecked = true;
                itemCheckChanged(view, position);
            }
        });

        holder.linear_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChecked = true;
                itemCheckChanged(view, position);
            }
        });

        try {
            // The bottom spacer shows only under the last address.
            if (position == list.size() - 1) {
                holder.linear_margin.setVisibility(View.VISIBLE);
            } else {
                holder.linear_margin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, the tapped view's tag becomes the selection, all rows rebind, and the
     * default-address request is sent for the same index.
     */
    private void itemCheckChanged(View v, int position) {
        if (Common.isConnected(context)) {
            try {
                selectedPosition = (int) v.getTag();
                notifyDataSetChanged();
                _callApiSetDefaultAddress(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The rebind unchecks the tapped radio, which checked itself.
            notifyDataSetChanged();
            SnackBar.makeShort(context, context.getString(R.string.no_internet));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final MyTextView user_name;
        private final MyTextView address;
        private final MyTextView phone;
        private final LinearLayout linear_margin;
        private final LinearLayout linear_address;
        private final RadioButton radio_address;
        private final ImageView img_edit;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            user_name = itemView.findViewById(R.id.user_name);
            address = itemView.findViewById(R.id.address);
            phone = itemView.findViewById(R.id.phone);
            linear_margin = itemView.findViewById(R.id.linear_margin);
            linear_address = itemView.findViewById(R.id.linear_address);
            radio_address = itemView.findViewById(R.id.radio_address);
            img_edit = itemView.findViewById(R.id.img_edit);
        }
    }

    private void _callApiSetDefaultAddress(int position) {
        // The progress dialog opens before the request body is built and is dismissed on every
        // exit path below.
        if (mApiService != null) {
            Common.showProgress(context, "Please wait");
            try {

                // Logged-in user id if present, otherwise the device's unique id
                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                        !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                } else {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_unique_id), context);
                }

                JSONObject jsonObject = new JSONObject();
                // Request body example: {"fp_user_id":"<id>","fp_user_address_book_id":"<address
                // id>"}.
                jsonObject.put("fp_user_id", userId);
                jsonObject.put("fp_user_address_book_id", list.get(position).getFp_user_address_book_id());
                mApiService.setDefaultAddress(jsonObject.toString())
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                Common.dismissProgress();
                                // Only an HTTP 2xx reply is parsed for res and message. The
                                // server's message is shown whether res is 1 or not. A missing
                                // body leaves strResponse null, JSON parsing then throws, and the
                                // catch below shows the generic error.
                                if (response.isSuccessful()) {
                                    try {
                                        String strResponse = null;
                                        ResponseBody body = response.body();
                                        if (body != null) {
                                            strResponse = body.string();
                                        }
                                        JSONObject jsonObject = new JSONObject(strResponse);
                                        int res = jsonObject.getInt("res");
                                        String msg = jsonObject.getString("message");
                                        if (res == 1) {
                                            SnackBar.makeShort(context, msg);
                                        } else {
                                            SnackBar.makeShort(context, msg);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error: ==>>" + e.getMessage());
                                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e(TAG, "Error: ==>> response not successfully");
                                    SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                Common.dismissProgress();
                                Log.e(TAG, "Error: ==>>" + t.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            }
                        });
            } catch (JSONException e) {
                Common.dismissProgress();
                Log.e(TAG, "Error: ==>>" + e.getMessage());
                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

}
