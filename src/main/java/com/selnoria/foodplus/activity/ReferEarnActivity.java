/*
 * Shows a refer-and-earn screen whose four floating buttons each share the app's store listing
 * link. onClick turns the tapped button into at most one true flag for shareMessage. shareMessage
 * then targets a single app package, an email chooser, or a general share chooser when all flags
 * are false.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.selnoria.foodplus.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

public class ReferEarnActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity = ReferEarnActivity.this;
    private ImageView refer_bg, img_white_bg;
    private FloatingActionButton fb_facebook, fb_whatsapp, fb_gmail, fb_more;

    /**
     * The annotation marks onCreate as needing API 21 or above.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);

        refer_bg = findViewById(R.id.refer_bg);
        img_white_bg = findViewById(R.id.img_white_bg);
        fb_facebook = findViewById(R.id.fb_facebook);
        fb_whatsapp = findViewById(R.id.fb_whatsapp);
        fb_gmail = findViewById(R.id.fb_gmail);
        fb_more = findViewById(R.id.fb_more);

        fb_facebook.setOnClickListener(this);
        fb_whatsapp.setOnClickListener(this);
        fb_gmail.setOnClickListener(this);
        fb_more.setOnClickListener(this);

        // Picasso loads the two drawables into the image views asynchronously.
        Picasso.get().load(R.drawable.refer_bg).into(refer_bg);
        Picasso.get().load(R.drawable.white_bg).into(img_white_bg);



    }

    @Override
    public void onClick(View v) {
        // Exactly one flag is true for the first three buttons and none for the last, which
        // selects the general share branch.
        if (v == fb_facebook){
            shareMessage(true, false,false);
        }else if (v == fb_whatsapp){
            shareMessage(false, true,false);
        }else if (v == fb_gmail){
            shareMessage(false, false,true);
        }else if (v == fb_more){
            shareMessage(false, false,false);
        }
    }

    private void shareMessage(boolean facebook, boolean whatsapp, boolean gmail){
        // setPackage limits the share to one installed app; if that app is absent, startActivity
        // throws ActivityNotFoundException and a toast names the missing app.
        if (facebook || whatsapp){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            if (whatsapp)
                shareIntent.setPackage("com.whatsapp");
            else if (facebook)
                shareIntent.setPackage("com.facebook.katana");

            String url = "https://play.google.com/store/apps/details?id=" + "com.selnoria.foodplus";
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);

            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                if (facebook)
                    Toast.makeText(activity, "Facebook is not install on your phone", Toast.LENGTH_SHORT).show();
                else if (whatsapp)
                    Toast.makeText(activity, "WhatsApp is not install on your phone", Toast.LENGTH_SHORT).show();
            }
        }else if (gmail){
            // A mailto URI with an empty recipient makes ACTION_SENDTO resolve only to email
            // handlers. Any exception from launching the chooser is turned into a toast.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","", null));
            intent.putExtra(Intent.EXTRA_EMAIL, "address");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.selnoria.foodplus");
            try {
                startActivity(Intent.createChooser(intent, "Send Email..."));
            }
            catch (Exception e){
                Toast.makeText(activity, "Gmail is not install on your phone", Toast.LENGTH_SHORT).show();
            }
        }else {
            // The general share shows a chooser of every text/plain handler. Unlike the other
            // branches, this launch is not wrapped in a try block.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.selnoria.foodplus");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }
}
