package com.selnoria.foodplus.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String and boolean preferences, all kept in the Config.SHARED_PREF file. A missing string reads
 * as "" and a missing boolean as false.
 */
public class PrefUtil {

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public static String getstringPref(String key, Context context) {
        return getPref(context).getString(key, "");
    }

    public static void putstringPref(String key, String value, Context context) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static boolean getbooleanPref(String key, Context context) {
        return getPref(context).getBoolean(key, false);
    }

    public static void putbooleanPref(String key, boolean value, Context context) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static void removeBoolean(String key, Context context) {
        getPref(context).edit().remove(key).apply();
    }
}
