/*
 * Shows a list of products as cards, with the name, the first variant's weight and price, the
 * second attribute's first variant as the type, an image, a rating, and wishlist and cart icons. A
 * tap on a heart or cart icon first checks the connection and the saved user id, then posts a JSON
 * body through the Retrofit ApiInterface. The server's "res" field decides whether the product's
 * local isWishlist or is_cart flag flips and whether the registered callback fires. The list
 * passed to the constructor is changed in place, so a later bind shows the last state the server
 * confirmed. Every click handler captures the holder and position from the bind that created it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.SignInActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_home_model.LatesProductItem;
import com.selnoria.foodplus.model.new_home_model.ProductAttributesVariantItem;
import com.selnoria.foodplus.model.new_home_model.VariantItem;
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

/**
 * Adapter whose cards each need the product list entry at the same position. Each product must
 * have at least two attributes, each with at least one variant, or the get(0)/get(1) calls in
 * onBindViewHolder throw IndexOutOfBoundsException.
 */
public class LatestProductRecyclerAdapter extends RecyclerView.Adapter<LatestProductRecyclerAdapter.MyHolder> {

    /**
     * Told of a confirmed wishlist change with the product id and the new state. It stays null
     * until setOnFavItemClickListener is called, and while it is null nothing is reported.
     */
    private LatestFavCallback mFavListener;
    /**
     * Each adapter has its own cart listener. When it is null, successful cart changes are not
     * reported.
     */
    private LatestCartCallback mListener;


