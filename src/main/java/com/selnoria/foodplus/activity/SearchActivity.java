/*
 * Runs a search screen that sends the typed text, with the stored user and city ids, to the search
 * endpoint and lists the matching merchants or products. A new search starts from three or more
 * typed characters, the keyboard's search action or the try-again button; each resets the paging
 * fields and calls callApi, which builds a fresh list and adapter from page 1. Scrolling to the
 * end of the list raises mPageNo and calls callNextApi, which appends that page to the same list.
 * Every first-page outcome sets all five of the no-internet, progress, empty, error and list
 * views, and the footer spinner marks a next-page load.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.NewHomeRecyclerAdapter;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_new_home_model.DataItem;
import com.selnoria.foodplus.model.new_new_home_model.DataNewItem;
import com.selnoria.foodplus.model.new_new_home_model.Merchant;
import com.selnoria.foodplus.model.new_new_home_model.NewHomeModel;
import com.selnoria.foodplus.model.new_new_home_model.Product;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    //Var
    private Activity context = SearchActivity.this;
    /**
     * Re-read from preferences before each request; "0" is sent when the stored id is null or
     * empty.
     */
    private String userId = "";
    private EditText et_search;
    /**
     * Gate for typed searches: false while a typed first-page request is pending, so further
     * keystrokes start no parallel requests. The keyboard action and try-again call callApi
     * without consulting it.
     */
    private boolean isNotPress = true;
    private ApiInterface mApiInterface;
    /**
     * Re-read before each request; only a null stored value becomes "0", so an empty one is sent
     * unchanged.
     */
    private String cityId = "";

    //Var
    private RecyclerView rv_notification;
    /**
     * Replaced by callApi on every successful first page and built over mMerchant or mProduct;
     * callNextApi appends to that list and reports the inserted range to this adapter.
     */
    private NewHomeRecyclerAdapter mShopMerchantAdapter;
    /**
     * Rows of the most recent product page as received, before they are appended to mProduct.
     */
    private List<DataNewItem> listProductUse;
    /**
     * Rows of the most recent merchant page as received, before they are appended to mMerchant.
     */
    private List<DataItem> listMerchantUse;


    private ProgressBar progressBar, footerProgress;
    private LinearLayout layout_empty_screen, layout_error, layout_no_internet;
    private TextView btn_try_again;

    /**
     * Set only to PAGE_START, so the first-page check against mTotalPage always compares page 1.
     */
    private int currentPage = PAGE_START;

    /**
     * Only one of mProduct and mMerchant backs the current adapter, chosen by the is_master value
     * of the latest first page.
     */
    private List<DataNewItem> mProduct;
    private ArrayList<DataItem> mMerchant;

    private static final int PAGE_START = 1;
    /**
     * Set once the loaded page reaches mTotalPage; scroll loading stops until a new search clears
     * it.
     */
    private boolean isLastPage = false;

    /**
     * Total page count reported in the first page's merchant or product block; callNextApi
     * compares mPageNo against it.
     */
    private Integer mTotalPage;
    /**
     * True while further pages may be fetched: callApi sets it after page 1, a scroll load clears
     * it until its page has come, and a failed load leaves it cleared.
     */
    private boolean canLoadMore = false;

    //Pagination
    private LinearLayoutManager mLayoutManager;
    /**
     * Number of the page last requested: 1 for a new search, raised by one just before each scroll
     * load.
     */
    private int mPageNo = PAGE_START;
    /**
     * The last next-page request, cancelled by a new search so its rows are not appended to the
     * new results.
     */
    private Call<NewHomeModel> nextCall;
    /**
     * Layout counts refreshed on every scroll event for the end-of-list test.
     */
    private int currentItem, totalItem, scrolledItem;
    /**
     * Set when a finger drag starts and cleared when that drag triggers a load.
     */
    private boolean isScrolling;

    //Log
    private String TAG = this.getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Created before the listeners so that any request they trigger finds it; both request
        // methods do nothing while it is null.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);

        // Must come before the listeners below, which are attached to the views it looks up.
        init();

        // Attached to the list only when callApi installs an adapter, but onScrolled reads its
        // counts from here.
        mLayoutManager = new LinearLayoutManager(context);
        rv_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // SCROLL_STATE_TOUCH_SCROLL and RecyclerView's SCROLL_STATE_DRAGGING are both 1,
                // so only a finger drag arms loading; a fling that continues on its own does not.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItem = mLayoutManager.getChildCount();
                totalItem = mLayoutManager.getItemCount();
                scrolledItem = mLayoutManager.findFirstVisibleItemPosition();

                // The end is reached when the visible count plus the first visible position equals
                // the total. For example, 4 visible from position 6 of 10 gives 10. Clearing
                // isScrolling first means one drag asks for at most one extra page, and none while
                // a page is loading or after the last page.
                if (isScrolling && canLoadMore && !isLastPage && (currentItem + scrolledItem == totalItem)) {
                    isScrolling = false;
                    canLoadMore = false;
                    // Raised before the request so its page_no asks for the following page.
                    mPageNo = mPageNo + 1;
                    footerProgress.setVisibility(View.VISIBLE);
                    // A Handler created here uses the main looper, since scroll callbacks run on
                    // the main thread; callNextApi runs about 50 ms later, after the footer
                    // spinner is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callNextApi();
                        }
                    }, 50);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches start at three characters; at one or two the views stay as they are.
                if (s.length() > 2) {
                    if (Common.isConnected(context)) {
                        // The request reads the text at this moment. Characters typed while it is
                        // pending are searched when its response arrives.
                        if (isNotPress) {
                            isNotPress = false;
                            layout_no_internet.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.GONE);
                            rv_notification.setVisibility(View.GONE);

                            currentPage = PAGE_START;
                            isLastPage = false;
                            canLoadMore = false;
                            mPageNo = PAGE_START;
                            callApi();
                        }

                    } else {
                        // Offline, the no-internet panel is shown whatever the gate holds, and
                        // nothing is sent.
                        layout_no_internet.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.GONE);
                        rv_notification.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing the field hides every panel, the list included, but does not cancel
                    // a pending request.
                    if (s.length() == 0) {
                        layout_no_internet.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.GONE);
                        rv_notification.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key sends whatever the field holds, with no length minimum and no
                // check of isNotPress.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Common.hideKeyboard(context);
                    if (Common.isConnected(context)) {
                        layout_no_internet.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.GONE);
                        rv_notification.setVisibility(View.GONE);
                        currentPage = PAGE_START;
                        isLastPage = false;
                        canLoadMore = false;
                        mPageNo = PAGE_START;
                        callApi();
                    } else {
                        layout_no_internet.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.GONE);
                        rv_notification.setVisibility(View.GONE);
                    }
                    // Returning true consumes the search action; other actions fall through to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

    }


    //Next Page Api
    private void callNextApi() {
        if (mApiInterface != null) {
            try {
                // A null or empty stored user id is sent as "0".
                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                } else {
                    userId = "0";
                }

                // Only a null city id falls back to "0".
                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), context);
                } else {
                    cityId = "0";
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);
                // The term is read from the field at send time, not copied from the first-page
                // request.
                jsonObject.put("search", et_search.getText().toString());
                jsonObject.put("fp_city_id", cityId);
                // Sent as a number here, while callApi sends the string "1".
                jsonObject.put("page_no", mPageNo);


                // Kept so that callApi can cancel it when a new search starts.
                nextCall = mApiInterface.searching(jsonObject.toString());
                nextCall.enqueue(new Callback<NewHomeModel>() {
                    @Override
                    public void onResponse(Call<NewHomeModel> call, Response<NewHomeModel> response) {
                        // A missing body or block, or an is_master whose list callApi did not
                        // create, throws inside this block, and the catch below ends the load.
                        try {
                            if (response.isSuccessful()) {
                                if (response.body().getRes() == 1) {
                                    // Re-arms scroll loading for the page after this one.
                                    canLoadMore = true;
                                    // Example: with mTotalPage 3, loading page 3 gives 3 >= 3, so
                                    // scrolling asks for nothing more.
                                    if (mPageNo >= mTotalPage) {
                                        isLastPage = true;
                                    }

                                    Product mData = response.body().getProduct();
                                    Merchant merchant = response.body().getMerchant();

                                    // This relies on callApi having already created mMerchant or
                                    // mProduct, and the adapter, for the same is_master value.
                                    if (response.body().getIsMaster() == 1) {
                                        listMerchantUse = merchant.getData();
                                        // merchant List
                                        int merchantStartPoint = mMerchant.size();

                                        mMerchant.addAll(listMerchantUse);
                                        mShopMerchantAdapter.notifyItemRangeInserted(merchantStartPoint, listMerchantUse.size());
                                        footerProgress.setVisibility(View.GONE);
                                    } else {
                                        // Product list
                                        listProductUse = mData.getDataNew();
                                        int proStartPoint = mProduct.size();

                                        mProduct.addAll(listProductUse);
                                        mShopMerchantAdapter.notifyItemRangeInserted(proStartPoint, listProductUse.size());
                                        footerProgress.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A res other than 1 stops paging; mPageNo keeps its raised
                                    // value until a new search resets it.
                                    footerProgress.setVisibility(View.GONE);
                                    canLoadMore = false;
                                }

                            } else {
                                footerProgress.setVisibility(View.GONE);
                                canLoadMore = false;
                            }
                        } catch (Exception e) {
                            footerProgress.setVisibility(View.GONE);
                            canLoadMore = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NewHomeModel> call, Throwable t) {
                        // A request cancelled by a new search leaves the new paging as it is.
                        if (!call.isCanceled()) {
                            canLoadMore = false;
                        }
                        footerProgress.setVisibility(View.GONE);
                    }
                });
            } catch (JSONException e) {
                canLoadMore = false;
                footerProgress.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

    }


    // Api Call
    private void callApi() {
        // Starting a new search always counts from page 1.
        currentPage = PAGE_START;
        // Cancels the pending next-page request so its rows cannot be added to this search's fresh
        // list.
        if (nextCall != null) {
            nextCall.cancel();
        }
        try {
            if (mApiInterface != null) {
                if (PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null && !PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).isEmpty()) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);
                } else {
                    userId = "0";
                }

                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), context) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), context);
                } else {
                    cityId = "0";
                }


                // Captured so the response can tell whether the field changed while the request
                // was pending.
                final String text = et_search.getText().toString();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fp_user_id", userId);
                jsonObject.put("search", text);
                jsonObject.put("fp_city_id", cityId);
                jsonObject.put("page_no", "1");


                mApiInterface.searching(jsonObject.toString()).enqueue(new Callback<NewHomeModel>() {
                    @Override
                    public void onResponse(Call<NewHomeModel> call, Response<NewHomeModel> response) {
                        // The gate is set back before anything can throw, so typed searches work
                        // again after any response, including error ones. Text typed while this
                        // request was pending is searched now instead of showing these results.
                        isNotPress = true;
                        // Example: a request sent for "piz" returns after the user has typed
                        // "pizza"; its results are dropped and "pizza" is searched with the gate
                        // closed again.
                        if (!text.equals(et_search.getText().toString()) && et_search.length() > 2) {
                            isNotPress = false;
                            callApi();
                            return;
                        }
                        try {
                            if (response.isSuccessful()) {
                                if (response.body().getRes() == 1) {
                                    // 1 selects the merchant block and list, 0 the product block
                                    // and list.
                                    int isMaster = response.body().getIsMaster();

                                    Product mData = response.body().getProduct();
                                    Merchant merchant = response.body().getMerchant();

                                    if (isMaster == 1) {
                                        // Total pages come from the merchant block, matching the
                                        // list that will be paged.
                                        mTotalPage = merchant.getTotalPage();
                                        // A new list and adapter per search drop the previous
                                        // rows; callNextApi then appends to this list object.
                                        mMerchant = new ArrayList<>();
                                        mShopMerchantAdapter = new NewHomeRecyclerAdapter(context, true, mMerchant);
                                        rv_notification.setAdapter(mShopMerchantAdapter);
                                        // The shared layout manager goes with each new adapter, so
                                        // onScrolled keeps reading the list on screen.
                                        rv_notification.setLayoutManager(mLayoutManager);
                                        rv_notification.setNestedScrollingEnabled(false);

                                        listMerchantUse = merchant.getData();

                                        mMerchant.clear();
                                        mShopMerchantAdapter.notifyDataSetChanged();
                                        // The whole first page is reported as one insertion
                                        // starting at position 0.
                                        mMerchant.addAll(listMerchantUse);
                                        mShopMerchantAdapter.notifyItemRangeInserted(0, mMerchant.size());
                                        canLoadMore = true;
                                        // currentPage is 1 here, so isLastPage is set when the
                                        // total is 1 or less. Example: mTotalPage 1 gives 1 < 1
                                        // false, and scrolling loads nothing.
                                        if (currentPage < mTotalPage)
                                            Log.d("======>Cate", currentPage + "   " + mTotalPage);
                                        else isLastPage = true;

                                        // An empty first page shows the empty panel in place of
                                        // the list.
                                        if (mMerchant.size() == 0) {
                                            layout_no_internet.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.VISIBLE);
                                            layout_error.setVisibility(View.GONE);
                                            rv_notification.setVisibility(View.GONE);
                                        } else {
                                            layout_no_internet.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.GONE);
                                            layout_error.setVisibility(View.GONE);
                                            rv_notification.setVisibility(View.VISIBLE);
                                        }
                                    } else if (isMaster == 0) {
                                        // Same steps as the merchant branch, with the total and
                                        // rows taken from the product block.
                                        mTotalPage = mData.getTotalPage();
                                        mProduct = new ArrayList<>();
                                        mShopMerchantAdapter = new NewHomeRecyclerAdapter(context, mProduct);
                                        rv_notification.setAdapter(mShopMerchantAdapter);
                                        rv_notification.setLayoutManager(mLayoutManager);
                                        rv_notification.setNestedScrollingEnabled(false);

                                        listProductUse = mData.getDataNew();

                                        mProduct.clear();
                                        mShopMerchantAdapter.notifyDataSetChanged();
                                        mProduct.addAll(listProductUse);
                                        mShopMerchantAdapter.notifyItemRangeInserted(0, mProduct.size());
                                        canLoadMore = true;
                                        if (currentPage < mTotalPage)
                                            Log.d("======>Cate", currentPage + "   " + mTotalPage);
                                        else isLastPage = true;

                                        if (mProduct.size() == 0) {
                                            layout_no_internet.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.VISIBLE);
                                            layout_error.setVisibility(View.GONE);
                                            rv_notification.setVisibility(View.GONE);
                                        } else {
                                            layout_no_internet.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.GONE);
                                            layout_error.setVisibility(View.GONE);
                                            rv_notification.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else {
                                    // A res other than 1 is shown as no results rather than as an
                                    // error.
                                    layout_no_internet.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    layout_empty_screen.setVisibility(View.VISIBLE);
                                    layout_error.setVisibility(View.GONE);
                                    rv_notification.setVisibility(View.GONE);
                                }

                            } else {
                                // An HTTP error status shows the error panel.
                                Log.e(TAG, "onFailure: response not successfully");
                                layout_no_internet.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                layout_empty_screen.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                rv_notification.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A missing body or block throws inside the try and shows the error
                            // panel instead of ending the callback.
                            Log.e(TAG, "onFailure: " + e.getMessage());
                            layout_no_internet.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            layout_empty_screen.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            rv_notification.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewHomeModel> call, Throwable t) {
                        // Reopens the typed-search gate so the next keystroke can search again
                        // after a network failure.
                        isNotPress = true;
                        layout_no_internet.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        layout_empty_screen.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        rv_notification.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures while the request is built, so the gate reopens and the error panel
            // shows.
            isNotPress = true;
            e.printStackTrace();

            layout_no_internet.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            rv_notification.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the views used by the listeners and callbacks and focuses the search field.
     */
    private void init() {
        et_search = findViewById(R.id.et_search);
        rv_notification = findViewById(R.id.rv_notification);
        progressBar = findViewById(R.id.progressBar);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        layout_error = findViewById(R.id.layout_error);
        layout_no_internet = findViewById(R.id.layout_no_internet);
        btn_try_again = findViewById(R.id.btn_try_again);
        footerProgress = findViewById(R.id.footerProgress);

        //top search
        et_search.requestFocus();

        // The activity itself handles the try-again click in onClick.
        btn_try_again.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Try-again repeats the first-page search with the current text, without the length check
        // or the typed-search gate.
        if (view == btn_try_again) {
            if (Common.isConnected(context)) {
                layout_no_internet.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                rv_notification.setVisibility(View.GONE);

                currentPage = PAGE_START;
                isLastPage = false;
                canLoadMore = false;
                mPageNo = PAGE_START;
                callApi();
            } else {
                layout_no_internet.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                layout_empty_screen.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
                rv_notification.setVisibility(View.GONE);
            }
        }
    }
}
