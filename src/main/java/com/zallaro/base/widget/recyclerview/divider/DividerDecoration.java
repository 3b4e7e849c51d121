/*
 * Instances come only from Builder, which turns resource ids into a colour and pixel sizes, fills
 * unset values, then constructs the decoration. Each item reserves size pixels below it, and
 * onDraw paints a rectangle of that height into each reserved gap, inset from the list padding by
 * the margins.
 */
package com.zallaro.base.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal line under every row of a vertical list, with optional left and right margins.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    private DividerDecoration(int color, int size, int marginLeft, int marginRight) {
        paint.setColor(color);
        this.size = size;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom offset is set, so each row, the last one included, is followed by a gap of
        // size pixels.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        // The right edge is measured from the parent width: width 1080, padding 0 and marginRight
        // 32 end the line at x 1048.
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the child's bottom margin starts the line below the margin, inside the space
            // getItemOffsets reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * color and size stay null until set, which lets withDefaults tell an unset value from
         * zero.
         */
        private Integer color;
        private Integer size;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder sizeResId(int sizeRes) {
            // At least one pixel, so a dimension that resolves to 0 still gives a visible line.
            size = Math.max(1, context.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder marginResId(int leftRes, int rightRes) {
            marginLeft = context.getResources().getDimensionPixelSize(leftRes);
            marginRight = context.getResources().getDimensionPixelSize(rightRes);
            return this;
        }

        /**
         * Fills what was not set: a light grey line one pixel high.
         */
        public Builder withDefaults() {
            if (color == null) {
                color = 0xFFE0E0E0;
            }
            if (size == null) {
                size = 1;
            }
            return this;
        }

        public DividerDecoration build() {
            // Defaults are applied on every build, so only the margins can stay at zero.
            withDefaults();
            return new DividerDecoration(color, size, marginLeft, marginRight);
        }
    }
}
