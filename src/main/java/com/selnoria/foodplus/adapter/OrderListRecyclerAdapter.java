/*
 * Binds the products of one order as rows showing name, brand, price, weight, quantity and image.
 * Tapping a row opens the product detail screen for that row's product id. Rows come straight from
 * the given list, with one layout and no view types.
 */
package com.selnoria.foodplus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductDetailActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.model.new_order_list_model.OrderItemItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderListRecyclerAdapter extends RecyclerView.Adapter<OrderListRecyclerAdapter.MyHolder> {
    Activity context;
    /**
     * Held by reference; getItemCount reads its size.
     */
    List<OrderItemItem> data;

    public OrderListRecyclerAdapter(Activity context, List<OrderItemItem> data) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's activity context, against the parent for layout params but
        // not attached.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_list, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.prod_name.setText(data.get(position).getProductName());
        holder.brand_name.setText(data.get(position).getBrandName());
        // The currency text from the rs string resource is appended after the price, so a price of
        // 120 shows as "120" followed by that text.
        holder.price.setText(data.get(position).getSellingPrice() + context.getString(R.string.rs));
        holder.weight.setText(data.get(position).getWeight());
        holder.quantity.setText(data.get(position).getQty());
        // A null image URL loads the no_image drawable directly. Picasso throws on an empty path;
        // that exception is logged, the no_image drawable is loaded and the rest of the row binds.
        try {
            if (data.get(position).getImage() != null)
                Picasso.get().load(data.get(position).getImage()).placeholder(R.drawable.no_image).into(holder.image);
            else
                Picasso.get().load(R.drawable.no_image).into(holder.image);
        } catch (Exception e) {
            Picasso.get().load(R.drawable.no_image).into(holder.image);
            e.printStackTrace();
        }

        // The listener captures the bind-time position and sends that row's fpProductId under the
        // key from the intent_product_id string resource.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra(context.getString(R.string.intent_product_id), data.get(position).getFpProductId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches each row's views once so that binding does not repeat the lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final MyTextView tv_cancel;
        private final LinearLayout remove;
        MyTextView prod_name;
        MyTextView brand_name;
        MyTextView price;
        MyTextView weight;
        ImageView image;
        MyTextView quantity;
        LinearLayout main_layout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            prod_name = itemView.findViewById(R.id.prod_name);
            brand_name = itemView.findViewById(R.id.brand_name);
            price = itemView.findViewById(R.id.price);
            weight = itemView.findViewById(R.id.weight);
            image = itemView.findViewById(R.id.image);
            quantity = itemView.findViewById(R.id.quantity);
            main_layout = itemView.findViewById(R.id.main_layout);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            remove = itemView.findViewById(R.id.remove);
        }
    }
}
