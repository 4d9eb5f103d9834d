// Stand-in for SimpleRecyclerView (com.jaychang.srv), which can't be had here: no package registry
// serves it. A vertical RecyclerView that brings its own layout manager and adapter and shows
// SimpleCells. With a section header provider it draws a header above the first cell of each
// section and, if the provider says so, keeps the current section's header at the top while the
// list scrolls. Headers are drawn, not laid out as rows, so they take no touches.
package com.jaychang.srv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaychang.srv.decoration.SimpleSectionHeaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one list of cells that the adapter and the header decoration both read by adapter
 * position. The adapter gives each cell class its own view type the first time it sees it, and
 * builds that type's holder through the first cell of that class in the list. At tap time it looks
 * the cell up again from the holder's current position. The decoration caches each header by its
 * section's first position and measures it to the list's inner width. It reserves that height
 * above the cell in getItemOffsets, draws the header in onDraw, and in onDrawOver pins the current
 * section's header, letting the next header push it up.
 */
public class SimpleRecyclerView extends RecyclerView {

    private final List<SimpleCell<?, ?>> cells = new ArrayList<>();
    private final CellAdapter cellAdapter = new CellAdapter();

    public SimpleRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always a vertical LinearLayoutManager, and no srv_ XML attributes are read, unlike the
        // library, which can set layout mode and dividers from them.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(cellAdapter);
    }

    public void addCells(@NonNull List<? extends SimpleCell<?, ?>> newCells) {
        int start = cells.size();
        cells.addAll(newCells);
        cellAdapter.notifyItemRangeInserted(start, newCells.size());
    }

    @SuppressWarnings("unchecked")
    public <T> void setSectionHeader(@NonNull SimpleSectionHeaderProvider<T> provider) {
        addItemDecoration(new SectionHeaderDecoration((SimpleSectionHeaderProvider<Object>) provider));
    }

    private class CellAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        /**
         * One view type per cell class, since each cell class makes its own holder.
         */
        private final List<Class<?>> viewTypes = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Class<?> cellClass = cells.get(position).getClass();
            int viewType = viewTypes.indexOf(cellClass);
            if (viewType == -1) {
                viewTypes.add(cellClass);
                viewType = viewTypes.size() - 1;
            }
            return viewType;
        }

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Class<?> cellClass = viewTypes.get(viewType);
            SimpleCell<?, ?> cell = null;
            for (SimpleCell<?, ?> c : cells) {
                if (c.getClass() == cellClass) {
                    cell = c;
                    break;
                }
            }
            View cellView = LayoutInflater.from(parent.getContext()).inflate(cell.getLayoutRes(), parent, false);
            return cell.onCreateViewHolder(parent, cellView);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull final SimpleViewHolder holder, int position) {
            SimpleCell cell = cells.get(position);
            cell.onBindViewHolder(holder, position, holder.itemView.getContext(), null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = holder.getBindingAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SimpleCell clicked = cells.get(current);
                    SimpleCell.OnCellClickListener listener = clicked.getOnCellClickListener();
                    if (listener != null) {
                        listener.onCellClicked(clicked.getItem());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }

    private class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

        private final SimpleSectionHeaderProvider<Object> provider;
        /**
         * Header views by the adapter position of their section's first cell. Cells are only
         * appended, so a section's first cell keeps its position.
         */
        private final SparseArray<View> headers = new SparseArray<>();

        SectionHeaderDecoration(SimpleSectionHeaderProvider<Object> provider) {
            this.provider = provider;
        }

        private boolean isSectionStart(int position) {
            return position == 0
                    || !provider.isSameSection(cells.get(position - 1).getItem(), cells.get(position).getItem());
        }

        private int sectionStart(int position) {
            while (!isSectionStart(position)) {
                position--;
            }
            return position;
        }

        /**
         * The header of the section starting at position, measured to the list's inner width.
         */
        private View header(RecyclerView parent, int position) {
            View header = headers.get(position);
            if (header == null) {
                header = provider.getSectionHeaderView(cells.get(position).getItem(), position);
                headers.put(position, header);
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (header.getMeasuredWidth() != width || header.isLayoutRequested()) {
                int widthSpec = width > 0
                        ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                header.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            }
            return header;
        }

        private void drawHeader(Canvas c, RecyclerView parent, View header, float top) {
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION && isSectionStart(position)) {
                outRect.top = header(parent, position).getMeasuredHeight();
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && isSectionStart(position)) {
                    float top = parent.getLayoutManager().getDecoratedTop(child) + child.getTranslationY();
                    drawHeader(c, parent, header(parent, position), top);
                }
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            if (!provider.isSticky() || parent.getChildCount() == 0) {
                return;
            }
            View first = parent.getChildAt(0);
            int firstPosition = parent.getChildAdapterPosition(first);
            if (firstPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int start = sectionStart(firstPosition);
            View header = header(parent, start);
            float top = parent.getPaddingTop();
            // The first cell's own header is still fully in view: nothing to pin
            if (start == firstPosition && parent.getLayoutManager().getDecoratedTop(first) >= top) {
                return;
            }
            // The next section's header pushes the pinned one up as it arrives
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position > start && isSectionStart(position)) {
                    float nextTop = parent.getLayoutManager().getDecoratedTop(child) + child.getTranslationY();
                    if (nextTop < top + header.getMeasuredHeight()) {
                        top = nextTop - header.getMeasuredHeight();
                    }
                    break;
                }
            }
            drawHeader(c, parent, header, top);
        }
    }
}
