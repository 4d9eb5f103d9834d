/*
 * Runs the app's home screen. On resume, when a connection is found, it refreshes the drawer
 * header and sends two requests. One fills the home sections: banner slider, category grid, latest
 * products, advertisement banners, top brands, the cart count and a live or coming-soon switch.
 * The other loads the first page of a shop list, which holds merchants or products depending on
 * the response's isMaster flag. callHomeApi stores cityId and userId before it enqueues its
 * request, and both shop requests send those values, so the home call is started first. Further
 * shop pages come from callNextApi when the scroll view reaches its bottom; cartCount drives the
 * toolbar badge and is shared by the cart callbacks of both product lists.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.ReviewStar.FiveStarsDialog;
import com.selnoria.foodplus.ReviewStar.NegativeReviewListener;
import com.selnoria.foodplus.ReviewStar.ReviewListener;
import com.selnoria.foodplus.Slider.AutoSlideViewPager;
import com.selnoria.foodplus.UpdateSiren.Siren;
import com.selnoria.foodplus.UpdateSiren.SirenVersionCheckType;
import com.selnoria.foodplus.adapter.BannerRecyclerAdapter;
import com.selnoria.foodplus.adapter.CategoryRecyclerAdapter;
import com.selnoria.foodplus.adapter.ImageSlideAdapter;
import com.selnoria.foodplus.adapter.LatestProductRecyclerAdapter;
import com.selnoria.foodplus.adapter.NewHomeRecyclerAdapter;
import com.selnoria.foodplus.adapter.ShopProductRecyclerAdapter;
import com.selnoria.foodplus.adapter.TopBrandRecyclerAdapter;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.fragment.MyWalletFragment;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_home_model.AdvertisementBannerItem;
import com.selnoria.foodplus.model.new_home_model.BannerItem;
import com.selnoria.foodplus.model.new_home_model.CategoryItem;
import com.selnoria.foodplus.model.new_home_model.Data;
import com.selnoria.foodplus.model.new_home_model.HomeModel;
import com.selnoria.foodplus.model.new_home_model.LatesProductItem;
import com.selnoria.foodplus.model.new_home_model.TopBrandsItem;
import com.selnoria.foodplus.model.new_new_home_model.DataItem;
import com.selnoria.foodplus.model.new_new_home_model.DataNewItem;
import com.selnoria.foodplus.model.new_new_home_model.Merchant;
import com.selnoria.foodplus.model.new_new_home_model.NewHomeModel;
import com.selnoria.foodplus.model.new_new_home_model.Product;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NegativeReviewListener, ReviewListener {

    /**
     * The activity itself, used as the Context for preference reads, adapters, intents and Picasso
     * loads throughout the class.
     */
    private Activity context = this;
    /**
     * Toolbar button that opens the navigation drawer. callHomeApi makes it unclickable while the
     * server reports the shop as not live.
     */
    ImageView img_start;
    /**
     * Both are assigned in callHomeApi from preferences, with "0" as the fallback, and both are
     * sent in the shop page requests. onClick treats a null or "0" userId as signed out and sends
     * the user to the sign-in screen.
     */
    private String userId, cityId;
    /**
     * Category list from the last home response. It is kept so the see-more toggle can rebuild the
     * grid adapter from the same data without a new request.
     */
    List<CategoryItem> categoryNew;
    /**
     * Set by the first Back press on the bare home screen and cleared by a delayed runnable 3000
     * ms later; a second press while it is set leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Address flag from the home response. In onClick, a value of 1 opens address selection, and
     * any other value opens add-address or the sign-in screen.
     */
    private int isAddress;

    private TextView tv_cat_title, tv_latest_title, tv_shop_title, tv_top_brand, tv_cart, tv_see_more, tv_city, btn_try_again;
    private Button btn_change_pin;
    private LinearLayout nav_layout, layout_coming_soon, layout_no_internet, layout_error, layout_empty_screen, main_layout;
    private LinearLayout nav_my_account, nav_my_wallet, myOrder, nav_my_wishlisht, nav_my_cart, nav_my_order, nav_refer_earn, nav_help_center, nav_rate_us, address;
    private MyTextView nav_phone;
    private CircleImageView img_profile;
    private ImageView img_shoping_cart, img_notification, img_wish_list;
    private RelativeLayout relative_cart;
    private AutoSlideViewPager mHomeBannerSlider;
    private ImageSlideAdapter mSliderAdapter;
    private CategoryRecyclerAdapter mAdapter;
    private ApiInterface mApiInterface;
    private DrawerLayout mDrawerLayout;
    /**
     * rv_shop_product is the paged list whose adapter and layout manager are rebuilt with each
     * first page. The other four lists are rebuilt from each home response.
     */
    private RecyclerView rv_category, rv_latest_product, rv_banner_product, rv_shop_product, rv_top_brand;
    private BannerRecyclerAdapter mBannerAdapter;
    private TopBrandRecyclerAdapter mTopBrandAdapter;
    private LatestProductRecyclerAdapter mLatestAdapter;
    /**
     * Adapter of the shop list, created anew in callShopHomeApi for either merchants or products.
     * callNextApi reports appended rows to it, and the latest-product callbacks refresh it after
     * changing shop rows.
     */
    private NewHomeRecyclerAdapter mShopMerchantAdapter;
    /**
     * Whether the category grid shows its expanded form. It is passed to each new
     * CategoryRecyclerAdapter and flipped by the see-more control.
     */
    boolean isMore = false;
    private ProgressBar progressBar, progress_shop;
    private NestedScrollView nested;
    private TextView tv_coming_message, tv_coming_title;
    private CardView search;

    /**
     * Layout manager of the shop list, replaced on each first-page load. The scroll handler reads
     * its child count, item count and first visible position to decide whether the end of the list
     * is showing.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Scratch values filled by the scroll handler from mLayoutManager just before the end-of-list
     * test.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * currentPage is the number of the last shop page requested and restarts at PAGE_START on
     * reload. cartCount is the badge value, seeded by the home response and moved by one on each
     * cart callback.
     */
    private int currentPage = PAGE_START, cartCount = 0;
    private static final int PAGE_START = 1;
    /**
     * canLoadMore is true while further pages may be fetched. callShopHomeApi sets it after the
     * first page and callNextApi after each next page; the scroll handler clears it while a next
     * page loads, and it stays cleared after a failed one.
     */
    private boolean isLastPage = false, canLoadMore = false;
    /**
     * Total shop page count taken from the first page. It is unboxed when compared with
     * currentPage to decide isLastPage.
     */
    private Integer mTotalPage;
    /**
     * String form of currentPage, sent as page_no by callNextApi. It is updated together with
     * currentPage in the scroll handler and reset to "1" on reload.
     */
    private String mPageNo = "1";
    /**
     * The last next-page request, cancelled by a reload so its rows are not appended to the new
     * first page.
     */
    private Call<NewHomeModel> nextCall;
    /**
     * mMerchant backs the merchant adapter and grows with each page. listMerchantUse holds just
     * the page most recently received, which is what gets appended.
     */
    private List<DataItem> mMerchant,listMerchantUse;
    /**
     * Product counterparts of the merchant lists. mProduct is also searched by the latest-product
     * callbacks to mirror cart and wishlist flags.
     */
    private List<DataNewItem> mProduct,listProductUse;
    /**
     * Latest products from the home response. The shop-list cart and wishlist callbacks update
     * matching entries here so both lists agree.
     */
    private List<LatesProductItem> latestProduct;

    /**
     * Builds the screen once: inflates the layout, binds views, sets up the rating dialog and
     * installs the paging scroll listener. Data loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Runs after setContentView because init looks up every view by id in the inflated layout.
        init();


        // Shows the three toolbar icons. Their clickability is decided later by the live flag in
        // the home response.
        img_shoping_cart.setVisibility(View.VISIBLE);
        img_notification.setVisibility(View.VISIBLE);
        img_wish_list.setVisibility(View.VISIBLE);

        // The navigation view is checked for null, so a layout without one still loads; item
        // selection only closes the drawer.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        try {
            // Builds the rating prompt with this activity as both negative-review and review
            // listener. Any exception while configuring or showing it is printed and ignored so
            // the home screen still comes up.
            final FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "support@foodshop.example");
            fiveStarsDialog.setRateText("How was your experience with us?")
                    .setTitle("Rate this app")
                    .setForceMode(false)
                    .setUpperBound(2)
                    .setNegativeReviewListener(this)
                    .setReviewListener(this)
                    .setStarColor(R.color.colorAccent)
                    .showAfter(3);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Loads the next shop page when scrolled to the bottom
        nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content. distanceToEnd is the content height minus
                // the viewport height minus scrollY. For example, content 3000 px, viewport 1800
                // px and scrollY 1200 give 0, so the bottom has been reached.
                View view = v.getChildAt(v.getChildCount() - 1);

                if (view != null) {
                    int distanceToEnd = (view.getMeasuredHeight() - v.getMeasuredHeight()) - scrollY;
                    // Requires downward movement as well as being at the end, so an upward scroll
                    // that ends at the bottom edge does not trigger a page load.
                    if (distanceToEnd <= 0 && scrollY > oldScrollY) {
                        // No request is sent until callShopHomeApi has enabled paging, or once the
                        // last page has been recorded.
                        if (canLoadMore && !isLastPage) {
                            // mLayoutManager is assigned in callShopHomeApi before canLoadMore
                            // is first set to true, so it is read only once paging is on.
                            visibleItemCount = mLayoutManager.getChildCount();
                            totalItemCount = mLayoutManager.getItemCount();
                            pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                            // The end of the list is visible when visible count plus first visible
                            // position reaches the item count. For example, 5 visible rows
                            // starting at position 15 of 20 give 20 ≥ 20.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // The page number advances before the request and is not rolled
                                // back on failure.
                                currentPage += 1;
                                mPageNo = String.valueOf(currentPage);
                                // Cleared before the request so further scroll events during the
                                // load do not send duplicate page requests. callNextApi turns it
                                // back on when a page arrives.
                                canLoadMore = false;
                                callNextApi();
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Reloads the screen each time it comes to the front: version check, drawer header, then the
     * home data and the first shop page, each behind its own connectivity check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The badge count restarts here; callHomeApi seeds it again from the server's cart count.
        cartCount = 0;
        // The Siren instance is obtained from this activity before the version check described
        // below.
        Siren siren = Siren.getInstance(this);
        // The version check runs on every resume, not only at first launch. Setting: the system
        // property "foodplus.version.url" is the URL of the version file.
        siren.checkVersion(this, SirenVersionCheckType.IMMEDIATELY, System.getProperty("foodplus.version.url", "http://erp.foodshop.example/foodplus/fp.json"));

        // The stored phone number is shown in the drawer unless it is empty or the literal text
        // "null", in which case the app name is shown.
        if (!PrefUtil.getstringPref(getString(R.string.pref_phone), context).equals("") && !PrefUtil.getstringPref(getString(R.string.pref_phone), context).equals("null") && PrefUtil.getstringPref(getString(R.string.pref_phone), context) != null) {
            nav_phone.setText(PrefUtil.getstringPref(getString(R.string.pref_phone), context));
        } else {
            nav_phone.setText(getString(R.string.app_name));
        }
        try {
            // The stored profile picture address is loaded with the placeholder image while it
            // loads. A null value or one equal to the fixed prefix string shows the placeholder
            // alone.
            if (PrefUtil.getstringPref(getString(R.string.pref_profile_pic), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_profile_pic), context).equals("http://erp.foodshop.example/foodplus/")) {
                Picasso.get().load(PrefUtil.getstringPref(getString(R.string.pref_profile_pic), context)).placeholder(R.drawable.no_image).into(img_profile);
            } else {
                Picasso.get().load(R.drawable.no_image).into(img_profile);
            }
        } catch (Exception e) {
            // Any exception from the checks or the load also falls back to the placeholder image.
            Picasso.get().load(R.drawable.no_image).into(img_profile);
            e.printStackTrace();
        }
        // Rebuilt on each resume. callHomeApi, callShopHomeApi and callNextApi all do nothing
        // while it is null, so it is assigned before either load starts.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        // Loading state: every panel is hidden except the main progress bar until callHomeApi's
        // callback picks the panel to show.
        if (Common.isConnected(context)) {
            layout_no_internet.setVisibility(View.GONE);
            layout_coming_soon.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            // Besides sending the home request, this call assigns cityId and userId synchronously,
            // and callShopHomeApi below puts both in its request.
            callHomeApi();

        } else {
            // Without a connection only the no-internet panel is shown and no request is made.
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_coming_soon.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
        }


        // Checked again for the shop section, which has its own progress bar and hides until its
        // first page arrives.
        if (Common.isConnected(context)) {
            progress_shop.setVisibility(View.VISIBLE);
            tv_shop_title.setVisibility(View.GONE);
            rv_shop_product.setVisibility(View.GONE);
            // Resets paging to page 1 and turns paging off, so the scroll handler cannot request
            // pages for the old list while the new first page loads.
            currentPage = PAGE_START;
            mPageNo = "1";
            canLoadMore = false;
            isLastPage = false;
            if (nextCall != null) {
                nextCall.cancel();
            }
            // Loads page 1 and rebuilds the shop adapter and layout manager.
            callShopHomeApi();

        } else {
            progress_shop.setVisibility(View.GONE);
            tv_shop_title.setVisibility(View.GONE);
            rv_shop_product.setVisibility(View.GONE);
        }


    }

    /**
     * Does nothing beyond the framework call; nothing is stopped or saved on pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Requests page mPageNo of the shop list and appends its rows to the list built by
     * callShopHomeApi, using the same cityId and userId. It is called from the scroll handler
     * after canLoadMore has been cleared.
     */
    private void callNextApi() {
        // With no API interface nothing is sent, and canLoadMore stays cleared from the scroll
        // handler.
        if (mApiInterface != null) {
            try {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("fp_city_id", cityId);
                mJsonObject.put("fp_user_id", userId);
                mJsonObject.put("page_no", mPageNo);

                // The call is kept in nextCall so a reload in onResume can cancel it before it
                // appends rows.
                nextCall = mApiInterface.new_home_shop_by_product(mJsonObject.toString());
                nextCall.enqueue(new Callback<NewHomeModel>() {
                    @Override
                    public void onResponse(Call<NewHomeModel> call, Response<NewHomeModel> response) {
                        // A body is read only for an HTTP success; res must equal 1 for the page
                        // to be used.
                        if (response.isSuccessful()) {
                            if (response.body().getRes() == 1) {
                                // Paging goes on once a page has come. Every failure path below
                                // clears it, so the scroll handler stops asking for pages until
                                // the first page is loaded again.
                                canLoadMore = true;
                                Product products = response.body().getProduct();
                                Merchant merchants = response.body().getMerchant();

                                // isMaster selects which list receives the page. The rows go to
                                // the merchant or product list created by the first page.
                                if (response.body().getIsMaster() == 1) {
                                    listMerchantUse = merchants.getData();

                                    // The insert position is recorded before appending so the
                                    // adapter hears of exactly the new rows. For example, 10 rows
                                    // plus a page of 10 reports 10 items inserted at position 10.
                                    int start = mMerchant.size();
                                    mMerchant.addAll(listMerchantUse);
                                    mShopMerchantAdapter.notifyItemRangeInserted(start, listMerchantUse.size());

                                    // Paging stops when the page just loaded equals the total. For
                                    // example, with 3 pages it stops after page 3 arrives.
                                    if (currentPage != mTotalPage) {
                                        Log.d("======>Cate", currentPage + "   " + String.valueOf(mTotalPage));
                                    } else {
                                        isLastPage = true;
                                    }

                                } else {
                                    // Product mode: the page's product data is appended to
                                    // mProduct the same way.
                                    listProductUse = products.getDataNew();
                                    int startProduct = mProduct.size();
                                    mProduct.addAll(listProductUse);
                                    mShopMerchantAdapter.notifyItemRangeInserted(startProduct, listProductUse.size());
                                    if (currentPage != mTotalPage) {
                                        Log.d("======>Cate", currentPage + "   " + String.valueOf(mTotalPage));
                                    } else {
                                        isLastPage = true;
                                    }
                                }
                            } else {
                                // A non-1 result code disables paging until the next reload.
                                canLoadMore = false;
                            }
                        } else {
                            canLoadMore = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<NewHomeModel> call, Throwable t) {
                        // A request cancelled by a reload leaves the reloaded paging as it is.
                        if (!call.isCanceled()) {
                            canLoadMore = false;
                        }
                    }
                });

            } catch (JSONException e) {
                // A failure building the request body also turns paging off.
                canLoadMore = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads page 1 of the shop list, chooses merchant or product mode from isMaster, and builds a
     * new adapter and layout manager. It then enables paging for the scroll handler.
     */
    private void callShopHomeApi() {
        if (mApiInterface != null) {

            try {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("fp_city_id", cityId);
                mJsonObject.put("fp_user_id", userId);
                // The page number is sent as the int PAGE_START; callNextApi sends its page as the
                // string mPageNo.
                mJsonObject.put("page_no", PAGE_START);

                mApiInterface.new_home_shop_by_product(mJsonObject.toString()).enqueue(new Callback<NewHomeModel>() {
                    @Override
                    public void onResponse(Call<NewHomeModel> call, Response<NewHomeModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getRes() == 1) {
                                int isMaster = response.body().getIsMaster();
                                Product products = response.body().getProduct();
                                Merchant merchants = response.body().getMerchant();

                                // Merchant mode: the title switches to the shop list text, and the
                                // adapter is created with its merchant flag over the new mMerchant
                                // list.
                                if (isMaster == 1) {
                                    tv_shop_title.setText(getString(R.string.shop_list));
                                    mTotalPage = merchants.getTotalPage();
                                    mMerchant = new ArrayList<>();
                                    // The adapter is given mMerchant; the notify calls below
                                    // report changes made to that list.
                                    mShopMerchantAdapter = new NewHomeRecyclerAdapter(context, true, mMerchant);
                                    rv_shop_product.setAdapter(mShopMerchantAdapter);
                                    // A new layout manager is stored in mLayoutManager because the
                                    // scroll handler reads it for the end-of-list test.
                                    mLayoutManager = new LinearLayoutManager(context);
                                    rv_shop_product.setLayoutManager(mLayoutManager);
                                    // Nested scrolling is turned off so the list scrolls with the
                                    // surrounding NestedScrollView, whose scroll events drive
                                    // paging.
                                    rv_shop_product.setNestedScrollingEnabled(false);

                                    listMerchantUse = merchants.getData();
                                    mMerchant.clear();
                                    mShopMerchantAdapter.notifyDataSetChanged();
                                    mMerchant.addAll(listMerchantUse);
                                    // The first page is reported as one insertion starting at
                                    // position 0.
                                    mShopMerchantAdapter.notifyItemRangeInserted(0, mMerchant.size());
                                    // Enabled here for the first time after a reload; the scroll
                                    // handler ignores the bottom edge until this point.
                                    canLoadMore = true;
                                    // If the total is 1, or the first page is already the total,
                                    // isLastPage is set now and no further page is requested.
                                    if (currentPage < mTotalPage) {
                                        Log.d("======>Cate", currentPage + "   " + String.valueOf(mTotalPage));
                                    } else {
                                        isLastPage = true;
                                    }

                                    // An empty first page hides the whole shop section, title
                                    // included.
                                    if (mMerchant.size() == 0) {
                                        progress_shop.setVisibility(View.GONE);
                                        tv_shop_title.setVisibility(View.GONE);
                                        rv_shop_product.setVisibility(View.GONE);
                                    } else {
                                        progress_shop.setVisibility(View.GONE);
                                        tv_shop_title.setVisibility(View.VISIBLE);
                                        rv_shop_product.setVisibility(View.VISIBLE);
                                    }
                                } else if (isMaster == 0) {
                                    tv_shop_title.setText(getString(R.string.shop));

                                    mTotalPage = products.getTotalPage();
                                    mProduct = new ArrayList<>();
                                    mShopMerchantAdapter = new NewHomeRecyclerAdapter(context, mProduct);
                                    rv_shop_product.setAdapter(mShopMerchantAdapter);
                                    mLayoutManager = new LinearLayoutManager(context);
                                    rv_shop_product.setLayoutManager(mLayoutManager);
                                    rv_shop_product.setNestedScrollingEnabled(false);

                                    listProductUse = products.getDataNew();
                                    mProduct.clear();
                                    mShopMerchantAdapter.notifyDataSetChanged();
                                    mProduct.addAll(listProductUse);
                                    mShopMerchantAdapter.notifyItemRangeInserted(0, mProduct.size());
                                    canLoadMore = true;
                                    if (currentPage < mTotalPage) {
                                        Log.d("======>Cate", currentPage + "   " + String.valueOf(mTotalPage));
                                    } else {
                                        isLastPage = true;
                                    }
                                    if (mProduct.size() == 0) {
                                        progress_shop.setVisibility(View.GONE);
                                        tv_shop_title.setVisibility(View.GONE);
                                        rv_shop_product.setVisibility(View.GONE);
                                    } else {
                                        progress_shop.setVisibility(View.GONE);
                                        tv_shop_title.setVisibility(View.VISIBLE);
                                        rv_shop_product.setVisibility(View.VISIBLE);
                                    }
                                    // The callbacks are attached only when the first product page
                                    // has rows. Merchant mode attaches none.
                                    if (mProduct.size() != 0) {

                                        // Cart taps in the shop list move the shared badge count
                                        // and mark the matching latest product, so the horizontal
                                        // list shows the same cart state.
                                        mShopMerchantAdapter.setOnCartItemClickListener(new ShopProductRecyclerAdapter.ShopCartCallback() {
                                            @Override
                                            public void onLatestCartCallback(String id, boolean isCart) {
                                                if (isCart) {
                                                    cartCount++;
                                                    relative_cart.setVisibility(View.VISIBLE);
                                                    tv_cart.setVisibility(View.VISIBLE);
                                                    tv_cart.setText("" + cartCount);
                                                } else {
                                                    // Removing the last item brings the count to 0 and
                                                    // hides the badge. For example, a count of 1 becomes
                                                    // 0 and both views are hidden.
                                                    cartCount--;
                                                    if (cartCount == 0) {
                                                        relative_cart.setVisibility(View.GONE);
                                                        tv_cart.setVisibility(View.GONE);
                                                    } else {
                                                        relative_cart.setVisibility(View.VISIBLE);
                                                        tv_cart.setVisibility(View.VISIBLE);
                                                        tv_cart.setText("" + cartCount);
                                                    }
                                                }

                                                try {
                                                    // latestProduct comes from the home response. If it
                                                    // has not arrived yet, the loop throws and the
                                                    // exception is caught, so only the badge changes.
                                                    for (int i = 0; i < latestProduct.size(); i++) {
                                                        if (latestProduct.get(i).getFpProductId().equals(id)) {
                                                            if (isCart) {
                                                                // The cart flag is stored on the first variant of
                                                                // the first attribute group of each entry with the
                                                                // same product id.
                                                                latestProduct.get(i).getProductAttributesVariant().get(0).getVariant().get(0).setIs_cart(1);
                                                            } else {
                                                                latestProduct.get(i).getProductAttributesVariant().get(0).getVariant().get(0).setIs_cart(0);
                                                            }
                                                        }
                                                    }
                                                    mLatestAdapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // Wishlist taps in the shop list set the wishlist flag, 1
                                        // or 0, on latest products with the same id, then refresh
                                        // that list.
                                        mShopMerchantAdapter.setOnFavItemClickListener(new ShopProductRecyclerAdapter.ShopFavCallback() {
                                            @Override
                                            public void onLatestFavouriteCallback(String id, boolean isWish) {
                                                try {
                                                    for (int i = 0; i < latestProduct.size(); i++) {
                                                        if (latestProduct.get(i).getFpProductId().equals(id)) {
                                                            if (isWish) {
                                                                latestProduct.get(i).setIsWishlist(1);
                                                            } else {
                                                                latestProduct.get(i).setIsWishlist(0);
                                                            }
                                                        }
                                                    }
                                                    mLatestAdapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A non-1 result code hides the shop section.
                                progress_shop.setVisibility(View.GONE);
                                tv_shop_title.setVisibility(View.GONE);
                                rv_shop_product.setVisibility(View.GONE);
                            }
                        } else {
                            progress_shop.setVisibility(View.GONE);
                            tv_shop_title.setVisibility(View.GONE);
                            rv_shop_product.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewHomeModel> call, Throwable t) {
                        progress_shop.setVisibility(View.GONE);
                        tv_shop_title.setVisibility(View.GONE);
                        rv_shop_product.setVisibility(View.GONE);
                    }
                });

            } catch (Exception e) {
                // A failure building the request body also hides the shop section.
                progress_shop.setVisibility(View.GONE);
                tv_shop_title.setVisibility(View.GONE);
                rv_shop_product.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Binds the views by id, sends their clicks to onClick, and fills the city label from
     * preferences. It runs once from onCreate.
     */
    @SuppressLint("SetTextI18n")
    private void init() {

        img_start           =   findViewById(R.id.img_start);

        mDrawerLayout       =   findViewById(R.id.drawer_layout);

        img_shoping_cart    =   findViewById(R.id.img_shoping_cart);
        img_notification    =   findViewById(R.id.img_notification);
        img_wish_list       =   findViewById(R.id.img_wish_list);
        relative_cart       =   findViewById(R.id.relative_cart);
        tv_cart             =   findViewById(R.id.tv_cart);
        nested              =   findViewById(R.id.nested);
        // The notification icon shows the search image, and onClick opens the search screen for
        // it.
        img_notification.setImageResource(R.drawable.ic_search);

        myOrder             =   findViewById(R.id.myOrder);
        address             =   findViewById(R.id.address);
        nav_phone           =   findViewById(R.id.nav_phone);
        nav_layout          =   findViewById(R.id.nav_layout);
        // The drawer's profile image is the circle view found under this id; onResume loads the
        // stored picture into it.
        img_profile         =   findViewById(R.id.banar1);

        nav_my_account      =   findViewById(R.id.nav_my_account);
        nav_my_wallet       =   findViewById(R.id.nav_my_wallet);
        nav_my_wishlisht    =   findViewById(R.id.nav_my_wishlisht);
        nav_my_cart         =   findViewById(R.id.nav_my_cart);
        nav_my_order        =   findViewById(R.id.nav_my_order);
        nav_refer_earn      =   findViewById(R.id.nav_refer_earn);
        nav_help_center     =   findViewById(R.id.nav_help_center);
        nav_rate_us         =   findViewById(R.id.nav_rate_us);

        // All of these share the single onClick, which tells them apart by comparing view
        // identity.
        img_start.setOnClickListener(this);
        img_shoping_cart.setOnClickListener(this);
        img_notification.setOnClickListener(this);
        img_wish_list.setOnClickListener(this);
        address.setOnClickListener(this);
        nav_my_cart.setOnClickListener(this);
        nav_phone.setOnClickListener(this);
        nav_layout.setOnClickListener(this);

        nav_my_account.setOnClickListener(this);
        nav_my_wishlisht.setOnClickListener(this);
        nav_my_wallet.setOnClickListener(this);
        nav_my_order.setOnClickListener(this);
        nav_refer_earn.setOnClickListener(this);
        nav_help_center.setOnClickListener(this);
        nav_rate_us.setOnClickListener(this);
        myOrder.setOnClickListener(this);

        tv_cat_title        =   findViewById(R.id.tv_cat_title);
        tv_latest_title     =   findViewById(R.id.tv_latest_title);
        tv_shop_title       =   findViewById(R.id.tv_shop_title);
        tv_top_brand        =   findViewById(R.id.tv_top_brand);
        progress_shop       =   findViewById(R.id.progress_shop);

        mHomeBannerSlider   =   findViewById(R.id.home_banner);
        rv_category         =   findViewById(R.id.rv_category);
        rv_latest_product   =   findViewById(R.id.rv_latest_product);
        rv_shop_product     =   findViewById(R.id.rv_shop_product);
        rv_banner_product   =   findViewById(R.id.rv_banner_product);
        rv_top_brand        =   findViewById(R.id.rv_top_brand);
        tv_see_more         =   findViewById(R.id.tv_see_more);
        tv_city             =   findViewById(R.id.tv_city);

        btn_change_pin      =   findViewById(R.id.btn_change_pin);

        layout_coming_soon  =   findViewById(R.id.layout_coming_soon);
        tv_coming_message   =   findViewById(R.id.tv_coming_message);
        tv_coming_title     =   findViewById(R.id.tv_coming_title);
        layout_no_internet  =   findViewById(R.id.layout_no_internet);
        layout_empty_screen =   findViewById(R.id.layout_empty_screen);
        layout_error        =   findViewById(R.id.layout_error);
        main_layout         =   findViewById(R.id.main_layout);
        progressBar         =   findViewById(R.id.progressBar);
        search              =   findViewById(R.id.search);

        // The try-again control is found as a TextView; its click repeats both loads.
        btn_try_again       =   findViewById(R.id.btn_try_again);
        btn_try_again.setOnClickListener(this);

        search.setOnClickListener(this);
        btn_change_pin.setOnClickListener(this);

        tv_see_more.setOnClickListener(this);

        // With the area flag set, the label reads city then area, joined by a comma and space.
        // Otherwise it shows the city alone. Any exception from the preference reads is printed
        // and leaves the label unchanged.
        try {
            if (PrefUtil.getbooleanPref(getString(R.string.new_pref_is_area), context)) {
                tv_city.setText(PrefUtil.getstringPref(getString(R.string.pref_city), context) + ", " + PrefUtil.getstringPref(getString(R.string.pref_area), context));
            } else {
                tv_city.setText(PrefUtil.getstringPref(getString(R.string.pref_city), context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the city and user ids from preferences, posts them as a JSON string to the home
     * endpoint, and renders every home section from the reply. It then shows the main,
     * coming-soon, empty or error panel.
     */
    private void callHomeApi() {
        try {
            if (mApiInterface != null) {
                // A null stored city id is sent as "0".
                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), context);
                } else {
                    cityId = "0";
                }

                // A null or empty stored user id becomes "0", which onClick treats as signed out.
                if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
                    userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), context);
                } else {
                    userId = "0";
                }

                JSONObject mObject = new JSONObject();
                mObject.put("fp_city_id", cityId);
                mObject.put("fp_user_id", userId);

                mApiInterface.getHome(mObject.toString()).enqueue(new Callback<HomeModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                        // The count is zeroed before the response is read, so a zero server count
                        // leaves nothing from earlier callbacks.
                        cartCount = 0;
                        if (response.isSuccessful()) {
                            // res equal to 1 means data is present; other codes show the empty
                            // screen.
                            if (response.body().getRes() == 1) {
                                Data data = response.body().getData();

                                // When the shop is not live, the toolbar icons stop responding and
                                // the coming-soon panel shows the server's title and message.
                                if (data.getIs_live() != 1) {
                                    img_start.setClickable(false);
                                    img_shoping_cart.setClickable(false);
                                    img_wish_list.setClickable(false);
                                    img_notification.setClickable(false);

                                    try {
                                        tv_coming_message.setText(data.getMessage());
                                        tv_coming_title.setText(data.getTitle());
                                    } catch (Exception e) {
                                        // If the title or message cannot be set, a default title
                                        // and an empty message are shown instead.
                                        tv_coming_title.setText("Coming Soon");
                                        tv_coming_message.setText("");
                                        e.printStackTrace();
                                    }

                                    layout_coming_soon.setVisibility(View.VISIBLE);
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.GONE);
                                    search.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.GONE);

                                } else {
                                    // Live shop: the toolbar icons are clickable again and each
                                    // home section is shown or hidden by whether its list is
                                    // empty.
                                    img_start.setClickable(true);
                                    img_shoping_cart.setClickable(true);
                                    img_wish_list.setClickable(true);
                                    img_notification.setClickable(true);

                                    //===============Cart Count===========================
                                    if (data.getCart_count() == 0) {
                                        // With no items in the cart, the badge and its container
                                        // are hidden. The else branch seeds cartCount, which the
                                        // cart callbacks then move up and down.
                                        tv_cart.setVisibility(View.GONE);
                                        relative_cart.setVisibility(View.GONE);
                                    } else {
                                        tv_cart.setVisibility(View.VISIBLE);
                                        relative_cart.setVisibility(View.VISIBLE);
                                        cartCount = data.getCart_count();
                                        tv_cart.setText("" + cartCount);
                                    }

                                    // Kept for onClick, which picks the address screen from it.
                                    isAddress = data.getIs_address();

                                    //*************** set Home data ************************************************************//

                                    //==============Banner================
                                    List<BannerItem> banner = data.getBanner();
                                    // Non-empty banners fill the auto-sliding pager and start it;
                                    // an empty list hides the pager.
                                    if (banner.size() != 0) {
                                        mHomeBannerSlider.setVisibility(View.VISIBLE);
                                        mSliderAdapter = new ImageSlideAdapter(context, context, banner);
                                        mHomeBannerSlider.setAdapter(mSliderAdapter);
                                        mHomeBannerSlider.setIntervalTime(2500);
                                        mHomeBannerSlider.setAutoScrollDurationFactor(8);
                                        mHomeBannerSlider.setSwipeScrollDurationFactor(1);
                                        mHomeBannerSlider.startSlide();
                                    } else {
                                        mHomeBannerSlider.setVisibility(View.GONE);
                                    }

                                    //==================Category=========================
                                    categoryNew = data.getCategory();
                                    // Categories fill a 4-column grid, and the adapter receives
                                    // isMore to decide how much of the list to show.
                                    if (categoryNew.size() != 0) {
                                        tv_cat_title.setVisibility(View.VISIBLE);
                                        rv_category.setVisibility(View.VISIBLE);
                                        mAdapter = new CategoryRecyclerAdapter(context, categoryNew, isMore);
                                        rv_category.setAdapter(mAdapter);
                                        rv_category.setLayoutManager(new GridLayoutManager(context, 4));
                                        rv_category.setNestedScrollingEnabled(false);

                                        // The see-more control appears from 9 categories up. For
                                        // example, 8 categories hide it and 9 show it.
                                        if (categoryNew.size() < 9) {
                                            tv_see_more.setVisibility(View.GONE);
                                        } else {
                                            tv_see_more.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tv_cat_title.setVisibility(View.GONE);
                                        tv_see_more.setVisibility(View.GONE);
                                        rv_category.setVisibility(View.GONE);
                                    }

                                    //================Latest Product===========================
                                    latestProduct = data.getLatesProduct();
                                    // Latest products fill a horizontal list. Its callbacks update
                                    // the badge and mirror cart and wishlist flags into the shop
                                    // product list.
                                    if (latestProduct.size() != 0) {
                                        tv_latest_title.setVisibility(View.VISIBLE);
                                        rv_latest_product.setVisibility(View.VISIBLE);
                                        mLatestAdapter = new LatestProductRecyclerAdapter(context, latestProduct);
                                        rv_latest_product.setAdapter(mLatestAdapter);
                                        rv_latest_product.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        rv_latest_product.setNestedScrollingEnabled(false);

                                        mLatestAdapter.setOnCartItemClickListener(new LatestProductRecyclerAdapter.LatestCartCallback() {
                                            @Override
                                            public void onLatestCartCallback(String id, boolean isCart) {
                                                if (isCart) {
                                                    cartCount++;
                                                    relative_cart.setVisibility(View.VISIBLE);
                                                    tv_cart.setVisibility(View.VISIBLE);
                                                    tv_cart.setText("" + cartCount);
                                                } else {
                                                    cartCount--;
                                                    if (cartCount == 0) {
                                                        relative_cart.setVisibility(View.GONE);
                                                        tv_cart.setVisibility(View.GONE);
                                                    } else {
                                                        relative_cart.setVisibility(View.VISIBLE);
                                                        tv_cart.setVisibility(View.VISIBLE);
                                                        tv_cart.setText("" + cartCount);
                                                    }
                                                }

                                                try {
                                                    // mProduct is filled only in product mode; when it
                                                    // is null the loop throws and the exception is
                                                    // caught after the badge has changed. Rows with a
                                                    // null product id are skipped.
                                                    for (int i = 0; i < mProduct.size(); i++) {
                                                        Log.e("TAG", "onLatestCartCallback: "+mProduct.get(i).getFpProductId());
                                                        Log.e("TAG", "onLatestCartCallback: " +id);
                                                        if (mProduct.get(i).getFpProductId()!=null && mProduct.get(i).getFpProductId().equals(id)) {
                                                            if (isCart) {
                                                                mProduct.get(i).setIsCart(1);
                                                            } else {
                                                                mProduct.get(i).setIsCart(0);
                                                            }
                                                        }
                                                    }
                                                    // The whole shop list is redrawn so the changed cart
                                                    // flags show.
                                                    mShopMerchantAdapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });


                                        // Wishlist taps in the latest list set the flag, 1 or 0,
                                        // on shop products with the same id.
                                        mLatestAdapter.setOnFavItemClickListener(new LatestProductRecyclerAdapter.LatestFavCallback() {
                                            @Override
                                            public void onLatestFavouriteCallback(String id, boolean isWish) {
                                                try {
                                                    for (int i = 0; i < mProduct.size(); i++) {
                                                        if (mProduct.get(i).getFpProductId()!=null && mProduct.get(i).getFpProductId().equals(id)) {
                                                            if (isWish) {
                                                                mProduct.get(i).setIsWishlist(1);
                                                            } else {
                                                                mProduct.get(i).setIsWishlist(0);
                                                            }
                                                        }
                                                    }
                                                    Log.e("TAG", "Click Listener ======>> ");
                                                    mShopMerchantAdapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    } else {
                                        tv_latest_title.setVisibility(View.GONE);
                                        rv_latest_product.setVisibility(View.GONE);
                                    }

                                    //===================Advertisement Banner======================
                                    List<AdvertisementBannerItem> advertisementBanner = data.getAdvertisementBanner();
                                    // Advertisement banners fill a horizontal list, or the list is
                                    // hidden when none are sent.
                                    if (advertisementBanner.size() != 0) {
                                        rv_banner_product.setVisibility(View.VISIBLE);
                                        mBannerAdapter = new BannerRecyclerAdapter(context, advertisementBanner);
                                        rv_banner_product.setAdapter(mBannerAdapter);
                                        rv_banner_product.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        rv_banner_product.setNestedScrollingEnabled(false);
                                    } else {
                                        rv_banner_product.setVisibility(View.GONE);
                                    }

                                    //==================Top Brands
                                    List<TopBrandsItem> topBrands = data.getTopBrands();
                                    // Top brands fill a horizontal list, and the title and list
                                    // are hidden together when none are sent.
                                    if (topBrands.size() != 0) {
                                        mTopBrandAdapter = new TopBrandRecyclerAdapter(context, topBrands);
                                        tv_top_brand.setVisibility(View.VISIBLE);
                                        rv_top_brand.setVisibility(View.VISIBLE);
                                        rv_top_brand.setAdapter(mTopBrandAdapter);
                                        rv_top_brand.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        rv_top_brand.setNestedScrollingEnabled(false);
                                    } else {
                                        tv_top_brand.setVisibility(View.GONE);
                                        rv_top_brand.setVisibility(View.GONE);
                                    }


                                    // After all sections are set, the main content and search bar
                                    // appear and the loading bar goes away.
                                    layout_coming_soon.setVisibility(View.GONE);
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.GONE);
                                    main_layout.setVisibility(View.VISIBLE);
                                    search.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.GONE);
                                }
                            } else {
                                // A successful reply with a non-1 result code shows the
                                // empty-screen panel.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_coming_soon.setVisibility(View.GONE);
                                layout_error.setVisibility(View.GONE);
                                main_layout.setVisibility(View.GONE);
                                search.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An unsuccessful HTTP status shows the error panel, whose try-again
                            // control repeats the loads.
                            layout_coming_soon.setVisibility(View.GONE);
                            layout_no_internet.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            main_layout.setVisibility(View.GONE);
                            search.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeModel> call, Throwable t) {
                        // A network failure also shows the error panel.
                        layout_coming_soon.setVisibility(View.GONE);
                        layout_no_internet.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        main_layout.setVisibility(View.GONE);
                        search.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                    }
                });

            }
        } catch (Exception e) {
            // An exception while reading preferences, building the body or enqueueing the request
            // shows the error panel as well.
            layout_coming_soon.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Menu items trigger no action; selection closes the drawer, and returning true marks the item
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back is handled in order: close an open drawer, then pop a fragment from the back stack,
     * then require a second press within 3000 ms to leave.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The wallet, shown over the home content, closes on the first Back.
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
            // The reset runs on the thread that created the Handler, here the main thread handling
            // Back, so it does not race with the press check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 3000);
        }
    }

    /**
     * Dispatches every click by view identity. Cart, profile, orders, wishlist and add-address
     * lead to sign-in, with three boolean extras set true, when userId is null or "0".
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {

        if (v == img_start) {
            if (mDrawerLayout != null) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        } else if (v == img_shoping_cart) {
            // A stored user id other than "0" opens the cart; otherwise the sign-in screen opens
            // with the same extras as the other gated entries.
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyCartActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == nav_layout) {
            // Drawer entries close the drawer before opening their screen.
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyProfileActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == nav_my_account) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyProfileActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == myOrder) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyOrderActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == nav_my_wallet) {
            // The wallet entry closes the drawer and shows the wallet over the home content.
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // The wallet fragment replaces whatever is in the wallet container, and the
            // transaction is added to the back stack so Back removes it.
            getSupportFragmentManager().beginTransaction().replace(R.id.wallet_container, new MyWalletFragment()).addToBackStack(null).commit();
        } else if (v == nav_my_cart) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyCartActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == nav_my_wishlisht) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyWishListActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == nav_my_order) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyOrderActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }
        } else if (v == nav_refer_earn) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // Refer-and-earn opens without a sign-in check.
            startActivity(new Intent(context, ReferEarnActivity.class));
        } else if (v == img_notification) {
            // The toolbar icon showing the search image opens the search screen.
            startActivity(new Intent(context, SearchActivity.class));
        } else if (v == img_wish_list) {
            if (userId != null && !userId.equals("0")) {
                startActivity(new Intent(context, MyWishListActivity.class));
            } else {
                startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
            }

        } else if (v == address) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // Address selection opens directly when the home response reported an address.
            // Otherwise the keyboard is hidden and add-address or sign-in opens.
            if (isAddress==1){
                startActivity(new Intent(context, SelectionAddressActivity.class).putExtra(getString(R.string.intent_deliver_address), false));
            }else {
                Common.hideKeyboard(context);
                if (userId != null && !userId.equals("0")) {
                    startActivity(new Intent(context, AddAddressActivity.class));
                } else {
                    startActivity(new Intent(context, SignInActivity.class).putExtra(getString(R.string.intent_isLogin), true).putExtra(getString(R.string.intent_isOther), true).putExtra(getString(R.string.intent_isProfile), true));
                }
            }
        } else if (v == tv_see_more) {
            // Flips isMore and its label and arrow icon. The grid is then rebuilt because the
            // adapter receives isMore only in its constructor.
            if (isMore) {
                isMore = false;
                tv_see_more.setText("SEE MORE");
                tv_see_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);

            } else {
                isMore = true;
                tv_see_more.setText("HIDE");
                tv_see_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
            }
            mAdapter = new CategoryRecyclerAdapter(context, categoryNew, isMore);
            rv_category.setAdapter(mAdapter);
            rv_category.setLayoutManager(new GridLayoutManager(context, 4));
            rv_category.setNestedScrollingEnabled(false);

        } else if (v == btn_try_again) {
            // Repeats the onResume reload: the home request behind one connectivity check, then a
            // reset of paging and the first shop page behind another.
            if (Common.isConnected(context)) {
                layout_coming_soon.setVisibility(View.GONE);
                layout_no_internet.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                callHomeApi();

            } else {
                layout_no_internet.setVisibility(View.VISIBLE);
                layout_coming_soon.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
            }

            if (Common.isConnected(context)) {
                progress_shop.setVisibility(View.VISIBLE);
                tv_shop_title.setVisibility(View.GONE);
                rv_shop_product.setVisibility(View.GONE);
                // Paging is reset as in onResume, so the scroll handler waits for the new first
                // page.
                currentPage = PAGE_START;
                mPageNo = "1";
                canLoadMore = false;
                isLastPage = false;
                callShopHomeApi();

            } else {
                progress_shop.setVisibility(View.GONE);
                tv_shop_title.setVisibility(View.GONE);
                rv_shop_product.setVisibility(View.GONE);
            }

        } else if (v == search) {
            // The city selection screen gets the is-cart extra when the badge count is non-zero;
            // the pin button does the same.
            if (cartCount == 0) {
                startActivity(new Intent(context, CitySelectionActivity.class));
            } else {
                startActivity(new Intent(context, CitySelectionActivity.class).putExtra(getString(R.string.intent_is_cart), true));
            }
        } else if (v == btn_change_pin) {
            if (cartCount == 0) {
                startActivity(new Intent(context, CitySelectionActivity.class));
            } else {
                startActivity(new Intent(context, CitySelectionActivity.class).putExtra(getString(R.string.intent_is_cart), true));
            }
        }
        else if (v == nav_rate_us) {
            // Rate-us opens the store listing for this package.
            onRateUs();
        }
    }

    /**
     * Opens this package's store page through the market scheme. If no app handles that scheme,
     * ActivityNotFoundException is caught and the web listing is opened instead.
     * FLAG_ACTIVITY_NEW_DOCUMENT needs API 21, which is why the method requires Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onRateUs() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // No-history, multiple-task and new-document flags put the store page in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }

    /**
     * Required by NegativeReviewListener for the rating dialog; the star count is ignored.
     */
    @Override
    public void onNegativeReview(int stars) {

    }

    /**
     * Required by ReviewListener for the rating dialog; the star count is ignored.
     */
    @Override
    public void onReview(int stars) {

    }

}
