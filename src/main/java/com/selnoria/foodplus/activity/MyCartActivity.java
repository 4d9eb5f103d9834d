/*
 * Shows the signed-in user's shopping cart as a paged list and lets the user raise or lower each
 * item's quantity. onCreate binds the views, then either loads page one through _callApiGetCart or
 * shows the no-internet screen. _callApiGetCart builds a new adapter around the shared data list
 * and wires its item callbacks. Scrolling to the bottom calls callNextApi, which appends later
 * pages. Quantity taps go to _callApiUpdateCart, which changes the stored quantity only after the
 * server confirms it. currentPage, mPageNo, isLoading, isLastPage and mTotalPage together keep
 * page requests in order, and every outcome switches the same seven views between loading, list,
 * empty, error and no-internet states.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.MyCartAdapter;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.selnoria.foodplus.model.new_fav_cart_product_model.DataItem;
import com.selnoria.foodplus.model.new_fav_cart_product_model.WishCartProductModel;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the click listener for the back icon, the change-pin button and the continue
 * button; init registers it on all three.
 */
public class MyCartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, kept as a field so anonymous callbacks can pass it as a Context.
     */
    private Activity context = MyCartActivity.this;
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    private RecyclerView rv_my_cart;
    private MyCartAdapter mAdapter;
    private Button btn_change_pin;
    private MyTextView pincode;
    private MyTextView btn_continue;
    private LinearLayout layout_no_internet, layout_error;
    private ProgressBar progressBar, footerProgress;
    private TextView btn_try_again, toolbarTitle;
    private LinearLayout layout_empty_screen;
    private ImageView img_start;
    private CardView pin_card;
    //for pagination loading
    private int currentPage = PAGE_START;
    /**
     * The page number of the first cart page; initial loads and resets go back to it.
     */
    private static final int PAGE_START = 1;
    /**
     * isLastPage blocks further page requests once the final page has arrived. isLoading blocks a
     * second request while one is still running.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * mPageNo is the page being requested. currentPage (above) is the last page that loaded. A
     * failed request copies currentPage back into mPageNo so the same page is asked for again.
     */
    private int mPageNo = PAGE_START;
    /**
     * Total page count from the first-page response; it stays null until that response arrives.
     */
    private Integer mTotalPage;
    /**
     * The rows of the most recently received page, before they are appended to data.
     */
    public List<DataItem> listUse;

    private String userId, url;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by a finger drag and cleared when a page load starts, so a load starts only after the
     * user has dragged.
     */
    private boolean isScrolling;
    /**
     * Layout-manager counts sampled on each scroll: visible children, total items, and the first
     * visible position.
     */
    private int currentItem, totalItem, scrolledItem;

    /**
     * The single list the adapter displays; every load and update changes it in place, so the
     * adapter must be notified after each change.
     */
    private List<DataItem> data;
    private ApiInterface mApiService;

    private RelativeLayout layout_main_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);

        // The service is created before any call so that every request method can find it.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);

        init();

        // Created before the first request so that the adapter built in its callback has a list to
        // wrap.
        data = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(context);
        rv_my_cart.setLayoutManager(mLayoutManager);

        // Retry resets all paging state so the reload starts again from page one; offline, it
        // switches to the no-internet screen.
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnected(context)) {
                    currentPage = PAGE_START;
                    mPageNo = PAGE_START;
                    isLoading = false;
                    isLastPage = false;
                    _callApiGetCart();
                } else {
                    layout_no_internet.setVisibility(View.VISIBLE);
                    layout_error.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    rv_my_cart.setVisibility(View.GONE);
                    btn_continue.setVisibility(View.GONE);
                    pin_card.setVisibility(View.GONE);
                }
            }
        });


        // First load: without a connection, only the no-internet layout is shown.
        if (Common.isConnected(context)) {
            _callApiGetCart();
        } else {
            layout_no_internet.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            layout_empty_screen.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            rv_my_cart.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            pin_card.setVisibility(View.GONE);
        }


        rv_my_cart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This list constant has the same value as RecyclerView's dragging state, so only
                // a user drag arms isScrolling.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 5 visible children, first visible position 15 and 20 items give 5 + 15
                // = 20, so the next page is requested.
                currentItem = mLayoutManager.getChildCount();
                totalItem = mLayoutManager.getItemCount();
                scrolledItem = mLayoutManager.findFirstVisibleItemPosition();
                // reached the end of the list: load the next page, unless one is still loading
                // or the last page is already shown
                if (isScrolling && !isLoading && !isLastPage && (currentItem + scrolledItem == totalItem)) {
                    // The flags are set before the delayed call so that further scroll events
                    // cannot queue a second request for the same page.
                    isScrolling = false;
                    isLoading = true;
                    // The page number is advanced here, ahead of the request; callNextApi sends it
                    // and rolls it back if the request fails.
                    ++mPageNo;
                    footerProgress.setVisibility(View.VISIBLE);
                    // A Handler made on the main thread runs callNextApi about 50 ms later, after
                    // the footer spinner has been made visible.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            callNextApi();
                        }
                    }, 50);
                }
            }
        });

    }

    /**
     * Sends the row's cart id with its quantity moved by one in the direction of action, under a
     * blocking progress dialog. The local row and the list change only when the server answers res
     * == 1.
     */
    private void _callApiUpdateCart(final int position, final int action) {

        try {
            Common.showProgress(context, "Please wait");

            if (mApiService != null) {
                int qty;
                // Only -1 lowers the quantity; any other action raises it. Example: stored "3"
                // gives 2 for -1 and 4 for 1. A non-numeric quantity throws, and the outer catch
                // handles it.
                if (action == -1) {
                    qty = Integer.parseInt(data.get(position).getQty()) - 1;
                } else {
                    qty = Integer.parseInt(data.get(position).getQty()) + 1;
                }

                JSONObject jsonObject = new JSONObject();
                // The request body is a JSON string holding the cart row id and the new absolute
                // quantity, not a delta.
                jsonObject.put("fp_user_product_cart_id", data.get(position).getFp_user_product_cart_id());
                jsonObject.put("qty", qty);

                mApiService.updateCart(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Each outcome dismisses the progress dialog before doing anything else,
                        // so the dialog does not stay up after an answer or a failure.
                        Common.dismissProgress();
                        if (response.isSuccessful()) {
                            String strResponse;

                            try {
                                ResponseBody body = response.body();
                                strResponse = body != null ? body.string() : null;
                                JSONObject jsonObject = new JSONObject(strResponse);
                                int res = jsonObject.getInt("res");
                                String message = jsonObject.getString("message");

                                // The server's message is shown whether the update succeeded or
                                // not.
                                SnackBar.makeShort(context, message);

                                // Only res == 1 counts as success. Any other value leaves the
                                // local quantity unchanged.
                                if (res == 1) {

                                    try {
                                        // qty is the value sent in the request, so the row now
                                        // matches what the server accepted.
                                        data.get(position).setQty("" + qty);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (IOException e) {
                                Log.e(TAG, "Error: " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Log.e(TAG, "Error: " + e.getMessage());
                                SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Error: response not successfully");
                            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Common.dismissProgress();
                        Log.e(TAG, "Error: " + t.getMessage());
                        SnackBar.makeShort(context, getString(R.string.error_something_wrong));
                    }
                });
            }


        } catch (Exception e) {
            Common.dismissProgress();
            Log.e(TAG, "Error: " + e.getMessage());
            SnackBar.makeShort(context, getString(R.string.error_something_wrong));
            e.printStackTrace();
        }
    }


    /**
     * Fetches page mPageNo, appends its rows to the end of the list, and hides the footer spinner
     * on every result. A page that fails is set back, so the next drag asks for it again.
     */
    private void callNextApi() {
        if (mApiService != null) {
            try {
                // The same list_cart endpoint as the first load, but carrying the advanced page
                // number.
                url = "list_cart?fp_user_id=" + userId + "&page_no=" + mPageNo;
                mApiService.getCart(url).enqueue(new Callback<WishCartProductModel>() {
                    @Override
                    public void onResponse(Call<WishCartProductModel> call, Response<WishCartProductModel> response) {
                        if (response.isSuccessful()) {

                            // isLoading is cleared as soon as an HTTP success arrives, before the
                            // result code is checked.
                            isLoading = false;
                            if (response.body().getRes() == 1) {

                                listUse = response.body().getData();

                                // Only the new tail is announced. Example: with 10 rows held and
                                // 10 received, positions 10 to 19 are inserted.
                                int pos = data.size();
                                data.addAll(listUse);
                                mAdapter.notifyItemRangeInserted(pos, data.size() - pos);
                                footerProgress.setVisibility(View.GONE);

                                // The page counts as loaded here; reaching mTotalPage stops
                                // further scroll loads.
                                currentPage = mPageNo;
                                // The int is compared with the unboxed Integer total, so this
                                // compares values, not references.
                                if (currentPage != mTotalPage) {
                                    Log.d("======>Cate", currentPage + "   " + mTotalPage);
                                } else {
                                    isLastPage = true;
                                }
                            } else {
                                // A result code other than 1 is treated like a failure: the
                                // spinner is hidden and the page number goes back to the last
                                // loaded page.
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
                    public void onFailure(Call<WishCartProductModel> call, Throwable t) {
                        footerProgress.setVisibility(View.GONE);
                        isLoading = false;
                        mPageNo = currentPage;
                    }
                });
            } catch (Exception e) {
                isLoading = false;
                mPageNo = currentPage;
                footerProgress.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads page one of the cart. It shows only the spinner while waiting, then replaces the list
     * contents, builds a new adapter with its click callbacks, and picks the screen to show from
     * the result.
     */
    private void _callApiGetCart() {
        // Loading state: every content, error and action view is hidden and only the central
        // progress bar is shown.
        layout_no_internet.setVisibility(View.GONE);
        layout_error.setVisibility(View.GONE);
        layout_empty_screen.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        rv_my_cart.setVisibility(View.GONE);
        btn_continue.setVisibility(View.GONE);
        pin_card.setVisibility(View.GONE);
        try {
            if (mApiService != null) {

                // Without a stored non-empty user id, no request is made and the empty screen is
                // shown.
                if ((PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context) != null) && (!PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context).equals(""))) {
                    userId = PrefUtil.getstringPref(context.getString(R.string.pref_user_id), context);

                    // Always page one, whatever mPageNo holds; the scroll listener's requests
                    // continue from there.
                    url = "list_cart?fp_user_id=" + userId + "&page_no=" + PAGE_START;
                    mApiService.getCart(url).enqueue(new Callback<WishCartProductModel>() {
                        @Override
                        public void onResponse(@NonNull Call<WishCartProductModel> call, @NonNull Response<WishCartProductModel> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // Read before the result code is checked. A null body throws
                                    // here and lands in the catch below, which shows the error
                                    // layout.
                                    mTotalPage = response.body().getPage_no();  //Total Page

                                    if (response.body().getRes() == 1) {
                                        // A new adapter is made on every reload. It wraps the same
                                        // data list and receives the merchant status from this
                                        // response.
                                        mAdapter = new MyCartAdapter(context, data, response.body().getMerchant_status());
                                        rv_my_cart.setAdapter(mAdapter);
                                        listUse = response.body().getData();
                                        // The list is cleared and the adapter notified before the
                                        // new rows are added, so the old rows do not stay on
                                        // screen.
                                        data.clear();
                                        mAdapter.notifyDataSetChanged();
                                        data.addAll(listUse);
                                        mAdapter.notifyItemRangeInserted(0, data.size());
                                        // With a single page, or with currentPage already at or
                                        // past the total, scroll loading is turned off at once.
                                        if (currentPage >= mTotalPage) {
                                            isLastPage = true;
                                        }
                                        // A success with no rows shows the empty screen instead of
                                        // an empty list.
                                        if (data.size() == 0) {
                                            layout_no_internet.setVisibility(View.GONE);
                                            layout_error.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                            rv_my_cart.setVisibility(View.GONE);
                                            btn_continue.setVisibility(View.GONE);
                                            pin_card.setVisibility(View.GONE);
                                        } else {
                                            layout_no_internet.setVisibility(View.GONE);
                                            layout_error.setVisibility(View.GONE);
                                            layout_empty_screen.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);
                                            rv_my_cart.setVisibility(View.VISIBLE);
                                            btn_continue.setVisibility(View.VISIBLE);
                                            pin_card.setVisibility(View.GONE);

                                            mAdapter.notifyDataSetChanged();
                                            rv_my_cart.scrollToPosition(0);

                                            // When the adapter uses this callback, the empty
                                            // screen replaces the list if the shared data list has
                                            // become empty.
                                            mAdapter.setOnCartItemClickListener(new MyCartAdapter.ShopCartCallback() {
                                                @Override
                                                public void onLatestCartCallback() {
                                                    if (data.size() == 0) {
                                                        layout_no_internet.setVisibility(View.GONE);
                                                        layout_error.setVisibility(View.GONE);
                                                        layout_empty_screen.setVisibility(View.VISIBLE);
                                                        progressBar.setVisibility(View.GONE);
                                                        rv_my_cart.setVisibility(View.GONE);
                                                        btn_continue.setVisibility(View.GONE);
                                                        pin_card.setVisibility(View.GONE);
                                                    }
                                                }
                                            });

                                        }

                                        // Quantity taps go to the server only for actions -1 and 1
                                        // and only while online; other action values are ignored.
                                        mAdapter.setOnItemClickListener(new MyCartAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, int action) {

                                                if (Common.isConnected(context)) {
                                                    if (action == -1) {
                                                        _callApiUpdateCart(position, action);
                                                    } else if (action == 1) {
                                                        _callApiUpdateCart(position, action);
                                                    }
                                                } else {
                                                    SnackBar.makeShort(context, context.getString(R.string.no_internet));
                                                }
                                            }
                                        });

                                        // This runs after the branches above, so the merchant
                                        // status (1 or not) decides whether the continue button is
                                        // visible.
                                        if (response.body().getMerchant_status() == 1)
                                            btn_continue.setVisibility(View.VISIBLE);
                                        else
                                            btn_continue.setVisibility(View.GONE);
                                    } else {
                                        // A result code other than 1 shows the empty screen, not
                                        // the error layout.
                                        layout_no_internet.setVisibility(View.GONE);
                                        layout_error.setVisibility(View.GONE);
                                        layout_empty_screen.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        rv_my_cart.setVisibility(View.GONE);
                                        btn_continue.setVisibility(View.GONE);
                                        pin_card.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    // Any exception while handling the response, such as a null
                                    // body, shows the error layout with its retry button.
                                    layout_no_internet.setVisibility(View.GONE);
                                    layout_error.setVisibility(View.VISIBLE);
                                    layout_empty_screen.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    rv_my_cart.setVisibility(View.GONE);
                                    btn_continue.setVisibility(View.GONE);
                                    pin_card.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-2xx HTTP status shows the error layout.
                                layout_no_internet.setVisibility(View.GONE);
                                layout_error.setVisibility(View.VISIBLE);
                                layout_empty_screen.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                rv_my_cart.setVisibility(View.GONE);
                                btn_continue.setVisibility(View.GONE);
                                pin_card.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<WishCartProductModel> call, @NonNull Throwable t) {
                            // A network failure or an unreadable response also shows the error
                            // layout, from which retry reloads page one.
                            layout_no_internet.setVisibility(View.GONE);
                            layout_error.setVisibility(View.VISIBLE);
                            layout_empty_screen.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            rv_my_cart.setVisibility(View.GONE);
                            btn_continue.setVisibility(View.GONE);
                            pin_card.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // This is the branch for a missing or empty user id.
                    layout_no_internet.setVisibility(View.GONE);
                    layout_error.setVisibility(View.GONE);
                    layout_empty_screen.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    rv_my_cart.setVisibility(View.GONE);
                    btn_continue.setVisibility(View.GONE);
                    pin_card.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while reading the preference or queuing the call also fall back to
            // the error layout.
            layout_no_internet.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            layout_empty_screen.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            rv_my_cart.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            pin_card.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every view this screen uses and sets up the toolbar. onCreate calls it before any view
     * field is used. The lint suppression covers the hard-coded title text.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        pin_card = findViewById(R.id.pin_card);
        pincode = findViewById(R.id.pincode);
        btn_change_pin = findViewById(R.id.btn_change_pin);
        btn_continue = findViewById(R.id.btn_continue);

        layout_no_internet = findViewById(R.id.layout_no_internet);
        layout_error = findViewById(R.id.layout_error);
        progressBar = findViewById(R.id.progressBar);
        btn_try_again = findViewById(R.id.btn_try_again);
        layout_empty_screen = findViewById(R.id.layout_empty_screen);
        footerProgress = findViewById(R.id.footerProgress);
        layout_main_data = findViewById(R.id.layout_main_data);

        img_start.setImageResource(R.drawable.ic_back);
        // The white tint on the back icon is applied only on API 21 and above; older devices show
        // the icon untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }

        // The title text is hard-coded rather than taken from a string resource.
        toolbarTitle.setText("My Cart");


        rv_my_cart = findViewById(R.id.rv_my_cart);

        // Lets the list take part in nested scrolling with an enclosing scrolling parent.
        rv_my_cart.setNestedScrollingEnabled(true);

        // The three views share this activity's onClick, which tells them apart by reference.
        btn_change_pin.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        img_start.setOnClickListener(this);
    }

    /**
     * Compares the clicked view with the stored field references, so each branch matches only the
     * views bound in init.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_change_pin) {
            // changing the pin does nothing here
        } else if (v == btn_continue) {

            // open order placing activity
            startActivity(new Intent(context, DeliveryProductActivity.class));
        } else if (v == img_start) {
            // The toolbar back icon behaves like the system back action.
            onBackPressed();
        }
    }

}
