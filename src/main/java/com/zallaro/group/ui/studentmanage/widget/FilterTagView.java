/*
 * Shows a single-choice set of tags for either classes or labels and reports a chosen position to
 * one listener. The two setters store the checked index and wrap the list in a new adapter. That
 * adapter reads the stored index to mark the selected tag and picks each tag's text by element
 * type. Tapping a tag reports its position, and tapping the view outside the tags reports the
 * stored index.
 */
package com.zallaro.group.ui.studentmanage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.widget.flowView.FlowLayout;
import com.zallaro.group.widget.flowView.TagAdapter;
import com.zallaro.group.widget.flowView.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FilterTagView extends FrameLayout {
    TagFlowLayout tagLayout;

    public FilterTagView(Context context) {
        super(context);
        init();
    }

    public FilterTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    FilterTagAdapter adapter;

    /**
     * All three constructors end here, inflating the layout into this frame before looking up the
     * tag layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_filter_tag, this);
        tagLayout = (TagFlowLayout) findViewById(R.id.tag_flow_layout);
        // At most one tag can be selected at a time.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // Reports the tapped position but does not change selectedPosition; only the
                    // setters do.
                    listener.onSelectPostion(position);
                }
                return false;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the index given to the last setter, or -1 if no setter has run.
                    listener.onSelectPostion(selectedPosition);
                }
            }
        });
    }

    /**
     * -1 means no tag is marked as selected.
     */
    int selectedPosition = -1;

    public void setClassData(ArrayList<ClassModel> classes, int checkedIndex) {
        selectedPosition = checkedIndex;
        // Copied into a List<Object> so that one adapter type serves both classes and labels.
        List<Object> data = new ArrayList<>();
        data.addAll(classes);
        adapter = new FilterTagAdapter(data);
        tagLayout.setAdapter(adapter);
    }

    public void setLabelData(ArrayList<LabelChildMode> classes, int checkedIndex) {
        selectedPosition = checkedIndex;
        List<Object> data = new ArrayList<>();
        data.addAll(classes);
        adapter = new FilterTagAdapter(data);
        tagLayout.setAdapter(adapter);
    }


    OnSelectListener listener;

    public interface OnSelectListener {
        void onSelectPostion(int position);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public class FilterTagAdapter extends TagAdapter<Object> {
        public FilterTagAdapter(List<Object> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            TextView view = (TextView) LayoutInflater.from(FilterTagView.this.getContext()).inflate(R.layout.filter_tag_view, parent, false);
            // Elements of any other type keep whatever text the inflated layout has.
            if (o instanceof ClassModel) {
                view.setText(((ClassModel) o).getClassName());
            } else if (o instanceof LabelChildMode) {
                view.setText(((LabelChildMode) o).getName());
            }
            return view;
        }

        @Override
        public boolean isSelected(int position, Object o) {
            return selectedPosition == position;
        }
    }
}
