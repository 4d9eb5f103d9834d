/*
 * Lists areas by name for the user to pick one. A tap saves the area's name and id and marks an
 * area as chosen in preferences. It then restarts the app at home in a fresh task, so other
 * screens can read the saved area from preferences afterwards.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.HomeActivity;
import com.selnoria.foodplus.helper.PrefUtil;
import com.selnoria.foodplus.model.new_get_city_model.AreaItem;

import java.util.List;

public class AreaSelectionRecyclerAdapter extends RecyclerView.Adapter<AreaSelectionRecyclerAdapter.MyHolder> {
    Activity mContext;
    List<AreaItem> list;
    /**
     * The list is kept by reference, not copied; changes made to it elsewhere show up only after
     * the adapter is notified.
     */
    public AreaSelectionRecyclerAdapter(Activity mContext, List<AreaItem> list)
    {
        this.mContext=mContext;
        this.list=list;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layoyut_city_selection, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        holder.tv_city.setText(list.get(position).getAreaName());



        // The listener captures the position passed to this bind, so a tap on a recycled row uses
        // the item it was last bound to.
        holder.layout_city.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // All three preferences are written before home is started, so home reads the new
                // area when it starts.
                PrefUtil.putstringPref(mContext.getString(R.string.pref_area),list.get(position).getAreaName(),mContext);
                PrefUtil.putstringPref(mContext.getString(R.string.pref_area_id),list.get(position).getFpAreaId(),mContext);
                PrefUtil.putbooleanPref(mContext.getString(R.string.new_pref_is_area),true,mContext);
                // CLEAR_TASK with NEW_TASK clears the back stack, so Back from home does not
                // return to area selection.
                mContext.startActivity(new Intent(mContext,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
             }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_city;
        private final LinearLayout layout_city;

        public MyHolder(@NonNull View view) {
            super(view);

            tv_city = (TextView) view.findViewById(R.id.tv_city);
            layout_city = (LinearLayout) view.findViewById(R.id.layout_city);

        }
    }
}
