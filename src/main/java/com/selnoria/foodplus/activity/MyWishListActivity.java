/*
 * Shows the signed-in user's wishlist as a paged list that grows as the user scrolls. onCreate
 * wires the views, the adapter and a scroll listener; each onResume with a connection resets the
 * paging state and calls _callApiGetWhishList, which fetches page 1, replaces the list, records
 * the total page count and chooses among the list, empty, error and no-internet panels. Dragging
 * to the bottom advances mPageNo, and after a short delay callNextApi fetches that page and
 * appends it. The scroll listener and the response callbacks share currentPage, mPageNo, isLoading
 * and isLastPage, and callNextApi relies on userId and mTotalPage having been set by a first-page
 * load.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.WishListRecyclerAdapter;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_fav_cart_product_model.DataItem;
import com.selnoria.foodplus.model.new_fav_cart_product_model.WishCartProductModel;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWishListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Retrofit service built in onCreate; both loaders send no request while it is null.
     */
    private ApiInterface mApiService;
    /**
     * Holds the latest later-page request so that onResume can cancel it before reloading page 1.
     */
    private Call<WishCartProductModel> nextCall;
    private Activity context = MyWishListActivity.this;
    private RecyclerView rv_product_list;
    private ProgressBar progressBar;
    /**
     * Status panels shown in place of the list; every state change below sets all three together
     * with the list and the progress bar.
     */
    private LinearLayout layout_empty_screen, layout_no_internet, layout_error;
    /**
     * Spinner shown at the bottom while a later page loads; every callback branch of callNextApi
     * hides it again.
     */
    private ProgressBar footerProgress;
    private ImageView img_start;
    private WishListRecyclerAdapter mAdapter;
    private TextView toolbarTitle;

    /**
     * Read from preferences by the first-page load and reused unchanged by callNextApi.
     */
    private String userId = "";
    /**
     * Last page that was loaded successfully; callNextApi rolls mPageNo back to it whenever a
     * later page fails.
     */
    private int currentPage = PAGE_START;
    /**
     * Total page count reported with page 1; it stays null until a successful page-1 response.
     */
    private Integer mTotalPage;

    private LinearLayoutManager mLayoutManager;

    private static final int PAGE_START = 1;
    /**
     * isLastPage blocks further loads once the final page is shown; isLoading blocks a second
     * request while one is in flight.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * Page being requested; it is advanced before the request, so it runs one ahead of currentPage
     * until the response settles it.
     */
    private int mPageNo = PAGE_START;
    /**
     * Set when a drag starts and cleared when a load is triggered, so scroll callbacks before any
     * drag cannot start a load.
     */
    private boolean isScrolling;
    private int currentItem;
    private int totalItem;
    private int scrolledItem;
    /**
     * List handed to the adapter; the loaders change it in place and then notify the adapter of
     * the changed range.
     */
    private List<DataItem> data;
    /**
     * Items of the most recently received page.
     */
    public List<DataItem> listUse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list);
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
        rv_product_list = findViewById(R.id.rv_product_list);
        progressBar = findViewById(R.id.progressBar);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        footerProgress = findViewById(R.id.footerProgress);
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        img_start.setImageResource(R.drawable.ic_back);
        // The back icon is tinted white only on API 21 and above; older devices keep the
        // drawable's own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("My Wishlist");

        img_start.setOnClickListener(this);
        // Created once here; the later loaders clear or extend this same list instead of replacing
        // it.
        data = new ArrayList<>();
        mAdapter = new WishListRecyclerAdapter(context, data);
        rv_product_list.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(context);
        rv_product_list.setLayoutManager(mLayoutManager);
        rv_product_list.setNestedScrollingEnabled(false);
        // Loads the next page once the user has scrolled to the end of the list
        rv_product_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
                // At the bottom when first visible position plus visible child count equals the
                // item count. For example, with 10 items, first visible 6 and 4 children, 6 + 4 =
                // 10 triggers a load, unless a page is still loading or the last one is shown.
                if (isScrolling && !isLoading && !isLastPage && (currentItem + scrolledItem == totalItem)) {
                    // Setting both flags before posting the request stops later onScrolled calls
                    // in the same gesture from queuing a second load.
                    isScrolling = false;
                    isLoading = true;
                    // For example, with currentPage 2 this asks for page 3; if page 3 fails,
                    // callNextApi sets mPageNo back to 2.
                    mPageNo = mPageNo + 1;
                    footerProgress.setVisibility(View.VISIBLE);

                    // The request is posted 50 ms later on the main thread, after the footer
                    // spinner has been made visible.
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
    /**
     * Runs on every return to the screen. It cancels a later page still on its way, resets paging
     * and reloads page 1, so the list reflects changes made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection only the no-internet panel is shown and nothing is requested; the
        // next onResume tries again.
        if (Common.isConnected(context)) {
            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            // The list stays hidden behind the central spinner until page 1 answers.
            rv_product_list.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            if (nextCall != null) {
                nextCall.cancel();
            }
            // With paging reset, the scroll listener asks for page 2 next after the reload.
            currentPage = PAGE_START;
            mPageNo = PAGE_START;
            isLoading = false;
            isLastPage = false;

            _callApiGetWhishList();
        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.GONE);
        }
    }
    /**
     * Requests page mPageNo for the userId stored by the last first-page load and appends the
     * result to the list. A page that fails is set back, so the next drag asks for it again.
     */
    private void callNextApi() {

        if (mApiService != null) {
            // Same endpoint as the first-page load, with page_no taken from mPageNo; for mPageNo 3
            // the query ends in page_no=3.
            String url = "list_favourite?" + "fp_user_id=" + userId + "&page_no="
                    + mPageNo;
            nextCall = mApiService.getWishList(url);
            nextCall.enqueue(new Callback<WishCartProductModel>() {
                @Override
                public void onResponse(Call<WishCartProductModel> call, Response<WishCartProductModel> response) {
                    if (response.isSuccessful()) {
                        // Cleared first so that the next drag can trigger a load whatever the
                        // result code turns out to be.
                        isLoading = false;
                        if (response.body().getRes() == 1) {
                            listUse = response.body().getData();
                            // Records the old size so that only the new rows are inserted; with 10
                            // rows and 5 new ones this inserts 5 rows at position 10.
                            int start = data.size();
                            data.addAll(listUse);
                            mAdapter.notifyItemRangeInserted(start, listUse.size());

                            footerProgress.setVisibility(View.GONE);

                            // The page is committed as loaded; mTotalPage is unboxed here, so the
                            // comparison is by value, and with mTotalPage 3 loading page 3 sets
                            // isLastPage.
                            currentPage = mPageNo;
                            if (currentPage != mTotalPage) {
                                Log.d("======>Cate", currentPage + "   " + mTotalPage);
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // A result code other than 1 counts as a failed page: mPageNo rolls
                            // back, so the next drag requests the same page.
                            footerProgress.setVisibility(View.GONE);
                            isLoading = false;
                            mPageNo = currentPage;
                        }
                    } else {
                        // An HTTP error status gets the same rollback.
                        footerProgress.setVisibility(View.GONE);
                        isLoading = false;
                        mPageNo = currentPage;
                    }
                }

                @Override
                public void onFailure(Call<WishCartProductModel> call, Throwable t) {
                    // A network failure, or a call cancelled by onResume, gets the same rollback.
                    footerProgress.setVisibility(View.GONE);
                    isLoading = false;
                    mPageNo = currentPage;
                }
            });
        }
    }

    /**
     * Loads page 1 and replaces the list. Without a stored user id it shows the empty panel
     * without sending a request, and an exception thrown before the request is sent shows the
     * error panel.
     */
    private void _callApiGetWhishList() {
        try {
            if (mApiService != null) {
                // The id must be present and non-empty; otherwise the else branch shows the empty
                // panel.
                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !"".equals(PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context))) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                    // Always page 1, whatever mPageNo holds.
                    String url = "list_favourite?" + "fp_user_id=" + userId + "&page_no=1";
                    mApiService.getWishList(url).enqueue(new Callback<WishCartProductModel>() {
                        @Override
                        public void onResponse(@NonNull Call<WishCartProductModel> call, @NonNull Response<WishCartProductModel> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // Read before the result code is checked, so the total is
                                    // recorded even when the code is not 1.
                                    mTotalPage = response.body().getPage_no();
                                    if (response.body().getRes() == 1) {
                                        listUse = response.body().getData();
                                        // Rows from an earlier load are dropped and the adapter is
                                        // told before the new page is added, so a reload on resume
                                        // does not duplicate them.
                                        data.clear();
                                        mAdapter.notifyDataSetChanged();
                                        data.addAll(listUse);
                                        mAdapter.notifyItemRangeInserted(0, data.size());
                                        // currentPage is PAGE_START here after onResume's reset;
                                        // with a total of 1, isLastPage is set and scrolling loads
                                        // nothing more.
                                        if (currentPage < mTotalPage) {
                                            Log.d("======>Cate", currentPage + "   " + mTotalPage);
                                        } else {
                                            isLastPage = true;
                                        }
                                        // Each time the adapter invokes this callback, the panel
                                        // is chosen again from the current size of data, so the
                                        // screen switches to the empty panel once no rows remain.
                                        mAdapter.setOnCartItemClickListener(new WishListRecyclerAdapter.ShopCartCallback() {
                                            @Override
                                            public void onLatestCartCallback() {
                                                if (data.size() == 0) {
                                                    layout_no_internet.setVisibility(View.GONE);
                                                    layout_empty_screen.setVisibility(View.VISIBLE);
                                                    layout_error.setVisibility(View.GONE);
                                                    rv_product_list.setVisibility(View.GONE);
                                                    progressBar.setVisibility(View.GONE);
                                                } else {
                                                    layout_no_internet.setVisibility(View.GONE);
                                                    layout_empty_screen.setVisibility(View.GONE);
                                                    layout_error.setVisibility(View.GONE);
                                                    rv_product_list.setVisibility(View.VISIBLE);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                        // The same choice for the first display: zero rows show
                                        // the empty panel, any rows show the list.
                                        if (data.size() == 0) {
                                            layout_no_internet.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.VISIBLE);
                                            layout_error.setVisibility(View.GONE);
                                            rv_product_list.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            layout_no_internet.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.GONE);
                                            layout_error.setVisibility(View.GONE);
                                            rv_product_list.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // A result code other than 1 is shown as an empty
                                        // wishlist, not as an error.
                                        layout_no_internet.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.VISIBLE);
                                        layout_error.setVisibility(View.GONE);
                                        rv_product_list.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // An exception while handling the response, such as a null
                                    // body, shows the error panel.
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.VISIBLE);
                                    rv_product_list.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            } else {
                                // An HTTP error status shows the error panel; the paging fields
                                // keep the values onResume set.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                rv_product_list.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<WishCartProductModel> call, @NonNull Throwable t) {
                            // A network failure on page 1 also shows the error panel.
                            layout_no_internet.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            rv_product_list.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                        }
                    });
                } else {
                    layout_no_internet.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.VISIBLE);
                    layout_error.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // Catches exceptions thrown while reading preferences or building the request, before
            // any callback runs.
            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            rv_product_list.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ex.printStackTrace();
        }


    }
    @Override
    public void onClick(View view) {
        // The toolbar's back icon behaves like the system back button.
        if (view == img_start) {
            onBackPressed();
        }
    }
}
