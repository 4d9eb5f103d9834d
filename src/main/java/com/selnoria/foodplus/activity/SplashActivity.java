/*
 * Picks the first screen shown after launch. When the launching intent has extras, onCreate reads
 * a notification type and target id from them and opens product detail or a product list at once.
 * With no extras, or a type it doesn't recognise, it falls back to goToNextScreen. That method
 * waits out splashTimeOut if an FCM token is already saved; otherwise it first asks Firebase for
 * one. It then chooses home, city selection or sign-in from saved preferences. Every delayed step
 * is posted on one shared handler, which onDestroy clears.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.helper.SnackBar;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.UUID;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds the activity so the anonymous listeners and runnables below can use it where "this"
     * would mean the inner object.
     */
    private Activity context = this;
    /**
     * Read from preferences when goToNextScreen starts, before its delay, so routing uses the
     * values from launch time.
     */
    private boolean isNewLogin,isNewCity;
    private int splashTimeOut;
    /**
     * screen and global_id start empty, so if the extras have no notification keys, none of the
     * type checks below match and the activity routes normally.
     */
    private String uniq_device_id,screen="",global_id="";
    /**
     * Created in onCreate on the main thread, so posted runnables run on the main thread; one
     * handler lets onDestroy cancel every pending step at once.
     */
    private final Handler handler = new Handler();

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Delay in milliseconds, used only when a token is already stored; the first-fetch path
        // waits 1000 ms after the fetch ends instead.
        splashTimeOut= 3000;
        if (getIntent().getExtras() != null) {
            // Keys are matched without regard to case, so "Global_ID" and "global_id" would both
            // match; the one read last in the loop wins.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                if(key.equalsIgnoreCase("notification_type"))
                {
                    if(value!=null) {
                        screen = (String) value;
                    }
                }
                if(key.equalsIgnoreCase("global_id"))
                {
                    if(value!=null) {
                        global_id = (String) value;
                    }
                }

            }
            Intent intent =null;
            // Types are tested as substrings in the order 2, 1, 3, so a type of "12" takes the
            // banner branch.
            if(screen.contains("2"))// 1 - product, 2 - banner, 3 - category
            {
                intent= new Intent(getApplicationContext(),ProductListActivity.class);
                // The banner path puts the same global_id under both the "templeID" key and the
                // banner id key, and sets the banner flag.
                intent.putExtra("templeID",global_id);
                intent.putExtra(getString(R.string.intent_banner_id),global_id);
                intent.putExtra(getString(R.string.intent_is_banner),true);
            }
            else if(screen.contains("1"))
            {
                intent= new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra(getString(R.string.intent_product_id),global_id);
            }
            else if(screen.contains("3"))
            {
                intent= new Intent(getApplicationContext(),ProductListActivity.class);
                // The category path sends global_id as the category id and as the banner id, with
                // both the category and banner flags set.
                intent.putExtra("templeCategoryID",global_id);
                intent.putExtra(getString(R.string.intent_is_category),true);
                intent.putExtra(getString(R.string.intent_is_banner),true);
                intent.putExtra(getString(R.string.intent_banner_id),global_id);

            }
            else {
                goToNextScreen();
            }
            if(intent !=null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Lets the opened screen tell that it was reached from a notification rather than
                // from inside the app.
                intent.putExtra("isNotification", true);
                startActivity(intent);
            }

        }
        else
        {
            goToNextScreen();
        }
    }

    /**
     * With a non-empty stored fcmId, this routes after splashTimeOut. Otherwise it fetches a
     * Firebase token first and continues once the fetch ends, without a token if it failed.
     */
    private void goToNextScreen() {
        isNewCity=PrefUtil.getbooleanPref(getString(R.string.new_pref_is_city),context);
        isNewLogin=PrefUtil.getbooleanPref(getString(R.string.new_pref_is_login),context);

        // A stored token counts only if it is both non-null and non-empty; otherwise the else
        // branch fetches a new one.
        if ((getSharedPreferences("my_pref", MODE_PRIVATE).getString("fcmId", null) != null) && (!getSharedPreferences("my_pref", MODE_PRIVATE).getString("fcmId", null).equals(""))) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The unique id is set only once. ANDROID_ID is used when available, otherwise
                    // a random UUID; later launches keep whatever was stored first.
                    if(PrefUtil.getstringPref(getString(R.string.pref_unique_id),context).equals(""))
                    {
                        uniq_device_id =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        if(uniq_device_id!=null)
                            PrefUtil.putstringPref(getString(R.string.pref_unique_id), uniq_device_id, context);
                        else {
                            uniq_device_id = UUID.randomUUID().toString();
                            PrefUtil.putstringPref(getString(R.string.pref_unique_id), uniq_device_id, context);
                        }
                    }
                    // The city flag wins over login. Without it, a logged-in user goes home if a
                    // city id is stored, or to city selection if not; anyone else goes to sign-in.
                    if(isNewCity)
                    {
                        startActivity(new Intent(context, HomeActivity.class));
                        finish();
                    }
                    else {
                        if (isNewLogin) {
                            if(PrefUtil.getstringPref(getString(R.string.pref_city_id),context)!=null && !PrefUtil.getstringPref(getString(R.string.pref_city_id),context).equals(""))
                            {
                                startActivity(new Intent(context, HomeActivity.class));
                            }
                            else {
                                startActivity(new Intent(context, CitySelectionActivity.class));
                            }
                            finish();
                        } else {
                            startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true));
                            finish();
                        }
                    }
                }
            }, splashTimeOut);
        }
        else
        {

            // On this path the saved city and login flags are not consulted. Whenever a token is
            // stored, the user is sent to sign-in.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    // On failure the app goes on without a token (a null token stores none), so
                    // the next launch fetches one again.
                    if (!task.isSuccessful()) {
                        Log.w("TAG", "getInstanceId failed", task.getException());
                    }
                    // Get new Instance ID token
                    String token = task.isSuccessful() ? task.getResult().getToken() : null;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only an empty-string token stops here: it shows a short message and
                            // leaves the user on the splash screen with nothing further scheduled.
                            if (token == null || !token.isEmpty()) {
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("my_pref", MODE_PRIVATE).edit();
                                editor.putString("fcmId", token);
                                editor.apply();
                                if (PrefUtil.getstringPref(getString(R.string.pref_unique_id), context).equals("")) {
                                    uniq_device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                    if (uniq_device_id != null)
                                        PrefUtil.putstringPref(getString(R.string.pref_unique_id), uniq_device_id, context);
                                    else {
                                        uniq_device_id = UUID.randomUUID().toString();
                                        PrefUtil.putstringPref(getString(R.string.pref_unique_id), uniq_device_id, context);
                                    }
                                }
                                startActivity(new Intent(context, SignInActivity.class).putExtra(context.getString(R.string.intent_isLogin), true));
                                finish();
                            } else {
                                SnackBar.makeShort(context, "FCM not generated");
                            }
                        }
                    }, 1000);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The routing still pending opens no screen once the user has left the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
