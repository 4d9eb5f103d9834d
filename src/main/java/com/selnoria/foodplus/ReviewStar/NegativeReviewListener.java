package com.selnoria.foodplus.ReviewStar;

/**
 * Told when the user confirms a rating at or below the dialog's upper bound.
 */
public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
