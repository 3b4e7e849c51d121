package com.zallaro.group.widget.pullrefresh.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines under the rows of a vertical list: colour, thickness, left/right margins, and
 * whether the last row gets one. The nested builders are the forms the screens use.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final boolean showLast;

    ItemDecoration(int color, int size, int marginLeft, int marginRight, boolean showLast) {
        paint.setColor(color);
        this.size = size;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.showLast = showLast;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        return showLast || parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                c.drawRect(parent.getPaddingLeft() + marginLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginRight, child.getBottom() + size, paint);
            }
        }
    }

    /** new DividerBuilder(context).colorResId(..).sizeResId(..).marginResId(..)...build(). */
    public static class DividerBuilder {
        private final Context context;
        private int color = 0xFFE0E0E0;
        private int size = 1;
        private int marginLeft;
        private int marginRight;
        private boolean showLast;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        public DividerBuilder colorResId(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerBuilder sizeResId(int dimenRes) {
            size = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public DividerBuilder marginResId(int leftRes, int rightRes) {
            marginLeft = context.getResources().getDimensionPixelSize(leftRes);
            marginRight = context.getResources().getDimensionPixelSize(rightRes);
            return this;
        }

        public DividerBuilder color(int colorRes) {
            return colorResId(colorRes);
        }

        public DividerBuilder size(int dimenRes) {
            return sizeResId(dimenRes);
        }

        public DividerBuilder margin(int leftRes, int rightRes) {
            return marginResId(leftRes, rightRes);
        }

        public DividerBuilder colorRes(int colorRes) {
            return colorResId(colorRes);
        }

        public DividerBuilder sizeRes(int dimenRes) {
            return sizeResId(dimenRes);
        }

        public DividerBuilder showLastDivider() {
            showLast = true;
            return this;
        }

        public ItemDecoration build() {
            return new ItemDecoration(color, size, marginLeft, marginRight, showLast);
        }
    }

    /** Names the screens use for the divider and its builder. */
    public static class Divider {
        public static class DividerBuilder extends ItemDecoration.DividerBuilder {
            public DividerBuilder(Context context) {
                super(context);
            }
        }
    }

    public static class LineDividerDecoration {
        public static class DividerBuilder extends ItemDecoration.DividerBuilder {
            public DividerBuilder(Context context) {
                super(context);
            }
        }
    }

    public static class DividerItemDecoration {
        public static class Builder extends ItemDecoration.DividerBuilder {
            public Builder(Context context) {
                super(context);
            }
        }
    }

    /** A 1px light grey line, with an optional left margin in pixels. */
    public static class DividerDecorations {
        public static class Builder {
            private int marginLeft;

            public Builder setMargin(int marginLeft) {
                this.marginLeft = marginLeft;
                return this;
            }

            public ItemDecoration build() {
                return new ItemDecoration(0xFFE0E0E0, 1, marginLeft, 0, false);
            }
        }
    }
}
