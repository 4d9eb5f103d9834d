// Stand-in for SimpleCell of SimpleRecyclerView (com.jaychang.srv), which can't be had here: no
// package registry serves it. One row of a SimpleRecyclerView: it wraps one item, names its
// layout, makes and binds its holder, and tells its click listener when its row is tapped.
package com.jaychang.srv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class SimpleCell<T, VH extends SimpleViewHolder> {

    private final T item;
    private OnCellClickListener<T> onCellClickListener;

    public interface OnCellClickListener<T> {
        void onCellClicked(@NonNull T item);
    }

    public SimpleCell(@NonNull T item) {
        this.item = item;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull ViewGroup parent, @NonNull View cellView);

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull Context context, Object payload);

    @NonNull
    public T getItem() {
        return item;
    }

    public void setOnCellClickListener(OnCellClickListener<T> onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    OnCellClickListener<T> getOnCellClickListener() {
        return onCellClickListener;
    }
}
