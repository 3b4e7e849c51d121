/*
 * A horizontal bottom tab bar. Items are gathered in a Builder, and build() clears the bar,
 * creates a BottomNavigationController over them (which checks the first item), and adds every
 * item with an equal share of the width. Taps on normal items go to the controller's setSelect;
 * add items get no listener here and handle their own taps.
 */
package com.zallaro.group.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zallaro.group.widget.bottom.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar: builder().addItem(..)...build() lays the items out side by side, the first
 * selected, and gives the controller that switches them.
 */
public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        return new Builder();
    }

    public class Builder {
        private final List<BaseTabItem> items = new ArrayList<>();

        public Builder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public BottomNavigationController build() {
            // Clears views from any earlier build, so rebuilding replaces the bar instead of
            // adding more tabs.
            removeAllViews();
            final BottomNavigationController controller = new BottomNavigationController(items);
            for (int i = 0; i < items.size(); i++) {
                BaseTabItem item = items.get(i);
                // Width 0 with weight 1 splits the bar evenly. With five items, each gets a fifth.
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                if (!item.isAddItem()) {
                    // The index in the builder's list is the index the controller uses, so both
                    // must keep the same order.
                    final int index = i;
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            controller.setSelect(index);
                        }
                    });
                }
            }
            return controller;
        }
    }
}
