/*
 * Binds a list of the user's orders as cards, each showing its date, number, name, item count, a
 * three-step status progress and an optional cancel or return action. Tapping a card opens the
 * order's item list for that order's id. Tapping the action opens a dialog for a reason and, if
 * the device is connected, posts a cancel or return request for that order. Each row's status
 * decides which action is offered, and its order_st decides whether that action was already done.
 * A successful reply writes the new order_st into the shared list and rebinds the row, so the list
 * is both the display source and the record of completed actions.
 */
package com.selnoria.foodplus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.OrderListActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_order_detail_model.DataItem;
import com.selnoria.foodplus.model.new_order_detail_model.OrderStatusItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ITEM is the only type handled. This class does not override getItemViewType, so
     * RecyclerView's default of 0 makes every row an ITEM row and both switches below take the
     * ITEM branch.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    Activity context;
    /**
     * Held by reference, not copied. callCancelReturnOrder changes order_st on its entries in
     * place, and getItemCount reads its size.
     */
    List<DataItem> data;
    private boolean isLoadingAdded = false;
    /**
     * Assigned afresh on each callCancelReturnOrder call rather than in the constructor.
     */
    private ApiInterface mApiInterface;

    public MyOrderRecyclerAdapter(Activity context, List<DataItem> data) {
        this.context = context;
        this.data = data;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder holder;
        // The card is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView attaches it itself.
        View v2 = inflater.inflate(R.layout.lauout_my_order, parent, false);
        holder = new MyHolder(v2);
        return holder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final MyHolder myHolder = (MyHolder) holder;
                myHolder.orderday.setText(data.get(position).getCreateDate());
                myHolder.idnumber.setText(data.get(position).getOrderNumber());
                myHolder.ordername.setText(data.get(position).getProfileName());
                myHolder.qt.setText(data.get(position).getTotalItem());

                // The listener captures the position from bind time and sends that row's
                // fpUserOrderId under the key from the intent_order_id string resource.
                myHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, OrderListActivity.class).putExtra(context.getString(R.string.intent_order_id), data.get(position).getFpUserOrderId()));
                    }
                });


                // Builds a dialog each time it is clicked, with one EditText for the reason inside
                // a vertical LinearLayout.
                myHolder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Reason");

                        LinearLayout inputLayout = new LinearLayout(context);
                        inputLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The margins are raw pixel values, not dp, so their on-screen size varies
                        // with display density.
                        inputParams.setMargins(50, 40, 50, 40);
                        final EditText input = new EditText(context);
                        input.setLayoutParams(inputParams);
                        input.setGravity(Gravity.TOP | Gravity.LEFT);
                        input.setInputType(
                                InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        input.setLines(1);
                        input.setMaxLines(1);
                        input.setHint("Enter Reason");
                        inputLayout.addView(input, inputParams);
                        builder.setView(inputLayout);

                        // The text is read when Continue is pressed and is sent as typed, even if
                        // empty. With no connection, only a toast is shown and no request is made.
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (Common.isConnected(context)) {
                                    callCancelReturnOrder(position, dialog, input.getText().toString());
                                } else {
                                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        builder.show();
                    }
                });
                // The status date is set for every row, whatever the number of status entries.
                myHolder.date.setText(data.get(position).getStatusDate());
                // The number of status entries drives the progress. One entry gives 0 with steps 2
                // and 3 black, two give 50 with step 2 green, and three give 100 with both green.
                // estdate shows the newest entry's status plus ": ", so two entries use index 1.
                // Any other size sets none of these views, so they keep whatever the holder's
                // previous bind left.
                if (data.get(position).getOrderStatus().size() == 1) {
                    myHolder.radio2.setImageResource(R.drawable.radioblack);
                    myHolder.radio3.setImageResource(R.drawable.radioblack);
                    myHolder.progressBar1.setProgress(0);
                    myHolder.estdate.setText(data.get(position).getOrderStatus().get(0).getStatus() + ": ");
                } else if (data.get(position).getOrderStatus().size() == 2) {
                    myHolder.radio2.setImageResource(R.drawable.radiogreen);
                    myHolder.radio3.setImageResource(R.drawable.radioblack);
                    myHolder.progressBar1.setProgress(50);
                    myHolder.estdate.setText(data.get(position).getOrderStatus().get(1).getStatus() + ": ");
                } else if (data.get(position).getOrderStatus().size() == 3) {
                    myHolder.radio2.setImageResource(R.drawable.radiogreen);
                    myHolder.radio3.setImageResource(R.drawable.radiogreen);
                    myHolder.progressBar1.setProgress(100);
                    myHolder.estdate.setText(data.get(position).getOrderStatus().get(2).getStatus() + ": ");
                }

                // Status "1" offers cancel, and an order_st of "2" means it is already cancelled.
                // setClickable(false) must come after the setOnClickListener call above, because
                // setting a click listener makes the view clickable again.
                if (data.get(position).getStatus().equals("1")) {
                    myHolder.remove.setVisibility(View.VISIBLE);
                    if (data.get(position).getOrder_st().equals("2")) {
                        myHolder.tv_cancel.setText(context.getString(R.string.canceled));
                        myHolder.remove.setClickable(false);
                    } else {
                        myHolder.tv_cancel.setText(context.getString(R.string.cancel));
                        myHolder.remove.setClickable(true);
                    }
                } else if (data.get(position).getStatus().equals("3")) {
                    myHolder.remove.setVisibility(View.VISIBLE);
                    if (data.get(position).getOrder_st().equals("3")) {
                        myHolder.tv_cancel.setText(context.getString(R.string.new_returned));
                        myHolder.remove.setClickable(false);
                    }else{
                        myHolder.tv_cancel.setText(context.getString(R.string.new_return));
                        myHolder.remove.setClickable(true);
                    }
                } else if (data.get(position).getStatus().equals("4")) {
                    myHolder.remove.setVisibility(View.GONE);
                } else {
                    myHolder.remove.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private DataItem getItem(int position) {
        return data.get(position);
    }

    /**
     * Builds a JSON body from the row at pos and sends it asynchronously. The progress indicator
     * stays up until a reply or failure arrives. Status "1" maps to order_status 2 and "3" maps to
     * 3. Any other status leaves the key out, though the bind code only exposes the action for
     * those two statuses.
     */
    public void callCancelReturnOrder(final int pos, final DialogInterface dialog, String reason) {
        // order_status: 2 = cancel, 3 = return
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
        if (mApiInterface != null) {
            // The progress indicator is shown before the request, and each handler below dismisses
            // it.
            Common.showProgress(context, "Please wait");

            final JSONObject orderJson = new JSONObject();
            try {
                if (data.get(pos).getStatus().equals("1")) {
                    orderJson.put("order_status", 2);
                } else if (data.get(pos).getStatus().equals("3")) {
                    orderJson.put("order_status", 3);
                }

                orderJson.put("order_status_details", reason);
                // The order id from the row at pos identifies which order the server changes.
                orderJson.put("fp_user_order_id", data.get(pos).getFpUserOrderId());

                // The body is sent as a JSON string. On Android, Retrofit delivers this callback
                // on the main thread, so the views and data below can be touched directly.
                mApiInterface.Order_Cancel_Return(orderJson.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a 2xx reply is parsed. Any other code gets the generic error
                        // snackbar.
                        if (response.isSuccessful()) {
                            try {
                                int res;
                                String message;
                                ResponseBody body = response.body();
                                String json = null;
                                if (body != null) {
                                    // ResponseBody.string() consumes and closes the body, so it
                                    // can be read only once.
                                    json = body.string();
                                }
                                JSONObject jsonObject = new JSONObject(json);
                                // res 1 means success. A missing res or message key makes getInt
                                // or getString throw, which the JSONException handler below
                                // catches.
                                res = jsonObject.getInt("res");
                                message = jsonObject.getString("message");
                                Common.dismissProgress();
                                // On success the order's order_st is updated and its row bound
                                // again (the payload keeps the row's own holder), so the label
                                // changes and the button becomes unclickable and the same action
                                // cannot be sent twice.
                                if (res == 1) {
                                    if (data.get(pos).getStatus().equals("1")) {
                                        data.get(pos).setOrder_st("2");
                                    } else if (data.get(pos).getStatus().equals("3")) {
                                        data.get(pos).setOrder_st("3");
                                    }
                                    notifyItemChanged(pos, "order_st");
                                    dialog.cancel();
                                }
                                // The server's message is toasted whether res is 1 or not.
                                // Prefixing "" turns a null message into the text "null" rather
                                // than passing null.
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                // A failed body read closes the dialog and shows the generic error
                                // snackbar.
                                dialog.cancel();
                                Common.dismissProgress();
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                dialog.cancel();
                                Common.dismissProgress();
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx reply is treated like a network failure: the dialog is
                            // closed, the indicator dismissed and the generic error shown.
                            dialog.cancel();
                            Common.dismissProgress();
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.cancel();
                        Common.dismissProgress();
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                    }
                });
            } catch (JSONException e) {
                Common.dismissProgress();
                dialog.cancel();
                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the card's views once per holder so that binding does not repeat the findViewById
     * lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final MyTextView orderday;
        private final MyTextView idnumber;
        private final MyTextView ordername;
        private final MyTextView qt;
        private final MyTextView date;
        private final MyTextView estdate;
        private final CardView layout_main;
        private final ImageView radio2;
        private final ImageView radio3;
        private final ProgressBar progressBar1;
        private final LinearLayout remove;
        private final TextView tv_cancel;
        private final LinearLayout item;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            orderday = itemView.findViewById(R.id.orderday);
            idnumber = itemView.findViewById(R.id.idnumber);
            ordername = itemView.findViewById(R.id.ordername);
            qt = itemView.findViewById(R.id.qt);
            date = itemView.findViewById(R.id.date);
            estdate = itemView.findViewById(R.id.estdate);
            layout_main = itemView.findViewById(R.id.layout_main);
            radio2 = itemView.findViewById(R.id.radio2);
            radio3 = itemView.findViewById(R.id.radio3);
            progressBar1 = itemView.findViewById(R.id.progressBar1);
            remove = itemView.findViewById(R.id.remove);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            item = itemView.findViewById(R.id.item);
        }
    }
}
