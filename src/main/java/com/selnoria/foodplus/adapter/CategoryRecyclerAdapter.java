/*
 * Shows categories as an icon and title in a grid or list. A tap opens the product list for that
 * category. The isMore flag set in the constructor decides whether every category is shown or only
 * the first eight, which suits a short home-screen preview versus a full list.
 */
package com.selnoria.foodplus.adapter;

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
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.model.new_home_model.CategoryItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.MyViewHolder> {
    List<CategoryItem> list;
    Activity context;
    /**
     * Fixed when the adapter is built; changing how many rows show needs a new adapter.
     */
    boolean isMore;
    public CategoryRecyclerAdapter(Activity context, List<CategoryItem> list,boolean isMore)
    {
        this.list=list;
        this.context=context;
        this.isMore=isMore;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tv_cat_name.setText(list.get(position).getTitle());

        // Icons load with Picasso, which shows the no_image placeholder until each one arrives.
        Picasso.get().load(list.get(position).getIcon()).placeholder(R.drawable.no_image).into(holder.img_photo);



        holder.main_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the category id and the category flag only, without the banner extras that
                // banner and notification taps add.
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra(context.getString(R.string.intent_category_id), list.get(position).getFpCategoryId());
                intent.putExtra(context.getString(R.string.intent_is_category), true);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // without "more", show at most 8 categories
        if(!isMore) {
            // For example, 12 categories without "more" gives a count of 8 and 5 gives 5. Rows
            // past the count are never bound, so the rest of the list stays hidden.
            if(list.size()<8)
                return list.size();
            else
                return 8;
        }
        else {
            return list.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final MyTextView tv_cat_name;
        private final ImageView img_photo;
        private final LinearLayout main_linear;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_cat_name = (MyTextView) view.findViewById(R.id.tv_cat_name);
            img_photo = (ImageView) view.findViewById(R.id.img_photo);
            main_linear = (LinearLayout) view.findViewById(R.id.main_linear);
        }
    }
}
