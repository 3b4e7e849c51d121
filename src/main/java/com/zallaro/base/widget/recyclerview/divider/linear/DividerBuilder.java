/*
 * Resolves a colour and a dimension resource; build wraps them in a LinearDivider, whose create
 * returns itself. Every row gets size pixels below it, and onDraw paints that strip across the
 * list between its horizontal padding.
 */
package com.zallaro.base.widget.recyclerview.divider.linear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one size (and colour) under each row of a list: new DividerBuilder(ctx)
 * .color(res).size(res).build().create().
 */
public class DividerBuilder {
    private final Context context;
    /**
     * Zero until set: a colour of 0 is transparent and a size of 0 reserves and draws nothing.
     */
    private int color;
    private int size;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder color(int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public DividerBuilder size(int dimenRes) {
        size = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public LinearDivider build() {
        return new LinearDivider(color, size);
    }

    public static class LinearDivider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int size;

        LinearDivider(int color, int size) {
            paint.setColor(color);
            this.size = size;
        }

        public LinearDivider create() {
            return this;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only a bottom offset is reserved, so the last row is also followed by a gap.
            outRect.set(0, 0, 0, size);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // The strip starts at the child's bottom edge with no adjustment for layout
                // margins.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            }
        }
    }
}
