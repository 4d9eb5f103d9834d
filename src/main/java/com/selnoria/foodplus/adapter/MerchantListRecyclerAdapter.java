/*
 * Shows a paged list of merchants, each with name, product count and logo, and opens that
 * merchant's product list on tap. Paging is signalled by a footer: addLoadingFooter appends a
 * blank DataItem to the shared list and sets a flag, which makes the last position report the
 * LOADING view type so it inflates a progress layout instead of a merchant row.
 * removeLoadingFooter clears the flag and takes that last entry out again, so calls are meant to
 * alternate, with the footer added after the real rows.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.ProductListActivity;
import com.selnoria.foodplus.model.new_home_merchant_model.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MerchantListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants; onCreateViewHolder maps ITEM to a merchant row and LOADING to the
     * progress footer.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    private String TAG = getClass().getSimpleName();
    Activity context;
    /**
     * The caller's list is used directly and changed by add and removeLoadingFooter, so the footer
     * placeholder sits in it while loading.
     */
    List<DataItem> shop;
    /**
     * True only between a call to addLoadingFooter and the next call to removeLoadingFooter.
     */
    private boolean isLoadingAdded = false;

    public MerchantListRecyclerAdapter(Activity context, List<DataItem> shop) {
        this.context = context;
        this.shop = shop;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.layout_merchant_list, parent, false);
        viewHolder = new MyHolder(v1);

        return viewHolder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.layout_loading, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Footer positions are left unbound, since the placeholder item carries no merchant data.
        if (getItemViewType(position) == ITEM) {
            MyHolder viewHolder = (MyHolder) holder;

            viewHolder.tv_merchant_name.setText(shop.get(position).getProfileName());
            viewHolder.count.setText("Total product: " + shop.get(position).getProduct_count());

            // If building or starting the Picasso request throws, the logo falls back to the
            // bundled no-image drawable.
            try {
                Picasso.get().
                        load(shop.get(position).getProfileLogo()).
                        placeholder(R.drawable.no_image)
                        .into(viewHolder.img_merchant);
            } catch (Exception e) {
                Picasso.get().
                        load(R.drawable.no_image).
                        placeholder(R.drawable.no_image)
                        .into(viewHolder.img_merchant);

                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, ProductListActivity.class);
                    // The merchant's user id and a merchant flag are passed as extras to
                    // ProductListActivity.
                    intent.putExtra(context.getString(R.string.intent_merchant_id), shop.get(position).getFp_user_id());
                    intent.putExtra(context.getString(R.string.intent_is_merchant), true);
                    context.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 11 entries and the flag set, position 10 is LOADING and positions 0 to 9
        // are ITEM; with the flag cleared all 11 are ITEM.
        return (position == shop.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // Counts the footer placeholder too while it is present.
        return shop.size();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DataItem());
    }

    private void add(DataItem r) {
        shop.add(r);
        // Notifying an insert at the new last index lets RecyclerView add just that one row.
        notifyItemInserted(shop.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = shop.size() - 1;
        // The last entry is taken to be the footer placeholder; the null check skips removal only
        // when that slot holds null.
        DataItem result = getItem(position);

        if (result != null) {
            shop.remove(position);
            notifyItemRemoved(position);
        }
    }

    private DataItem getItem(int position) {
        return shop.get(position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView img_merchant;
        private final TextView tv_merchant_name;
        private final TextView count;

        @SuppressLint("CutPasteId")
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            img_merchant = itemView.findViewById(R.id.img_merchant);
            tv_merchant_name = itemView.findViewById(R.id.tv_merchant_name);
            count = itemView.findViewById(R.id.count);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.loading);
            try {
                // Visibility is decided once, when the holder is created: with more than 8 entries
                // in the list, footer included, the spinner shows, otherwise it is hidden.
                // Example: 5 merchants plus the footer give 6, so the spinner stays gone.
                if (getItemCount() > 8)
                    progressBar.setVisibility(View.VISIBLE);
                else
                    progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
