package com.selnoria.foodplus.model.new_order_list_model;

import com.google.gson.annotations.SerializedName;

/**
 * The review left on a whole order. Both values are text, and each is null when its key is
 * missing.
 */
public class OrderReview {

    @SerializedName("review_rating")
    private String review_rating;

    @SerializedName("review_description")
    private String review_description;

    public String getReview_rating() {
        return review_rating;
    }

    public String getReview_description() {
        return review_description;
    }
}
