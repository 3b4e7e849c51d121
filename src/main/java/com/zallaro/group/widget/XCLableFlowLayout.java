/*
 * Shows student labels as tags in a flow layout, keeping each tag's LabelChildMode as the view's
 * tag. setLables replaces every tag, addNewView appends one, and deleteView removes one. getTags
 * rebuilds the label list from the remaining views, so the views themselves hold the current set.
 * A tap reports the view and the label's name.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.widget.flowView.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Student labels as tags; a tap on a tag tells the listener the tag's view and name.
 */
public class XCLableFlowLayout extends FlowLayout {
    private TagClickListener listener;

    public interface TagClickListener {
        void onTagClick(View view, String tag);
    }

    public XCLableFlowLayout(Context context) {
        super(context);
    }

    public XCLableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read at tap time, so it can be set before or after the tags are added; with no listener,
     * taps do nothing.
     */
    public void setmIItemClick(TagClickListener listener) {
        this.listener = listener;
    }

    public void setLables(ArrayList<LabelChildMode> labels) {
        removeAllViews();
        for (LabelChildMode label : labels) {
            addNewView(label);
        }
    }

    public void addNewView(LabelChildMode label) {
        // The root of R.layout.tag_view must be a TextView, since the inflated view is cast to
        // one.
        final TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_view, this, false);
        view.setText(label.getName());
        // The view's tag is the record getTags and the click handler read back; replacing it with
        // something other than a LabelChildMode breaks both casts.
        view.setTag(label);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The name comes from the view's tag at click time, not from the label
                    // captured when the view was made.
                    listener.onTagClick(v, ((LabelChildMode) v.getTag()).getName());
                }
            }
        });
        addView(view);
    }

    public void deleteView(View view) {
        removeView(view);
    }

    /**
     * Returns labels in on-screen order and reflects any deleteView calls, because it reads the
     * current children.
     */
    public List<LabelChildMode> getTags() {
        List<LabelChildMode> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add((LabelChildMode) getChildAt(i).getTag());
        }
        return tags;
    }
}
