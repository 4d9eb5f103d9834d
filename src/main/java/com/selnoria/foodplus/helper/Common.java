/*
 * Static helpers shared by screens: input checks for mobile numbers and email, keyboard hiding, a
 * single app-wide progress dialog, a network check, string storage in the "pref" preferences file,
 * and date-string conversion between yyyy-MM-dd and dd-MM-yyyy. The progress dialog is one static
 * field, so showProgress must run before dismissProgress, and each new dialog replaces the
 * previous reference. The three preference methods all use the same "pref" file, so a value
 * written by saveSharedPreferences is read by getSharedPreferences and cleared by
 * removeFromSharedPreferences.
 */
package com.selnoria.foodplus.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Common {

    public static String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";

    /**
     * Holds only the most recently shown dialog; dismissProgress can reach no earlier one.
     */
    static private ProgressDialog mProgressDialog;

    public static final String SIREN_JSON_URL = "http://erp.shop.example/foodplus/fp.json";

    // Validating Mobile Number
    public static boolean isValidMobile(String phone) {
        // Needs exactly ten ASCII digits: "9876543210" passes, while "98765 43210" or
        // "+919876543210" fail. A null phone throws NullPointerException.
        return phone.matches("^[0-9]{10}$");
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Without a focused view, a new unattached View is used so the call still gets a View to
        // take the window token from.
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Dialog for progress bar
    public static void showProgress(Activity activity, String title) {
        mProgressDialog = new ProgressDialog(activity);
        // The title is always "Please Wait"; the caller's text becomes the message.
        mProgressDialog.setTitle("Please Wait");
        mProgressDialog.setMessage(title);
        // Not cancelable, so back press or an outside touch won't close it; only dismissProgress
        // does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    // dismiss progress bar
    public static void dismissProgress() {
        // mProgressDialog is null until showProgress has run once, so calling this first throws
        // NullPointerException.
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public static boolean isConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Counts a connecting network as connected; a missing manager or no active network gives
        // false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    // Add value in shared preferences
    public static void saveSharedPreferences(Context context, String key, String value) {
        // apply() writes to disk in the background; an immediate read through the same preferences
        // object already sees the new value.
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString(key, value);
        prefEditor.apply();
    }

    // Get value from shared preferences
    public static String getSharedPreferences(Context context, String key) {
        // Reads from the "pref" file that saveSharedPreferences writes and returns null when the key
        // is absent.
        SharedPreferences mSharedPreference = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return mSharedPreference.getString(key, null);
    }

    // Remove key from shared preferences
    public static void removeFromSharedPreferences(Context mContext, String mKey) {
        // A null context does nothing. The key is removed from the "pref" file.
        if (mContext != null) {
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
            if (mSharedPreferences != null) {
                mSharedPreferences.edit().remove(mKey).apply();
            }
        }
    }

    // View Profile => date format change => Eg. 2021-01-01 in 01-01-2021
    public static String viewProfileDateFormatChange(String date) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MM-yyyy";
        // Both formats use the default locale and are lenient by default, so "2021-13-01" rolls
        // over to "01-01-2022" instead of failing.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date mSelectedDate = null;
        String mFormattedDate = null;
        try {
            // parse reads from the start and may ignore trailing text, so "2021-01-05T10:00" still
            // gives "05-01-2021".
            mSelectedDate = inputFormat.parse(date);
            mFormattedDate = outputFormat.format(mSelectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when parsing fails; callers must handle a null result.
        return mFormattedDate;
    }

    // Edit Profile => date format change => Eg. 01-01-2021 in 2021-01-01
    public static String editProfileDateFormatChange(String date) {
        String inputPattern = "dd-MM-yyyy";
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date mSelectedDate = null;
        String mFormattedDate = null;
        try {
            // Example: "05-01-2021" is read as 5 January 2021 and returned as "2021-01-05"; text
            // that won't parse yields null.
            mSelectedDate = inputFormat.parse(date);
            mFormattedDate = outputFormat.format(mSelectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mFormattedDate;
    }

    // E-mail regex check
    public static boolean checkEmail(String email) {
        return  email.matches(emailPattern);
    }
}
