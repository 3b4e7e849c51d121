/*
 * Flow layout of tags that check and uncheck when tapped. setAdapter wraps each adapter view in a
 * TagView, which holds the checked state, and sets its starting state from adapter.isSelected. A
 * tap toggles the tag under the maxSelectCount rule, then tells the listener the inner view and
 * position.
 */
package com.zallaro.group.widget.flowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tags that check and uncheck when tapped (at most maxSelectCount checked; with 1 a tap moves the
 * check), telling the listener the tapped tag's view and position.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener listener;
    /**
     * Any value of 0 or less means no limit. With 1, a tap moves the check; with n > 1, new checks
     * are refused once n tags are checked.
     */
    private int maxSelectCount = -1;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            // The adapter's view becomes the TagView's only child, and its own layout params are
            // moved to the wrapping TagView so spacing applies in the flow.
            View view = adapter.getView(this, i, adapter.getItem(i));
            // Lets the inner view draw the TagView's checked state, for example through a
            // state-list background.
            view.setDuplicateParentStateEnabled(true);
            addView(tagView, view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams());
            tagView.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.setChecked(adapter.isSelected(i, adapter.getItem(i)));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView);
                    if (listener != null) {
                        // Called on every tap, even when the limit refused the check. The
                        // listener's return value is not used here.
                        listener.onTagClick(tagView.getChildAt(0), position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView tagView) {
        // Unchecking is always allowed, whatever the limit.
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            return;
        }
        int checked = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) checked++;
        }
        if (maxSelectCount == 1) {
            for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setChecked(false);
        } else if (maxSelectCount > 0 && checked >= maxSelectCount) {
            return;
        }
        tagView.setChecked(true);
    }
}
