package com.selnoria.foodplus.model.new_order_detail_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level order list response. page_no carries the total page count. The ints read 0 when their
 * keys are absent, and data is null when its key is missing.
 */
public class OrderDetailModel {

    @SerializedName("res")
    private int res;

    @SerializedName("page_no")
    private int page_no;

    @SerializedName("data")
    private List<DataItem> data;

    public int getRes() {
        return res;
    }

    public int getPage_no() {
        return page_no;
    }

    public List<DataItem> getData() {
        return data;
    }
}
