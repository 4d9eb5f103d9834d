package com.selnoria.foodplus.model.new_order_list_model;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level response for one order's details. A missing res reads as 0, and data is null when its
 * key is missing.
 */
public class OrderDetailListModel {

    @SerializedName("res")
    private int res;

    @SerializedName("data")
    private Data data;

    public int getRes() {
        return res;
    }

    public Data getData() {
        return data;
    }
}
