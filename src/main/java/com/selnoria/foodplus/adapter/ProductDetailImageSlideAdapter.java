/*
 * Supplies the pages of an auto-sliding image pager for a product's images, one page per image.
 * Each page inflates an image layout, loads the image URL with Picasso using a banner placeholder,
 * and opens a full-screen viewer with the same URL when tapped. Pages have no titles.
 */
package com.selnoria.foodplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.Slider.AutoSlideViewPageAdapter;
import com.selnoria.foodplus.activity.FullImageViewActivity;
import com.selnoria.foodplus.model.new_product_detail_model.ProductImageItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductDetailImageSlideAdapter extends AutoSlideViewPageAdapter {
    /**
     * Held by reference; its size is the page count.
     */
    List<ProductImageItem> productImage;
    private Context context;

    public ProductDetailImageSlideAdapter(Context context, List<ProductImageItem> productImage) {
        this.productImage = productImage;
        this.context = context;
    }

    @Override
    public int getPageCount() {
        return productImage.size();
    }

    @Override
    public View instantiatePageItem(final int position) {

        // Inflate the slide layout and get its ImageView
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the returned view is unattached and the XML root's layout params are
        // not applied.
        View view = inflater.inflate(R.layout.product_detail_slider_image, null);
        ImageView mImageView = view.findViewById(R.id.image_display);
        try {
            // A load error is logged and the page is still returned, showing no loaded image.
            Picasso.get().load(productImage.get(position).getImage()).placeholder(R.drawable.no_image_banner).into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The image URL is passed under the key from the intent_image string resource.
                    // Any exception from starting the activity is logged instead of propagating.
                    context.startActivity(new Intent(context, FullImageViewActivity.class).putExtra(context.getString(R.string.intent_image), productImage.get(position).getImage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public CharSequence getCurrentPageTitle(int position) {
        // Returning null means no page has a title.
        return null;
    }
}
