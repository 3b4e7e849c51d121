/*
 * Keeps its own copy of the reviews, plus the score summary and the active filter, and setData
 * replaces all three together. It shows one header row at position 0, then one row per review, so
 * a review's list index is its adapter position minus one. The header's filter widget reports
 * choices to the same listener that receives reply taps. The header view last inflated is
 * remembered for getHeaderView.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.widget.OnCommentItemSelectListener;
import com.zallaro.group.widget.ViewCommentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews under a header with the scores and the filters; an unreplied review offers a reply.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnCommentItemSelectListener listener;
    private final List<CommentItemModel> items = new ArrayList<>();
    /**
     * Null until setData runs; while it is null, the header shows an empty score line.
     */
    private CommentScoreModel score;
    private int filterType;
    private View headerView;

    public CommentAdapter(Context context, OnCommentItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null until the RecyclerView creates the header row; after that it refers to the header view
     * inflated most recently.
     */
    public View getHeaderView() {
        return headerView;
    }

    public void setData(CommentScoreModel score, List<CommentItemModel> items, int filterType) {
        this.score = score;
        this.filterType = filterType;
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // show only after setData runs again; a null list throws in addAll.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty review list still gives a single row.
        return 1 + items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.item_comment_header : R.layout.item_old_comment,
                parent, false);
        if (viewType == 0) {
            headerView = view;
            ((ViewCommentFilter) view.findViewById(R.id.comment_header_filter)).setOnItemSelLinstener(listener);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((TextView) view.findViewById(R.id.comment_header_score)).setText(score == null ? ""
                    : "综合评分 " + score.getAvgScore() + "\n课程 " + score.getCourseScore() + "  环境 " + score.getEnvScore()
                    + "  师资 " + score.getProfScore() + "  服务 " + score.getServiceScore());
            ((ViewCommentFilter) view.findViewById(R.id.comment_header_filter)).setData(score, filterType);
            return;
        }
        final CommentItemModel item = items.get(position - 1);
        ((TextView) view.findViewById(R.id.comment_student)).setText(item.getStudent() == null ? "" : item.getStudent().getNickName());
        ((TextView) view.findViewById(R.id.comment_time)).setText(item.getCreateTime());
        ((TextView) view.findViewById(R.id.comment_course)).setText(item.getCourseName());
        ((TextView) view.findViewById(R.id.comment_content)).setText(item.getContent());
        TextView reply = (TextView) view.findViewById(R.id.comment_reply);
        // A review that already has a reply shows the replied label and ignores taps; a review
        // without one hands itself to the listener.
        if (item.getReply() != null) {
            reply.setText(R.string.comment_reply);
            // Clearing the listener matters because rows are recycled: a row that last showed an
            // unreplied review would otherwise keep sending taps.
            reply.setOnClickListener(null);
        } else {
            reply.setText(R.string.string_reply_teacher);
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelect(item);
                }
            });
        }
    }
}
