/*
 * Shows advertisement banners as images loaded with Picasso, showing a placeholder while each
 * image loads. A tap routes on the banner's url type. "PD" opens product detail, "C" opens a
 * category product list and "P" opens a banner product list. Any other type does nothing. The
 * chosen screen is pushed on top of the current one.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.model.new_home_model.AdvertisementBannerItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerRecyclerAdapter extends RecyclerView.Adapter<BannerRecyclerAdapter.MyHolder> {
    List<AdvertisementBannerItem> advertiseBanner;
    Activity context;

    public BannerRecyclerAdapter(Activity context, List<AdvertisementBannerItem> advertiseBanner)
    {
        this.advertiseBanner=advertiseBanner;
        this.context=context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_banner, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // The placeholder drawable stays visible until the image arrives.
        Picasso.get().load(advertiseBanner.get(position).getImage()).placeholder(R.drawable.no_image_banner).into(holder.image_photo);


        holder.image_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type strings are matched exactly and case-sensitively, so "pd" or "Pd" falls
                // through all the branches and the tap does nothing.
                if(advertiseBanner.get(position).getUrlType().equals("PD")) {

                    // For product detail, the banner's url data is taken as the product id.
                    context.startActivity(new Intent(context, ProductDetailActivity.class)
                            .putExtra(context.getString(R.string.intent_product_id), advertiseBanner.get(position).getUrlTypeData()));
                }
                else if(advertiseBanner.get(position).getUrlType().equals("C")) {
                    // For a category, the url data is sent as the banner id together with both the
                    // category and banner flags.
                    context.startActivity(new Intent(context, ProductListActivity.class)
                            .putExtra(context.getString(R.string.intent_is_category), true)
                            .putExtra(context.getString(R.string.intent_is_banner), true)
                            .putExtra(context.getString(R.string.intent_banner_id), advertiseBanner.get(position).getUrlTypeData()));
                }
                else if(advertiseBanner.get(position).getUrlType().equals("P")) {
                    // Unlike the other two branches, this one sends the banner's own id rather
                    // than its url data.
                    context.startActivity(new Intent(context, ProductListActivity.class)
                            .putExtra(context.getString(R.string.intent_is_banner), true)
                            .putExtra(context.getString(R.string.intent_banner_id), advertiseBanner.get(position).getFpBannerId()));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return advertiseBanner.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView image_photo;

        public MyHolder(@NonNull View view) {
            super(view);
            image_photo = (ImageView) view.findViewById(R.id.image_photo);
        }
    }
}
