/*
 * Fills a flow layout with one view per adapter item and keeps the selection in each view's
 * selected state, not in a separate list. A tap finds its position from the view's place among the
 * children, applies the mode's rule and reports every selected position to the listener. The tags
 * are rebuilt with fresh views whenever the adapter reports a change, so earlier selections
 * survive only if the adapter's views set them.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.zallaro.group.widget.flowView.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of an adapter in rows; in single mode (1) a tap selects that one tag, in multiple mode (2)
 * it toggles it; the listener gets the selected positions.
 */
public class FlowTagLayout extends FlowLayout {
    /**
     * Mode 0 ignores taps; only 1 and 2 change the selection.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0, FLOW_TAG_CHECKED_SINGLE = 1, FLOW_TAG_CHECKED_MULTI = 2;

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    private int mode = FLOW_TAG_CHECKED_NONE;
    private BaseAdapter adapter;
    private OnTagSelectListener listener;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        this.mode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Any change in the adapter's data rebuilds all tags.
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                reload();
            }
        });
        reload();
    }

    private void reload() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every tag is a new view.
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time from the view's index, which matches
                    // the adapter position because reload adds the tags in adapter order.
                    select(indexOfChild(v));
                }
            });
            addView(tag);
        }
    }

    private void select(int position) {
        if (mode == FLOW_TAG_CHECKED_NONE) return;
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            if (mode == FLOW_TAG_CHECKED_SINGLE) {
                // Single mode selects the tapped tag and clears all others, so tapping the
                // selected tag again keeps it selected.
                tag.setSelected(i == position);
            } else if (i == position) {
                tag.setSelected(!tag.isSelected());
            }
            // The list is built in child order; e.g. in multi mode with 0 and 3 selected, tapping
            // 1 reports [0, 1, 3].
            if (tag.isSelected()) selected.add(i);
        }
        if (listener != null) listener.onItemSelect(this, selected);
    }
}
