/*
 * Lists course subjects as tags in a flow layout. setTitles replaces the tags with one inflated
 * TextView per subject, each reporting its list position to the listener when tapped. update marks
 * one position as selected through the view's selected state.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.widget.flowView.FlowLayout;

import java.util.List;

/**
 * The course subjects as tags in rows; the selected one is marked, a tap tells the listener its
 * position.
 */
public class XCFlowLayout extends FlowLayout {
    /**
     * Read on each tap, so it can be set before or after setTitles; with no listener, taps do
     * nothing.
     */
    private SubjectClickListener listener;

    public interface SubjectClickListener {
        void click(int position);
    }

    public XCFlowLayout(Context context) {
        super(context);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmIItemClick(SubjectClickListener listener) {
        this.listener = listener;
    }

    public void setTitles(List<CourserSubjectModel> subjects) {
        removeAllViews();
        for (int i = 0; i < subjects.size(); i++) {
            final int position = i;
            // R.layout.tag_view must have a TextView as its root, since the inflated view is cast
            // to one. Passing this and false gives it this layout's params without attaching it
            // yet.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_view, this, false);
            view.setText(subjects.get(i).getName());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.click(position);
                }
            });
            addView(view);
        }
    }

    /**
     * Marks the tag at position as the selected one.
     */
    public void update(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every other tag is cleared, so at most one is selected. A position outside
            // 0..count-1 clears them all.
            getChildAt(i).setSelected(i == position);
        }
    }
}
