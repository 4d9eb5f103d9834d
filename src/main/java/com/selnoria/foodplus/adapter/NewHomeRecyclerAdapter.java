/*
 * Shows one scrollable list in one of two modes, fixed by the constructor used: merchants, each
 * row opening that merchant's product list, or products, each row with wishlist and cart toggles.
 * In product mode, a tap on a wishlist or cart icon checks connectivity and the stored user id,
 * then calls _callApiSetFavourite or _callApiAddCart. These post a JSON body through ApiInterface
 * and update the row's icons and the shared DataNewItem flags from the reply. After a successful
 * change they tell the optional callbacks. Every click handler uses the position captured when the
 * row was bound, so it reads the list item at that index when it fires.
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.activity.SignInActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_new_home_model.DataItem;
import com.selnoria.foodplus.model.new_new_home_model.DataNewItem;
import com.selnoria.foodplus.model.new_new_home_model.VariantItem;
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
 * The adapter keeps the caller's list object, not a copy, and writes isWishlist and isCart changes
 * into its items, so the owner sees those flags change after successful server replies.
 */
public class NewHomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View Types
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    /**
     * Kept as an Activity rather than a plain Context because it starts activities, shows
     * snackbars and is passed to SmallBang.attach2Window.
     */
    Activity context;
    private String TAG = this.getClass().getSimpleName();
    private boolean isLoadingAdded = false;
    /**
     * Set only by the merchant constructor; it stays null in product mode, where no code path
     * reads it.
     */
    private List<DataItem> listMerchantUse;
    /**
     * Set only by the product constructor; its items' isWishlist and isCart flags are rewritten
     * after a server reply with res 1.
     */
    private List<DataNewItem> listProductUse; // for product
    /**
     * Chooses the inflated layout, the bind branch and which list getItemCount measures; it is
     * true only when the merchant constructor is given true.
     */
    private boolean isMerchant = false;
    /**
     * Null until the first product row is bound, which creates it; both API helpers skip the
     * request entirely while it is null.
     */
    private ApiInterface mApiService;
    /**
     * Optional; when non-null it is told the product id and the new saved state after the server
     * confirms a wishlist change.
     */
    private ShopProductRecyclerAdapter.ShopFavCallback mFavListener;
    /**
     * Optional; when non-null it is told the product id and the new cart state after the server
     * confirms a cart change.
     */
    private ShopProductRecyclerAdapter.ShopCartCallback mListener;


    /**
     * Product mode: isMerchant keeps its default false and listMerchantUse stays null.
     */
    public NewHomeRecyclerAdapter(Activity context, List<DataNewItem> listProductUse) {
        this.context = context;
        this.listProductUse = listProductUse;
    }

    /**
     * Merchant mode when isMerchant is true; listProductUse stays null here.
     */
    public NewHomeRecyclerAdapter(Activity context, boolean isMerchant, List<DataItem> listMerchantUse) {
        this.context = context;
        this.isMerchant = isMerchant;
        this.listMerchantUse = listMerchantUse;
    }

    /**
     * Both modes wrap their layout in the same MyHolder type; only the layout resource differs, so
     * the views the holder finds depend on the mode.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        if (isMerchant) {
            View v2 = inflater.inflate(R.layout.layout_merchant_list, parent, false);
            viewHolder = new MyHolder(v2);
        } else {
            View v2 = inflater.inflate(R.layout.layout_linear_product_list, parent, false);
            viewHolder = new MyHolder(v2);
        }
        return viewHolder;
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
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Resolves to ITEM for every position, so each row takes one of the two mode branches
        // below.
        switch (getItemViewType(position)) {
            case ITEM:
                final MyHolder myHolder = (MyHolder) holder;
                if (isMerchant) {
                    // The status must equal "Open" exactly, case-sensitive; any other value, such
                    // as "open" or "Closed", renders the greyed closed style. A null status would
                    // throw here.
                    if (listMerchantUse.get(position).getStatus().equals("Open")) {
                        // The listener reads listMerchantUse at the position captured at bind
                        // time, not the holder's current position.
                        myHolder.layout_main.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ProductListActivity.class);
                                // The merchant id and the is-merchant flag travel as extras whose
                                // keys come from string resources, so ProductListActivity must
                                // read them with the same keys.
                                intent.putExtra(context.getString(R.string.intent_merchant_id), listMerchantUse.get(position).getFpUserId());
                                intent.putExtra(context.getString(R.string.intent_is_merchant), true);
                                context.startActivity(intent);
                            }
                        });

                        // Open rows get the normal rect background and dark text, with a green
                        // "Open now" label.
                        myHolder.layout_main.setClickable(true);
                        myHolder.layout_main.setBackground(context.getResources().getDrawable(R.drawable.rect));
                        myHolder.tv_merchant_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        myHolder.tv_time.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        myHolder.count.setTextColor(context.getResources().getColor(R.color.textSub));
                        myHolder.tv_open.setText("Open now");
                        myHolder.tv_open.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
                    } else {
                        // Closed rows get the grey background, muted text and a red "Closed"
                        // label.
                        myHolder.layout_main.setClickable(false);
                        myHolder.layout_main.setBackground(context.getResources().getDrawable(R.drawable.rect_grey));
                        myHolder.tv_merchant_name.setTextColor(context.getResources().getColor(R.color.textSub));
                        myHolder.count.setTextColor(context.getResources().getColor(R.color.colorhint));
                        myHolder.tv_time.setTextColor(context.getResources().getColor(R.color.textSub));
                        myHolder.tv_open.setText("Closed");
                        myHolder.tv_open.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    }
                    // Builds the hours text from the two fields, e.g. start "09:00" and end
                    // "21:00" give "09:00 - 21:00".
                    myHolder.tv_time.setText(listMerchantUse.get(position).getStart_time() + " - " + listMerchantUse.get(position).getEnd_time());
                    myHolder.tv_merchant_name.setText(listMerchantUse.get(position).getProfileName());
                    // Prefixes the count, e.g. a product count of 12 shows "Total product: 12".
                    myHolder.count.setText("Total product: " + listMerchantUse.get(position).getProductCount());
                    // Any exception thrown while starting the logo load falls back to loading the
                    // bundled no_image drawable.
                    try {
                        Picasso.get()
                                .load(listMerchantUse.get(position).getProfileLogo())
                                .placeholder(R.drawable.no_image)
                                .into(myHolder.img_merchant);
                    } catch (Exception e) {
                        Picasso.get()
                                .load(R.drawable.no_image)
                                .placeholder(R.drawable.no_image)
                                .into(myHolder.img_merchant);

                        e.printStackTrace();
                    }

                } else {
                    // A fresh Retrofit service is created on every product bind; this is what
                    // makes mApiService non-null for the click handlers' API calls.
                    mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
                    myHolder.prod_name.setText(listProductUse.get(position).getProductName());
                    // Requires at least one attribute group with at least one variant; the first
                    // variant of group 0 supplies the weight label, the price and, in
                    // _callApiAddCart, the variant id sent to the cart.
                    VariantItem item = listProductUse.get(position)
                            .getProductAttributesVariant().get(0)
                            .getVariant().get(0);
                    myHolder.weight.setText(item.getName());
                    // The currency string is appended after the number, e.g. a selling price of
                    // "120" shows as "120" followed by R.string.rs.
                    myHolder.price.setText(item.getSelling_price() + context.getString(R.string.rs));
                    // Requires a second attribute group; its first variant's name becomes the
                    // product type label, and a list with only one group throws
                    // IndexOutOfBoundsException here.
                    VariantItem typeItem = listProductUse.get(position)
                            .getProductAttributesVariant().get(1)
                            .getVariant().get(0);
                    myHolder.tv_prod_type.setText( typeItem.getName());
                    // With no image object the placeholder drawable is loaded directly instead of
                    // a URL.
                    if (listProductUse.get(position).getProductImage() != null) {

                        Picasso.get()
                                .load(listProductUse.get(position).getProductImage().getImage())
                                .placeholder(R.drawable.no_image)
                                .into(myHolder.image_photo);
                    } else {
                        Picasso.get()
                                .load(R.drawable.no_image)
                                .into(myHolder.image_photo);
                    }
                    // Both checks compare the price strings exactly. Listing "150" against selling
                    // "120" shows "150" plus the currency, struck through; listing "0", or a
                    // listing equal to the selling price, hides the view.
                    if (item.getListing_price().equals("0")) {
                        myHolder.cut_price.setVisibility(View.GONE);
                    } else if (item.getListing_price().equals(item.getSelling_price())) {
                        myHolder.cut_price.setVisibility(View.GONE);
                    } else {
                        myHolder.cut_price.setVisibility(View.VISIBLE);
                        myHolder.cut_price.setText(item.getListing_price() + " " + context.getResources().getString(R.string.rs));
                        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags while
                        // adding the strike-through.
                        myHolder.cut_price.setPaintFlags(myHolder.cut_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // An isWishlist of 1 shows img_remove_wishlist, the saved icon. Any other value
                    // shows img_add_wishlist, the unsaved icon.
                    if (listProductUse.get(position).getIsWishlist() == 1) {
                        myHolder.img_add_wishlist.setVisibility(View.GONE);
                        myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);

                    } else {
                        myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                        myHolder.img_remove_wishlist.setVisibility(View.GONE);

                    }
                    // isCart 1 shows the remove button and any other value the add button.
                    if (listProductUse.get(position).getIsCart() == 1) {
                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                        myHolder.img_add_cart.setVisibility(View.GONE);
                    } else {
                        myHolder.img_remove_cart.setVisibility(View.GONE);
                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                    }
                    // The rating goes through its string form, so a value of 4 becomes "4" and
                    // then 4.0f, and 3.5 becomes 3.5f; a non-numeric string throws
                    // NumberFormatException.
                    myHolder.ratingbar.setRating(Float.parseFloat(String.valueOf(listProductUse.get(position).getRating())));
                    // Stops the rating bar from taking focus on touch.
                    myHolder.ratingbar.setFocusableInTouchMode(false);

                    // A new SmallBang is attached to the activity window on each product bind and
                    // stored on the holder for the like animation.
                    myHolder.mSmallBang = SmallBang.attach2Window(context);
                    myHolder.img_add_wishlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offline taps only show the no-internet snackbar; no request is made
                            // and no sign-in screen opens.
                            boolean isNetwork = Common.isConnected(context);
                            if (isNetwork) {
                                // A null or empty stored user id counts as signed out and opens
                                // SignInActivity with the isLogin and isOther extras set to true,
                                // in place of the API call.
                                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                                        !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                    _callApiSetFavourite(myHolder, position, userId);
                                } else {
                                    context.startActivity(new Intent(context, SignInActivity.class)
                                            .putExtra(context.getString(R.string.intent_isLogin), true)
                                            .putExtra(context.getString(R.string.intent_isOther), true));
                                }
                            } else {
                                SnackBar.makeShort(context, context.getString(R.string.no_internet));
                            }
                            // like(v) runs after the whole branch, so the burst plays even when
                            // offline or signed out, where no request was sent.
                            like(v);
                        }

                        // Swaps img_remove_wishlist's image to f4 and plays the burst on the
                        // tapped view.
                        public void like(View view) {
                            // img_remove_wishlist's image is set to f4 before the burst plays on
                            // the tapped view.
                            myHolder.img_remove_wishlist.setImageResource(R.drawable.f4);
                            myHolder.mSmallBang.bang(view);

                            // A fresh listener with empty callbacks is set on each like, so the
                            // animation's start and end trigger nothing.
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
                    // This is the same flow as img_add_wishlist but without the animation.
                    // _callApiSetFavourite decides the direction from isWishlist.
                    myHolder.img_remove_wishlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isNetwork = Common.isConnected(context);
                            if (isNetwork) {
                                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                                        !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                    _callApiSetFavourite(myHolder, position, userId);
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

                    // Opens the detail screen with the product id captured at bind time as the
                    // extra.
                    myHolder.main_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, ProductDetailActivity.class)
                                    .putExtra(context.getString(R.string.intent_product_id), listProductUse.get(position).getFpProductId()));
                        }
                    });

                    // Signed in and online, this calls _callApiAddCart, which sends the same
                    // request whichever icon was tapped; the reply handling then toggles according
                    // to the current isCart.
                    myHolder.img_add_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isNetwork = Common.isConnected(context);
                            if (isNetwork) {
                                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                                        !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                    _callApiAddCart(myHolder, position, userId);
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
                    // Uses the same request as the add icon; _callApiAddCart reads isCart when the
                    // reply arrives to decide whether the item left or entered the cart.
                    myHolder.img_remove_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isNetwork = Common.isConnected(context);
                            if (isNetwork) {
                                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null &&
                                        !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                                    _callApiAddCart(myHolder, position, userId);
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
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode; the other list is null in that mode.
        if (isMerchant) {
            return listMerchantUse.size();
        } else {
        return listProductUse.size();
        }

    }

    /**
     * Flips the wishlist icons before the request is sent, then settles them from the reply. With
     * res 1 the model flag is toggled to match the flipped icons; on any other outcome the icons
     * are rebuilt from the still-unchanged model flag, undoing the flip.
     */
    private void _callApiSetFavourite(final MyHolder myHolder, final int position, final String userId) {
        // Example: isWishlist 0, so the saved icon shows at once. If the server replies res 1, the
        // flag becomes 1 and mFavListener gets (id, true); otherwise the unsaved icon returns. A
        // flag other than 0 or 1 leaves the icons as they are.
        if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
            myHolder.img_remove_wishlist.setVisibility(View.GONE);
            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
        } else if (listProductUse.get(position).getIsWishlist() == 0) {
            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
            myHolder.img_add_wishlist.setVisibility(View.GONE);
        }
        try {
            // With a null service nothing is sent and no callback runs, so the icons stay as
            // flipped above.
            if (mApiService != null) {
                JSONObject object = new JSONObject();
                // Sends the user id and product id as one JSON string; the server decides whether
                // to add or remove, and this method learns the direction only from the local flag.
                object.put("fp_user_id", userId);
                object.put("fp_product_id", listProductUse.get(position).getFpProductId());
                // The request is asynchronous; both callbacks read listProductUse at the captured
                // position when they run, so the item there is the one updated.
                mApiService.setFavourite(object.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            try {
                                ResponseBody responseBody = response.body();
                                // The body is read once as a string; a null body gives null, which
                                // the JSONObject constructor below does not accept as JSON text.
                                String resData = responseBody != null ? responseBody.string() : null;

                                JSONObject result = new JSONObject(resData);

                                // getInt and getString throw JSONException when "res" or "message"
                                // is missing or the wrong type, which lands in the JSONException
                                // branch.
                                int res = result.getInt("res");
                                String message = result.getString("message");


                                // The server's message is shown for every parsed reply, whether
                                // res is 1 or not.
                                SnackBar.makeShort(context, message);

                                // Only res 1 changes the model; the icons already match the new
                                // state from the early flip, so just the flag and the callback are
                                // updated.
                                if (res == 1) {
                                    if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
                                        // A saved item becomes unsaved, and the listener is told
                                        // false.
                                        listProductUse.get(position).setIsWishlist(0);

                                        if (mFavListener != null)
                                            mFavListener.onLatestFavouriteCallback(listProductUse.get(position).getFpProductId(), false);
                                    } else if (listProductUse.get(position).getIsWishlist() == 0) {
                                        // An unsaved item becomes saved, and the listener is told
                                        // true.
                                        listProductUse.get(position).setIsWishlist(1);

                                        if (mFavListener != null)
                                            mFavListener.onLatestFavouriteCallback(listProductUse.get(position).getFpProductId(), true);
                                    }

                                } else {

                                    // on failure change visibility of icon
                                    if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
                                        // The model flag is unchanged on failure, so rebuilding
                                        // from it undoes the early flip.
                                        myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                        myHolder.img_add_wishlist.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                        myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (IOException e) {
                                // Reached when reading the body string fails; the generic error is
                                // shown and the icons are restored from the unchanged flag.
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                                if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // Reached for malformed JSON or missing keys; the handling matches
                                // the IOException branch.
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                                if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-2xx HTTP status skips parsing; the icons are restored from the
                            // unchanged flag.
                            Log.e(TAG, "Error: ==>> response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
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
                        // Network or conversion failures leave the model untouched and restore the
                        // icons from it.
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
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

            // Catches failures before or during enqueue, such as a JSONException from put; no
            // request is in flight, so the icons go back to match the model.
            Log.e(TAG, "Error: " + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            if (listProductUse.get(position).getIsWishlist() == 1) { // is favourite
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
     * Unlike the wishlist path, the icons are not flipped before sending; they change only after a
     * reply with res 1, and every other outcome re-applies the state the model already has.
     */
    private void _callApiAddCart(final MyHolder myHolder, final int position, final String userId) {
        try {

            // With a null service no request is sent and the icons stay unchanged.
            if (mApiService != null) {
                JSONObject object = new JSONObject();
                object.put("fp_user_id", userId);
                object.put("fp_product_id", listProductUse.get(position).getFpProductId());
                // The cart entry always uses the first variant of the first attribute group, the
                // same one whose price and weight the row shows.
                object.put("fp_product_variant_id", listProductUse.get(position)
                        .getProductAttributesVariant().get(0)
                        .getVariant().get(0).getFp_product_variant_id());
                // The merchant id is sent with the product so the server gets the merchant this
                // cart entry belongs to.
                object.put("merchant_id", listProductUse.get(position).getMerchant_id());

                // The request carries no add or remove flag; whether the reply removed or added
                // the item is inferred from isCart when it arrives.
                mApiService.setCart(object.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {

                            try {
                                ResponseBody responseBody = response.body();
                                String resData = responseBody != null ? responseBody.string() : null;

                                JSONObject result = new JSONObject(resData);

                                int res = result.getInt("res");
                                String message = result.getString("message");

                                SnackBar.makeShort(context, message);

                                if (res == 1) {

                                    // Example: isCart 1 and res 1 show the add icon, set isCart to
                                    // 0 and call mListener with (id, false); isCart 0 goes the
                                    // other way with true. A value other than 0 or 1 changes
                                    // nothing.
                                    if (listProductUse.get(position).getIsCart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                        listProductUse.get(position).setIsCart(0);

                                        if (mListener != null)
                                            mListener.onLatestCartCallback(listProductUse.get(position).getFpProductId(), false);
                                    } else if (listProductUse.get(position).getIsCart() == 0) {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                        listProductUse.get(position).setIsCart(1);

                                        if (mListener != null)
                                            mListener.onLatestCartCallback(listProductUse.get(position).getFpProductId(), true);
                                    }
                                } else {
                                    // With any res other than 1 the icons are re-applied from the
                                    // unchanged isCart, so the row keeps its pre-tap state after
                                    // the server's message.
                                    if (listProductUse.get(position).getIsCart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (IOException e) {

                                // A body read failure leaves the model as is; unlike the wishlist
                                // path, no error snackbar is shown here.
                                if (listProductUse.get(position).getIsCart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                if (listProductUse.get(position).getIsCart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx status shows the generic error and keeps the pre-tap
                            // icons.
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (listProductUse.get(position).getIsCart() == 1) {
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
                        // A network failure shows the generic error; the model is untouched, so
                        // the icons keep their prior state.
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (listProductUse.get(position).getIsCart() == 1) {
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
            // Errors before the request, such as a JSONException from put or a missing variant,
            // are only printed; no snackbar appears and the icons keep their state.
            e.printStackTrace();
        }
    }


    /**
     * One holder type serves both layouts. findViewById returns null for an id absent from the
     * inflated layout, so each field is usable only in the mode whose layout contains it.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final MyTextView tv_time;
        private final MyTextView tv_open;
        private final ImageView img_merchant;
        private final LinearLayout layout_main;
        private final TextView tv_merchant_name;
        private final TextView count;
        private final LinearLayout main_linear;
        private final ImageView img_add_wishlist; // for unsaved
        private final ImageView img_remove_wishlist; // for saved
        private final ImageView img_add_cart;
        private final ImageView img_remove_cart;
        private final MyTextView prod_name;
        private final ImageView image_photo;
        private final MyTextView tv_prod_type;
        private final MyTextView price;
        private final MyTextView cut_price;
        private final MyTextView weight;
        private final RatingBar ratingbar;
        public SmallBang mSmallBang;
        private ViewGroup transitionsContainer;

        @SuppressLint("CutPasteId")
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            // The merchant fields (layout_main, img_merchant, tv_merchant_name, count, tv_open,
            // tv_time) are read only by the merchant bind branch.
            layout_main = itemView.findViewById(R.id.layout_main);
            img_merchant = itemView.findViewById(R.id.img_merchant);
            tv_merchant_name = itemView.findViewById(R.id.tv_merchant_name);
            count = itemView.findViewById(R.id.count);
            // The unsaved and saved icons come from the ids fav1 and fav2; the bind code keeps
            // exactly one of them visible when the flag is 0 or 1.
            img_add_wishlist = itemView.findViewById(R.id.fav1);
            img_remove_wishlist = itemView.findViewById(R.id.fav2);
            img_add_cart = itemView.findViewById(R.id.img_add_cart);
            img_remove_cart = itemView.findViewById(R.id.img_remove_cart);
            image_photo = itemView.findViewById(R.id.image_photo);
            prod_name = itemView.findViewById(R.id.prod_name);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            price = itemView.findViewById(R.id.price);
            cut_price = itemView.findViewById(R.id.cut_price);
            weight = itemView.findViewById(R.id.weight);
            tv_prod_type = itemView.findViewById(R.id.tv_prod_type);
            main_linear = itemView.findViewById(R.id.main_linear);
            // Points at the same view as main_linear, which is why the CutPasteId lint warning is
            // suppressed on this constructor.
            transitionsContainer = itemView.findViewById(R.id.main_linear);
            tv_open = itemView.findViewById(R.id.tv_open);
            tv_time = itemView.findViewById(R.id.tv_time);

        }

    }


    /**
     * The callback runs only after a wishlist reply with res 1; passing null, or never calling
     * this, keeps the adapter from notifying anyone.
     */
    public void setOnFavItemClickListener(ShopProductRecyclerAdapter.ShopFavCallback favCallback) {
        mFavListener = favCallback;
    }


    /**
     * The callback runs only after a cart reply with res 1, with the product id and true when the
     * item entered the cart, false when it left.
     */
    public void setOnCartItemClickListener(ShopProductRecyclerAdapter.ShopCartCallback shopCartCallback) {
        mListener = shopCartCallback;
    }


    // ShopFavListener
    public interface ShopFavCallback {
        /**
         * Same signature the adapter uses for favourite updates: the product id and the product's
         * new saved state.
         */
        void onLatestFavouriteCallback(String productId, boolean favStatus);
    }



    // ShopCartListener
    public interface ShopCartCallback {
        /**
         * Same signature the adapter uses for cart updates: the product id and whether the product
         * is now in the cart.
         */
        void onLatestCartCallback(String productId, boolean cartStatus);
    }
}
