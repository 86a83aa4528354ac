/*
 * The private constructor copies the builder's values once. getItemOffsets reserves space on each
 * cell's left, right and bottom, and onDraw fills that same space around every visible child with
 * one paint, so the two must agree on which sides carry lines. No top offset is ever set, so no
 * line is drawn above the first row.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines for a RecyclerView: horizontalSpan px between rows, verticalSpan px between columns,
 * drawn in one color. The line under the last row is kept only with showLastLine.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        // Stays 0, a fully transparent color, when setColorResource is never called.
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Layout managers other than GridLayoutManager count as one column, which makes the left
        // and right offsets 0 and leaves only the row lines.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int itemCount = state.getItemCount();
        int column = position % spanCount;
        // Split the column gaps so every cell loses the same width.
        outRect.left = column * verticalSpan / spanCount;
        // Example with 3 columns and verticalSpan 6: columns 0, 1 and 2 get left 0, 2, 4 and right
        // 4, 2, 0, so each cell gives up 4 px.
        outRect.right = verticalSpan - (column + 1) * verticalSpan / spanCount;
        // Index of the first item in the last row: 7 items in 3 columns give 6, and 6 items give
        // 3.
        int lastRowStart = (itemCount - 1) / spanCount * spanCount;
        outRect.bottom = (position >= lastRowStart && !showLastLine) ? 0 : horizontalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decoration widths come from the layout manager, so the strips reach the edge of
            // the reserved space rather than stopping at the child.
            int left = child.getLeft() - layoutManager.getLeftDecorationWidth(child);
            int right = child.getRight() + layoutManager.getRightDecorationWidth(child);
            int bottom = child.getBottom() + layoutManager.getBottomDecorationHeight(child);
            // The left and right strips span the child's height, while the bottom strip spans the
            // full decorated width so that the corners are filled.
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int horizontalSpan;
        private int verticalSpan;
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** Height in px of the lines between rows. */
        public Builder setHorizontalSpan(int span) {
            horizontalSpan = span;
            return this;
        }

        /** Width in px of the lines between columns. */
        public Builder setVerticalSpan(int span) {
            verticalSpan = span;
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
