/*
 * Shows paged search results as product rows, with a loading row at the end while more results are
 * fetched. The caller calls addLoadingFooter to append an empty DataItem and set isLoadingAdded,
 * and removeLoadingFooter to drop it before new items go into the list. getItemViewType reports
 * the last position as LOADING only while that flag is set, and onCreateViewHolder picks the
 * layout from it. Product rows show the name, brand, price, rating and image, and open the product
 * detail screen when tapped.
 */
package com.selnoria.foodplus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.model.new_category_product_model.DataItem;
import com.selnoria.foodplus.model.new_category_product_model.ProductAttributesVariantItem;
import com.selnoria.foodplus.model.new_category_product_model.VariantItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types. LOADING is only ever returned for the last position.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    /**
     * True from addLoadingFooter until removeLoadingFooter. While it is true, the last entry of
     * data is the empty placeholder, not a product.
     */
    private boolean isLoadingAdded = false;
    /**
     * The caller's list reference is stored as is, so adding or removing the footer here also
     * changes the caller's list.
     */
    List<DataItem> data;
    Activity context;

    public SearchRecyclerAdapter(List<DataItem> data, Activity context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Reuses the wish-list row layout for search results. Its delete icon and unavailable label
     * are hidden in onBindViewHolder.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.layout_wish_list, parent, false);
        return new MyHolder(v1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING, but getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                holder = getViewHolder(parent, inflater);
                break;

            case LOADING:
                View v = inflater.inflate(R.layout.layout_loading, parent, false);
                holder = new LoadingVH(v);
                break;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row binds nothing here. LoadingVH sets the spinner state when it is
        // constructed.
        if (getItemViewType(position) == ITEM) {
            MyHolder myHolder = (MyHolder) holder;
            // Brand text comes from the second attribute's first variant and price text from the
            // first attribute's first variant, so each product needs at least two attributes, each
            // with a variant. Example: variant name "500g" and selling price 120 give "500g 120"
            // followed by the rs string.
            myHolder.brand_name.setText(data.get(position).getProductAttributesVariant().get(1).getVariant().get(0).getName());
            myHolder.prod_name.setText(data.get(position).getProductName());
            myHolder.price.setText(data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getName() +
                    " " +
                    data.get(position).getProductAttributesVariant().get(0).getVariant().get(0).getSelling_price() +
                    context.getString(R.string.rs));
            // The rating is turned into a float through its string form, so a rating of 4.5 shows
            // four and a half stars.
            myHolder.ratingbar.setRating(Float.parseFloat(String.valueOf(data.get(position).getRating())));
            myHolder.ratingbar.setFocusableInTouchMode(false);
            myHolder.delete.setVisibility(View.GONE);
            myHolder.tv_unavailable.setVisibility(View.GONE);

            // Without an image object, the no_image drawable loads directly. Otherwise the URL
            // loads and no_image shows while it loads.
            if (data.get(position).getProductImage()!=null) {
                Picasso.get().
                        load(data.get(position).getProductImage().getImage()).
                        placeholder(R.drawable.no_image).
                        into(myHolder.image_photo);
            }else {
                Picasso.get().
                        load(R.drawable.no_image).
                        into(myHolder.image_photo);
            }

            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product id goes under the intent_product_id key. The position is the one
                    // captured when this row was bound.
                    context.startActivity(new Intent(context, ProductDetailActivity.class)
                            .putExtra(context.getString(R.string.intent_product_id), data.get(position).getFpProductId()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 11 entries and the footer added, position 10 is LOADING and positions 0 to
        // 9 are ITEM.
        return (position == data.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView image_photo;
        private final TextView prod_name;
        private final TextView brand_name;
        private final RatingBar ratingbar;
        private final TextView price;
        private final ImageView delete;
        private final TextView tv_unavailable;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            image_photo = itemView.findViewById(R.id.image_photo);
            prod_name = itemView.findViewById(R.id.prod_name);
            brand_name = itemView.findViewById(R.id.tv_prod_type);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            price = itemView.findViewById(R.id.price);
            delete = itemView.findViewById(R.id.delete);
            tv_unavailable = itemView.findViewById(R.id.tv_unavailable);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The placeholder must be removed before the next page is appended. Otherwise it would sit
     * mid-list and be bound as a product row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DataItem());
    }

    private void add(DataItem r) {
        data.add(r);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Assumes the last entry is the footer and removes it. getItem reads index size-1, so the list
     * must not be empty.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = data.size() - 1;
        DataItem result = getItem(position);

        if (result != null) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    private DataItem getItem(int position) {
        return data.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);

            // Visibility is set once, when the holder is created, from the count that includes the
            // footer. With 9 or more entries the spinner shows; with 8 or fewer it is hidden. A
            // recycled holder keeps that state.
            ProgressBar progress = itemView.findViewById(R.id.loading);
            try {
                if (getItemCount() > 8) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
