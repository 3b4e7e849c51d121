/*
 * A three-tab filter bar for comment lists with tabs for all, not replied and replied. setData
 * stores the current type, marks the matching tab selected and labels each tab with a count from
 * the model. A click on a tab other than the current one hands that tab's type to the listener;
 * the selection itself only changes on the next setData call.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.studentmanage.CommentScoreModel;

/**
 * 评论管理 评论过 和未 评论过 的过滤view
 */
public class ViewCommentFilter extends FrameLayout implements View.OnClickListener {

    TextView allTab, replyTab, noReplyTab;

    CommentScoreModel model;//回复过和未评论过的数据源

    OnFilterSelectListener listener;

    /**
     * Holds the last type passed to setData; clicks do not change it.
     */
    int type = 0;//当前的类型: 0 所有, 1 未回复, 2 已回复

    public ViewCommentFilter(Context context) {
        this(context, null);
    }

    public ViewCommentFilter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewCommentFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list_filter, this, true);
        allTab = (TextView) findViewById(R.id.comment_all_tv);
        noReplyTab = (TextView) findViewById(R.id.comment_no_reply_tv);
        replyTab = (TextView) findViewById(R.id.comment_reply_tv);

        allTab.setOnClickListener(this);
        noReplyTab.setOnClickListener(this);
        replyTab.setOnClickListener(this);

        // Tags carry the type codes 0, 1 and 2 that onClick reads back and passes to the listener.
        allTab.setTag(0);
        replyTab.setTag(2);
        noReplyTab.setTag(1);
    }

    /**
     * @param m        评论过和未评论过的数据
     * @param currType 当前选中的是哪个点击项
     */
    public void setData(CommentScoreModel m, int currType) {
        model = m;
        type = currType;

        replyTab.setSelected(false);
        noReplyTab.setSelected(false);
        allTab.setSelected(false);

        // Every value other than 1 or 2 selects the all tab.
        switch (type) {
            case 1:
                noReplyTab.setSelected(true);
                break;
            case 2:
                replyTab.setSelected(true);
                break;
            default:
                allTab.setSelected(true);
                break;
        }


        // A null model leaves the tab texts as they were.
        if (model != null) {
            if (model.getCount() != 0) {
                allTab.setText(getContext().getString(R.string.comment_all) + "(" + model.getCount() + ")");
            } else {
                allTab.setText(getContext().getString(R.string.comment_all));
            }
            if (model.getReplyCount() != 0) {
                replyTab.setText(getContext().getString(R.string.comment_reply) + "(" + model.getReplyCount() + ")");
            } else {
                replyTab.setText(getContext().getString(R.string.comment_reply));
            }

            // The not-replied count is derived: a count of 10 with 4 replies shows (6); zero or a
            // negative difference shows the bare label.
            if (model.getCount() - model.getReplyCount() > 0) {
                noReplyTab.setText(getContext().getString(R.string.comment_no_reply) + "(" + (model.getCount() - model.getReplyCount()) + ")");
            } else {
                noReplyTab.setText(getContext().getString(R.string.comment_no_reply));
            }
        }

    }

    public int getTypeComment() {
        return type;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed for the comparison, so a click on the current tab does nothing.
        if ((Integer) v.getTag() != type) {
            if (listener != null)
                listener.onSelect((Integer) v.getTag());
        }
    }

    public void setOnItemSelLinstener(OnFilterSelectListener l) {
        listener = l;
    }

    public interface OnFilterSelectListener {
        void onSelect(int type);
    }

}
