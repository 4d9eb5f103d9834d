/*
 * Shows a paged product list whose filters (category, brand, speciality, banner, merchant) come
 * from the launching Intent and are sent as a JSON string to the products endpoint. onCreate reads
 * the Intent, finds the views and attaches the adapter and scroll listener. Each onResume, and the
 * try-again button, resets paging and calls _callApiGetProductList, which replaces the list with
 * page one. Dragging to the end calls callNextApi, which appends the following page. All adapters
 * share the one `data` list, and setClick has to be called on each new adapter so cart and
 * wishlist taps update the rows and the cart badge.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.ProdListRecyclerAdapter;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.fragment.FullScreenDialog;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_category_product_model.CategoryProductModel;
import com.selnoria.foodplus.model.new_category_product_model.DataItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.selnoria.foodplus.view.SortBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * First page number sent to the server; every reload sets both paging counters back to it.
     */
    private static final int PAGE_START = 1;
    private Activity context = this;
    private ApiInterface mApiService;
    /**
     * Shared row list passed to every adapter instance. The first-page load clears and refills it,
     * later pages append to it, and the cart and wishlist callbacks change flags on its items in
     * place.
     */
    private List<DataItem> data;
    private RecyclerView rv_product_list;
    private ImageView img_start, img_wish_list;
    private LinearLayoutManager mLayoutManager;
    private ProdListRecyclerAdapter mAdapter;
    private ProgressBar progressBar, footerProgress;
    private LinearLayout layout_empty_screen, layout_error, linear1, layout_no_internet;
    private TextView btn_try_again;
    /**
     * Set to "0" when no user id is stored; the cart icon checks for "0" (or null) to send the
     * user to sign-in instead of the cart.
     */
    private String userId = "";
    /**
     * Filter arrays built fresh in getIntentData and reused unchanged by every page request and by
     * the search dialog.
     */
    private JSONArray categoryArray;
    private JSONArray brandArray;
    private JSONArray specialityArray;
    private boolean isCategory = false, isBrand = false, isSpeciality = false;
    private String categoryId, brandId, specialityId;
    private String bannerId = "";
    private boolean isBanner = false;
    private String cityId = "";
    /**
     * Stays at PAGE_START; only compared with mTotalPage after the first page to decide whether
     * more pages exist.
     */
    private int currentPage = PAGE_START;
    /**
     * Set once the server's page count is reached; the scroll listener then stops asking for pages
     * until a reload clears it.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a next-page load is triggered until its response or failure, so one
     * load is in flight at a time.
     */
    private boolean isLoading = false;
    /**
     * Page number for the next-page request, raised by one before each scroll-triggered load.
     */
    private int mPageNo = PAGE_START;
    /**
     * Total page count from the first-page response; both response handlers compare the current
     * page against it.
     */
    private Integer mTotalPage;
    /**
     * The last next-page request, cancelled by a full reload so its rows are not appended to the
     * new first page.
     */
    private Call<CategoryProductModel> nextCall;

    private Dialog dialog;
    private boolean isMerchant = false;
    private String merchantId = "";
    private ImageView img_shoping_cart, gridviewicon, listviewicon;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    private MyTextView btn_shorting;
    public List<DataItem> listUse;

    private RelativeLayout relative_cart;
    private TextView tv_cart;
    /**
     * Badge count taken from the server on each first-page load, then moved up or down by one on
     * each local cart tap.
     */
    private int cartCount = 0;

    /**
     * Set only when the user starts a drag and cleared when a load is triggered, so layout passes
     * and programmatic scrolls never load pages.
     */
    private boolean isScrolling;
    /**
     * Attached child count, item count and first visible position, refreshed on every scroll
     * callback for the end-of-list test.
     */
    private int currentItem;
    private int totalItem;
    private int scrolledItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // The service is created before any load, because onResume (which runs after onCreate)
        // needs it.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
        // Intent data is read before the views are found. The adapter is built after init because
        // rv_product_list is only assigned there.
        getIntentData();
        init();
        data = new ArrayList<>();
        mAdapter = new ProdListRecyclerAdapter(context, data, true, false);
        rv_product_list.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(context);
        rv_product_list.setLayoutManager(mLayoutManager);
        rv_product_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag arms the listener; fling and settle states leave isScrolling
                // unchanged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItem = mLayoutManager.getChildCount();
                totalItem = mLayoutManager.getItemCount();
                scrolledItem = mLayoutManager.findFirstVisibleItemPosition();

                // Fires only when the last adapter item is on screen: attached child count plus
                // first visible position equals the item count. For example, 6 attached rows
                // starting at position 14 of 20 gives 6 + 14 = 20 and triggers a load. Clearing
                // isScrolling means one drag asks for at most one page, and none while a page is
                // loading or after the last page.
                if (isScrolling && !isLoading && !isLastPage && (currentItem + scrolledItem == totalItem)) {
                    isScrolling = false;
                    // isLoading is set before the request is posted, so further onScrolled calls
                    // during the 50 ms delay cannot queue a second request.
                    isLoading = true;
                    mPageNo = mPageNo + 1;
                    footerProgress.setVisibility(View.VISIBLE);

                    // Runs the request on a later main-thread pass rather than inside the scroll
                    // callback, after the footer spinner has been shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callNextApi();
                        }
                    }, 50);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page one, so coming back from the cart or sign-in screen
        // refreshes the cart count and the per-row cart and wishlist flags.
        if (Common.isConnected(context)) {

            progressBar.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            linear1.setVisibility(View.GONE);
            // Paging state goes back to the first page before the reload, so scrolling after it
            // asks for page 2 again.
            currentPage = PAGE_START;
            isLastPage = false;
            isLoading = false;
            mPageNo = PAGE_START;
            if (nextCall != null) {
                nextCall.cancel();
            }
            _callApiGetProductList();
        } else {
            progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            linear1.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        // Only the flag reads are guarded; the later getIntent() calls run only when a flag read
        // from a present Intent was true.
        if (getIntent() != null) {
            isCategory = getIntent().getBooleanExtra(getString(R.string.intent_is_category), false);
            isBrand = getIntent().getBooleanExtra(getString(R.string.intent_is_brand), false);
            isSpeciality = getIntent().getBooleanExtra(getString(R.string.intent_is_speciality), false);
            isBanner = getIntent().getBooleanExtra(getString(R.string.intent_is_banner), false);
            isMerchant = getIntent().getBooleanExtra(getString(R.string.intent_is_merchant), false);
        }
        // The arrays are recreated on each call, so each holds only the ids added below.
        categoryArray = new JSONArray();
        brandArray = new JSONArray();
        specialityArray = new JSONArray();
        bannerId = "";

        if (isCategory) {
            categoryId = getIntent().getStringExtra(getString(R.string.intent_category_id));
            categoryArray.put(categoryId);
        }
        if (isBrand) {
            brandId = getIntent().getStringExtra(getString(R.string.intent_brand_id));
            brandArray.put(brandId);
        }
        if (isSpeciality) {
            specialityId = getIntent().getStringExtra(getString(R.string.intent_speciality_id));
            specialityArray.put(specialityId);
        }
        // A banner launch that also carries the category flag treats the banner id as one more
        // category id. With both isCategory and isBanner true, categoryArray holds the category id
        // followed by the banner id. Otherwise the id is sent as banner_id.
        if (isBanner) {
            if (getIntent().getBooleanExtra(context.getString(R.string.intent_is_category), false)) {
                categoryId = getIntent().getStringExtra(getString(R.string.intent_banner_id));
                categoryArray.put(categoryId);
            } else {
                bannerId = getIntent().getStringExtra(getString(R.string.intent_banner_id));
            }
        }

        // merchantId stays "" unless the merchant flag is set, and "" is sent as is.
        if (isMerchant) {
            merchantId = getIntent().getStringExtra(getString(R.string.intent_merchant_id));
        }
    }

    private void _callApiGetProductList() {
        try {
            if (mApiService != null) {
                // A missing or empty stored user id becomes "0". The city id below falls back to
                // "0" only when null, so an empty stored city is sent as "".
                if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
                    userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
                } else {
                    userId = "0";
                }
                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), context);
                } else {
                    cityId = "0";
                }

                // The request body is sent as a JSON string. page_no is fixed at PAGE_START
                // because this method always loads the first page.
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("fp_user_id", userId);
                jsonObject.put("fp_category_ids", categoryArray);
                jsonObject.put("brand_ids", brandArray);
                jsonObject.put("specialtys", specialityArray);
                jsonObject.put("banner_id", bannerId);
                jsonObject.put("fp_city_id", cityId);
                jsonObject.put("merchant_id", merchantId);
                jsonObject.put("search", "");
                jsonObject.put("page_no", PAGE_START);
                // This call is not kept in nextCall, so a reload can only cancel a pending
                // next-page request, not an earlier first-page one.
                mApiService.getProducts(jsonObject.toString()).enqueue(new Callback<CategoryProductModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CategoryProductModel> call, @NonNull Response<CategoryProductModel> response) {
                        if (response.isSuccessful()) {
                            // Reset so the badge reflects only the server's count; a count of 0
                            // hides the badge entirely.
                            cartCount = 0;
                            try {
                                mTotalPage = response.body().getPage_no();
                                if (response.body().getCart_count() == 0) {
                                    tv_cart.setVisibility(View.GONE);
                                    relative_cart.setVisibility(View.GONE);
                                } else {
                                    tv_cart.setVisibility(View.VISIBLE);
                                    relative_cart.setVisibility(View.VISIBLE);
                                    cartCount = response.body().getCart_count();
                                    tv_cart.setText(cartCount + "");
                                }
                                // res == 1 is the success flag in the body; any other value shows
                                // the error panel even on HTTP success.
                                if (response.body().getRes() == 1) {
                                    listUse = response.body().getData();
                                    // The adapter is told about the clear before the new rows are
                                    // added, then gets one inserted range from 0 over the full new
                                    // size.
                                    data.clear();
                                    mAdapter.notifyDataSetChanged();
                                    data.addAll(listUse);
                                    mAdapter.notifyItemRangeInserted(0,data.size());

                                    // For example, a first page reporting 3 pages leaves
                                    // isLastPage false so scrolling loads page 2. A report of 1
                                    // sets isLastPage and the scroll listener never loads.
                                    if (currentPage < mTotalPage) {
                                        Log.d("======>Cate", currentPage + "   " + mTotalPage);

                                    } else {
                                        isLastPage = true;
                                    }

                                    // An empty first page shows the empty screen and hides both
                                    // the list and the toolbar.
                                    if (data.size() == 0) {
                                        progressBar.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.VISIBLE);
                                        layout_error.setVisibility(View.GONE);
                                        layout_no_internet.setVisibility(View.GONE);
                                        rv_product_list.setVisibility(View.GONE);
                                        linear1.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.GONE);
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.GONE);
                                        layout_error.setVisibility(View.GONE);
                                        layout_no_internet.setVisibility(View.GONE);
                                        rv_product_list.setVisibility(View.VISIBLE);
                                        linear1.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        // Callbacks are bound only once rows exist, since they
                                        // search `data` by product id.
                                        setClick();
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.VISIBLE);
                                    layout_no_internet.setVisibility(View.GONE);
                                    rv_product_list.setVisibility(View.GONE);
                                    linear1.setVisibility(View.GONE);
                                    toolbar.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                layout_no_internet.setVisibility(View.GONE);
                                rv_product_list.setVisibility(View.GONE);
                                linear1.setVisibility(View.GONE);
                                toolbar.setVisibility(View.GONE);
                                ex.printStackTrace();
                            }
                        } else {

                            progressBar.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            layout_no_internet.setVisibility(View.GONE);
                            rv_product_list.setVisibility(View.GONE);
                            linear1.setVisibility(View.GONE);
                            toolbar.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CategoryProductModel> call, @NonNull Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        layout_no_internet.setVisibility(View.GONE);
                        rv_product_list.setVisibility(View.GONE);
                        linear1.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                    }
                });
            }

        } catch (Exception ex) {
            progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            layout_no_internet.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.GONE);
            linear1.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            ex.printStackTrace();
        }

    }

    private void callNextApi() {
        if (mApiService != null) {
            try {
                // User and city ids are read again from preferences, so a sign-in while this
                // screen was open changes the next page's request.
                if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
                    userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
                } else {
                    userId = "0";
                }
                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), context);
                } else {
                    cityId = "0";
                }
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("fp_user_id", userId);
                jsonObject.put("fp_category_ids", categoryArray);
                jsonObject.put("brand_ids", brandArray);
                jsonObject.put("specialtys", specialityArray);
                jsonObject.put("banner_id", bannerId);
                jsonObject.put("fp_city_id", cityId);
                // Unlike the first-page load, this sends mPageNo, which the scroll listener has
                // already raised.
                jsonObject.put("page_no", mPageNo);
                jsonObject.put("merchant_id", merchantId);
                jsonObject.put("search", "");
                // Stored so onResume can cancel it; its rows would otherwise be appended after a
                // fresh first page.
                nextCall = mApiService.getProducts(jsonObject.toString());
                nextCall.enqueue(new Callback<CategoryProductModel>() {
                    @Override
                    public void onResponse(Call<CategoryProductModel> call, Response<CategoryProductModel> response) {
                        if (response.isSuccessful()) {

                            // Cleared before the body is read, so the listener can trigger again
                            // after this page, unless isLastPage is set below.
                            isLoading = false;
                            if (response.body().getRes() == 1) {
                                listUse = response.body().getData();
                                // New rows go after the existing ones. With 20 rows and 10 new,
                                // the adapter is told of 10 insertions starting at position 20.
                                int position = data.size();
                                data.addAll(listUse);
                                mAdapter.notifyItemRangeInserted(position, listUse.size());
                                footerProgress.setVisibility(View.GONE);
                                // For example, mPageNo 3 with mTotalPage 3 marks the last page,
                                // and no further loads happen until a reload.
                                if (mPageNo < mTotalPage) {
                                    Log.d("======>Cate", mPageNo + "   " + mTotalPage);
                                } else {
                                    footerProgress.setVisibility(View.GONE);
                                    isLastPage = true;
                                }
                            } else {
                                footerProgress.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        } else {
                            footerProgress.setVisibility(View.GONE);
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryProductModel> call, Throwable t) {

                        isLoading = false;
                        footerProgress.setVisibility(View.GONE);
                    }
                });
            } catch (JSONException e) {
                isLoading = false;
                footerProgress.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    private void setClick() {
        // Keeps the badge in step with taps. Adding raises the count and shows the badge; removing
        // lowers it and hides the badge when it reaches zero.
        mAdapter.setOnCartItemClickListener(new ProdListRecyclerAdapter.CategoryCartCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onLatestCartCallback(String latestProdId, boolean isCartSelect) {
                if (isCartSelect) {
                    cartCount = cartCount + 1;
                    relative_cart.setVisibility(View.VISIBLE);
                    tv_cart.setVisibility(View.VISIBLE);
                    tv_cart.setText(cartCount + "");
                } else {
                    cartCount = cartCount - 1;
                    if (cartCount == 0) {
                        relative_cart.setVisibility(View.GONE);
                        tv_cart.setVisibility(View.GONE);
                    } else {
                        relative_cart.setVisibility(View.VISIBLE);
                        tv_cart.setVisibility(View.VISIBLE);
                        tv_cart.setText(cartCount + "");
                    }
                }
                // Every row with the matching product id is updated, including one loaded twice
                // across pages, then the whole list is redrawn.
                try {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getFpProductId().equals(latestProdId)) {
                            if (isCartSelect) {
                                data.get(i).setIsCart(1);
                            } else {
                                data.get(i).setIsCart(0);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same lookup as the cart callback, but it flips the wishlist flag and does not touch the
        // badge.
        mAdapter.setOnFavItemClickListener(new ProdListRecyclerAdapter.CategoryFavCallback() {
            @Override
            public void onLatestFavouriteCallback(String latestProdId, boolean isFavSelect) {
                try {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getFpProductId().equals(latestProdId)) {
                            if (isFavSelect) {
                                data.get(i).setIsWishlist(1);
                            } else {
                                data.get(i).setIsWishlist(0);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint({"SetTextI18n", "CutPasteId"})
    private void init() {
        img_start = findViewById(R.id.img_start);
        img_wish_list = findViewById(R.id.img_wish_list);
        relative_cart = findViewById(R.id.relative_cart);
        tv_cart = findViewById(R.id.tv_cart);
        // This toolbar icon shows a search image, and its click opens the search dialog through
        // onClick.
        img_wish_list.setImageResource(R.drawable.ic_search);
        toolbarTitle = findViewById(R.id.eshop);
        toolbar = findViewById(R.id.toolbar);
        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        progressBar = findViewById(R.id.progressBar);
        btn_try_again = findViewById(R.id.btn_try_again);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        footerProgress = findViewById(R.id.footerProgress);
        toolbarTitle.setText("Product List");
        linear1 = findViewById(R.id.linear1);
        img_shoping_cart = findViewById(R.id.img_shoping_cart);
        gridviewicon = findViewById(R.id.gridviewicon);
        listviewicon = findViewById(R.id.listviewicon);
        rv_product_list = findViewById(R.id.rv_product_list);
        btn_shorting = findViewById(R.id.btn_shorting);

        img_start.setImageResource(R.drawable.ic_back);
        // Tints the back arrow white, only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        img_shoping_cart.setVisibility(View.VISIBLE);
        img_wish_list.setVisibility(View.VISIBLE);

        // All clickable views share onClick, which tells them apart by identity.
        listviewicon.setOnClickListener(this);
        gridviewicon.setOnClickListener(this);
        img_shoping_cart.setOnClickListener(this);
        img_wish_list.setOnClickListener(this);
        img_start.setOnClickListener(this);
        btn_shorting.setOnClickListener(this);
        btn_try_again.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void onClick(View view) {


        // Switching to the two-column grid builds a new adapter over the same `data` list, so
        // loaded rows are kept without a reload. mLayoutManager is replaced too, so the scroll
        // listener reads the grid's counts (GridLayoutManager is a LinearLayoutManager). setClick
        // then rebinds the callbacks to the new adapter.
        if (view == listviewicon) {
            listviewicon.setVisibility(View.GONE);
            gridviewicon.setVisibility(View.VISIBLE);
            mAdapter = new ProdListRecyclerAdapter(context, data, false, false);
            rv_product_list.setAdapter(mAdapter);
            mLayoutManager = new GridLayoutManager(context, 2);
            rv_product_list.setLayoutManager(mLayoutManager);
            setClick();

        } else if (view == gridviewicon) {
            listviewicon.setVisibility(View.VISIBLE);
            gridviewicon.setVisibility(View.GONE);
            mAdapter = new ProdListRecyclerAdapter(context, data, true, false);
            rv_product_list.setAdapter(mAdapter);
            mLayoutManager = new LinearLayoutManager(context);
            rv_product_list.setLayoutManager(mLayoutManager);
            setClick();

        } else if (view == img_shoping_cart) {
            // userId is only set during a load, so before any load has run it is still "" and the
            // cart screen opens.
            if (userId == null || userId.equals("0")) {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            } else {
                startActivity(new Intent(context, MyCartActivity.class));
            }
        } else if (view == img_wish_list) {
            searchDialog();
        } else if (view == img_start) {
            onBackPressed();
        } else if (view == btn_shorting) {
            SortBottomSheetDialog sortBottomSheetDialog = new SortBottomSheetDialog();
            sortBottomSheetDialog.show(getSupportFragmentManager(), sortBottomSheetDialog.getTag());
        } else if (view == btn_try_again) {
            if (Common.isConnected(context)) {

                progressBar.setVisibility(View.VISIBLE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                layout_no_internet.setVisibility(View.GONE);
                rv_product_list.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;
                mPageNo = PAGE_START;
                _callApiGetProductList();
            } else {
                progressBar.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_no_internet.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
                rv_product_list.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
            }
        }
    }

    private void searchDialog() {
        FullScreenDialog newFragment = new FullScreenDialog();
        // Passes the current filter values and ids so the search dialog queries with the same
        // filters; they are set before show.
        newFragment.newInstant(userId, cityId, categoryArray, brandArray, specialityArray, bannerId, merchantId);
        newFragment.show(getSupportFragmentManager(), "TAG");
    }
}
