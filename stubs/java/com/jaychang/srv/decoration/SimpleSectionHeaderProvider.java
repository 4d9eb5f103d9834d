// Stand-in for SimpleSectionHeaderProvider of SimpleRecyclerView (com.jaychang.srv), which can't be
// had here: no package registry serves it. Tells a SimpleRecyclerView where sections start, what
// header view each one shows, and whether the current section's header stays at the top.
package com.jaychang.srv.decoration;

import android.view.View;

import androidx.annotation.NonNull;

public interface SimpleSectionHeaderProvider<T> {

    @NonNull
    View getSectionHeaderView(@NonNull T item, int position);

    boolean isSameSection(@NonNull T item, @NonNull T nextItem);

    boolean isSticky();
}
