/*
 * Shows short or long Snackbar messages at the root content view of an activity, with the message
 * text colored cyan. Any exception while building or showing it is caught and printed, so the
 * caller never sees it.
 */
package com.selnoria.foodplus.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selnoria.foodplus.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackBar {

    // Show short snackbar
    public static void makeShort(Activity activity, String message) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            // The text view is looked up by the Material library's snackbar_text id so its color
            // can be changed.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.CYAN);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show long snackbar
    public static void makeLong(Activity activity, String message) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.CYAN);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
