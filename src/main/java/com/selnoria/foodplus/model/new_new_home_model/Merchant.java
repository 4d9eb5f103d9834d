package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The merchant block of the shop list: one page of merchants and the total page count. A missing
 * total_page reads as 0, and data is null when its key is missing.
 */
public class Merchant {

    @SerializedName("total_page")
    private int totalPage;

    @SerializedName("data")
    private List<DataItem> data;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataItem> getData() {
        return data;
    }
}
