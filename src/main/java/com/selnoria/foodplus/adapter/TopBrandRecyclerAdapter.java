/*
 * Shows top brands as image tiles. Tapping a tile opens the product list filtered to that brand.
 * The brand's attribute variant id goes under the brand-id key, along with an is-brand flag set to
 * true.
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
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.model.new_home_model.TopBrandsItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopBrandRecyclerAdapter extends RecyclerView.Adapter<TopBrandRecyclerAdapter.MyViewHolder> {

    List<TopBrandsItem> topBrands;
    Activity activity;
    public TopBrandRecyclerAdapter(Activity activity, List<TopBrandsItem> topBrands) {
        this.activity=activity;
        this.topBrands=topBrands;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_brand,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Loads the brand image from its URL into the tile, with the banner placeholder shown
        // while it loads.
        Picasso.get().
                load(topBrands.get(position).getImage()).
                placeholder(R.drawable.no_image_banner).
                into(holder.img_photo);

        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand id is the brand's attribute variant id. The is-brand flag tells
                // ProductListActivity to treat that id as a brand and not as a category.
                Intent intent=new Intent(activity, ProductListActivity.class);
                intent.putExtra(activity.getString(R.string.intent_brand_id),topBrands.get(position).getFpAttributesVariantsId());
                intent.putExtra(activity.getString(R.string.intent_is_brand),true);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topBrands.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView img_photo;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_photo=itemView.findViewById(R.id.image_photo);
        }
    }

}
