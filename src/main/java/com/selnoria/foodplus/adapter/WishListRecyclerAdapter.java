/*
 * Shows wish-list products in a RecyclerView and lets the signed-in user remove them. Each bind
 * fills a row from a DataItem and greys out items whose status is "P". It also wires two taps: the
 * row body opens the product detail screen, and the delete icon posts the user and product ids to
 * the server through the ApiInterface client created during binding. When the server answers with
 * res 1, the item is dropped from the shared list, the whole list is redrawn and the optional
 * ShopCartCallback is told. The isClick flag lets only one removal request run at a time across
 * all rows.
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
import android.widget.RatingBar;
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

public class WishListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list, assigned from the constructor without a copy; a confirmed delete removes the
     * item from this same list object, which the caller also sees.
     */
    private List<DataItem> data;
    private Activity context;
    private String TAG = this.getClass().getSimpleName();

    /**
     * Optional listener; null until setOnCartItemClickListener is called, and checked before each
     * use.
     */
    private ShopCartCallback mListener;

    /**
     * Gate shared by every row. It is set false when a delete request starts and back to true when
     * that request answers, fails or throws, so delete taps in between are ignored.
     */
    private boolean isClick = true;

    /**
     * Retrofit service built in onBindViewHolder; _callRemoveWishList sends nothing while it is
     * still null, so at least one row must have been bound before a delete can go out.
     */
    private ApiInterface mApiService;

    public interface ShopCartCallback {
        void onLatestCartCallback();
    }

    // Constants for view types
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    private boolean isLoadingAdded = false;

    /**
     * Keeps the activity for resources, snackbars and launching screens, together with the list to
     * show; neither is checked for null here.
     */
    public WishListRecyclerAdapter(Activity context, List<DataItem> data) {
        this.data = data;
        this.context = context;
    }

    public void setOnCartItemClickListener(ShopCartCallback listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ITEM gets an inflated holder; for LOADING and any other type, viewHolder stays
        // null.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;

            case LOADING:
                break;
            default:
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // Inflates without attaching (false), since RecyclerView adds the row view to the parent
        // itself.
        View v1 = inflater.inflate(R.layout.layout_wish_list, parent, false);
        viewHolder = new MyHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final MyHolder myHolder = (MyHolder) holder;
                // Recreated on every bind; the delete handler reads this field later, when a tap
                // arrives.
                mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);

                // Status "P" marks the item as unavailable: the row is shaded with the strok
                // colour and the detail tap is switched off, while the delete icon keeps its
                // listener. Every other status resets these views, which matters because a
                // recycled holder keeps the look of the item it showed before.
                if(data.get(position).getStatus().equals("P")) {
                    myHolder.tv_unavailable.setVisibility(View.VISIBLE);
                    myHolder.card.setBackgroundColor(context.getResources().getColor(R.color.strok));
                    myHolder.main_linear.setClickable(false);
                    myHolder.main_linear.setEnabled(false);
                } else {
                    myHolder.card.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                    myHolder.tv_unavailable.setVisibility(View.GONE);
                    myHolder.main_linear.setClickable(true);
                    myHolder.main_linear.setEnabled(true);

                }

                myHolder.prod_name.setText(data.get(position).getProductName());

                // The price comes from the first attribute's first variant, read first, and the
                // type label from the second attribute's first variant. If any of these lists is
                // too short, the exception is caught, the type label is cleared and a price not
                // read stays empty.
                String sellingPrice = null;
                try {
                    sellingPrice = data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getSelling_price();
                    myHolder.tv_prod_type.setText(data.get(position).getProductAttributesVariant().get(1).getVariant().get(0).getName());
                } catch (Exception e) {
                    myHolder.tv_prod_type.setText("");
                    e.printStackTrace();
                }

                // A selling price of "120" shows as "120" followed by the rs string. With no price
                // the field is blanked, so a recycled row never shows an old amount.
                myHolder.price.setText(sellingPrice == null ? "" : sellingPrice + context.getString(R.string.rs));

                // Picasso loads the remote image with no_image as the placeholder, and loads
                // no_image itself when the image object or its URL is null. Any exception is only
                // printed, so binding carries on with the rating and listeners.
                try {
                    if (data.get(position).getProductImage() != null) {
                        if (data.get(position).getProductImage().getImage() != null) {
                            Picasso.get().load(data.get(position).getProductImage().getImage()).placeholder(R.drawable.no_image).into(myHolder.image);
                        } else {
                            Picasso.get().load(R.drawable.no_image).placeholder(R.drawable.no_image).into(myHolder.image);
                        }
                    } else {
                        Picasso.get().load(R.drawable.no_image).placeholder(R.drawable.no_image).into(myHolder.image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The rating is turned into text and parsed back as a float for the RatingBar.
                myHolder.ratingbar.setRating(Float.parseFloat(String.valueOf(data.get(position).getRating())));

                // position is fixed when the row is bound, so the product id opened is the one at
                // that index in the list at tap time.
                myHolder.main_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ProductDetailActivity.class)
                                .putExtra(context.getString(R.string.intent_product_id), data.get(position).getFpProductId()));
                    }
                });

                // Three gates run in order. With no connection, a snackbar is shown. With no
                // stored user id, sign-in opens with the isLogin and isOther extras. With a
                // request already running, the tap does nothing.
                myHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                                String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                if (isClick) {
                                    isClick = false;
                                    _callRemoveWishList(position, user_id);
                                }
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class)
                                        .putExtra(context.getString(R.string.intent_isLogin), true)
                                        .putExtra(context.getString(R.string.intent_isOther), true));
                            }
                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the views of one layout_wish_list row so binding does not search for them again;
     * transitionsContainer and main_linear come from the same view id.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final MyTextView prod_name;
        private final MyTextView tv_prod_type;
        private final RatingBar ratingbar;
        private final MyTextView price;
        private final ImageView delete;
        private final LinearLayout main_linear;
        private final TextView tv_unavailable;
        private ViewGroup transitionsContainer;
        private final LinearLayout card;

        @SuppressLint("CutPasteId")
        public MyHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image_photo);
            prod_name = view.findViewById(R.id.prod_name);
            tv_prod_type = view.findViewById(R.id.tv_prod_type);
            ratingbar = view.findViewById(R.id.ratingbar);
            price = view.findViewById(R.id.price);
            delete = view.findViewById(R.id.delete);
            main_linear = view.findViewById(R.id.main_linear);
            tv_unavailable = view.findViewById(R.id.tv_unavailable);
            transitionsContainer = view.findViewById(R.id.main_linear);
            card = view.findViewById(R.id.card);

        }
    }

    /**
     * Sends the JSON body with fp_user_id and fp_product_id to setFavourite, and the answer comes
     * back later in the callback. By then, pos must still point at the same item. The outer catch
     * resets isClick when building the JSON or enqueuing throws, so a failed attempt does not
     * block later taps.
     */
    private void _callRemoveWishList(int pos, String user_id) {
        try {
            if (mApiService != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", user_id);
                jsonObject.put("fp_product_id", data.get(pos).getFpProductId());

                mApiService.setFavourite(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Reopened before the body is read, so every outcome of the response,
                        // including the error branches below, frees the gate.
                        isClick = true;
                        if (response.isSuccessful()) {
                            String strResponse = null;
                            try {
                                ResponseBody body = response.body();
                                strResponse = (body != null) ? body.string() : null;

                                JSONObject jsonObject = new JSONObject(strResponse);

                                // The server's message is shown whatever res is; only res equal to
                                // 1 counts as a removal.
                                int res = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");
                                SnackBar.makeShort(context, message);

                                if (res == 1) {
                                    // Removes the item at the index captured at bind time, then
                                    // rebinds the rows on screen, which gives their delete
                                    // listeners fresh positions.
                                    data.remove(pos);
                                    notifyDataSetChanged();

                                    if (mListener != null) {
                                        // Called only after a confirmed removal, never on errors.
                                        mListener.onLatestCartCallback();
                                    }
                                }
                            } catch (IOException e) {
                                // An IOException from reading the body and a JSONException from a
                                // missing res or message key both end in the same generic error
                                // snackbar.
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            // A status outside 200–299 skips reading the body altogether.
                            Log.e(TAG, "Error: ==>> response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Runs when no HTTP response arrives, e.g. a network failure, and frees
                        // the gate just as a response does.
                        isClick = true;
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                    }
                });
            }
        } catch (Exception e) {
            isClick = true;
            Log.e(TAG, "Error: " + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }
}
