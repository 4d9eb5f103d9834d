/*
 * Shows sort options as a radio list in which at most one is checked. Each radio carries its row
 * index as a tag. A tap stores that index and rebinds every row, so only the matching radio stays
 * checked. The choice is kept only in selectedPosition.
 */
package com.selnoria.foodplus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.extra_model.Sort;

import java.util.ArrayList;

public class SortRecyclerAdapter extends RecyclerView.Adapter<SortRecyclerAdapter.MyHolder> {

    ArrayList<Sort> list;
    Activity context;
    /**
     * -1 means no option is checked until the first tap. The field is private and has no getter
     * here.
     */
    private int selectedPosition = -1;

    public SortRecyclerAdapter(ArrayList<Sort> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_sort, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        holder.radio_sort.setText(list.get(position).getTitle());
        // After a tap, notifyDataSetChanged re-runs this line for every row, which unchecks the
        // radio that was checked before.
        holder.radio_sort.setChecked(position == selectedPosition);
        holder.radio_sort.setTag(position);
        holder.radio_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemCheckChanged(view);
            }
        });
    }

    private void itemCheckChanged(View v) {
        try {
            // The tag holds the index set in onBindViewHolder. Example: tapping the third option
            // sets 2, and rows 0, 1 and 3 rebind unchecked.
            selectedPosition = (int) v.getTag();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final RadioButton radio_sort;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            radio_sort = itemView.findViewById(R.id.radio_sort);
        }
    }
}
