/*
 * Shows one product's detail screen and lets the user pick a weight variant, add it to the cart
 * and rate it. Each onResume checks connectivity, posts the user, product and city ids to the
 * product-detail endpoint, and the callback either fills the name, prices, images, description,
 * brand, rating, weight picker, related products and reviews, or shows the empty, error or
 * no-internet layout. The fields data, variantPosition, cartCount and merchantId carry that
 * response into later actions: the weight picker moves variantPosition, add-to-cart posts the
 * variant at that index, and a product from a different merchant than the cart's asks for
 * confirmation first. Rating-bar changes are posted together with the stored description, but only
 * after isRating has been armed by the rating that the load sets on the bar.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.Slider.AutoSlideViewPager;
import com.selnoria.foodplus.adapter.ProductDetailImageSlideAdapter;
import com.selnoria.foodplus.adapter.ProductWeightRecyclerAdapter;
import com.selnoria.foodplus.adapter.RelatedProductRecyclerAdapter;
import com.selnoria.foodplus.adapter.ReviewRecyclerAdapter;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_product_detail_model.DataItem;
import com.selnoria.foodplus.model.new_product_detail_model.ProductDetailModel;
import com.selnoria.foodplus.model.new_product_detail_model.ProductReviewItem;
import com.selnoria.foodplus.model.new_product_detail_model.RelatedProductItem;
import com.selnoria.foodplus.model.new_product_detail_model.VariantItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own clicks: init registers this instance on the back, cart, review and
 * add-to-cart views, and onClick tells them apart by reference.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity and is used wherever a Context or Activity is needed: intents,
     * preference reads, snackbars, dialogs and the list adapters.
     */
    private Activity context = ProductDetailActivity.this;
    private ImageView img_start, img_shoping_cart;
    private AutoSlideViewPager mImageSlider;
    private ImageView no_img;
    private RecyclerView rv_gram;
    private RecyclerView rv_related_product;
    private RecyclerView rv_view_review;
    private LinearLayout layout_empty_screen, layout_no_internet, layout_error;
    private ProgressBar progressBar;
    private NestedScrollView main_layout;
    private TextView toolbarTitle;
    private ProductDetailImageSlideAdapter mSliderAdapter;
    private RelatedProductRecyclerAdapter mAdapter;
    private ProductWeightRecyclerAdapter mWeightAdapter;
    private SimpleRatingBar ratingbar;
    private TextView tv_prod_name;
    private MyTextView price;
    private MyTextView cutprice;
    private TextView tv_brand_name;
    private TextView tv_delivery_charge;
    private TextView tv_related,tvReview;
    private MyTextView add_review;
    private MyTextView btn_add_cart;
    private ApiInterface mApiService;
    /**
     * The product list from the last successful response. Only element 0 is ever read, and it
     * stays null until the first load succeeds.
     */
    private List<DataItem> data;
    private String productId, userId;
    private String productImage;
    private TextView tv_cart;
    private RelativeLayout relative_cart;
    /**
     * Index into the variant list of attribute group 0 of data.get(0). A load sets it to 0, the
     * weight callback sets it to the tapped position, and add-to-cart reads it.
     */
    private int variantPosition = 0;
    /**
     * Gate for the rating listener: while false, the next rating change only arms it and posts
     * nothing. onResume clears it before each load. _callApiSetReview clears it while its request
     * runs and sets it again once that request ends.
     */
    private boolean isRating = false;
    /**
     * Text returned by getDiscription for the product. It picks the review button's label, goes to
     * AddReviewActivity and is sent again with every rating post.
     */
    private String description = "";
    private TextView tv_detail;
    /**
     * 7dp converted to pixels in init, with 0.5 added before the int cast so the result rounds to
     * the nearest pixel.
     */
    private int padding_7dp;
    private float scale;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Starts empty; each load replaces it with the city pref, or "0" when that pref is null.
     */
    private String cityId = "";
    /**
     * Cart size shown on the badge. Zero means the cart is treated as empty, so add-to-cart skips
     * the merchant check.
     */
    private int cartCount = 0;
    /**
     * Merchant of the items already in the cart. Add-to-cart compares it with the product's
     * merchant while cartCount is non-zero.
     */
    private String merchantId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Must run first: it binds every view field, including ratingbar, which the next lines
        // configure.
        init();
        ratingbar.setStarsSeparation(12, 0);
        // While armed, a change from a logged-in user posts the new value v as a rating. Guests
        // are sent to sign-in and offline users get a snackbar, and in both cases nothing is
        // posted.
        ratingbar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean isSelected) {
                // The first change after loading comes from setting the stored rating, not from the user
                if (isRating) {
                    if (Common.isConnected(context)) {
                        // Counts as logged in only when the user-id pref is both non-null and
                        // non-empty; every action on this screen uses the same test.
                        if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                            userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                            // _callApiSetReview clears isRating again while its request is in
                            // flight.
                            _callApiSetReview(v);
                        } else {
                            context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
                        }
                    } else {
                        SnackBar.makeShort(context, getString(R.string.no_internet));
                    }
                } else {
                    // The load's ratingbar.setRating call lands here, so the rating already stored
                    // is not posted back to the server.
                    isRating = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made on the cart or review screens
        // show after coming back.
        if (Common.isConnected(context)) {
            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            // Only the progress bar is shown; the load callback decides which of the content,
            // empty or error layouts replaces it.
            progressBar.setVisibility(View.VISIBLE);
            btn_add_cart.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            // Disarms the rating gate so that the setRating call in the coming response is not
            // taken for a user change.
            isRating = false;
            _callApiGetProductDetail();
        } else {
            // Offline: only the no-internet layout shows, and nothing reloads until the next
            // onResume.
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btn_add_cart.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, sets up the toolbar, registers the click listeners and builds the API
     * service. Every other method reads these fields, so this must run before them.
     */
    private void init() {
        tv_prod_name = (TextView) findViewById(R.id.tv_prod_name);
        price = (MyTextView) findViewById(R.id.price);
        cutprice = (MyTextView) findViewById(R.id.cutprice);
        mImageSlider = (AutoSlideViewPager) findViewById(R.id.home_banner);
        no_img = (ImageView) findViewById(R.id.no_img);
        tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_delivery_charge = (TextView) findViewById(R.id.tv_delivery_charge);
        rv_gram = (RecyclerView) findViewById(R.id.rv_gram);
        main_layout = (NestedScrollView) findViewById(R.id.main_layout);
        relative_cart = (RelativeLayout) findViewById(R.id.relative_cart);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        layout_empty_screen = (LinearLayout) findViewById(R.id.layout_empty_screen);
        layout_no_internet = (LinearLayout) findViewById(R.id.layout_no_internet);
        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        img_start = (ImageView) findViewById(R.id.img_start);
        toolbarTitle = (TextView) findViewById(R.id.eshop);
        img_shoping_cart = (ImageView) findViewById(R.id.img_shoping_cart);
        add_review = (MyTextView) findViewById(R.id.add_review);
        rv_related_product = (RecyclerView) findViewById(R.id.rv_related_product);
        rv_view_review = (RecyclerView) findViewById(R.id.rv_view_review);
        btn_add_cart = (MyTextView) findViewById(R.id.btn_add_cart);
        ratingbar = (SimpleRatingBar) findViewById(R.id.ratingbar);
        tv_related = (TextView) findViewById(R.id.peopviewed);
        tvReview = (TextView) findViewById(R.id.tvReview);
        scale = getResources().getDisplayMetrics().density;
        // With a density of 2.0, 7 * 2.0 + 0.5 = 14.5 and the cast gives 14 px; with a density of
        // 1.5, 10.5 + 0.5 = 11 px.
        padding_7dp = (int) ((7 * scale) + 0.5f);
        img_start.setImageResource(R.drawable.ic_back);
        // The white tint is applied only on Lollipop and above; older devices show the back icon
        // in its own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("Product Detail");
        img_shoping_cart.setVisibility(View.VISIBLE);
        img_shoping_cart.setOnClickListener(this);
        img_start.setOnClickListener(this);
        add_review.setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        // Built once here. The request methods check it for null and do nothing when it is
        // missing.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // Views are matched by reference against the four fields registered in init.
        if (view == img_shoping_cart) {
            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                // A logged-in user opens the cart. A guest goes to sign-in, with intent_isProfile
                // added to the extras the other sign-in paths use.
                startActivity(new Intent(context, MyCartActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }
        } else if (view == img_start) {
            onBackPressed();
        } else if (view == add_review) {
            // The review screen gets the bar's current rating, the stored description, the product
            // id and the first image. productImage is still null if the product had no images.
            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                Intent intent = new Intent(context, AddReviewActivity.class);
                intent.putExtra(getString(R.string.intent_isProduct), true);
                intent.putExtra(getString(R.string.intent_rating), ratingbar.getRating());
                intent.putExtra(getString(R.string.intent_rating_description), description);
                intent.putExtra(getString(R.string.intent_product_id), productId);
                intent.putExtra(getString(R.string.intent_image), productImage);
                startActivity(intent);
            } else {
                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
            }
        } else if (view == btn_add_cart) {
            // variantPosition indexes the variant list of the first attribute group. Each load sets
            // it to 0, which matches the variant shown first, and the weight picker changes it.
            // _callApiAddCart reads the same index, so the variant checked here is the one that
            // gets added.
            if (data.get(0).getProductAttributesVariant().get(0).getVariant().get(variantPosition).getIs_cart() == 1) {
                // The chosen variant is already in the cart, so the button only refreshes its
                // label and opens the cart with intent_isProduct set.
                btn_add_cart.setText(getString(R.string.go_to_cart));
                startActivity(new Intent(context, MyCartActivity.class).putExtra(getString(R.string.intent_isProduct), true));
            } else {
                // A non-empty cart must hold only one merchant's items. For example, with
                // cartCount 2, merchantId "5" and a product merchant of "5" the item is added
                // directly; a product merchant of "7" opens the replace dialog instead.
                if (cartCount != 0) {
                    // equals is called on the product's merchant id, which comes from data.get(0).
                    if (data.get(0).getMerchantId().equals(merchantId)) {
                        if (Common.isConnected(context)) {
                            if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                                _callApiAddCart(PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context));
                            } else {
                                context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
                            }
                        } else {
                            SnackBar.makeShort(context, context.getString(R.string.no_internet));
                        }
                    } else {
                        dialog();
                    }
                } else {
                    // Empty cart: no merchant check is needed, so the code goes straight to the
                    // connectivity and login checks before adding.
                    if (Common.isConnected(context)) {
                        if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                            _callApiAddCart(PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context));
                        } else {
                            context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
                        }
                    } else {
                        SnackBar.makeShort(context, context.getString(R.string.no_internet));
                    }
                }
            }
        }
    }

    /**
     * Asks whether to discard the cart before adding a product from another merchant. YES follows
     * the same connectivity and login path as a direct add and sends the same setCart request; NO
     * only closes the dialog.
     */
    private void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Replace Cart Item?");
        builder.setMessage("Do you want to Discard the cart Product?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Zeroed before the request, so a successful add leaves the badge at 1 for the new
                // item. If the user is offline or sent to sign-in, the count stays 0 until the
                // next load, and the next tap skips the merchant check.
                cartCount = 0;
                if (Common.isConnected(context)) {
                    if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals("")) {
                        _callApiAddCart(PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context));
                    } else {
                        context.startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true).putExtra(context.getString(R.string.intent_isOther), true));
                    }
                } else {
                    SnackBar.makeShort(context, context.getString(R.string.no_internet));
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds the detail request from preferences and the launching intent, then queues it. All
     * view updates happen in the callback on the main thread.
     */
    private void _callApiGetProductDetail() {
        try {
            if (null != mApiService) {
                if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
                    userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
                } else {
                    // Guests are sent as user "0", so the server still returns the product for
                    // them.
                    userId = "0";
                }

                if (getIntent() != null) {
                    // The product id is read again from the launching intent on every load, so
                    // each reload asks for the same product.
                    productId = getIntent().getStringExtra(getString(R.string.intent_product_id));
                }

                // Only a null city pref falls back to "0"; an empty string is sent as it is.
                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), context);
                } else {
                    cityId = "0";
                }

                // The three ids go as a single JSON string argument under the fp_ keys.
                JSONObject obj = new JSONObject();
                obj.put("fp_user_id", userId);
                obj.put("fp_product_id", productId);
                obj.put("fp_city_id", cityId);

                mApiService.getProductsDetail(obj.toString()).enqueue(new Callback<ProductDetailModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(@NonNull Call<ProductDetailModel> call, @NonNull Response<ProductDetailModel> response) {
                        // Reset at the start of every response so a count from an earlier load
                        // does not carry over. It is set again only when res is 1 and the server's
                        // cart count is non-zero.
                        cartCount = 0;
                        if (response.isSuccessful()) {
                            try {
                                // Only a res of 1 counts as success; any other value shows the
                                // empty screen.
                                if (response.body().getRes() == 1) {
                                    data = response.body().getData();
                                    // A zero count hides the badge and leaves merchantId as it
                                    // was; that old value is not read, because a zero cartCount
                                    // skips the merchant check.
                                    if (response.body().getCartCount() == 0) {
                                        tv_cart.setVisibility(View.GONE);
                                        relative_cart.setVisibility(View.GONE);
                                    } else {
                                        tv_cart.setVisibility(View.VISIBLE);
                                        relative_cart.setVisibility(View.VISIBLE);
                                        cartCount = response.body().getCartCount();
                                        merchantId = "";
                                        merchantId = response.body().getMerchant_id();
                                        tv_cart.setText("" + cartCount);
                                    }
                                    // An empty product list shows the empty screen, the same as a
                                    // res other than 1.
                                    if (data.size() != 0) {
                                        tv_prod_name.setText(data.get(0).getProductName());
                                        // Price, listing price and shipping all come from variant
                                        // 0 of attribute group 0, as does the position that
                                        // add-to-cart reads. The weight callback replaces them for
                                        // the tapped position.
                                        variantPosition = 0;
                                        price.setText(data.get(0).getProductAttributesVariant().get(0).getVariant().get(0).getSelling_price() + " " + getResources().getString(R.string.rs));
                                        // Only the exact string "0" hides the struck-out price.
                                        // For example, a selling price of "80" and a listing price
                                        // of "100" show "80" and a struck-out "100", each followed
                                        // by the currency string.
                                        if (data.get(0).getProductAttributesVariant().get(0).getVariant().get(0).getListing_price().equals("0")) {
                                            cutprice.setVisibility(View.GONE);
                                        } else {
                                            cutprice.setVisibility(View.VISIBLE);
                                            cutprice.setText(data.get(0).getProductAttributesVariant().get(0).getVariant().get(0).getListing_price() + " " + getResources().getString(R.string.rs));
                                            // OR-ing the flag keeps the view's other paint flags
                                            // and adds the strike-through.
                                            cutprice.setPaintFlags(cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        }
                                        tv_delivery_charge.setText(data.get(0).getProductAttributesVariant().get(0).getVariant().get(0).getShipping() + " " + getResources().getString(R.string.rs));

                                        // An empty description gives the write-a-review label and
                                        // any text gives the go-to-review label. If an exception
                                        // is thrown anywhere in this block, the catch below
                                        // switches to the error layout.
                                        description = data.get(0).getDiscription();
                                        if (description.isEmpty()) {
                                            add_review.setText(getString(R.string.write_a_review));
                                        } else {
                                            add_review.setText(getString(R.string.go_to_review));
                                        }

                                        // The button label follows variant 0, the same variant
                                        // variantPosition starts at.
                                        if (data.get(0).getProductAttributesVariant().get(0).getVariant().get(0).getIs_cart() == 1) {
                                            btn_add_cart.setText(getString(R.string.go_to_cart));
                                        } else {
                                            btn_add_cart.setText(getString(R.string.add_to_cart));
                                        }

                                        // The first image's URL is kept for the review screen, and
                                        // the whole list feeds the auto-scrolling slider. With no
                                        // images, a placeholder view takes the slider's place.
                                        if (data.get(0).getProductImage().size() != 0) {
                                            no_img.setVisibility(View.GONE);
                                            mImageSlider.setVisibility(View.VISIBLE);
                                            productImage = data.get(0).getProductImage().get(0).getImage();
                                            mSliderAdapter = new ProductDetailImageSlideAdapter(context, data.get(0).getProductImage());
                                            mImageSlider.setAdapter(mSliderAdapter);
                                            mImageSlider.setIntervalTime(2500);
                                            mImageSlider.setAutoScrollDurationFactor(8);
                                            mImageSlider.setSwipeScrollDurationFactor(1);
                                        } else {
                                            no_img.setVisibility(View.VISIBLE);
                                            mImageSlider.setVisibility(View.GONE);
                                        }

                                        // The description is HTML. API 24 and later use the
                                        // flag-taking overload, and older versions use the
                                        // single-argument form.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            tv_detail.setText(Html.fromHtml(data.get(0).getProductDescription(), Html.FROM_HTML_MODE_COMPACT));
                                        } else {
                                            tv_detail.setText(Html.fromHtml(data.get(0).getProductDescription()));
                                        }

                                        // The brand is the first variant of attribute group 1. A
                                        // product without that group throws here; the exception is
                                        // only logged, so the rest of the screen still fills and
                                        // the old brand text stays.
                                        try {
                                            tv_brand_name.setText(data.get(0).getProductAttributesVariant().get(1).getVariant().get(0).getName());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // String.valueOf then parseFloat works whatever type
                                            // getRating returns. A value that does not parse is
                                            // logged and the bar keeps its old rating. A
                                            // successful set arms the rating gate through the
                                            // listener.
                                            ratingbar.setRating(Float.parseFloat(String.valueOf(data.get(0).getRating())));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }


                                        // The same list that add-to-cart and the weight callback
                                        // index, so a picker position equals variantPosition. An
                                        // empty list hides the picker.
                                        final List<VariantItem> variant = data.get(0).getProductAttributesVariant().get(0).getVariant();
                                        if (variant.size() != 0) {
                                            mWeightAdapter = new ProductWeightRecyclerAdapter(context, variant);
                                            rv_gram.setAdapter(mWeightAdapter);
                                            rv_gram.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                            rv_gram.setNestedScrollingEnabled(true);
                                        } else {
                                            rv_gram.setVisibility(View.GONE);
                                        }

                                        // A tap makes the chosen variant current: for example,
                                        // tapping position 2 shows variant 2's prices, shipping
                                        // and cart label, and makes add-to-cart post variant 2's
                                        // id.
                                        mWeightAdapter.setOnGramClickListener(new ProductWeightRecyclerAdapter.WeightPriceCallback() {
                                            @Override
                                            public void onCallback(int position) {
                                                variantPosition = position;
                                                price.setText(data.get(0).getProductAttributesVariant().get(0).getVariant().get(position).getSelling_price() + " " + getResources().getString(R.string.rs));
                                                if (data.get(0).getProductAttributesVariant().get(0).getVariant().get(position).getListing_price().equals("0")) {
                                                    cutprice.setVisibility(View.GONE);
                                                } else {
                                                    cutprice.setVisibility(View.VISIBLE);
                                                    cutprice.setText(data.get(0).getProductAttributesVariant().get(0).getVariant().get(position).getListing_price() + " " + getResources().getString(R.string.rs));
                                                    cutprice.setPaintFlags(cutprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                }
                                                tv_delivery_charge.setText(data.get(0).getProductAttributesVariant().get(0).getVariant().get(position).getShipping() + " " + getResources().getString(R.string.rs));
                                                if (data.get(0).getProductAttributesVariant().get(0).getVariant().get(position).getIs_cart() == 1) {
                                                    btn_add_cart.setText(getString(R.string.go_to_cart));
                                                } else {
                                                    btn_add_cart.setText(getString(R.string.add_to_cart));
                                                }
                                            }
                                        });

                                        // Related products show in a horizontal list under their
                                        // header. An empty list hides both.
                                        final List<RelatedProductItem> relatedProduct = data.get(0).getRelatedProduct();
                                        if (relatedProduct.size() != 0) {
                                            mAdapter = new RelatedProductRecyclerAdapter(context, relatedProduct);
                                            rv_related_product.setAdapter(mAdapter);
                                            rv_related_product.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                            tv_related.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_related.setVisibility(View.GONE);
                                            rv_related_product.setVisibility(View.GONE);
                                        }

                                        final List<ProductReviewItem> productReview = data.get(0).getProductReview();
                                        // Reviews show in a vertical list with their header; with
                                        // no reviews both are hidden.
                                        if (productReview.size() != 0) {
                                            tvReview.setVisibility(View.VISIBLE);
                                            rv_view_review.setVisibility(View.VISIBLE);
                                            // The review adapter stays local. The mAdapter field
                                            // keeps the related-products adapter, which the cart
                                            // listener below relies on.
                                            ReviewRecyclerAdapter reviewAdapter=new ReviewRecyclerAdapter(context,productReview);
                                            rv_view_review.setAdapter(reviewAdapter);
                                            rv_view_review.setLayoutManager(new LinearLayoutManager(context));
                                        } else {
                                            tvReview.setVisibility(View.GONE);
                                            rv_view_review.setVisibility(View.GONE);
                                        }

                                        // Registered only when the related-products adapter was
                                        // created above. Adds and removals made from that list
                                        // move cartCount here, so the badge and the merchant check
                                        // stay current.
                                        if (relatedProduct.size() != 0) {
                                            mAdapter.setOnCartItemClickListener(new RelatedProductRecyclerAdapter.CategoryCartCallback() {
                                                @Override
                                                public void onLatestCartCallback(boolean isAdd) {
                                                    if (isAdd) {
                                                        cartCount += 1;
                                                        relative_cart.setVisibility(View.VISIBLE);
                                                        tv_cart.setVisibility(View.VISIBLE);
                                                        tv_cart.setText("" + cartCount);
                                                    } else {
                                                        // Removing the last item, for example going from 1
                                                        // to 0, hides the badge instead of showing 0.
                                                        cartCount -= 1;
                                                        if (cartCount == 0) {
                                                            relative_cart.setVisibility(View.GONE);
                                                            tv_cart.setVisibility(View.GONE);
                                                        } else {
                                                            relative_cart.setVisibility(View.VISIBLE);
                                                            tv_cart.setVisibility(View.VISIBLE);
                                                            tv_cart.setText("" + cartCount);
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        // Success: content and the add-to-cart button appear, and
                                        // every status layout is hidden.
                                        layout_no_internet.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.GONE);
                                        layout_error.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        btn_add_cart.setVisibility(View.VISIBLE);
                                        main_layout.setVisibility(View.VISIBLE);

                                    } else {
                                        // res was 1 but the product list is empty.
                                        layout_no_internet.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.VISIBLE);
                                        layout_error.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        btn_add_cart.setVisibility(View.GONE);
                                        main_layout.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The server answered with a res other than 1.
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.VISIBLE);
                                    layout_error.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    btn_add_cart.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                // Any exception while binding shows the error layout; views filled
                                // before the failure stay behind it, hidden.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                btn_add_cart.setVisibility(View.GONE);
                                main_layout.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        } else {
                            // HTTP status outside 2xx.
                            layout_no_internet.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            btn_add_cart.setVisibility(View.GONE);
                            main_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProductDetailModel> call, @NonNull Throwable t) {
                        // A transport failure shows the general error layout, not the no-internet
                        // one; that one only comes from onResume's own check.
                        layout_no_internet.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        btn_add_cart.setVisibility(View.GONE);
                        main_layout.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            // Reached if building the JSON body throws before the request is queued.
            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            btn_add_cart.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Adds the variant at variantPosition to the user's cart. The request also carries the
     * product's merchant so carts can be tied to one merchant.
     */
    private void _callApiAddCart(String userId) {
        // Runs only after onClick or the replace dialog has confirmed connectivity and login. The
        // body is built from data.get(0), so a product must have loaded.
        try {

            if (null != mApiService) {
                JSONObject obj = new JSONObject();
                obj.put("fp_user_id", userId);
                // Sends the product id from the response, not the intent extra, together with the
                // chosen variant and the product's merchant.
                obj.put("fp_product_id", data.get(0).getFpProductId());
                obj.put("fp_product_variant_id", data.get(0).getProductAttributesVariant().get(0).getVariant().get(variantPosition).getFp_product_variant_id());
                obj.put("merchant_id", data.get(0).getMerchantId());
                mApiService.setCart(obj.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // After any 2xx reply the cart's merchant becomes this product's merchant,
                        // even before res is checked, so later taps compare other products against
                        // this one.
                        if (response.isSuccessful()) {
                            merchantId = "";
                            merchantId = data.get(0).getMerchantId();
                            try {
                                // The body can be read only once, so it is copied into a string
                                // before it is parsed.
                                String serverResponse = null;
                                if (response.body() != null)
                                    serverResponse = response.body().string();

                                JSONObject obj = new JSONObject(serverResponse);
                                // Both res and message must be present; a missing key throws
                                // JSONException and shows the generic error snackbar. The server's
                                // message is shown for both outcomes.
                                int res = obj.getInt("res");
                                String message = obj.getString("message");
                                SnackBar.makeShort(context, message);
                                if (res == 1) {
                                    // The variant is marked as in the cart locally and the weight
                                    // picker redraws, so the button shows go-to-cart without a
                                    // reload, and the badge grows by one.
                                    data.get(0).getProductAttributesVariant().get(0).getVariant().get(variantPosition).setIs_cart(1);
                                    mWeightAdapter.notifyDataSetChanged();
                                    btn_add_cart.setText(getString(R.string.go_to_cart));
                                    cartCount += 1;
                                    relative_cart.setVisibility(View.VISIBLE);
                                    tv_cart.setVisibility(View.VISIBLE);
                                    tv_cart.setText("" + cartCount);
                                } else {
                                    // On rejection the label returns to add-to-cart and the badge
                                    // is redrawn from the unchanged count, hidden when it is 0.
                                    btn_add_cart.setText(getString(R.string.add_to_cart));
                                    if (cartCount == 0) {
                                        relative_cart.setVisibility(View.GONE);
                                        tv_cart.setVisibility(View.GONE);
                                    } else {
                                        relative_cart.setVisibility(View.VISIBLE);
                                        tv_cart.setVisibility(View.VISIBLE);
                                        tv_cart.setText("" + cartCount);
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Error: ==>>" + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: ==>>" + e.getMessage());
                                SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            // HTTP status outside 2xx: only logged and the generic error snackbar
                            // is shown.
                            Log.e(TAG, "Error: ==>> Response not successfully");
                            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failure: nothing changes locally, so the cart count and labels
                        // stay as they were.
                        Log.e(TAG, "Error: ==>>" + t.getMessage());
                        SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
                    }
                });

            }

        } catch (Exception e) {
            Log.e(TAG, "Error: ==>>" + e.getMessage());
            SnackBar.makeShort(context, context.getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }

    /**
     * Posts v as the user's rating for productId under a progress dialog. Each outcome (reply,
     * failure or body error) dismisses the dialog and re-arms isRating. If mApiService is null,
     * the gate stays disarmed, so the next change only arms it again.
     */
    private void _callApiSetReview(float v) {
        isRating = false;
        if (null != mApiService) {
            Common.showProgress(context, "Please wait");
            try {
                JSONObject obj = new JSONObject();
                obj.put("fp_user_id", userId);
                obj.put("fp_product_id", productId);
                // The float is sent as its string form; for example, four stars become "4.0".
                obj.put("rating", String.valueOf(v));
                // The stored description goes back unchanged, so rating from this screen does not
                // touch the review text.
                obj.put("discription", description);
                mApiService.setReview(obj.toString())
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                Common.dismissProgress();
                                // Re-armed before the status is checked, so the next change is
                                // posted whatever this reply was.
                                isRating = true;
                                // A non-2xx reply only dismisses the progress dialog; no message
                                // is shown.
                                if (response.isSuccessful()) {
                                    try {
                                        String serverResponse = null;
                                        if (response.body() != null)
                                            serverResponse = response.body().string();

                                        JSONObject obj = new JSONObject(serverResponse);
                                        int res = obj.getInt("res");
                                        String message = obj.getString("message");

                                        // The server's message is shown the same way whatever res
                                        // is.
                                        if (res == 1) {
                                            SnackBar.makeShort(context, message);
                                        } else {
                                            SnackBar.makeShort(context, message);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error: " + e.getMessage());
                                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                Common.dismissProgress();
                                isRating = true;
                                Log.e(TAG, "Error: " + t.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                            }
                        });
            } catch (JSONException e) {
                // Thrown by obj.put before anything is queued. The dialog is dismissed and the
                // gate re-armed so that later changes can still be posted.
                Common.dismissProgress();
                isRating = true;
                Log.e(TAG, "Error: " + e.getMessage());
                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                e.printStackTrace();
            }
        }
    }
}
