/*
 * Binds a list of product DataItem records to RecyclerView rows, in either a linear or a
 * card-style layout, showing name, type label, weight, price, a struck-through listing price,
 * image and rating. Each row's wishlist and cart icons check connectivity and the stored user id,
 * then post a JSON body through ApiInterface. The icons are switched by the row's isWishlist or
 * isCart flag and by the reply's res field. A successful change is passed to the optional
 * CategoryFavCallback or CategoryCartCallback as the product id plus the new state. The adapter
 * itself never writes those flags back into the DataItem.
 */
package com.selnoria.foodplus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.SignInActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_category_product_model.DataItem;
import com.selnoria.foodplus.model.new_category_product_model.ProductAttributesVariantItem;
import com.selnoria.foodplus.model.new_category_product_model.VariantItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.selnoria.foodplus.view.SmallBang;
import com.selnoria.foodplus.view.SmallBangListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProdListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Runtime simple name of this class, used as the log tag for the per-bind position log and for
     * every request error.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Used to start the detail and sign-in screens, read the user id preference, resolve strings,
     * show snackbars and attach each row's SmallBang to its window.
     */
    private Activity context;
    /**
     * Holds the caller's list itself, not a copy. getItemCount reads its current size, and every
     * bind, click and reply looks the product up in it by position.
     */
    private List<DataItem> data;
    /**
     * Shared by all rows and recreated from ApiClient's Retrofit client on every bind. Both
     * request methods send nothing while it is null.
     */
    private ApiInterface mApiService;


    /**
     * Optional. While it is unset, a successful wishlist reply still shows the server message, but
     * no one is told of the change.
     */
    private ProdListRecyclerAdapter.CategoryFavCallback mFavListener;


    /**
     * Optional. It is called only when a cart reply carries res 1.
     */
    private ProdListRecyclerAdapter.CategoryCartCallback mListener;
    /**
     * isList picks the linear row layout, and it is the only mode in which layout_cart visibility
     * is set. In that mode, isSearch decides whether the cart block is hidden.
     */
    private boolean isList, isSearch;

    public ProdListRecyclerAdapter(Activity context, List<DataItem> data, boolean isList, boolean isSearch) {
        this.data = data;
        this.context = context;
        this.isList = isList;
        this.isSearch = isSearch;
    }

    public void setOnFavItemClickListener(final ProdListRecyclerAdapter.CategoryFavCallback mFavListener) {
        this.mFavListener = mFavListener;
    }

    public void setOnCartItemClickListener(final ProdListRecyclerAdapter.CategoryCartCallback mListener) {
        this.mListener = mListener;
    }

    /**
     * getItemViewType is not overridden, so RecyclerView reports its default type 0 for every row.
     * That equals ITEM, so each row gets a MyHolder built by getViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1;

        // Both layouts must contain every id that MyHolder looks up, because the same holder class
        // wraps either one.
        if (isList) {
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_linear_product_list, parent, false);
        } else {
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_latest_product, parent, false);
        }

        viewHolder = new MyHolder(v1);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final MyHolder myHolder = (MyHolder) holder;

                if(isList)
                {
                    // Visibility is set in both directions because recycled holders can carry the
                    // state left by another row.
                    if(isSearch){
                        myHolder.layout_cart.setVisibility(View.GONE);
                    }else{
                        myHolder.layout_cart.setVisibility(View.VISIBLE);
                    }
                }
                // The service is rebuilt on each bind and kept in one field for all rows. Any
                // row's click therefore uses whichever instance the latest bind created.
                mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
                
                Log.e(TAG, "onBindViewHolder: position "+position );
                // Wishlist state is the int 1. img_remove_wishlist is shown for a wishlisted
                // product and img_add_wishlist otherwise, and the request handlers below use the
                // same pairing.
                if (data.get(position).getIsWishlist() == 1) {
                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                } else {
                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                }
                // isCart 1 shows the remove icon and any other value the add icon, as the cart
                // response handlers below do.
                if (data.get(position).getIsCart() == 1) {
                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                    myHolder.img_add_cart.setVisibility(View.GONE);
                } else {
                    myHolder.img_remove_cart.setVisibility(View.GONE);
                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                }
                myHolder.prod_name.setText(data.get(position).getProductName());
                // Precondition: each product needs at least two attribute entries, each with at
                // least one variant, or get throws IndexOutOfBoundsException and the bind fails.
                // Entry 1 supplies the type label. Entry 0 supplies the weight, both prices and
                // the variant id that _callApiAddCart sends.
                VariantItem typeItem = data.get(position).getProductAttributesVariant().get(1).getVariant().get(0);
                myHolder.tv_prod_type.setText(typeItem.getName());
                VariantItem item = data.get(position).getProductAttributesVariant().get(0).getVariant().get(0);
                myHolder.weight.setText(item.getName());
                // The selling price is followed directly by the rs string with no space, while
                // cut_price puts a space before it.
                myHolder.price.setText(item.getSelling_price() + context.getString(R.string.rs));
                // Prices are compared as strings. Selling "120" with listing "150" shows "120"
                // plus rs and a struck-through "150 " plus rs. A listing of "0" or "120" hides
                // cut_price. Because the check is textual, "150" and "150.00" count as different
                // and would both be shown.
                if (!item.getListing_price().equals("0")) {
                    if (item.getListing_price().equals(item.getSelling_price())) {
                        myHolder.cut_price.setVisibility(View.GONE);
                    } else {
                        myHolder.cut_price.setVisibility(View.VISIBLE);
                        myHolder.cut_price.setText(item.getListing_price() + " " + context.getResources().getString(R.string.rs));
                        // The strike-through flag is ORed into the existing paint flags, so other
                        // text styling on cut_price is kept.
                        myHolder.cut_price.setPaintFlags(myHolder.cut_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    myHolder.cut_price.setVisibility(View.GONE);
                }

                // A non-null image URL loads through Picasso with no_image as the placeholder. A
                // null image object or a null URL loads no_image directly. Any exception is
                // printed, and the rest of the row still binds.
                try {
                    if(data.get(position).getProductImage() != null) {
                        if (data.get(position).getProductImage().getImage() != null) {
                            Picasso.get().load(data.get(position).getProductImage().getImage()).placeholder(R.drawable.no_image).into(myHolder.image);
                        } else {
                            Picasso.get().load(R.drawable.no_image).into(myHolder.image);
                        }
                    }else{
                        Picasso.get().load(R.drawable.no_image).into(myHolder.image);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The rating is turned into its string form and parsed as a float, so 4 becomes
                // "4" and then 4.0f. A non-numeric string would throw NumberFormatException here.
                myHolder.ratingbar.setRating(Float.parseFloat(String.valueOf(data.get(position).getRating())));
                myHolder.ratingbar.setFocusableInTouchMode(false);

                // Tapping the row opens ProductDetailActivity, passing the product's fp id under
                // the intent_product_id key.
                myHolder.main_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ProductDetailActivity.class)
                                .putExtra(context.getString(R.string.intent_product_id), data.get(position).getFpProductId()));
                    }
                });

                // The guard checks three things in order: connectivity, then a non-null, non-empty
                // user id preference, then the request. With no id, SignInActivity opens with the
                // isLogin and isOther extras set to true. When offline, only the no_internet
                // snackbar shows.
                myHolder.img_add_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            String id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                            if (id != null && !id.isEmpty()) {
                                String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                _callApiAddCart(myHolder, position, user_id);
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

                // This runs the same request as the add icon. _callApiAddCart chooses the
                // resulting icons from the row's getIsCart value, not from which icon was tapped.
                myHolder.img_remove_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            String id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                            if (id != null && !id.isEmpty()) {
                                String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                _callApiAddCart(myHolder, position, user_id);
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


                // A fresh SmallBang is attached to the window on every bind. The img_add_wishlist
                // animation uses the holder's current one.
                myHolder.mSmallBang = SmallBang.attach2Window(this.context);
                // Uses the same three-way guard as the cart icons. like(v) runs after whichever
                // branch was taken, so the image swap and burst also play when offline or when
                // sign-in opens.
                myHolder.img_add_wishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            String id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                            if (id != null && !id.isEmpty()) {
                                String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                _callApiSetFavourite(myHolder, position, user_id);
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class)
                                        .putExtra(context.getString(R.string.intent_isLogin), true)
                                        .putExtra(context.getString(R.string.intent_isOther), true));
                            }
                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                        like(v);
                    }

                    // Sets img_remove_wishlist to the f4 drawable before it becomes visible, plays
                    // the holder's SmallBang burst on the tapped view, and registers a listener
                    // whose callbacks do nothing.
                    public void like(View v) {
                        myHolder.img_remove_wishlist.setImageResource(R.drawable.f4);
                        myHolder.mSmallBang.bang(v);
                        myHolder.mSmallBang.setmListener(new SmallBangListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {

                            }

                        });
                    }
                });

                // Goes through the same _callApiSetFavourite call as the add icon. That method
                // works out add or remove from getIsWishlist.
                myHolder.img_remove_wishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            String id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                            if (id != null && !id.isEmpty()) {
                                String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                _callApiSetFavourite(myHolder, position, user_id);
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
            case LOADING:

                break;
        }
    }

    /**
     * One row per list element, with no extra footer row counted.
     */
    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * ITEM is 0 so that it matches RecyclerView's default view type.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    private boolean isLoadingAdded = false;

    /**
     * Flips the wishlist icons before the request is sent, then either keeps that flip or undoes
     * it depending on the reply. For example, with getIsWishlist 1 the add icon appears at once. A
     * res of 1 leaves it showing. Any other outcome shows the remove icon again.
     */
    private void _callApiSetFavourite(final MyHolder myHolder, final int position, String user_id) {
        if (data.get(position).getIsWishlist() == 1) {
            myHolder.img_remove_wishlist.setVisibility(View.GONE);
            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
        } else {
            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
            myHolder.img_add_wishlist.setVisibility(View.GONE);
        }
        try {
            if (mApiService != null) {
                // The body holds only fp_user_id and fp_product_id. Adding and removing send the
                // same shape, and the adapter infers which one happened from getIsWishlist.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", user_id);
                jsonObject.put("fp_product_id", data.get(position).getFpProductId());
                mApiService.setFavourite(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Any 2xx reply is read as a JSON object. The body is consumed once by
                        // string().
                        if (response.isSuccessful()) {
                            try {
                                String response_str = (response.body() != null ? response.body().string() : null);
                                JSONObject jsonObject = new JSONObject(response_str);
                                // Both res and message must be present. A missing key throws
                                // JSONException, and the handler below restores the icons.
                                int success = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");

                                // The server message is shown for any res value, before res is
                                // checked.
                                SnackBar.makeShort(context, message);

                                // On res 1 the flipped icons stay. The listener gets isFav false
                                // when the flag was 1 and true otherwise. The DataItem flag is not
                                // updated here, so a later rebind shows the old state unless the
                                // listener's owner changes the data.
                                if (success == 1) {
                                    if (data.get(position).getIsWishlist() == 1) {
                                        if (mFavListener != null) {
                                            mFavListener.onLatestFavouriteCallback(data.get(position).getFpProductId(), false);
                                        }
                                    } else {
                                        if (mFavListener != null) {
                                            mFavListener.onLatestFavouriteCallback(data.get(position).getFpProductId(), true);
                                        }
                                    }
                                } else {
                                    // For a res other than 1, the icons return to match the
                                    // unchanged flag, undoing the flip made before the request.
                                    if (data.get(position).getIsWishlist() == 1) {
                                        myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                        myHolder.img_add_wishlist.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                        myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                // Reading the body failed. A generic error is shown and the
                                // pre-request icons come back.
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                                if (data.get(position).getIsWishlist() == 1) {
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                // The body was not JSON, or it lacked res or message. The icons
                                // are restored as in the other failure paths.
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                                if (data.get(position).getIsWishlist() == 1) {
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx HTTP status restores the icons without parsing any body.
                            Log.e(TAG, "Error: ==>> response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                            if (data.get(position).getIsWishlist() == 1) {
                                myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                myHolder.img_add_wishlist.setVisibility(View.GONE);
                            } else {
                                myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A network-level failure gives the same generic message and icon restore.
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (data.get(position).getIsWishlist() == 1) {
                            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                            myHolder.img_add_wishlist.setVisibility(View.GONE);
                        } else {
                            myHolder.img_remove_wishlist.setVisibility(View.GONE);
                            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions while building or sending the request, such as JSON put or the list
            // lookup, also undo the flip made at the start of this method.
            Log.e(TAG, "Error: " + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            if (data.get(position).getIsWishlist() == 1) {
                myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                myHolder.img_add_wishlist.setVisibility(View.GONE);
            } else {
                myHolder.img_remove_wishlist.setVisibility(View.GONE);
                myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Unlike the wishlist request, the cart icons are left as they are until a reply arrives, so a
     * failure has nothing to undo.
     */
    private void _callApiAddCart(final MyHolder myHolder, final int position, String user_id) {
        try {
            if (mApiService != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", user_id);
                jsonObject.put("fp_product_id", data.get(position).getFpProductId());
                // The variant id comes from the first variant of the first attribute entry, the
                // same variant whose weight and prices the row shows.
                jsonObject.put("fp_product_variant_id", data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getFp_product_variant_id());
                jsonObject.put("merchant_id", data.get(position).getMerchant_id());
                mApiService.setCart(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The body is handled the same way as in the wishlist request: a 2xx reply
                        // is read once and parsed for res and message.
                        if (response.isSuccessful()) {
                            try {
                                String response_str = (response.body() != null ? response.body().string() : null);
                                JSONObject jsonObject = new JSONObject(response_str);
                                int success = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");

                                SnackBar.makeShort(context, message);

                                // On res 1 the icons toggle against the old flag. For example,
                                // isCart 0 shows the remove icon and calls the listener with true,
                                // while isCart 1 shows the add icon and passes false. The DataItem
                                // flag itself stays unchanged.
                                if (success == 1) {
                                    if (data.get(position).getIsCart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(data.get(position).getFpProductId(), false);
                                        }
                                    } else {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(data.get(position).getFpProductId(), true);
                                        }
                                    }
                                } else {
                                    // On a non-1 res, a read or parse error, an HTTP error, or a
                                    // network failure, the icon matching the unchanged getIsCart
                                    // value is shown.
                                    if (data.get(position).getIsCart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                // A body read error shows a generic message and the icons for the
                                // unchanged flag.
                                Log.e(TAG, "Error: ==>>" + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                                if (data.get(position).getIsCart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                // A parse failure or a missing res or message key is handled the
                                // same way as a read error.
                                Log.e(TAG, "Error: ==>>" + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                                if (data.get(position).getIsCart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx status skips parsing and re-applies the icons for the
                            // current flag.
                            Log.e(TAG, "Error: ==>> Response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                            if (data.get(position).getIsCart() == 1) {
                                myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                myHolder.img_add_cart.setVisibility(View.GONE);
                            } else {
                                myHolder.img_remove_cart.setVisibility(View.GONE);
                                myHolder.img_add_cart.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    // A network failure re-applies the same icons as the HTTP error path.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));

                        if (data.get(position).getIsCart() == 1) {
                            myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                            myHolder.img_add_cart.setVisibility(View.GONE);
                        } else {
                            myHolder.img_remove_cart.setVisibility(View.GONE);
                            myHolder.img_add_cart.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Errors while building the request only show a message. No icon was changed before
            // sending, so there is nothing to undo.
            Log.e(TAG, "Error: ==>>" + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }

    private DataItem getItem(int position) {
        return data.get(position);
    }

    /**
     * Called once per wishlist reply with res 1. It receives the product's fp id and true when the
     * product was just added, false when it was just removed.
     */
    public interface CategoryFavCallback {
        void onLatestFavouriteCallback(final String product_id, final boolean isFav);
    }

    /**
     * Called once per cart reply with res 1. It receives the product's fp id and the cart state
     * after the change.
     */
    public interface CategoryCartCallback {
        void onLatestCartCallback(final String product_id, final boolean isCart);
    }

    /**
     * Caches every view lookup once per inflated row, so binds only set content and listeners.
     * layout_cart is found in either layout but is touched only in list mode.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final MyTextView weight, prod_name, tv_prod_type, cut_price;
        private final ImageView img_add_wishlist, img_remove_wishlist;
        private final MyTextView price;
        private final RatingBar ratingbar;
        private final ImageView img_remove_cart, img_add_cart;
        private final LinearLayout main_linear;
        /**
         * Replaced on every bind. The add-wishlist animation plays whichever instance the latest
         * bind of this holder attached.
         */
        public SmallBang mSmallBang;
        private final LinearLayout layout_cart;

        private ViewGroup transitionsContainer;

        /**
         * The lint suppression is there because main_linear and transitionsContainer both look up
         * R.id.main_linear.
         */
        @SuppressLint("CutPasteId")
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            layout_cart=itemView.findViewById(R.id.layout_cart);
            image = itemView.findViewById(R.id.image_photo);
            prod_name = itemView.findViewById(R.id.prod_name);
            tv_prod_type = itemView.findViewById(R.id.tv_prod_type);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            price = itemView.findViewById(R.id.price);
            weight = itemView.findViewById(R.id.weight);
            img_add_wishlist = itemView.findViewById(R.id.fav1);
            img_remove_wishlist = itemView.findViewById(R.id.fav2);
            main_linear = itemView.findViewById(R.id.main_linear);
            img_add_cart = itemView.findViewById(R.id.img_add_cart);
            img_remove_cart = itemView.findViewById(R.id.img_remove_cart);
            transitionsContainer = itemView.findViewById(R.id.main_linear);
            cut_price = itemView.findViewById(R.id.cut_price);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
            ProgressBar brProgressBar = (ProgressBar) itemView.findViewById(R.id.loading);
            try {
                int count = getItemCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
