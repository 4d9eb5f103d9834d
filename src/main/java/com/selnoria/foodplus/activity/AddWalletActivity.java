/*
 * Shows the wallet screen with a "Wallet" title and a white back arrow that closes it, and has no
 * other behaviour.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnoria.foodplus.R;

public class AddWalletActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity context = this;
    private ImageView img_start;
    private TextView toolbarTitle;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet);
        img_start = findViewById(R.id.img_start);
        toolbarTitle = findViewById(R.id.eshop);
        img_start.setImageResource(R.drawable.ic_back);
        // SRC_IN tints the back icon white while keeping its shape; older versions keep the
        // drawable's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_start.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        toolbarTitle.setText("Wallet");
        img_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view wired to this listener, so any other click is ignored.
        if (v == img_start) {
            onBackPressed();
        }
    }
}
