/*
 * Binds a list of related products to cards that show name, price, weight, type, image, rating and
 * paired wishlist and cart icons, and turns icon taps into API requests. Each tap checks
 * connectivity and a stored user id, opens sign-in when the id is missing, and otherwise posts a
 * JSON body through the Retrofit service created in onBindViewHolder. The wishlist helper flips
 * its icons before the request and restores them from the item's flag unless the reply carries res
 * 1. The cart helper changes icons only after res 1, then flips the variant's flag and tells the
 * optional callback. Flags are written back into the list's own model objects, so later binds show
 * the new state.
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
import com.selnoria.foodplus.model.new_product_detail_model.ProductAttributesVariantItem;
import com.selnoria.foodplus.model.new_product_detail_model.RelatedProductItem;
import com.selnoria.foodplus.model.new_product_detail_model.VariantItem;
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

public class RelatedProductRecyclerAdapter extends RecyclerView.Adapter<RelatedProductRecyclerAdapter.MyHolder> {
    /**
     * Log tag taken from the runtime class name, used by every error log in the two API helpers.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Activity used to start the sign-in and detail screens, read the stored user id, load string
     * resources and show snack bars.
     */
    Activity context;
    /**
     * Kept as the reference passed in, not a copy; the adapter reads it by position and changes
     * wishlist and cart flags on its items in place.
     */
    List<RelatedProductItem> relatedProduct;
    /**
     * Optional; it stays null until setOnCartItemClickListener is called, and every use checks for
     * null first.
     */
    private CategoryCartCallback mListener;
    /**
     * Assigned in onBindViewHolder; both API helpers send nothing when it is still null.
     */
    private ApiInterface mApiService;


    /**
     * Stores both arguments as given; the list must be non-null, because getItemCount calls size
     * on it.
     */
    public RelatedProductRecyclerAdapter(Activity context, List<RelatedProductItem> relatedProduct) {
        this.relatedProduct = relatedProduct;
        this.context = context;
    }

    /**
     * Registers the receiver of cart changes; passing null turns the notifications off again.
     */
    public void setOnCartItemClickListener(RelatedProductRecyclerAdapter.CategoryCartCallback listener) {
        mListener = listener;
    }

    /**
     * Inflates one card per holder; attachToRoot is false because RecyclerView adds the view to
     * the parent itself.
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.layout_latest_product, viewGroup, false);
        return new MyHolder(view);
    }

    /**
     * Fills a recycled holder for one item and rewires all its click listeners, so state and
     * handlers from the holder's previous item do not carry over.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        // A fresh service is built on each bind and assigned to the shared field; a click can only
        // come from a bound holder, so the helpers find it set.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
        myHolder.prod_name.setText(relatedProduct.get(position).getProductName());
        // The first attribute's first variant supplies the price, the weight label, the cart flag
        // and, in the cart helper, the variant id. Each item needs at least one attribute whose
        // variant list is not empty, or get(0) throws here.
        ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
        VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);

        // The price is the selling price followed by the currency string, so a selling price of
        // 120 shows as 120 and then the rs resource text.
        myHolder.price.setText(variantItem.getSelling_price() +context.getString(R.string.rs));
        myHolder.weight.setText(variantItem.getName());
        // The second attribute's first variant gives the type label, so items also need at least
        // two attributes; with only one, get(1) throws during bind.
        ProductAttributesVariantItem typeAttribute = relatedProduct.get(position).getProductAttributesVariant().get(1);
        VariantItem typeItem  = typeAttribute.getVariant().get(0);
        myHolder.tv_prod_type.setText(typeItem.getName());
        // With no image object the no_image drawable is loaded directly; with one, no_image is
        // shown only as the placeholder while the URL loads.
        if (relatedProduct.get(position).getProductImage() != null) {
            Picasso.get().load(relatedProduct.get(position).getProductImage().getImage())
                    .placeholder(R.drawable.no_image)
                    .into(myHolder.image_photo);
        } else {
            Picasso.get().load(R.drawable.no_image).into(myHolder.image_photo);
        }
        // The rating is converted through its string form, so its value must print as a number
        // that Float.parseFloat accepts.
        myHolder.ratingbar.setRating(Float.parseFloat(String.valueOf(relatedProduct.get(position).getRating())));
        myHolder.ratingbar.setFocusableInTouchMode(false);
        // A wishlist flag of 1 shows img_remove_wishlist. Any other value shows img_add_wishlist,
        // so only one of the two icons is ever visible.
        if (relatedProduct.get(position).getIsWishlist() == 1) {
            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
            myHolder.img_add_wishlist.setVisibility(View.GONE);
        } else {
            myHolder.img_remove_wishlist.setVisibility(View.GONE);
            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
        }

        // The cart icon is set from the item's cart flag on every bind, so a recycled holder
        // does not keep the previous item's cart state.
        if (variantItem.getIs_cart() == 1) {
            myHolder.img_remove_cart.setVisibility(View.VISIBLE);
            myHolder.img_add_cart.setVisibility(View.GONE);
        } else {
            myHolder.img_remove_cart.setVisibility(View.GONE);
            myHolder.img_add_cart.setVisibility(View.VISIBLE);
        }

        // A new burst animator is attached to the window on every bind and replaces the holder's
        // previous one.
        myHolder.mSmallBang = SmallBang.attach2Window(context);

        // Adding to the wishlist sends a request only when online and signed in; without a user id
        // the sign-in screen opens with both boolean extras set.
        myHolder.img_add_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isConnected(context)) {
                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    if (userId != null && !userId.isEmpty()) {
                        _callApiSetFavourite(myHolder, position, userId);
                    } else {
                        context.startActivity(new Intent(context, SignInActivity.class)
                                .putExtra(context.getString(R.string.intent_isLogin), true)
                                .putExtra(context.getString(R.string.intent_isOther), true));
                    }
                } else {
                    SnackBar.makeShort(context, context.getString(R.string.no_internet));
                }
                // The burst plays after the branch whatever its result, so it also plays when
                // offline or when sign-in was opened.
                like(v);

            }

            // Swaps the remove icon's image, plays the burst on the tapped view, then registers a
            // listener whose callbacks do nothing.
            public void like(final View viewToAnimate) {
                // img_remove_wishlist gets its image before the burst, so the icon shown after a
                // successful add already has its final look.
                myHolder.img_remove_wishlist.setImageResource(R.drawable.f4);

                myHolder.mSmallBang.bang(viewToAnimate);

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

        // Removal uses the same favourite call as adding; the helper decides the direction from
        // the item's current flag, and no animation plays here.
        myHolder.img_remove_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isConnected(context)) {
                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    if (userId != null && !userId.isEmpty()) {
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

        // Tapping the card opens the detail screen with this item's product id under the product
        // id intent key.
        myHolder.main_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, ProductDetailActivity.class)
                        .putExtra(context.getString(R.string.intent_product_id), relatedProduct.get(position).getFpProductId()));
            }
        });

        // Adding to the cart uses the same connectivity and user id checks as the wishlist icons
        // before it calls the cart helper.
        myHolder.img_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    if (userId != null && !userId.isEmpty()) {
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

        // The same cart call toggles the item out of the cart
        myHolder.img_remove_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    String userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    if (userId != null && !userId.isEmpty()) {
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

    /**
     * The position is the one captured when the listener was bound, and all later reads of the
     * item use it.
     */
    private void _callApiSetFavourite(final MyHolder myHolder, final int position, String userId) {
        // Icons change before the request, so the tap shows at once. A flag of 1 shows the add
        // icon, 0 shows the remove icon, and any other value leaves both icons as they are.
        if (relatedProduct.get(position).getIsWishlist() == 1) {
            myHolder.img_remove_wishlist.setVisibility(View.GONE);
            myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
        } else if (relatedProduct.get(position).getIsWishlist() == 0) {
            myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
            myHolder.img_add_wishlist.setVisibility(View.GONE);
        }

        // The outer catch handles errors thrown while building the body or enqueuing the call, and
        // restores the icons from the unchanged flag.
        try {
            if (mApiService != null) {
                JSONObject jsonObject = new JSONObject();
                // The request body holds the user id and the product id; no variant is sent for
                // the wishlist.
                jsonObject.put("fp_user_id", userId);
                jsonObject.put("fp_product_id", relatedProduct.get(position).getFpProductId());
                mApiService.setFavourite(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The reply must be JSON with an int res and a string message. A missing
                        // key throws JSONException, which the catch below handles by restoring the
                        // icons.
                        if (response.isSuccessful()) {
                            try {
                                String data = response.body() != null ? response.body().string() : null;
                                JSONObject jsonObject = new JSONObject(data);
                                int res = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");
                                // The server message is shown on every parsed reply, whether res
                                // is 1 or not.
                                SnackBar.makeShort(context, message);

                                // On res 1 only the model flag changes, to match icons that were
                                // already flipped. For example, flag 0 and a tap on add: the
                                // remove icon shows, the reply has res 1, and the flag becomes 1.
                                if (res == 1) {
                                    if (relatedProduct.get(position).getIsWishlist() == 1) {
                                        relatedProduct.get(position).setIsWishlist(0);
                                    } else if (relatedProduct.get(position).getIsWishlist() == 0) {
                                        relatedProduct.get(position).setIsWishlist(1);
                                    }
                                } else {
                                    if (relatedProduct.get(position).getIsWishlist() == 1) {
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
                                if (relatedProduct.get(position).getIsWishlist() == 1) {
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                if (relatedProduct.get(position).getIsWishlist() == 1) {
                                    myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                    myHolder.img_add_wishlist.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                    myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error: ==>> " + "response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            if (relatedProduct.get(position).getIsWishlist() == 1) {
                                myHolder.img_remove_wishlist.setVisibility(View.VISIBLE);
                                myHolder.img_add_wishlist.setVisibility(View.GONE);
                            } else {
                                myHolder.img_remove_wishlist.setVisibility(View.GONE);
                                myHolder.img_add_wishlist.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A network failure shows the generic error and reverts the icons from the
                    // unchanged flag.
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        if (relatedProduct.get(position).getIsWishlist() == 1) {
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
            Log.e(TAG, "Error: ==>>" + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            if (relatedProduct.get(position).getIsWishlist() == 1) {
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
     * Unlike the wishlist helper, nothing on screen changes before the reply, so only a res 1
     * reply moves the cart icons.
     */
    private void _callApiAddCart(final MyHolder myHolder, final int position, String userId) {
        try {
            if (mApiService != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);
                jsonObject.put("fp_product_id", relatedProduct.get(position).getFpProductId());

                // The variant sent is the first attribute's first variant, the same one whose flag
                // onBindViewHolder reads for the cart icons.
                ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);
                jsonObject.put("fp_product_variant_id", variantItem.getFp_product_variant_id());
                // merchant_id is filled from the product's getFpUserId value, not from the
                // signed-in user's id.
                jsonObject.put("merchant_id", relatedProduct.get(position).getFpUserId());
                mApiService.setCart(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A successful status still needs a JSON body with int res and string
                        // message; the server message is shown before res is checked.
                        if (response.isSuccessful()) {
                            try {
                                String data = response.body() != null ? response.body().string() : null;
                                JSONObject jsonObject = new JSONObject(data);
                                int res = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");
                                SnackBar.makeShort(context, message);

                                // The variant object is looked up again from the list by position,
                                // so the flag written here is the one the next bind reads.
                                if (res == 1) {
                                    ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                                    VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);

                                    // An item already in the cart leaves it: the callback gets
                                    // false, the add icon shows, and the flag becomes 0.
                                    if (variantItem.getIs_cart() == 1) {
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(false);
                                        }

                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                        variantItem.setIs_cart(0);

                                    } else if (variantItem.getIs_cart() == 0) {
                                        if (mListener != null) {
                                            mListener.onLatestCartCallback(true);
                                        }
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                        variantItem.setIs_cart(1);
                                    }
                                } else {
                                    ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                                    VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);
                                    if (variantItem.getIs_cart() == 1) {
                                        myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                        myHolder.img_add_cart.setVisibility(View.GONE);
                                    } else {
                                        myHolder.img_remove_cart.setVisibility(View.GONE);
                                        myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Error : ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                                VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);
                                if (variantItem.getIs_cart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error : ==>> " + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                                VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);
                                if (variantItem.getIs_cart() == 1) {
                                    myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                    myHolder.img_add_cart.setVisibility(View.GONE);
                                } else {
                                    myHolder.img_remove_cart.setVisibility(View.GONE);
                                    myHolder.img_add_cart.setVisibility(View.VISIBLE);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error : ==>> " + "response not Successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                            ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                            VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);
                            if (variantItem.getIs_cart() == 1) {
                                myHolder.img_remove_cart.setVisibility(View.VISIBLE);
                                myHolder.img_add_cart.setVisibility(View.GONE);
                            } else {
                                myHolder.img_remove_cart.setVisibility(View.GONE);
                                myHolder.img_add_cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A transport failure shows the generic error; the icons are reapplied from
                    // the unchanged flag.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, "Error : ==>> " + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        ProductAttributesVariantItem productAttributesVariantItem = relatedProduct.get(position).getProductAttributesVariant().get(0);
                        VariantItem variantItem  = productAttributesVariantItem.getVariant().get(0);
                        if (variantItem.getIs_cart() == 1) {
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
            Log.e(TAG, "Error : ==>> " + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }


    /**
     * The count reads the stored list at call time, so items the owner adds to or removes from
     * that list count once the view is told to refresh.
     */
    @Override
    public int getItemCount() {
        return relatedProduct.size();
    }


    /**
     * Looks up each card view once by id when the holder is created, so binds reuse the
     * references. fav1 is the add wishlist icon and fav2 the remove icon.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView img_add_wishlist, img_remove_wishlist;
        private final ImageView image_photo;
        private final MyTextView prod_name;
        private final RatingBar ratingbar;
        private final MyTextView price,tv_prod_type;
        private final LinearLayout main_linear;
        private final MyTextView weight;
        private final ImageView img_add_cart;
        private final ImageView img_remove_cart;
        /**
         * Public and reassigned on every bind; the wishlist click's like method plays the burst
         * through it.
         */
        public SmallBang mSmallBang;

        public MyHolder(@NonNull View view) {
            super(view);
            img_add_wishlist = view.findViewById(R.id.fav1);
            img_remove_wishlist = view.findViewById(R.id.fav2);
            image_photo = view.findViewById(R.id.image_photo);
            prod_name = view.findViewById(R.id.prod_name);
            ratingbar = view.findViewById(R.id.ratingbar);
            price = view.findViewById(R.id.price);
            weight = view.findViewById(R.id.weight);
            tv_prod_type = view.findViewById(R.id.tv_prod_type);
            main_linear = view.findViewById(R.id.main_linear);
            img_add_cart = view.findViewById(R.id.img_add_cart);
            img_remove_cart = view.findViewById(R.id.img_remove_cart);

        }
    }


    /**
     * Receives true after a product is added to the cart and false after it is removed, and only
     * when the server replies with res 1.
     */
    public interface CategoryCartCallback {
        void onLatestCartCallback(boolean isAddedInCart);
    }

}
