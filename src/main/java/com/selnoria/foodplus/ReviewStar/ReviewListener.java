package com.selnoria.foodplus.ReviewStar;

/**
 * Told of every rating the user confirms in the dialog, low or high.
 */
public interface ReviewListener {
    void onReview(int stars);
}
