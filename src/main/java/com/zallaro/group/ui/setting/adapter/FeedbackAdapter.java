/*
 * Shows featured feedback entries in a RecyclerView, each row holding the feedback text and its
 * reply. The adapter keeps the caller's list itself, not a copy. The owner changes that list and
 * then calls refresh to redraw every row.
 */
package com.zallaro.group.ui.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.setting.FeedbackModel;
import com.zallaro.group.ui.setting.fragment.FeedbackListFragment;

import java.util.List;

/**
 * 精选反馈列表：反馈内容与回复
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {

    /**
     * This is the same list object the constructor received, and getItemCount and onBindViewHolder
     * read it directly. Changing it without calling refresh leaves the RecyclerView out of step
     * with its contents.
     */
    private final List<FeedbackModel> feedbacks;

    public FeedbackAdapter(FeedbackListFragment fragment, List<FeedbackModel> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedbackModel model = feedbacks.get(position);
        holder.contentText.setText(model.getContent());
        holder.remarkText.setText(model.getRemark());
    }

    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding a reused row only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView remarkText;

        ViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.feedback_content_tv);
            remarkText = (TextView) itemView.findViewById(R.id.feedback_remark_tv);
        }
    }
}
