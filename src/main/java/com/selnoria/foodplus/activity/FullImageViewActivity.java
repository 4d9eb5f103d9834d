/*
 * Shows one image full screen: the image URL comes from the intent_image extra and is loaded by
 * Picasso, with no_image as the placeholder. The back icon closes the screen through
 * onBackPressed.
 */
package com.selnoria.foodplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnoria.foodplus.R;
import com.squareup.picasso.Picasso;

public class FullImageViewActivity extends AppCompatActivity {
    private ImageView image, img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);

        img_back = (ImageView) findViewById(R.id.img_back);
        image = (ImageView) findViewById(R.id.image);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If starting the load throws, the no_image drawable is shown instead and the stack trace
        // is printed.
        try {
            if (getIntent() != null) {
                Picasso.get().load(getIntent().getStringExtra(getString(R.string.intent_image))).placeholder(R.drawable.no_image).into(image);
            }
        } catch (Exception e) {
            image.setImageResource(R.drawable.no_image);
            e.printStackTrace();
        }
    }
}
