/*
 * Shows a list of shop products as RecyclerView rows, each with the name, the first variant's
 * weight and price, a struck-through listing price, a type label, an image, a rating, and wishlist
 * and cart toggle icons. A tap on a wishlist or cart icon checks connectivity and the stored user
 * id, then posts a JSON string through the Retrofit ApiInterface. A reply with res 1 flips the
 * DataItem's flag and reports the new state to the registered callback; other outcomes set the
 * icons back from the unchanged flag. The caller's list is shared and changed in place when the
 * loading footer is added or removed.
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
import android.view.animation.Animation;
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
import com.selnoria.foodplus.model.new_home_shop_model.DataItem;
import com.selnoria.foodplus.model.new_home_shop_model.VariantItem;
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

public class ShopProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a normal product row, returned by getItemViewType and matched in
     * onCreateViewHolder and onBindViewHolder.
     */
    public static final int ITEM = 0;
    /**
     * View type for the loading footer, which getItemViewType gives only to the last position and
     * only while isLoadingAdded is true.
     */
    public static final int LOADING = 1;
    /**
     * Used for resource strings, starting SignInActivity and ProductDetailActivity, showing
     * snackbars and attaching SmallBang, so it must be a live Activity.
     */
    Activity context;
    Animation animation;
    private final String TAG = getClass().getSimpleName();
    /**
     * Set by each ITEM bind and read by both _callApi methods, which send nothing while it is
     * still null.
     */
    private ApiInterface mApiService;
    /**
     * Marks that the last list element is the footer placeholder rather than a product;
     * addLoadingFooter sets it and removeLoadingFooter clears it.
     */
    private boolean isLoadingAdded = false;
    /**
     * The constructor stores the caller's list reference rather than a copy, so addLoadingFooter
     * and removeLoadingFooter change the caller's list, and the toggles write their flags into its
     * DataItems.
     */
    List<DataItem> shop;
    /**
     * Told of a wishlist change only after the server answers res 1; it stays null until
     * setOnFavItemClickListener is called.
     */
    private ShopFavCallback mFavListener;
    /**
     * Told of a cart change only after the server answers res 1; it stays null until
     * setOnCartItemClickListener is called.
     */
    private ShopCartCallback mListener;


    public ShopProductRecyclerAdapter(Activity context, List<DataItem> shop) {
        this.shop = shop;
        this.context = context;
    }

    /**
     * Holds one product row. Only one of img_add_wishlist and img_remove_wishlist is visible at a
     * time, and the same holds for the two cart icons.
     */
    public class MyHolder extends RecyclerView.ViewHolder {



        private final ImageView img_add_wishlist,img_remove_wishlist;

        private final ImageView
                img_add_cart, img_remove_cart,image_photo;
        private final MyTextView prod_name,price,cut_price,weight,tv_prod_type;
        private final RatingBar ratingbar;

        private final LinearLayout main_linear;
        /**
         * Found with the same id as main_linear, so both fields hold the same view.
         */
        private ViewGroup transitionsContainer;
        /**
         * Replaced on every bind of this holder, so the burst always attaches to the current
         * context's window.
         */
        public SmallBang mSmallBang;

        @SuppressLint("CutPasteId")
        public MyHolder(@NonNull View view) {

            super(view);

            img_add_wishlist = view.findViewById(R.id.fav1);
            img_remove_wishlist = view.findViewById(R.id.fav2);

            img_add_cart = view.findViewById(R.id.img_add_cart);

            img_remove_cart = view.findViewById(R.id.img_remove_cart);

            image_photo = view.findViewById(R.id.image_photo);

            prod_name = view.findViewById(R.id.prod_name);

            ratingbar = view.findViewById(R.id.ratingbar);

            price = view.findViewById(R.id.price);

            //set strike
            cut_price = view.findViewById(R.id.cut_price);

            weight = view.findViewById(R.id.weight);

            tv_prod_type = view.findViewById(R.id.tv_prod_type);

            main_linear = view.findViewById(R.id.main_linear);
            // Same lookup as main_linear on the line above; the two fields point to one view.
            transitionsContainer = view.findViewById(R.id.main_linear);

        }
    }

    /**
     * Inflates the product row with the parent for layout params but false for attach, since
     * RecyclerView attaches the row itself.
     */
    @SuppressLint("InflateParams")
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder holder;

        View v1 =  inflater.inflate(R.layout.layout_linear_product_list, parent, false);

        holder = new MyHolder(v1);

        return holder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ITEM and LOADING produce a holder here; the switch has no other case.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v = inflater.inflate(R.layout.layout_loading, parent, false);
                viewHolder = new LoadingVH(v);
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final MyHolder myHolder = (MyHolder) holder;
                // Creates the Retrofit service on every ITEM bind and stores it in the shared
                // field that the click handlers' API calls read.
                mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
                myHolder.prod_name.setText(shop.get(position).getProductName());
                // Expects at least two attribute groups, each with at least one variant: the first
                // variant of group 0 supplies weight, price and, in _callApiAddCart, the variant
                // id, and the first variant of group 1 supplies the type label.
                VariantItem item = shop.get(position).getProductAttributesVariant().get(0).getVariant().get(0);
                myHolder.weight.setText(item.getName());
                // The price gets the currency string appended with no space, so a selling price of
                // "120" shows as "120" followed directly by R.string.rs.
                myHolder.price.setText(item.getSelling_price()+context.getString(R.string.rs));

                VariantItem typeItem = shop.get(position).getProductAttributesVariant().get(1).getVariant().get(0);
                myHolder.tv_prod_type.setText(typeItem.getName());

                if (shop.get(position).getProductImage() != null) {
                    Picasso.get().load(shop.get(position).getProductImage().getImage()).placeholder(R.drawable.no_image).into(myHolder.image_photo);
                }else{
                    Picasso.get().load(R.drawable.no_image).into(myHolder.image_photo);
                }

                // Shows the struck-through listing price only when it is neither "0" nor equal to
                // the selling price, compared as strings. For example, listing "150" and selling
                // "120" show "150 " plus the currency string with strike-through. Listing "120"
                // with selling "120" hides it, and so does listing "0".
                if(!item.getListing_price().equals("0")) {
                    if (item.getListing_price().equals(item.getSelling_price())){
                        myHolder.cut_price.setVisibility(View.GONE);
                    } else {
                        myHolder.cut_price.setVisibility(View.VISIBLE);
                        myHolder.cut_price.setText(item.getListing_price() + " " + context.getResources().getString(R.string.rs));
                        // The flag is ORed into the existing paint flags; because a recycled row
                        // can come here again, the strike-through is simply set again rather than
                        // toggled.
                        myHolder.cut_price.setPaintFlags(myHolder.cut_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }else{
                    myHolder.cut_price.setVisibility(View.GONE);
                }

                // isWishlist 1 shows img_remove_wishlist. Any other value, including values other
                // than 0, shows img_add_wishlist.
                if(shop.get(position).getIsWishlist()==1){
                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                } else{
                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                }


                // isCart 1 shows the remove icon and any other value the add icon; _callApiAddCart
                // changes them after this.
                if (shop.get(position).getIsCart() == 1) {
                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                    myHolder.img_add_cart.setVisibility(View.GONE);
                } else {
                    myHolder.img_remove_cart.setVisibility(View.GONE);
                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                }

                // The rating goes through its string form before being parsed as a float, so its
                // string value must parse as a float.
                myHolder.ratingbar.setRating(Float.parseFloat(String.valueOf(shop.get(position).getRating())));
                myHolder.ratingbar.setFocusableInTouchMode(false);

                myHolder.mSmallBang = SmallBang.attach2Window(context);

                // Each click handler here captures this bind's position argument and uses it for
                // the model lookups and API calls, not a position read at tap time.
                myHolder.img_add_wishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            // A user counts as signed in only when the stored user id is non-null
                            // and non-empty; otherwise SignInActivity opens with the isLogin and
                            // isOther extras both set to true.
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context) != null && !"".equals(PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context))) {
                                String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context);
                                _callApiSetFavourite(myHolder, position, userId);
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true)
                                        .putExtra(context.getString(R.string.intent_isOther), true));
                            }

                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                        // Runs after every tap on the add icon, whichever branch above ran,
                        // including the offline and signed-out cases.
                        like(v);
                    }

                    // Sets img_remove_wishlist's image to f4 and plays the burst from the tapped
                    // view. The listener does nothing on start or end.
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

                // This follows the same flow as img_add_wishlist, but without the burst animation.
                myHolder.img_remove_wishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context) != null && !"".equals(PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context))) {
                                String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context);
                                _callApiSetFavourite(myHolder, position, userId);
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true)
                                        .putExtra(context.getString(R.string.intent_isOther), true));
                            }

                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                    }
                });

                myHolder.main_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product detail screen for this row, passing the product id
                        // under the intent_product_id key.
                        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra(context.getString(R.string.intent_product_id), shop.get(position).getFpProductId()));
                    }
                });

                // Both cart icons call _callApiAddCart; the server request is the same, and the
                // direction is decided from the isCart flag when the reply arrives.
                myHolder.img_add_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context) != null && !"".equals(PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context))) {
                                String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context);
                                _callApiAddCart(myHolder, position, userId);
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true)
                                        .putExtra(context.getString(R.string.intent_isOther), true));
                            }

                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                    }
                });

                myHolder.img_remove_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Common.isConnected(context)) {
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context) != null && !"".equals(PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context))) {
                                String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id),context);
                                // Same call as the add-cart icon, because the request toggles and
                                // the reply handling reads isCart to decide which way the state
                                // went.
                                _callApiAddCart(myHolder, position, userId);
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true)
                                        .putExtra(context.getString(R.string.intent_isOther), true));
                            }

                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                    }
                });


                break;

            // The footer needs no binding; LoadingVH's constructor decides whether its progress
            // bar shows.
            case LOADING:
                break;
        }
    }

    /**
     * Flips the wishlist icons at once, before the request, then posts the user and product ids.
     * On res 1 only the model flag is flipped to match the icons already shown. On any failure the
     * icons are set back from the unchanged flag. For example, with isWishlist 0 a tap shows
     * img_remove_wishlist at once; res 1 sets the flag to 1 and calls back (id, true), while any
     * other res brings img_add_wishlist back.
     */
    private void _callApiSetFavourite(final MyHolder myHolder, final int position, String userId) {
        // A flag other than 0 or 1 matches neither branch, so the icons stay as they are here, and
        // on res 1 the model stays unchanged too.
        if (shop.get(position).getIsWishlist() == 1) {
            myHolder.img_remove_wishlist.setVisibility(View.GONE);
            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
        } else if (shop.get(position).getIsWishlist() == 0) {
            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
            myHolder.img_add_wishlist.setVisibility(View.GONE);
        }
        try {
            if (mApiService != null) {
                JSONObject json = new JSONObject();
                json.put("fp_user_id", userId);
                json.put("fp_product_id", shop.get(position).getFpProductId());

                // The request body is the JSON text holding only fp_user_id and fp_product_id.
                mApiService.setFavourite(json.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {

                                ResponseBody responseBody = response.body();
                                // The body is read once as a string and then parsed as JSON that
                                // must contain an int "res" and a string "message", or the
                                // JSONException branch runs.
                                final String stringResponse = responseBody != null ? responseBody.string() : null;
                                JSONObject jobject = new JSONObject(stringResponse);
                                int res = jobject.getInt("res");
                                String message = jobject.getString("message");
                                // The server message is shown whatever res is, before the success
                                // check.
                                SnackBar.makeShort(context, message);
                                // res 1 is the only value treated as success; every other value
                                // leads to the restore branch below.
                                if (res == 1) {
                                    if (shop.get(position).getIsWishlist() == 1) {
                                        shop.get(position).setIsWishlist(0);
                                        if (mFavListener != null) {
                                            mFavListener.onLatestFavouriteCallback(shop.get(position).getFpProductId(), false);
                                        }
                                    } else if (shop.get(position).getIsWishlist() == 0) {
                                        shop.get(position).setIsWishlist(1);
                                        if (mFavListener != null) {
                                            mFavListener.onLatestFavouriteCallback(shop.get(position).getFpProductId(), true);
                                        }
                                    }

                                } else {
                                    // The flag was not changed, so redrawing from it undoes the
                                    // icon swap made before the request.
                                    if (shop.get(position).getIsWishlist() == 1) {
                                        myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                        myHolder.img_add_wishlist.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                        myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (IOException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                                if (shop.get(position).getIsWishlist() == 1) {
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                                if (shop.get(position).getIsWishlist() == 1) {
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            Log.e(TAG, "Error: ==>> response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (shop.get(position).getIsWishlist() == 1) {
                                myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                myHolder.img_add_wishlist.setVisibility(View.GONE);
                            } else {
                                myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                            }
                        }
                        // A holder recycled for another product meanwhile is bound again.
                        if (myHolder.getAdapterPosition() != position) {
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (shop.get(position).getIsWishlist() == 1) {
                            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                            myHolder.img_add_wishlist.setVisibility(View.GONE);
                        } else {
                            myHolder.img_remove_wishlist.setVisibility(View.GONE);
                            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                        }
                        // A holder recycled for another product meanwhile is bound again.
                        if (myHolder.getAdapterPosition() != position) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            if (shop.get(position).getIsWishlist() == 1) {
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
     * Unlike the wishlist toggle, this changes no icon before the request: icons and the isCart
     * flag change together only when the reply has res 1. For example, with isCart 0 a res 1 reply
     * shows img_remove_cart, sets isCart to 1 and calls back (id, true). IOException and
     * JSONException redraw the icons from the flag with no error snackbar, and the outer catch
     * only prints the stack trace.
     */
    private void _callApiAddCart(final MyHolder myHolder, final int position, String userId) {
        try {
            if (mApiService != null) {
                JSONObject json = new JSONObject();
                json.put("fp_user_id", userId);
                json.put("fp_product_id", shop.get(position).getFpProductId());

                // Same first variant whose weight and price the row shows, so the cart entry uses
                // the variant that is displayed.
                VariantItem item = shop.get(position).getProductAttributesVariant().get(0).getVariant().get(0);

                json.put("fp_product_variant_id", item.getFp_product_variant_id());


                // Sent alongside the user, product and variant ids, giving four fields in all in
                // the cart request.
                json.put("merchant_id", shop.get(position).getMerchant_id());

                mApiService.setCart(json.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {

                                ResponseBody responseBody = response.body();
                                final String stringResponse = responseBody!=null?responseBody.string():null;
                                JSONObject jobject = new JSONObject(stringResponse);
                                int res = jobject.getInt("res");
                                String message = jobject.getString("message");
                                SnackBar.makeShort(context, message);
                                if (res == 1) {
                                    // A flag other than 0 or 1 matches neither branch, so nothing
                                    // changes and no callback fires.
                                    if (shop.get(position).getIsCart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                        shop.get(position).setIsCart(0);
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(shop.get(position).getFpProductId(), false);
                                        }
                                    } else if (shop.get(position).getIsCart() == 0) {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                        shop.get(position).setIsCart(1);
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(shop.get(position).getFpProductId(), true);
                                        }
                                    }

                                } else {
                                    // The flag is untouched on a non-1 res, so this only redraws
                                    // the icons to match it.
                                    if (shop.get(position).getIsCart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (IOException e) {
                                if (shop.get(position).getIsCart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                if (shop.get(position).getIsCart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }

                        } else {
                            // An unsuccessful HTTP status shows the generic error snackbar, unlike
                            // the parse failures above, which show none.
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (shop.get(position).getIsCart() == 1) {
                                myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                myHolder.img_add_cart.setVisibility(View.GONE);
                            } else {
                                myHolder.img_remove_cart.setVisibility(View.GONE);
                                myHolder.img_add_cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (shop.get(position).getIsCart() == 1) {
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
            e.printStackTrace();
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnFavItemClickListener(ShopFavCallback listener) {
        this.mFavListener = listener;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnCartItemClickListener(ShopCartCallback listener) {
        this.mListener = listener;
    }

    /**
     * Receives the product id and its new wishlist state, true when the server has just added it.
     */
    public interface ShopFavCallback {
        void onLatestFavouriteCallback(String productId, boolean isFav);
    }

    /**
     * Receives the product id and its new cart state, true when the server has just added it.
     */
    public interface ShopCartCallback {
        void onLatestCartCallback(String productId, boolean isCart);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the flag is set. For example, with
        // 10 products plus the footer the size is 11, so position 10 is LOADING and 0 to 9 are
        // ITEM.
        return (position == shop.size()-1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes the footer placeholder while one is present.
        return shop.size();
    }

    /**
     * The flag is set before the insert, so that when the inserted last position is bound,
     * getItemViewType already reports LOADING and the empty DataItem is never bound as a product.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DataItem());
    }

    /**
     * Appends to the shared list and tells RecyclerView about the single insertion at the new last
     * index.
     */
    private void add(DataItem item) {
        shop.add(item);
        notifyItemInserted(shop.size() - 1);
    }

    /**
     * Clears the flag first, then removes the last element, which it takes to be the footer; the
     * removal is skipped only if that element is null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = shop.size() - 1;
        DataItem item = getItem(position);

        if (item != null) {
            shop.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Decides footer visibility once, when the holder is created, from the item count at that
     * moment, footer included.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
            ProgressBar loading = itemView.findViewById(R.id.loading);
            try {
                // For example, 5 products plus the footer give a count of 6, so the bar stays
                // hidden; with 9 or more it shows.
                if (getItemCount() > 8) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A plain lookup in the shared list, used by removeLoadingFooter to fetch the last element.
     */
    private DataItem getItem(int position) {
        return shop.get(position);
    }

}
