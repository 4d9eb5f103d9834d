/*
 * Abstract RecyclerView scroll listener that triggers loading the next page near the end of a
 * vertical LinearLayoutManager list. On each scroll it reads the visible, total and first-visible
 * counts and calls loadMoreItems when the last item is in view. Subclasses supply the loading and
 * last-page flags that block repeat calls while a load is running.
 */
package com.selnoria.foodplus.helper;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView,  dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        Log.e("TAG", "onScrolled: ==>> " + visibleItemCount+" -  " + totalItemCount+" - "+ firstVisibleItemPosition);
        if(!isLoading() && !isLastPage()){
            // Example: 5 visible items starting at position 15 with 20 in total gives 5 + 15 >=
            // 20, so the end is in view. A first position of -1 (no items laid out) is skipped.
            // The total must also be at least getTotalPageCount(), which is compared to the item
            // count as a number.
            if((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0
                    && totalItemCount >= getTotalPageCount()){
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();
    public abstract int getTotalPageCount();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();
}
