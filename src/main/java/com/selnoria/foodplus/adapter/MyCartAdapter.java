/*
 * Shows the items of a shopping cart as rows in a RecyclerView and lets the user change quantities
 * or remove items. Each bind fills one row from a DataItem, greys the row out and disables its
 * controls when merchant_status is not 1 or the item's status is P, and attaches click handlers.
 * Plus and minus taps go to the registered OnItemClickListener with a delta of 1 or -1, and the
 * caller applies the change. Removal posts to the cart API; when the reply has res 1 the item is
 * dropped from the shared list, every row is redrawn and the ShopCartCallback is notified.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.SignInActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_fav_cart_product_model.DataItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter keeps the list reference it was given, not a copy, so an item removed here is also
 * gone from the caller's list.
 */
public class MyCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM = 0;
    public static final int LOADING = 1;


    /**
     * Log tag, taken from the runtime class so that log lines name the concrete adapter.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Guards the remove button: it is set to false when a cart request starts and back to true
     * when the request answers, fails or throws, so repeated taps cannot send several requests at
     * once.
     */
    private boolean isClick = true;
    Activity context;
    List<DataItem> data;
    /**
     * Static, so it is shared by every instance of this adapter, and the last call to
     * setOnItemClickListener on any instance wins.
     */
    private static OnItemClickListener mListener;
    /**
     * When this is 1, each row is enabled or greyed according to its own status; any other value
     * greys every row and disables its controls.
     */
    private int merchant_status = 0;
    private ApiInterface mApiService;
    private boolean isLoadingAdded = false;
    /**
     * merchant_status is fixed for the adapter's lifetime; a different value needs a new adapter.
     */
    public MyCartAdapter(Activity context, List<DataItem> data, int merchant_status) {

        this.context = context;
        this.data = data;
        this.merchant_status = merchant_status;
    }

    /**
     * Must be called before the user can tap plus or minus, because those click handlers call the
     * listener without a null check.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // One row per DataItem; no extra loading row is ever counted.
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int count);
    }

    /**
     * Optional; it is only called after a successful removal and only when it is not null.
     */
    private ShopCartCallback mNewListener;

    public void setOnCartItemClickListener(final ShopCartCallback newListener) {
        mNewListener = newListener;
    }

    public interface ShopCartCallback {
        /**
         * Called after an item has been removed from the cart
         */
        void onLatestCartCallback();
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
            View v1 = inflater.inflate(R.layout.layout_cart_list, parent, false);
            viewHolder = new MyHolder(v1);

        return viewHolder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only ITEM is handled. getItemViewType is not overridden, so RecyclerView's default of 0
        // always matches ITEM here.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
        }
        return viewHolder;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM: {
                // A fresh ApiInterface is created on every bind. The remove handler depends on
                // this field being set before _callApiAddCart runs.
                mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);//for using retrofit methods
                MyHolder myHolder = (MyHolder) holder;
                if (merchant_status == 1) {

                    //for a product that is not available, show the unavailable label and set gray background
                    String status = data.get(position).getStatus();
                    // Both branches set every flag and colour explicitly because holders are
                    // recycled; a row bound earlier as unavailable would otherwise keep its grey,
                    // disabled state when reused for an available item.
                    if (status.equals("P")) {//if status ==P means not available
                        myHolder.tv_unavailable.setVisibility(View.VISIBLE);
                        myHolder.card.setBackgroundColor(context.getResources().getColor(R.color.strok));
                        myHolder.img_minus.setClickable(false);
                        myHolder.img_plus.setClickable(false);
                        myHolder.img_minus.setEnabled(false);
                        myHolder.img_plus.setEnabled(false);
                        myHolder.image.setEnabled(false);
                        myHolder.image.setClickable(false);
                        myHolder.prod_name.setEnabled(false);
                        myHolder.prod_name.setClickable(false);

                    } else {
                        myHolder.tv_unavailable.setVisibility(View.GONE);
                        myHolder.card.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                        myHolder.img_minus.setClickable(true);
                        myHolder.img_plus.setClickable(true);
                        myHolder.img_minus.setEnabled(true);
                        myHolder.img_plus.setEnabled(true);
                        myHolder.image.setEnabled(true);
                        myHolder.image.setClickable(true);
                        myHolder.prod_name.setEnabled(true);
                        myHolder.prod_name.setClickable(true);
                    }
                } else {
                    // With merchant_status not 1 the row is greyed and locked like an unavailable
                    // one, but the unavailable label stays hidden.
                    myHolder.tv_unavailable.setVisibility(View.GONE);
                    myHolder.card.setBackgroundColor(context.getResources().getColor(R.color.strok));
                    myHolder.img_minus.setClickable(false);
                    myHolder.img_plus.setClickable(false);
                    myHolder.img_minus.setEnabled(false);
                    myHolder.img_plus.setEnabled(false);
                    myHolder.image.setEnabled(false);
                    myHolder.image.setClickable(false);
                    myHolder.prod_name.setEnabled(false);
                    myHolder.prod_name.setClickable(false);

                }
                //image
                if (data.get(position).getProductImage() != null) {
                    // The placeholder shows while the image loads; an item with no image object
                    // gets the placeholder drawable as its only image.
                    Picasso.get()
                            .load(data.get(position).getProductImage().getImage())
                            .placeholder(R.drawable.no_image)
                            .into(myHolder.image);
                } else {
                    Picasso.get()
                            .load(R.drawable.no_image)
                            .into(myHolder.image);
                }
                //text for product name
                myHolder.prod_name.setText(data.get(position).getProductName());
                //for brand name
                try {
                    //get brand name
                    String brand = data.get(position).getProductAttributesVariant().get(1).getVariant().get(0).getName();
                    myHolder.brand_name.setText(brand);
                } catch (Exception e) {
                    // A missing attribute or variant makes the lookup throw; the text is cleared
                    // so a recycled row does not show another item's brand.
                    myHolder.brand_name.setText("");
                    e.printStackTrace();
                }
                //for variant or weight
                try {
                    //get variant or weight
                    String variant = data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getName();
                    //get price for selling price
                    String sellingPrice = data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getSelling_price();
                    // The currency string is appended after the number, so a selling price of
                    // "120" is shown as "120" followed by the R.string.rs text.
                    myHolder.price.setText(sellingPrice + context.getString(R.string.rs));//for selling price
                    myHolder.weight.setText(variant);
                } catch (Exception e) {
                    // Both fields are cleared together when either lookup fails, so a recycled row
                    // never keeps another item's price or weight.
                    myHolder.price.setText("");
                    myHolder.weight.setText("");
                    e.printStackTrace();
                }
                //get quantity
                myHolder.quantity.setText(String.valueOf(data.get(position).getQty()));


                // The quantity string must parse as an integer. A quantity of "3" shows the minus
                // button, while "1" hides it; INVISIBLE keeps its space so the layout does not
                // shift.
                if (Integer.parseInt(data.get(position).getQty()) > 1)//check if quantity >1 then show minus otherwise hide it
                    myHolder.img_minus.setVisibility(View.VISIBLE);
                else
                    myHolder.img_minus.setVisibility(View.INVISIBLE);

                myHolder.img_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time; the listener receives it with -1 and
                        // decides how to apply the change.
                        mListener.onItemClick(position, -1);
                    }
                });
                myHolder.img_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onItemClick(position, 1);
                    }
                });
                myHolder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order of checks is connectivity first, then a stored non-empty user
                        // id, then the isClick guard; only when all pass is the request sent.
                        if (Common.isConnected(context)) {
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                                String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                if (isClick) {
                                    isClick = false;
                                    //CALL API TO REMOVE PRODUCT FROM CART
                                    _callApiAddCart(myHolder, position,user_id);
                                }
                            } else {
                                // With no stored user id the user is sent to sign-in, with both
                                // the isLogin and isOther extras set to true.
                                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
                            }
                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }

                    }
                });

                //on product name click, open product detail page with product id
                myHolder.prod_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the name and the image open the same detail screen, keyed by the
                        // item's product id.
                        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra(context.getString(R.string.intent_product_id), data.get(position).getFpProductId()));
                    }
                });
                //on image click, open product detail page with product id
                myHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra(context.getString(R.string.intent_product_id), data.get(position).getFpProductId()));
                    }
                });

            }
            break;
        }

    }


    //for removing product from cart, api called
    private void _callApiAddCart(MyHolder myHolder, int position, String user_id) {


        // Posts the user id, product id, first variant id and merchant id to setCart. Only a reply
        // with res 1 is treated as a removal.
        try {
            // mApiService is set in onBindViewHolder, so this check passes for any row that has
            // been bound.
            if (mApiService != null) {
                //create object for input data
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("fp_user_id", user_id);
                jsonObject.put("fp_product_id", data.get(position).getFpProductId());
                // The variant id comes from index 0, the same entry whose name and price the row
                // shows; an item without it throws here and lands in the outer catch.
                jsonObject.put("fp_product_variant_id", data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getFp_product_variant_id());
                jsonObject.put("merchant_id", data.get(position).getMerchant_id());

                // enqueue runs the call asynchronously, and its callbacks on Android are delivered
                // on the main thread, so the views and list can be changed directly from them.
                mApiService.setCart(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The guard is reset before the body is parsed, so the button works again
                        // whatever the reply contains.
                        isClick = true;
                        if (response.isSuccessful()) {
                            try {
                                String message = null;
                                int res = 0;
                                ResponseBody response_data = response.body();
                                String strResponse = null;
                                if (response_data != null) {

                                    strResponse = response_data.string();
                                }
                                // The body must be a JSON object with an integer res and a string
                                // message; a missing key throws JSONException and a generic error
                                // is shown instead.
                                JSONObject jsonRootObject = new JSONObject(strResponse);
                                res = jsonRootObject.getInt("res");
                                message = jsonRootObject.getString("message");

                                // The server's message is shown whether or not the removal
                                // succeeded.
                                SnackBar.makeShort(context, message);
                                if (res == 1) {
                                    // notifyDataSetChanged rebinds every row, which gives each
                                    // click handler its new position after the removed item's
                                    // followers shift up by one.
                                    data.remove(position);
                                    notifyDataSetChanged();
                                    if (mNewListener != null)
                                        mNewListener.onLatestCartCallback();
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }

                        } else {
                            Log.e(TAG, "Error: ==>> Response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure leaves the list unchanged and only re-enables the
                        // button.
                        isClick = true;

                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                    }
                });

            }
        } catch (Exception ex) {
            // Reached when building the JSON or starting the request throws; the guard is reset
            // here because no callback will ever run.
            isClick = true;
            Log.e(TAG, "Error: ==>>" + ex.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            ex.printStackTrace();
        }

    }

    /**
     * Holds the views of one cart row, looked up once when the holder is created and reused each
     * time the row is rebound.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout_main;
        private final LinearLayout wishlist;
        private final LinearLayout remove;
        private final ImageView img_plus;
        private final ImageView img_minus;
        private final TextView quantity,tv_unavailable;
        private final LinearLayout card;




        private final MyTextView prod_name;
        private final MyTextView brand_name;
        private final MyTextView price;
        private final MyTextView weight;
        private final ImageView image;

        /**
         * findViewById runs once per holder; the casts require the layout's ids to be of these
         * exact view types.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            //get id
            prod_name = (MyTextView) itemView.findViewById(R.id.prod_name);
            brand_name = (MyTextView) itemView.findViewById(R.id.brand_name);
            price = (MyTextView) itemView.findViewById(R.id.price);
            weight = (MyTextView) itemView.findViewById(R.id.weight);
            image = (ImageView) itemView.findViewById(R.id.image);
            wishlist = (LinearLayout) itemView.findViewById(R.id.wishlist);
            remove = (LinearLayout) itemView.findViewById(R.id.remove);
            layout_main = (LinearLayout) itemView.findViewById(R.id.layout_main);
            img_plus = itemView.findViewById(R.id.img_plus);
            img_minus = itemView.findViewById(R.id.img_minus);
            quantity = itemView.findViewById(R.id.quantity);
            tv_unavailable=itemView.findViewById(R.id.tv_unavailable);
            card = itemView.findViewById(R.id.card);


        }
    }

}
