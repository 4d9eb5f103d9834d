package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level home page response. A missing res reads as 0, and data is null when its key is
 * missing.
 */
public class HomeModel {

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
