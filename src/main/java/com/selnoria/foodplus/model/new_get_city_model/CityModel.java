package com.selnoria.foodplus.model.new_get_city_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level city list response. A missing res reads as 0, and data is null when its key is
 * missing.
 */
public class CityModel {

    @SerializedName("res")
    private int res;

    @SerializedName("data")
    private List<DataItem> data;

    public int getRes() {
        return res;
    }

    public List<DataItem> getData() {
        return data;
    }
}
