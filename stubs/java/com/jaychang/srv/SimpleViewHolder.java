// Stand-in for SimpleViewHolder of SimpleRecyclerView (com.jaychang.srv), which can't be had here:
// no package registry serves it. The holder type a SimpleCell binds.
package com.jaychang.srv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
