/*
 * Feeds an auto-sliding pager with one page per banner, loading each banner image with Picasso and
 * turning a tap into navigation chosen by the banner's URL type. Pages are built one at a time by
 * instantiatePageItem, and the page count follows the size of the banner list. Pages carry no
 * titles.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.Slider.AutoSlideViewPageAdapter;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.model.new_home_model.BannerItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSlideAdapter extends AutoSlideViewPageAdapter {

    Context context;

    Activity activity;
    List<BannerItem> banner;

    /**
     * Both a Context and an Activity are kept: the Activity supplies the layout inflater, while
     * the Context starts activities and resolves the extra keys.
     */
    public ImageSlideAdapter(Context context, Activity activity, List<BannerItem> banner) {
        this.activity = activity;
        this.banner = banner;
        this.context = context;
    }

    @Override
    public int getPageCount() {
        return banner.size();
    }

    @Override
    public View instantiatePageItem(final int position) {
        // Inflates one banner page and opens the banner's target on click
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_slider_image, null);
        ImageView imageView = view.findViewById(R.id.image_display);

        // The same banner drawable is shown while the image loads and again if the load fails.
        Picasso.get().load(banner.get(position).getImage()).
                placeholder(R.drawable.no_image_banner)
                .error(R.drawable.no_image_banner)
                .into(imageView);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type string picks the target: PD opens product detail with the type data as
                // product id; C opens a category product list with the type data as banner id; P
                // opens a banner product list keyed by the banner's own id. Any other type makes
                // the tap do nothing.
                if (banner.get(position).getUrlType().equals("PD")) {

                    context.startActivity(
                            new Intent(context, ProductDetailActivity.class)
                                    .putExtra(context.getString(R.string.intent_product_id)
                                            , banner.get(position).getUrlTypeData()));

                } else if (banner.get(position).getUrlType().equals("C")) {

                    context.startActivity(
                            new Intent(context, ProductListActivity.class)
                                    .putExtra(context.getString(R.string.intent_is_category), true)
                                    .putExtra(context.getString(R.string.intent_is_banner), true)
                                    .putExtra(context.getString(R.string.intent_banner_id),
                                            banner.get(position).getUrlTypeData()));

                } else if (banner.get(position).getUrlType().equals("P")) {

                    context.startActivity(
                            new Intent(context, ProductListActivity.class)
                                    .putExtra(context.getString(R.string.intent_is_banner), true)
                                    .putExtra(context.getString(R.string.intent_banner_id)
                                            , banner.get(position).getFpBannerId()));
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
