package com.selnoria.foodplus.model.new_city_state_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level country, state, city and area tree response. data is null when its key is missing.
 */
public class CityStateModel {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
