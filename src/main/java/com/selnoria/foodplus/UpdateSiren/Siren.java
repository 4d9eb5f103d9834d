package com.selnoria.foodplus.UpdateSiren;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.selnoria.foodplus.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks a published version file and asks the user to update when the installed version is older.
 * The file is JSON keyed by package name:
 * {"com.selnoria.foodplus": {"minVersionName": "1.2.0"}}
 * Any failure (offline, HTTP error, missing key, unreadable version) shows nothing.
 */
public class Siren {

    private static final int TIMEOUT = 10000;
    private static Siren instance;

    private final Context context;
    /**
     * The update dialog last shown and its activity, held weakly so a closed screen is not kept.
     */
    private WeakReference<AlertDialog> dialog;
    private WeakReference<Activity> dialogActivity;

    private Siren(Context context) {
        this.context = context;
    }

    public static Siren getInstance(Context context) {
        if (instance == null) {
            instance = new Siren(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Fetches the version file off the main thread and, when the published version is newer than
     * the installed one, shows the update dialog on the activity. IMMEDIATELY, the only type,
     * checks on every call.
     */
    public void checkVersion(final Activity activity, SirenVersionCheckType versionCheckType, final String jsonUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = fetch(jsonUrl);
                    final String publishedVersion = new JSONObject(json)
                            .getJSONObject(context.getPackageName())
                            .getString("minVersionName");
                    String installedVersion = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                    if (compareVersions(publishedVersion, installedVersion) > 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(activity, publishedVersion);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private String fetch(String jsonUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(jsonUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0 and only the
     * leading digits of a part count. Example: "1.10" is newer than "1.9.3".
     */
    private static int compareVersions(String first, String second) {
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? versionPart(a[i]) : 0;
            int y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int versionPart(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void showUpdateDialog(final Activity activity, String publishedVersion) {
        if (activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }
        // One dialog per screen: a dialog still showing on this activity is left as it is.
        AlertDialog shown = dialog != null ? dialog.get() : null;
        if (shown != null && shown.isShowing() && dialogActivity.get() == activity) {
            return;
        }

        AlertDialog updateDialog = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of " + activity.getString(R.string.app_name) + " (" + publishedVersion
                        + ") is available. Would you like to update now?")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        openStore(activity);
                    }
                })
                .setNegativeButton("Next time", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog = new WeakReference<>(updateDialog);
        dialogActivity = new WeakReference<>(activity);
        updateDialog.show();
    }

    /**
     * Opens the store listing of this package, or the store web page when no app takes the market
     * scheme.
     */
    private void openStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
