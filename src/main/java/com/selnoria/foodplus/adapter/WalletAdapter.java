/*
 * Wraps one wallet transaction as a SimpleCell for a SimpleRecyclerView list, so each cell binds
 * its own item instead of indexing a list. getLayoutRes names the row layout. onCreateViewHolder
 * gets the inflated view and wraps it, and onBindViewHolder copies the title, transaction id,
 * amount, type and description into text views.
 */
package com.selnoria.foodplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.extra_model.wallet;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;

public class WalletAdapter extends  SimpleCell<wallet,WalletAdapter.ViewHolder> {

    public WalletAdapter(@NonNull wallet walletItem)
    {
        super(walletItem);
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Context context, Object payload) {
        holder.title.setText(getItem().getTitle());
        holder.transactionId.setText(getItem().getTransactionId());
        holder.amount.setText(getItem().getAmount());
        holder.type.setText(getItem().getType());
        holder.desc.setText(getItem().getDescription());


    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_footer_wallet_list;
    }

    static class ViewHolder extends SimpleViewHolder
    {

        private final TextView title;
        private final TextView transactionId;
        private final TextView amount;
        private final TextView type;
        private final TextView desc;

        ViewHolder(View view)
        {
            super(view);

            title = view.findViewById(R.id.title);
            transactionId = view.findViewById(R.id.transactionId);
            amount = view.findViewById(R.id.amount);
            type = view.findViewById(R.id.type);
            desc = view.findViewById(R.id.desc);
        }
    }


}
