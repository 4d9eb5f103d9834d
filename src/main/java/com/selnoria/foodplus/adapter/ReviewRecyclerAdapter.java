/*
 * Lists a product's reviews with the reviewer's name and picture, the review text, and a star
 * rating. Each row binds directly from the list entry at its position, and the divider is hidden
 * under the last row only.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.custom_fonts.MyTextView;
import com.selnoria.foodplus.model.new_product_detail_model.ProductReviewItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReviewRecyclerAdapter extends RecyclerView.Adapter<ReviewRecyclerAdapter.MyHolder> {
    Activity context;
    List<ProductReviewItem> reviewList;

    public ReviewRecyclerAdapter(Activity context, List<ProductReviewItem> reviewList) {
        this.reviewList = reviewList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_view_review, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tv_name.setText(reviewList.get(position).getProfileName());
        holder.tv_desc.setText(reviewList.get(position).getDiscription());
        // The rating arrives as a string and is parsed here, so it must be numeric, for example
        // "4.5". A non-numeric value makes parseFloat throw, and nothing here catches it.
        holder.ratingbar.setRating(Float.parseFloat(reviewList.get(position).getRating()));

        // With three reviews, only position 2 hides its divider. Visibility is set in both
        // branches because holders are recycled between positions.
        if (reviewList.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The placeholder shows until the profile logo loads.
        Picasso.get().load(reviewList.get(position).getProfileLogo()).placeholder(R.drawable.no_image).into(holder.img_profile);

    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final MyTextView tv_name;
        private final RatingBar ratingbar;
        private final MyTextView tv_desc;
        private final View divider;
        private final CircleImageView img_profile;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img_profile = itemView.findViewById(R.id.img_profile);
            tv_name = itemView.findViewById(R.id.tv_name);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            // The divider is found by the id "view".
            divider = itemView.findViewById(R.id.view);

        }
    }
}
