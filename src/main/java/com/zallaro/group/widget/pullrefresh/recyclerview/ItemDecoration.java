/*
 * Draws a horizontal divider strip below rows of a RecyclerView and reserves the same height under
 * each row, so rows never cover it. The decoration keeps one Paint and fixed pixel sizes.
 * hasDivider decides per row, and both getItemOffsets and onDraw ask it, so the reserved space and
 * the drawing always agree. The nested builders only collect a colour, a thickness and margins,
 * mostly from resource ids, and each ends in the package-private constructor.
 */
package com.zallaro.group.widget.pullrefresh.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;

/**
 * Divider lines between the rows of a vertical list.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only its colour is set; the default fill style paints the whole rectangle.
     */
    private final Paint paint = new Paint();
    /**
     * Divider thickness in pixels, used both as the bottom offset and as the strip height.
     */
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    /**
     * When false, the row at the adapter's last position gets neither a divider nor an offset.
     */
    private final boolean showLast;

    ItemDecoration(int color, int size, int marginLeft, int marginRight, boolean showLast) {
        paint.setColor(color);
        this.size = size;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.showLast = showLast;
    }

    /**
     * With 5 items, positions 0 to 3 get a divider, and position 4 gets one only if showLast is
     * set. A child with no adapter position (-1, for example while it is being removed) also
     * counts as not last.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return showLast || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, so the list stays vertical with gaps between rows.
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws only for the children currently laid out. Each strip spans the parent's inner
        // width minus both margins and starts at the child's bottom, in the space getItemOffsets
        // left. Example: width 1080, no padding, marginLeft 30, size 1 gives a rectangle from x 30
        // to 1080 and from y bottom to bottom + 1.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                c.drawRect(parent.getPaddingLeft() + marginLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginRight, child.getBottom() + size, paint);
            }
        }
    }

    /**
     * A divider of a colour, size and side margins, each given as a resource.
     */
    public static class Divider extends ItemDecoration {

        /**
         * A one-pixel divider of the app's divider colour.
         */
        public Divider(Context context) {
            // Size 1, no margins, no divider after the last row.
            super(context.getResources().getColor(R.color.divider), 1, 0, 0, false);
        }

        public static class DividerBuilder {
            private final Context context;
            /**
             * Used when no colour resource is given.
             */
            private int color = 0xFFE5E5E5;
            private int size = 1;
            private int marginLeft;
            private int marginRight;
            private boolean showLast;

            public DividerBuilder(Context context) {
                this.context = context;
            }

            /**
             * Same as colorResId: the argument is read as a colour resource id, not as a colour
             * value.
             */
            public DividerBuilder color(int colorRes) {
                return colorResId(colorRes);
            }

            public DividerBuilder colorResId(int colorRes) {
                color = context.getResources().getColor(colorRes);
                return this;
            }

            public DividerBuilder size(int sizeRes) {
                return sizeResId(sizeRes);
            }

            public DividerBuilder sizeResId(int sizeRes) {
                // A dimension that resolves to 0 pixels still gives a 1-pixel line.
                size = Math.max(1, context.getResources().getDimensionPixelSize(sizeRes));
                return this;
            }

            /**
             * Both margins are set together from dimension resources and converted to pixels.
             */
            public DividerBuilder marginResId(int leftRes, int rightRes) {
                marginLeft = context.getResources().getDimensionPixelSize(leftRes);
                marginRight = context.getResources().getDimensionPixelSize(rightRes);
                return this;
            }

            public DividerBuilder showLastDivider() {
                showLast = true;
                return this;
            }

            public RecyclerView.ItemDecoration build() {
                return new ItemDecoration(color, size, marginLeft, marginRight, showLast);
            }
        }
    }

    /**
     * A one-pixel grey divider, inset on the left by a margin.
     */
    public static class DividerDecorations {

        public static class Builder {
            private int margin;

            /**
             * Unlike the resource-based builders, this margin is a raw pixel count, applied on the
             * left only.
             */
            public Builder setMargin(int margin) {
                this.margin = margin;
                return this;
            }

            public RecyclerView.ItemDecoration build() {
                return new ItemDecoration(0xFFE5E5E5, 1, margin, 0, false);
            }
        }
    }

    /**
     * The older screens' divider builder: colour, size and margins as resources, under three
     * spellings.
     */
    public static class DividerBuilder {
        /**
         * Every setter forwards here, so the three spellings of each setter behave the same.
         */
        private final Divider.DividerBuilder builder;

        public DividerBuilder(Context context) {
            builder = new Divider.DividerBuilder(context);
        }

        public DividerBuilder colorResId(int colorRes) {
            builder.colorResId(colorRes);
            return this;
        }

        public DividerBuilder colorRes(int colorRes) {
            return colorResId(colorRes);
        }

        public DividerBuilder color(int colorRes) {
            return colorResId(colorRes);
        }

        public DividerBuilder sizeResId(int sizeRes) {
            builder.sizeResId(sizeRes);
            return this;
        }

        public DividerBuilder sizeRes(int sizeRes) {
            return sizeResId(sizeRes);
        }

        public DividerBuilder size(int sizeRes) {
            return sizeResId(sizeRes);
        }

        public DividerBuilder marginResId(int leftRes, int rightRes) {
            builder.marginResId(leftRes, rightRes);
            return this;
        }

        public DividerBuilder marginRes(int leftRes, int rightRes) {
            return marginResId(leftRes, rightRes);
        }

        public DividerBuilder margin(int leftRes, int rightRes) {
            return marginResId(leftRes, rightRes);
        }

        public RecyclerView.ItemDecoration build() {
            return builder.build();
        }
    }
}
