/*
 * Shows a product's variants as selectable chips, one per variant, with the selected chip drawn in
 * a highlighted background. row_index holds the selected position and starts at 0, so the first
 * variant is selected before any click. A click moves the selection, redraws all rows, and reports
 * the position to the registered callback if there is one.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.model.new_product_detail_model.VariantItem;

import java.util.List;

public class ProductWeightRecyclerAdapter extends RecyclerView.Adapter<ProductWeightRecyclerAdapter.MyHolder> {
    Activity context;
    List<VariantItem> variant;
    private int padding_7dp;
    private float scale;
    private WeightPriceCallback mListener;

    /**
     * The position drawn as selected. It is kept only in this adapter and is not reset when the
     * list changes.
     */
    private int row_index = 0;

    public ProductWeightRecyclerAdapter(Activity context, List<VariantItem> variant) {
        this.context = context;
        this.variant = variant;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_weight, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // Converts 7dp to pixels and rounds to nearest. With density 2.0, 7 * 2.0 + 0.5 = 14.5
        // becomes 14; with density 1.5 the result is 11.
        scale = context.getResources().getDisplayMetrics().density;
        padding_7dp = (int) (7 * scale + 0.5f);
        if (row_index == position) {
            holder.option.setBackgroundResource(R.drawable.custom_grams_select);
            // Padding is set again after each setBackgroundResource, because a new background
            // drawable can replace the view's padding with its own.
            holder.option.setPadding(padding_7dp, padding_7dp, padding_7dp, padding_7dp);
        } else {
            holder.option.setBackgroundResource(R.drawable.custom_grams);
            holder.option.setPadding(padding_7dp, padding_7dp, padding_7dp, padding_7dp);

        }

        holder.tv_weight.setText(variant.get(position).getName());


        holder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index = position;
                // Every row is rebound, so both the old and new selected chips update their
                // backgrounds.
                notifyDataSetChanged();
                // Send the clicks upward
                if (mListener != null)
                    mListener.onCallback(position);

            }
        });
    }

    /**
     * The listener is optional; while it is null, clicks only change the selection.
     */
    public void setOnGramClickListener(WeightPriceCallback listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return variant.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout option;
        private final TextView tv_weight;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            option = itemView.findViewById(R.id.option1);
            tv_weight = itemView.findViewById(R.id.gm1);
        }
    }

    /**
     * Receives the clicked variant's position in the list given to the constructor.
     */
    public interface WeightPriceCallback {
        void onCallback(int position);
    }

}
