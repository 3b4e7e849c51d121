/*
 * Reads a colour and a dimension from resources; build makes a GridDivider from them, and create
 * returns that same decoration. Each cell gets a share of the horizontal gap on its left and right
 * plus a full gap below, and onDraw fills strips under and to the right of each visible child.
 */
package com.zallaro.base.widget.recyclerview.divider.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of one size (and colour) between the cells of a grid: new GridDividerBuilder(ctx)
 * .color(res).size(res).build().create().
 */
public class GridDividerBuilder {
    private final Context context;
    /**
     * Both stay 0 when their setter isn't called, giving a transparent colour and no gaps.
     */
    private int color;
    private int size;

    public GridDividerBuilder(Context context) {
        this.context = context;
    }

    public GridDividerBuilder color(int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public GridDividerBuilder size(int dimenRes) {
        size = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public GridDivider build() {
        return new GridDivider(color, size);
    }

    public static class GridDivider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int size;

        GridDivider(int color, int size) {
            paint.setColor(color);
            this.size = size;
        }

        public GridDivider create() {
            return this;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Any layout manager other than GridLayoutManager is treated as a single column.
            int spans = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            int column = parent.getChildAdapterPosition(view) % spans;
            // Splits the gap so every cell loses the same width: with 3 spans and size 30, columns
            // 0, 1 and 2 get left/right 0/20, 10/10 and 20/0, so 20 + 10 = 30 sits between
            // neighbours.
            outRect.set(column * size / spans, 0, size - (column + 1) * size / spans, size);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                // The right strip extends size pixels lower so it meets the bottom strip at the
                // corner.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            }
        }
    }
}
