package com.selnoria.foodplus.model.new_city_state_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One country, holding its states in state. state is null when its key is missing.
 */
public class DataItem {

    @SerializedName("fp_country_id")
    private String fpCountryId;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("state")
    private List<StateItem> state;

    public String getFpCountryId() {
        return fpCountryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<StateItem> getState() {
        return state;
    }
}
