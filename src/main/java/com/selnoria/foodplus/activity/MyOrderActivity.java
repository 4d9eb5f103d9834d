/*
 * Shows the user's orders as a paged list fetched with Retrofit. onCreate attaches an adapter over
 * the shared data list and adds a scroll listener. onResume and the try-again button reset the
 * paging state and call callApi, which fetches page 1, replaces every row, records the total page
 * count and chooses which of the list, empty, error or no-internet views is shown. When a drag
 * reaches the end of the list, the scroll listener raises mPageNo and schedules callNextApi, which
 * appends the next page. currentPage, mPageNo, isLoading and isLastPage are shared by these paths
 * and gate when another page may be requested.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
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
import com.selnoria.foodplus.adapter.MyOrderRecyclerAdapter;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_order_detail_model.DataItem;
import com.selnoria.foodplus.model.new_order_detail_model.OrderDetailModel;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used wherever a Context or Activity is passed.
     */
    private Activity context = this;
    private ImageView img_start;
    private TextView toolbarTitle;
    private RecyclerView rv_order_list;
    private LinearLayoutManager mLayoutManager;
    private MyOrderRecyclerAdapter mAdapter;
    private ProgressBar footerProgress, progressBar;
    private static final int PAGE_START = 1;
    /**
     * currentPage is the last page whose rows are loaded. mPageNo is the page being asked for: one
     * ahead of currentPage while a next page loads, and set back to currentPage when that load
     * does not succeed.
     */
    private int currentPage = PAGE_START, mPageNo = PAGE_START;
    /**
     * isLoading blocks new page triggers while callNextApi's request is pending. isLastPage stops
     * paging once the loaded page equals mTotalPage. isScrolling is set by a drag and cleared when
     * that drag starts a load, so each load needs a drag to begin.
     */
    private boolean isLastPage = false, isLoading = false, isScrolling = false;
    /**
     * Total page count from the page-1 response; it stays null until callApi gets a successful
     * response.
     */
    private Integer mTotalPage;

    //No Internet
    private LinearLayout layout_no_internet, layout_error, layout_empty_screen;
    private TextView btn_try_again;

    private ApiInterface mApiInterface;
    /**
     * Held so onResume can cancel a next-page request that is still in flight.
     */
    private Call<OrderDetailModel> nextCall;
    private String userId;
    /**
     * Rows of the most recent response, kept before they are copied into data.
     */
    public List<DataItem> listUse;
    /**
     * The same list instance handed to MyOrderRecyclerAdapter, so every change to it is followed
     * by a notify call on mAdapter.
     */
    private List<DataItem> data;
    /**
     * Refreshed on each scroll from the layout manager: visible child count, total item count and
     * first visible position.
     */
    private int currentItem, totalItem, scrolledItem;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        // Built before any request can be made; callApi and callNextApi do nothing while
        // mApiInterface is null.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        // init must run before the adapter is attached, because it is what looks up rv_order_list.
        init();

        data = new ArrayList<>();
        mAdapter = new MyOrderRecyclerAdapter(this, data);
        rv_order_list.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(context);
        rv_order_list.setLayoutManager(mLayoutManager);

        // When no user id is stored, or it is empty, requests are sent with the user id "0"
        // instead.
        if (PrefUtil.getstringPref(getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), context).equals("")) {
            userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
        } else {
            userId = "0";
        }

        rv_order_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

                // Example: with 10 children visible, the first visible at position 40 and 50 items
                // in total, 10 + 40 == 50, so the end of the list is reached.
                currentItem = mLayoutManager.getChildCount();
                totalItem = mLayoutManager.getItemCount();
                scrolledItem = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the user has scrolled to the end of the list, unless a
                // page is still loading or the last page is already shown
                if (isScrolling && !isLoading && !isLastPage && (currentItem + scrolledItem == totalItem)) {
                    isScrolling = false;
                    // isLoading is set before the delayed call, so scroll events in the 50 ms gap
                    // cannot schedule a second load.
                    isLoading = true;
                    mPageNo += 1;
                    footerProgress.setVisibility(View.VISIBLE);
                    // callNextApi runs 50 ms later on the main thread, after the footer spinner
                    // has been made visible.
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
        // Each branch shows either the progress bar or the no-internet layout and hides all the
        // other views.
        if (Common.isConnected(context)) {

            layout_no_internet.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            rv_order_list.setVisibility(View.GONE);

            // Every resume starts paging over from page 1, and callApi replaces the rows, so
            // coming back to this screen does not append to the old list. A later page still on
            // its way is cancelled, so its rows are not appended to the new page 1.
            if (nextCall != null) {
                nextCall.cancel();
            }
            currentPage = PAGE_START;
            mPageNo = PAGE_START;
            isLoading = false;
            isLastPage = false;

            callApi();
        } else {
            //No Internet
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            rv_order_list.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page mPageNo and appends its rows below the current ones. Every outcome, including
     * a non-1 res or a failed call, hides the footer spinner and leaves the rows already shown as
     * they are; a failed page is set back, so the next drag asks for it again.
     */
    private void callNextApi() {

        if (mApiInterface != null) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);
                // mPageNo was already raised by the scroll listener, so this asks for the page
                // after currentPage.
                jsonObject.put("page_no", mPageNo);

                nextCall = mApiInterface.My_Order(jsonObject.toString());
                nextCall.enqueue(new Callback<OrderDetailModel>() {
                    @Override
                    public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                        if (response.isSuccessful()) {

                            isLoading = false;

                            // res 1 means the page holds rows; any other value is handled like a
                            // failed call.
                            if (response.body().getRes() == 1) {

                                listUse = response.body().getData();

                                // The old size is read before adding, so the notification covers
                                // only the new rows. Example: 20 rows plus 10 new gives
                                // notifyItemRangeInserted(20, 10).
                                int len = data.size();

                                data.addAll(listUse);


                                mAdapter.notifyItemRangeInserted(len, listUse.size());

                                footerProgress.setVisibility(View.GONE);

                                // Only here does currentPage advance. Reaching mTotalPage sets
                                // isLastPage, after which the scroll listener asks for no more
                                // pages.
                                currentPage = mPageNo;
                                if (currentPage != mTotalPage) {
                                    Log.d("======>Cate", currentPage + "   " + mTotalPage);
                                } else
                                    isLastPage = true;
                            } else {
                                footerProgress.setVisibility(View.GONE);
                                isLoading = false;
                                mPageNo = currentPage;
                            }
                        } else {
                            footerProgress.setVisibility(View.GONE);
                            isLoading = false;
                            mPageNo = currentPage;
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetailModel> call, Throwable t) {
                        isLoading = false;
                        mPageNo = currentPage;
                        footerProgress.setVisibility(View.GONE);
                    }
                });

            } catch (JSONException e) {
                isLoading = false;
                mPageNo = currentPage;
                footerProgress.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }

    }

    /**
     * Always asks for page 1, whatever mPageNo holds, and rebuilds the whole list from it. It also
     * records mTotalPage, which callNextApi compares against.
     */
    private void callApi() {

        if (mApiInterface != null) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);
                // Page 1 is sent as the string "1", while callNextApi sends mPageNo as a number.
                jsonObject.put("page_no", "1");

                mApiInterface.My_Order(jsonObject.toString()).enqueue(new Callback<OrderDetailModel>() {
                    @Override
                    public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                        if (response.isSuccessful()) {

                            // mTotalPage is stored before res is checked, so a response that shows
                            // the empty screen still updates the page count.
                            mTotalPage = response.body().getPage_no();

                            if (response.body().getRes() == 1) {

                                listUse = response.body().getData();

                                // Clearing before adding makes a repeat load replace the rows
                                // rather than stack them. The first notify drops the old rows, and
                                // the second inserts all new rows from position 0.
                                data.clear();
                                mAdapter.notifyDataSetChanged();
                                data.addAll(listUse);
                                mAdapter.notifyItemRangeInserted(0, data.size());

                                // Example: with currentPage 1 and mTotalPage 1, the else branch
                                // marks the last page, so scrolling never asks for page 2.
                                if (currentPage < mTotalPage) {
                                    Log.d("======>Cate", currentPage + "   " + mTotalPage);
                                } else
                                    isLastPage = true;

                                layout_no_internet.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                rv_order_list.setVisibility(View.VISIBLE);

                            } else {
                                // Any res other than 1 shows the empty screen, not the error
                                // screen.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.VISIBLE);
                                layout_error.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                rv_order_list.setVisibility(View.GONE);
                            }
                        } else {

                            // An unsuccessful HTTP response shows the error layout, the same as a
                            // transport failure in onFailure.
                            layout_no_internet.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            rv_order_list.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetailModel> call, Throwable t) {

                        layout_no_internet.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        rv_order_list.setVisibility(View.GONE);

                        Log.e(TAG, "Error: " + t.getMessage());
                    }
                });

            } catch (JSONException e) {

                // A JSONException while building the request body shows the error layout, and
                // nothing is sent.
                layout_no_internet.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rv_order_list.setVisibility(View.GONE);

                e.printStackTrace();
            }

        }

    }

    /**
     * Looks up every view the activity uses and makes this the click listener for the back icon
     * and the try-again button. It must run before any other method touches these views.
     */
    @SuppressLint("SetTextI18n")
    private void init() {

        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        rv_order_list = findViewById(R.id.rv_order_list);
        footerProgress = findViewById(R.id.footerProgress);

        ////////////////////////////// No Internet //////////////////////////////////////
        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        progressBar = findViewById(R.id.progressBar);
        btn_try_again = findViewById(R.id.btn_try_again);
        ////////////////////////////// No Internet //////////////////////////////////////

        img_start.setImageResource(R.drawable.ic_back);
        // The white tint is applied only on Lollipop and later; earlier versions keep the
        // drawable's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("My Order");

        img_start.setOnClickListener(this);
        btn_try_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == img_start) {
            onBackPressed();
        } else if (view == btn_try_again) {

            // When connected, try-again resets paging to page 1 and reloads, the same way onResume
            // does.
            if (Common.isConnected(context)) {

                layout_no_internet.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                rv_order_list.setVisibility(View.GONE);

                currentPage = PAGE_START;
                mPageNo = PAGE_START;
                isLoading = false;
                isLastPage = false;

                callApi();
            } else {
                //No Internet
                layout_no_internet.setVisibility(View.VISIBLE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rv_order_list.setVisibility(View.GONE);
            }
        }
    }
}
