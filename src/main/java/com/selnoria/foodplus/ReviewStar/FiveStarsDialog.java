package com.selnoria.foodplus.ReviewStar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.helper.Config;

/**
 * Rate-this-app prompt with five stars. showAfter counts launches and shows the prompt once the
 * count reaches its number, until the user has rated or chosen "Never"; "Not now" starts the count
 * again. On OK a rating above the upper bound opens the store page, and a rating at or below it
 * goes to the NegativeReviewListener. The ReviewListener then hears every confirmed rating. In
 * force mode the prompt cannot be closed without one of its buttons.
 */
public class FiveStarsDialog {

    private static final String PREF_LAUNCH_COUNT = "five_stars_launch_count";
    private static final String PREF_DISABLED = "five_stars_disabled";

    private final Context context;
    private final SharedPreferences preferences;
    private String rateText;
    private String title;
    private boolean forceMode;
    private int upperBound;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;
    /**
     * Colour resource id of the filled stars; 0 keeps the default colour.
     */
    private int starColor;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.preferences = context.getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    /**
     * Highest number of stars that still counts as a negative rating.
     */
    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    /**
     * Takes a colour resource id, such as R.color.colorAccent.
     */
    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    /**
     * Counts this launch and shows the prompt when the count has reached numberOfLaunches.
     * Example: showAfter(3) on each launch shows it on the third launch and on each one after it
     * until the user answers.
     */
    public void showAfter(int numberOfLaunches) {
        if (preferences.getBoolean(PREF_DISABLED, false)) {
            return;
        }
        int launchCount = preferences.getInt(PREF_LAUNCH_COUNT, 0) + 1;
        preferences.edit().putInt(PREF_LAUNCH_COUNT, launchCount).apply();
        if (launchCount >= numberOfLaunches) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (starColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, starColor)));
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(layout)
                .setCancelable(!forceMode)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRated((int) ratingBar.getRating());
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetLaunchCount();
                    }
                })
                .setNeutralButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disable();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Closing with back or a tap outside counts as "Not now".
                        resetLaunchCount();
                    }
                })
                .show();
    }

    private void onRated(int stars) {
        disable();
        if (stars > upperBound) {
            openStore();
        } else if (negativeReviewListener != null) {
            negativeReviewListener.onNegativeReview(stars);
        }
        if (reviewListener != null) {
            reviewListener.onReview(stars);
        }
    }

    private void openStore() {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private void resetLaunchCount() {
        preferences.edit().putInt(PREF_LAUNCH_COUNT, 0).apply();
    }

    private void disable() {
        preferences.edit().putBoolean(PREF_DISABLED, true).apply();
    }
}
