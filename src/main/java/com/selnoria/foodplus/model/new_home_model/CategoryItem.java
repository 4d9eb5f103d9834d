package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

/**
 * One home page category tile: its id, title and icon image URL.
 */
public class CategoryItem {

    @SerializedName("fp_category_id")
    private String fpCategoryId;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    public String getFpCategoryId() {
        return fpCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
