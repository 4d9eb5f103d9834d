/*
 * Shows a full-screen product search dialog. Typing three or more characters, or pressing the
 * keyboard's search action, resets paging and calls _callApiGetProductList for page one. Scrolling
 * to the bottom of the list calls callNextApi for the following page. Both requests send the same
 * JSON filter, built from the values given to newInstant plus the current search text, and both
 * write into the single data list behind mAdapter. The flags isLoading, isLastPage and
 * isScrolling, together with mPageNo and mTotalPage, are shared by these paths and decide when
 * another page may be requested.
 */
package com.selnoria.foodplus.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.ProdListRecyclerAdapter;
import com.selnoria.foodplus.helper.Common;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_category_product_model.CategoryProductModel;
import com.selnoria.foodplus.model.new_category_product_model.DataItem;
import com.selnoria.foodplus.rest.ApiClient;
import com.selnoria.foodplus.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullScreenDialog extends DialogFragment {
    /**
     * Page count reported by the first-page response. callNextApi compares mPageNo against it, so
     * it only has meaning after a page-one answer has arrived.
     */
    Integer mTotalPage;
    /**
     * Filter values sent with every request. callNextApi overwrites userId and cityId from
     * preferences, so after the first extra page they no longer hold the newInstant arguments.
     */
    String userId = "", cityId = "", bannerId = "", merchantId = "";
    /**
     * Arrays put directly into the request JSON as fp_category_ids, brand_ids and specialtys.
     */
    JSONArray categoryArray, brandArray, specialityArray;
    private ApiInterface mApiService;
    /**
     * The list handed to mAdapter. Responses change it in place and then notify the adapter, so it
     * must stay the same instance.
     */
    private List<DataItem> data;
    /**
     * Items from the latest response, held before they are added to data.
     */
    public List<DataItem> listUse;
    private ProdListRecyclerAdapter mAdapter;
    // Index from which pagination starts
    private static final int PAGE_START = 1;
    // If current page is the last page (Pagination will stop after this page load)
    private boolean isLastPage = false;
    // indicates the current page which Pagination is fetching.
    private int currentPage = PAGE_START, mPageNo = PAGE_START;
    /**
     * Kept as a field because the scroll listener reads the child count, item count and first
     * visible position from it to detect the end of the list.
     */
    private LinearLayoutManager mLayoutManager;
    private EditText et_search;
    private RecyclerView rv_search_product;
    /**
     * searchProgress replaces the list while page one loads; footerProgress shows while a
     * following page loads.
     */
    private ProgressBar footerProgress, searchProgress;
    // Flag if more data is loading ?
    private boolean isLoading = false;
    // The request still pending, cancelled when a new search starts so its answer cannot land.
    private Call<CategoryProductModel> mCall;

    /**
     * Set when the user starts dragging the list and cleared when a next-page load starts, so each
     * new load needs a fresh drag.
     */
    private boolean isScrolling = false;
    /**
     * Snapshot from the last onScrolled call: visible children, total items and first visible
     * position.
     */
    private int currentItem, totalItem, scrolledItem;

    /**
     * Stores the filter values on this instance and returns it, so a caller can chain new
     * FullScreenDialog().newInstant(...) before showing it. Nothing is put in the fragment
     * arguments, so the values live only on this object.
     */
    public FullScreenDialog newInstant(String userId, String cityId, JSONArray categoryArray, JSONArray brandArray, JSONArray specialityArray, String bannerId, String merchantId) {
        this.userId = userId;
        this.cityId = cityId;
        this.categoryArray = categoryArray;
        this.brandArray = brandArray;
        this.specialityArray = specialityArray;
        this.bannerId = bannerId;
        this.merchantId = merchantId;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate runs early enough for
        // that. The theme makes the dialog cover the whole screen without an action bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_search_bar, container, false);

        // Created here so both request methods can use it; each one checks it for null before
        // sending.
        mApiService = ApiClient.getRetrofitClient().create(ApiInterface.class);
        //sets the style of the dialog the system is attempting to display
        if (getDialog() != null && getDialog().getWindow() != null) {
            //get the window of the dialog and make the background transparent
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Window features must be requested before the window gets its content, and
            // onCreateView runs before the dialog is given this view.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCancelable(false);

            Window window = getDialog().getWindow();
            //set the layout so it fills the whole screen
            window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // Pins the window to the top and clears the blur-behind flag, so the content behind
            // the dialog is not blurred.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.TOP;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
        }

        et_search = rootView.findViewById(R.id.et_search);
        rv_search_product = rootView.findViewById(R.id.rv_search_product);
        searchProgress = rootView.findViewById(R.id.searchProgress);
        footerProgress = rootView.findViewById(R.id.footerProgress);

        data = new ArrayList<>();
        mAdapter = new ProdListRecyclerAdapter(getActivity(), data, true, true);
        rv_search_product.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getContext());
        rv_search_product.setLayoutManager(mLayoutManager);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching starts at the third character. Typing 'p' and 'i' does nothing, then
                // 'z' sends "piz", and each further character sends a fresh page-one request that
                // cancels the one before. One or two characters leave the current list as it is,
                // while clearing the field hides it.
                if (s.length() > 2) {
                    if (Common.isConnected(getActivity())) {
                        searchProgress.setVisibility(View.VISIBLE);
                        rv_search_product.setVisibility(View.GONE);
                        // Resets paging so the new query starts from page one and the scroll
                        // listener may load more pages again.
                        currentPage = PAGE_START;
                        isLastPage = false;
                        isLoading = false;
                        mPageNo = PAGE_START;
                        _callApiGetProductList();
                    } else {
                        searchProgress.setVisibility(View.GONE);
                        rv_search_product.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "" + getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                } else if (s.length() == 0) {
                    searchProgress.setVisibility(View.GONE);
                    rv_search_product.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // so their default handling still runs. It repeats the text-change reset, so a
                // query of any length, even one or two characters, can be sent this way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Common.hideKeyboard(getActivity());
                    if (Common.isConnected(getActivity())) {
                        searchProgress.setVisibility(View.VISIBLE);
                        rv_search_product.setVisibility(View.GONE);
                        currentPage = PAGE_START;
                        isLastPage = false;
                        isLoading = false;
                        mPageNo = PAGE_START;
                        _callApiGetProductList();
                    } else {
                        searchProgress.setVisibility(View.GONE);
                        rv_search_product.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "" + getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        rv_search_product.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // check if scrolled or not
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

                // The end of the list is reached when visible children plus the first visible
                // position equal the item count. With 8 visible, the first at 12 and 20 items, 8 +
                // 12 = 20 starts a load. isLoading blocks repeat triggers while a page is in
                // flight, and isLastPage stops paging after the final page.
                if (isScrolling && !isLoading && !isLastPage && (currentItem + scrolledItem) == totalItem) {
                    //load more data.
                    isScrolling = false;
                    isLoading = true;
                    // mPageNo is raised before the request, and callNextApi sends this value as
                    // page_no.
                    mPageNo = mPageNo + 1;
                    footerProgress.setVisibility(View.VISIBLE);

                    // short delay before loading the next page
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callNextApi();
                        }
                    }, 50);
                }
            }
        });
        return rootView;
    }

    /**
     * Loads page one for the current search text and replaces whatever the list held. Every
     * failure path but a cancelled request hides the spinner, the list and the footer.
     */
    private void _callApiGetProductList() {
        try {
            if (mApiService != null) {
                JSONObject object = new JSONObject();
                object.put("fp_user_id", userId);
                object.put("fp_category_ids", categoryArray);
                object.put("brand_ids", brandArray);
                object.put("specialtys", specialityArray);
                object.put("banner_id", bannerId);
                object.put("fp_city_id", cityId);
                object.put("merchant_id", merchantId);
                object.put("search", et_search.getText().toString());
                // Page one is always sent as the string "1", whatever mPageNo holds.
                object.put("page_no", "1");

                Call<CategoryProductModel> firstPageCall = mApiService.getProducts(object.toString());
                // Any earlier request still pending is cancelled so an older query's answer cannot
                // overwrite this one. The cancelled call's onFailure then returns early.
                if (mCall != null) {
                    mCall.cancel();
                }
                mCall = firstPageCall;

                firstPageCall.enqueue(new Callback<CategoryProductModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CategoryProductModel> call, @NonNull Response<CategoryProductModel> response) {
                        if (response.isSuccessful()) {
                            try {
                                // mTotalPage is taken from page_no in the body, and it is read
                                // before res is checked.
                                mTotalPage = response.body().getPage_no();
                                if (response.body().getRes() == 1) {
                                    listUse = response.body().getData();
                                    // Clearing and notifying before adding drops the previous
                                    // query's rows. The new rows are then reported as inserted
                                    // from position 0.
                                    data.clear();
                                    mAdapter.notifyDataSetChanged();
                                    data.addAll(listUse);
                                    mAdapter.notifyItemRangeInserted(0, data.size());
                                    // currentPage is PAGE_START here. With mTotalPage 3, paging
                                    // stays open; with mTotalPage 1, isLastPage is set and the
                                    // scroll listener will not load more.
                                    if (currentPage < mTotalPage) {
                                        Log.d("======>Cate", currentPage + "   " + String.valueOf(mTotalPage));
                                    } else {
                                        footerProgress.setVisibility(View.GONE);
                                        isLastPage = true;
                                    }
                                    // An empty result keeps the list hidden instead of showing an
                                    // empty list.
                                    if (data.size() == 0) {
                                        searchProgress.setVisibility(View.GONE);
                                        rv_search_product.setVisibility(View.GONE);
                                    } else {
                                        searchProgress.setVisibility(View.GONE);
                                        rv_search_product.setVisibility(View.VISIBLE);
                                        footerProgress.setVisibility(View.GONE);
                                    }
                                } else {
                                    searchProgress.setVisibility(View.GONE);
                                    rv_search_product.setVisibility(View.GONE);
                                    footerProgress.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // A null body, or any other exception while handling the response,
                                // lands here and hides everything, the same as a failed request.
                                searchProgress.setVisibility(View.GONE);
                                rv_search_product.setVisibility(View.GONE);
                                footerProgress.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        } else {
                            searchProgress.setVisibility(View.GONE);
                            rv_search_product.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CategoryProductModel> call, @NonNull Throwable t) {
                        // A cancelled call means a newer search replaced it. Returning here keeps
                        // it from hiding the newer search's spinner or results.
                        if (call.isCanceled()) {
                            return;
                        }
                        searchProgress.setVisibility(View.GONE);
                        rv_search_product.setVisibility(View.GONE);
                        footerProgress.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            // Mostly reached by a JSONException while building the request body; the UI is reset
            // the same way as for a failed request.
            searchProgress.setVisibility(View.GONE);
            rv_search_product.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Loads page mPageNo for the current search text and adds it to the end of data. It first
     * refreshes userId and cityId from preferences: a missing or empty user id becomes "0", and a
     * missing city id becomes "0". On every outcome, isLoading is cleared and the footer is
     * hidden, which lets the scroll listener try again.
     */
    private void callNextApi() {
        if (mApiService != null) {
            try {
                if (PrefUtil.getstringPref(getString(R.string.pref_user_id), getContext()) != null && !PrefUtil.getstringPref(getString(R.string.pref_user_id), getContext()).equals("")) {
                    userId = PrefUtil.getstringPref(getString(R.string.pref_user_id), getContext());
                } else {
                    userId = "0";
                }

                if (PrefUtil.getstringPref(getString(R.string.pref_city_id), getContext()) != null) {
                    cityId = PrefUtil.getstringPref(getString(R.string.pref_city_id), getContext());
                } else {
                    cityId = "0";
                }

                JSONObject object = new JSONObject();
                object.put("fp_user_id", userId);
                object.put("fp_category_ids", categoryArray);
                object.put("brand_ids", brandArray);
                object.put("specialtys", specialityArray);
                object.put("banner_id", bannerId);
                object.put("fp_city_id", cityId);
                object.put("merchant_id", merchantId);
                object.put("search", et_search.getText().toString());
                object.put("page_no", mPageNo);

                Call<CategoryProductModel> nextPageCall = mApiService.getProducts(object.toString());
                // Stored in mCall so that a new search started while this page loads cancels it.
                mCall = nextPageCall;
                nextPageCall.enqueue(new Callback<CategoryProductModel>() {
                    @Override
                    public void onResponse(Call<CategoryProductModel> call, Response<CategoryProductModel> response) {
                        if (response.isSuccessful()) {
                            isLoading = false;
                            if (response.body().getRes() == 1) {
                                listUse = response.body().getData();
                                int iStartFrom = data.size() + 1;
                                data.addAll(listUse);
                                mAdapter.notifyItemRangeInserted(iStartFrom, data.size());
                                mAdapter.notifyDataSetChanged();
                                footerProgress.setVisibility(View.GONE);

                                // mPageNo reaching mTotalPage marks the last page. With 3 pages,
                                // loading page 3 sets isLastPage and stops further loads.
                                if (mPageNo < mTotalPage) {
                                    Log.d("======>Cate", currentPage + "   " + String.valueOf(mTotalPage));
                                } else {
                                    isLastPage = true;
                                }
                            } else {
                                isLoading = false;
                                footerProgress.setVisibility(View.GONE);
                            }
                        } else {
                            isLoading = false;
                            footerProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryProductModel> call, Throwable t) {
                        isLoading = false;
                        footerProgress.setVisibility(View.GONE);
                    }
                });
            } catch (JSONException e) {
                // Only a failure while building the JSON reaches here. Clearing isLoading lets a
                // later scroll retry.
                isLoading = false;
                e.printStackTrace();
                footerProgress.setVisibility(View.GONE);
            }
        }
    }
}