    /**
     * Shared with the caller and not copied. The setIsWishlist and setIs_cart calls below change
     * the caller's items, and getItemCount reads its size.
     */
    List<LatesProductItem> latestProduct;
    /**
     * Used to start activities, look up strings, show snackbars and attach the burst animation, so
     * it must be an Activity and not any Context.
     */
    Activity context;
    /**
     * Set again on every bind, before any click handler on that card can run. The null checks in
     * the two API methods therefore only skip the request if no card has been bound yet.
     */
    private ApiInterface mApiService;
    /**
     * Log tag, the simple class name "LatestProductRecyclerAdapter".
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Keeps a reference to productData and does not copy it. The list must not be null, because
     * getItemCount reads its size straight away.
     */
    public LatestProductRecyclerAdapter(Activity context,List<LatesProductItem> productData) {
        this.latestProduct = productData;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_latest_product, parent, false);
        return new MyHolder(view);
    }

    /**
     * Fills a recycled holder from the product at position. It must set both icons of each pair
     * every time, because a recycled holder keeps the visibility left by its last product.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A new ApiInterface is created from ApiClient's Retrofit instance on every bind and
        // stored in the shared field.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);

        // set data to view

        holder.prod_name.setText(latestProduct.get(position).getProductName());//product name

        //Show weight (Gram,kg)
        //get weight from variant array when list of variant is having weight name
        VariantItem weight_var = latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0);
        // The weight label, the price and the cart state all come from this one variant: the first
        // variant of the first attribute. _callApiAddCart sends the id of this same variant.
        holder.weight.setText(weight_var.getName());


        //Show price from variant array when list of variant is having price(rs)
        holder.price.setText(weight_var.getSelling_price() + context.getString(R.string.rs));


        //Show product type from the first variant of the second attribute
        VariantItem typeItem = latestProduct.get(position).getProductAttributesVariant().get(1).getVariant().get(0);
        // The type label comes from index 1, so a product with a single attribute fails here.
        holder.tv_prod_type.setText(typeItem.getName());


        // set product image using Picasso library

        if (latestProduct.get(position).getProductImage() != null) {
            // The image URL is loaded with no_image as the placeholder until the download
            // completes. When the product has no image object, the placeholder is loaded directly.
            Picasso.get().load(latestProduct.get(position).getProductImage().getImage())
                    .placeholder(R.drawable.no_image).into(holder.image_photo);
        } else {
            // Loading the drawable explicitly replaces any image a recycled holder still shows
            // from its last product.
            Picasso.get().load(R.drawable.no_image).into(holder.image_photo);
        }


        // set rating and disable focus in touch mode

        holder.ratingbar.setRating(Float.parseFloat(String.valueOf(latestProduct.get(position).getRating())));
        // getRating is turned into its string form and then parsed. A value of 4 gives "4" and
        // then 4.0f, while text that is not a number throws NumberFormatException during bind.
        holder.ratingbar.setFocusableInTouchMode(false);


        //if favorite is 1 then show solid heart other wise outline heart icon

        if (latestProduct.get(position).getIsWishlist() == 1){
            // Only the value 1 counts as wishlisted. Every other value, 0 included, shows the add
            // icon.
            holder.img_add_wishlist.setVisibility(View.GONE);
            holder.img_remove_wishlist.setVisibility(View.VISIBLE);
        }else {
            holder.img_add_wishlist.setVisibility(View.VISIBLE);
            holder.img_remove_wishlist.setVisibility(View.GONE);
        }

        //if is_cart is 1 then show remove from cart icon other wise add to cart icon
        if (weight_var.getIs_cart() == 1) {
            // A variant with is_cart 1 shows the remove icon; any other value shows the add icon.
            holder.img_remove_cart.setVisibility(View.VISIBLE);
            holder.img_add_cart.setVisibility(View.GONE);
        } else {
            holder.img_remove_cart.setVisibility(View.GONE);
            holder.img_add_cart.setVisibility(View.VISIBLE);
        }


        //Initialize Animation view for favorite button
        holder.mSmallBang = SmallBang.attach2Window(context);


        //add or remove to wishlist

        holder.img_add_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every one of the four icon handlers checks in the same order: first the
                // connection (a snackbar if offline), then a non-empty saved user id, then the
                // request. Without a user id, SignInActivity opens with the isLogin and isOther
                // extras set to true.
                if (Common.isConnected(context)) {
                    // The user id is read from preferences three times: once for the null check,
                    // once for the empty check and once to keep it.
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                            !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                        String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                        _callApiSetFavourite(holder, position, user_id);
                    } else {
                        context.startActivity(new Intent(context, SignInActivity.class)
                                .putExtra(context.getString(R.string.intent_isLogin), true)
                                .putExtra(context.getString(R.string.intent_isOther), true));
                    }
                } else {
                    SnackBar.makeShort(context, context.getString(R.string.no_internet));
                }
                // like runs after every tap on the add heart, even when the device is offline or
                // the tap sent the user to sign in.
                like(v);
            }

            //Bigbang Animation for favorite
            public void like(View view) {
                // img_remove_wishlist gets the f4 image before the burst is drawn over the tapped
                // view.
                holder.img_remove_wishlist.setImageResource(R.drawable.f4);
                // The burst plays from the tapped add icon. A new listener with empty handlers is
                // set on each tap.
                holder.mSmallBang.bang(view);
                holder.mSmallBang.setmListener(new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
            }
        });


        // The remove heart runs the same checks and request as the add heart but plays no
        // animation. _callApiSetFavourite reads isWishlist to decide which way to toggle.
        holder.img_remove_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                            !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                        String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                        _callApiSetFavourite(holder, position, user_id);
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

        //redirect to product detail page

        holder.main_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ProductDetailActivity for the whole card. The only extra is the product's
                // fp product id, read from the list when the tap happens.
                context.startActivity(new Intent(context, ProductDetailActivity.class)
                        .putExtra(context.getString(R.string.intent_product_id), latestProduct.get(position).getFpProductId()));
            }
        });


        //add to cart

        holder.img_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart add and remove send the same request. Only the local is_cart value read in
                // the response decides which way the icons and the flag change.
                if (Common.isConnected(context)) {
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                            !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                        String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                        _callApiAddCart(holder, position, user_id);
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


        //remove from cart

        holder.img_remove_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                            !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                        String user_id = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                        // Identical to the add-cart path. The server reply and the current is_cart
                        // value decide what the tap means.
                        _callApiAddCart(holder, position, user_id);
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


    }

    /**
     * Toggles the wishlist state. It swaps the icons first so the tap shows at once, then sends
     * the request, and on any failure puts the icons back from the unchanged isWishlist flag.
     * Example: isWishlist 0, tap → the remove icon shows; with res 1 the flag becomes 1 and the
     * listener gets (id, true); with res 0 the flag stays 0 and the add icon returns.
     */
    private void _callApiSetFavourite(MyHolder holder, int position, String user_id) {

        // A value other than 0 or 1 matches neither branch, so the icons are left as they are.
        if (latestProduct.get(position).getIsWishlist() == 1){
            holder.img_remove_wishlist.setVisibility(View.GONE);
            holder.img_add_wishlist.setVisibility(View.VISIBLE);
        }else if (latestProduct.get(position).getIsWishlist() == 0){
            holder.img_remove_wishlist.setVisibility(View.VISIBLE);
            holder.img_add_wishlist.setVisibility(View.GONE);
        }

        // The outer catch only covers building the params and enqueueing the call. Failures in the
        // response come later on the callback and are handled there.
        try {
            if (mApiService != null) {
                JSONObject params = new JSONObject();
                params.put("fp_user_id", user_id);
                // The body is a JSON string with the keys fp_user_id and fp_product_id. The same
                // body is sent whether the product is being added or removed.
                params.put("fp_product_id", latestProduct.get(position).getFpProductId());

                // enqueue runs the request in the background. Retrofit on Android delivers
                // onResponse/onFailure on the main thread, which is why the callbacks can change
                // views directly.
                mApiService.setFavourite(params.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // A missing body gives a null string here. A missing "res" or
                                // "message" key throws JSONException, and the icons are then
                                // restored below.
                                String resData = response.body() == null ? null : response.body().string();
                                JSONObject jsonObject = new JSONObject(resData);
                                int res = jsonObject.getInt("res");
                                String msg = jsonObject.getString("message");

                                //show response message using snackbar
                                SnackBar.makeShort(context, msg);

                                // Only res 1 changes the model. The icons were already swapped
                                // before the request, so this branch only flips the flag and tells
                                // mFavListener.
                                if (res == 1) {
                                    if (latestProduct.get(position).getIsWishlist() == 1){
                                        latestProduct.get(position).setIsWishlist(0);

                                        if (mFavListener != null) {
                                            mFavListener.onLatestFavouriteCallback(latestProduct.get(position).getFpProductId(), false);
                                        }
                                    }else if (latestProduct.get(position).getIsWishlist() == 0){
                                        latestProduct.get(position).setIsWishlist(1);

                                        if (mFavListener != null) {
                                            mFavListener.onLatestFavouriteCallback(latestProduct.get(position).getFpProductId(), true);
                                        }
                                    }

                                } else {
                                    // A reply other than 1 undoes the early swap. The icons are
                                    // set again from the flag, which has not changed.
                                    if (latestProduct.get(position).getIsWishlist() == 1){
                                        holder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                        holder.img_add_wishlist.setVisibility(View.GONE);
                                    }else {
                                        holder.img_remove_wishlist.setVisibility(View.GONE);
                                        holder.img_add_wishlist.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                // The same restore appears in every failure path: an unreadable
                                // body, bad JSON, an HTTP error, a network failure and an
                                // exception before enqueue.
                                if (latestProduct.get(position).getIsWishlist() == 1){
                                    holder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    holder.img_add_wishlist.setVisibility(View.GONE);
                                }else {
                                    holder.img_remove_wishlist.setVisibility(View.GONE);
                                    holder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                if (latestProduct.get(position).getIsWishlist() == 1){
                                    holder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    holder.img_add_wishlist.setVisibility(View.GONE);
                                }else {
                                    holder.img_remove_wishlist.setVisibility(View.GONE);
                                    holder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error: ==>> response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (latestProduct.get(position).getIsWishlist() == 1){
                                holder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                holder.img_add_wishlist.setVisibility(View.GONE);
                            }else {
                                holder.img_remove_wishlist.setVisibility(View.GONE);
                                holder.img_add_wishlist.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        // onFailure covers network errors and errors from building the request.
                        // The snackbar shows the generic error string, not the exception's
                        // message.
                        if (latestProduct.get(position).getIsWishlist() == 1){
                            holder.img_remove_wishlist.setVisibility(View.VISIBLE);
                            holder.img_add_wishlist.setVisibility(View.GONE);
                        }else {
                            holder.img_remove_wishlist.setVisibility(View.GONE);
                            holder.img_add_wishlist.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Reached when building the JSON body or creating the call throws. The icons swapped
            // at the start of the method are restored here.
            Log.e(TAG, "Error: ==>>" + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            if (latestProduct.get(position).getIsWishlist() == 1){
                holder.img_remove_wishlist.setVisibility(View.VISIBLE);
                holder.img_add_wishlist.setVisibility(View.GONE);
            }else {
                holder.img_remove_wishlist.setVisibility(View.GONE);
                holder.img_add_wishlist.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    //add to cart if is_cart = 0, otherwise remove product from cart

    private void _callApiAddCart(MyHolder holder, int position, String user_id) {
        // Toggles the cart state without swapping first. The icons change only after a reply with
        // res 1, so failure paths only need to set the icons again from the unchanged is_cart
        // flag.
        try {
            if (mApiService != null) {
                JSONObject params = new JSONObject();
                params.put("fp_user_id", user_id);
                params.put("fp_product_id", latestProduct.get(position).getFpProductId());
                // Sends the id of the same first variant whose is_cart flag is shown on the card.
                params.put("fp_product_variant_id", latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getFp_product_variant_id());
                // The merchant id comes from the product itself, not from the variant.
                params.put("merchant_id", latestProduct.get(position).getMerchant_id());

                // The same setCart endpoint is used for both adding and removing; the body does
                // not say which one.
                mApiService.setCart(params.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String resData = response.body() == null ? null : response.body().string();
                                JSONObject jsonObject = new JSONObject(resData);
                                int res = jsonObject.getInt("res");
                                String msg = jsonObject.getString("message");

                                //show response message using snackbar
                                SnackBar.makeShort(context, msg);

                                // Example: is_cart 0 and res 1 → the remove icon shows, is_cart
                                // becomes 1 and mListener gets (id, true). With is_cart 1 the
                                // opposite happens and it gets (id, false).
                                if (res == 1) {
                                    // Reads is_cart again when the reply arrives, not the value
                                    // from when the tap happened.
                                    if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                                        holder.img_remove_cart.setVisibility(View.GONE);
                                        holder.img_add_cart.setVisibility(View.VISIBLE);
                                        latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).setIs_cart(0);
                                        // callback will work when item remove to cart
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(latestProduct.get(position).getFpProductId(), false);
                                        }

                                    } else if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 0) {
                                        holder.img_remove_cart.setVisibility(View.VISIBLE);
                                        holder.img_add_cart.setVisibility(View.GONE);
                                        latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).setIs_cart(1);
                                        // callback will work when item add to cart
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(latestProduct.get(position).getFpProductId(), true);
                                        }
                                    }
                                } else {
                                    // With res other than 1 the flag has not changed. The icons
                                    // are set from it again, to match what the bind showed.
                                    if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                                        holder.img_remove_cart.setVisibility(View.VISIBLE);
                                        holder.img_add_cart.setVisibility(View.GONE);
                                    } else {
                                        holder.img_remove_cart.setVisibility(View.GONE);
                                        holder.img_add_cart.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Error : ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                                    holder.img_remove_cart.setVisibility(View.VISIBLE);
                                    holder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    holder.img_remove_cart.setVisibility(View.GONE);
                                    holder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error : ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                                    holder.img_remove_cart.setVisibility(View.VISIBLE);
                                    holder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    holder.img_remove_cart.setVisibility(View.GONE);
                                    holder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error : ==>> response not Successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                                holder.img_remove_cart.setVisibility(View.VISIBLE);
                                holder.img_add_cart.setVisibility(View.GONE);
                            } else {
                                holder.img_remove_cart.setVisibility(View.GONE);
                                holder.img_add_cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, "Error : ==>> " + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (latestProduct.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                            holder.img_remove_cart.setVisibility(View.VISIBLE);
                            holder.img_add_cart.setVisibility(View.GONE);
                        } else {
                            holder.img_remove_cart.setVisibility(View.GONE);
                            holder.img_add_cart.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The icons have not changed yet on this path, so only the error is logged and shown.
            Log.e(TAG, "Error : ==>> " + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }


    //Callback interface for Favourite Button

    public interface LatestFavCallback {

        /**
         * Called with the product's fp product id and the new wishlist state, after a reply with
         * res 1.
         */
        void onLatestFavouriteCallback(String pro_id, boolean is_favourite);
    }

    //Store the listener for callback
    public void setOnFavItemClickListener(LatestFavCallback listener) {

        // Replaces any earlier listener; null stops the reports.
        mFavListener = listener;
    }


    //Callback Interface for Cart button

    public interface LatestCartCallback {
        /**
         * Called with the product's fp product id and the new is_cart value of its first variant,
         * after a reply with res 1.
         */
        void onLatestCartCallback(String pro_id, boolean is_cart);
    }

    /**
     * This replaces this adapter's cart listener only.
     */
    public void setOnCartItemClickListener(LatestCartCallback listener) {
        mListener = listener;
    }


    /**
     * Takes the size from the shared list each time, so items the caller adds or removes count
     * only once the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return latestProduct.size();
    }

    /**
     * Holds one card's views, looked up once when the holder is made. The field names differ from
     * the layout ids in places.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView img_add_wishlist,img_remove_wishlist,img_add_cart,img_remove_cart,image_photo;
        private final MyTextView prod_name,price,weight,tv_prod_type;
        private final RatingBar ratingbar;
        private final LinearLayout main_linear;
        /**
         * Replaced on every bind with a new SmallBang attached to the activity's window, and used
         * by the add-heart click on that card.
         */
        public SmallBang mSmallBang;    //Animation for favourite button

        @SuppressLint("CutPasteId")
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            // fav1 is the add-to-wishlist icon and fav2 the remove one. Bind keeps exactly one of
            // the two visible.
            img_add_wishlist = itemView.findViewById(R.id.fav1);
            img_remove_wishlist = itemView.findViewById(R.id.fav2);
            img_add_cart = itemView.findViewById(R.id.img_add_cart);
            img_remove_cart = itemView.findViewById(R.id.img_remove_cart);
            image_photo = itemView.findViewById(R.id.image_photo);
            prod_name = itemView.findViewById(R.id.prod_name);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            price = itemView.findViewById(R.id.price);
            weight = itemView.findViewById(R.id.weight);
            tv_prod_type = itemView.findViewById(R.id.tv_prod_type);
            main_linear = itemView.findViewById(R.id.main_linear);
        }
    }
}
