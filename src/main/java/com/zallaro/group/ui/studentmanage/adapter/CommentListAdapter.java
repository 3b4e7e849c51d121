/*
 * Lists comments under a single header row: row 0 is one HeaderView, built once in the
 * constructor, with the score summary and the reply filter, and each later row is the comment at
 * position minus one. setData updates the header and replaces the comment list without notifying
 * the adapter. Comments with status 2 show a replied marker. All others show a reply action that
 * opens CommentReplyFragment through the owning fragment with request code 1011.
 */
package com.zallaro.group.ui.studentmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.studentmanage.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.ui.studentmanage.fragment.CommentListFragment;
import com.zallaro.group.ui.studentmanage.fragment.CommentReplyFragment;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.ViewCommentFilter;

import java.util.ArrayList;

/**
 * The score summary with the reply filter at the top, then the comments; an unreplied comment has
 * a reply action (request 1011), a replied one shows that it was replied.
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to start the reply screen for result from a row's reply action.
     */
    private final CommentListFragment fragment;
    /**
     * The single header instance is returned for view type 0 and exposed through getHeaderView.
     */
    private final HeaderView headerView;
    /**
     * Starts empty, so getItemCount returns 1, the header alone, before any data is set.
     */
    private ArrayList<CommentItemModel> comments = new ArrayList<>();

    public CommentListAdapter(CommentListFragment fragment, Activity activity, ViewCommentFilter.OnFilterSelectListener listener) {
        this.fragment = fragment;
        headerView = new HeaderView(activity, listener);
    }

    public HeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Fills the header from the score and the filter, then keeps the given list reference; the
     * host must still notify the adapter.
     */
    public void setData(CommentScoreModel score, ArrayList<CommentItemModel> comments, int filter) {
        headerView.setData(score, filter);
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types: the header at position 0, and a comment row everywhere else.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is not inflated; the prebuilt HeaderView becomes the holder's item view.
        View view = viewType == 0 ? headerView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's content is set through setData, so binding it has nothing to do.
        if (position == 0) {
            return;
        }
        // Minus one skips the header row: position 1 shows comments.get(0).
        final CommentItemModel comment = comments.get(position - 1);
        View view = holder.itemView;
        // Without a student, the avatar falls back to the default icon and both names are cleared,
        // so a recycled row does not keep the previous student's data.
        if (comment.getStudent() != null) {
            ImageLoader.display(comment.getStudent().getProfileImg(), (CircleImageView) view.findViewById(R.id.icon_student_civ), R.drawable.icon_student);
            ((TextView) view.findViewById(R.id.nick_name_student_tv)).setText(comment.getStudent().getNickName());
            ((TextView) view.findViewById(R.id.name_student_tv)).setText(comment.getStudent().getName());
        } else {
            ImageLoader.display(null, (CircleImageView) view.findViewById(R.id.icon_student_civ), R.drawable.icon_student);
            ((TextView) view.findViewById(R.id.nick_name_student_tv)).setText("");
            ((TextView) view.findViewById(R.id.name_student_tv)).setText("");
        }
        ((TextView) view.findViewById(R.id.content_student_tv)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.date_tv)).setText(comment.getCreateTime());
        ((TextView) view.findViewById(R.id.name_course_tv)).setText(comment.getCourseName());
        // The image view is always hidden in this list.
        view.findViewById(R.id.img_ci).setVisibility(View.GONE);
        // Only status 2 counts as replied; any other value shows the reply action instead.
        boolean replied = comment.getStatus() == 2;
        view.findViewById(R.id.reply_ll).setVisibility(replied ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.reply_content_tv)).setText("已回复");
        View replyView = view.findViewById(R.id.reply_comment_tv);
        replyView.setVisibility(replied ? View.GONE : View.VISIBLE);
        // The listener is attached even when the action is hidden; it captures this row's comment,
        // so rebinding replaces it for recycled views.
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startForResult(CommentReplyFragment.newInstance(comment), 1011);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always at least one row for the header, even with no comments.
        return comments.size() + 1;
    }

    /**
     * The scores of all comments and the all / not replied / replied filter.
     */
    public static class HeaderView extends LinearLayout {
        /**
         * Single text view, inflated from item_student_list_index, that holds the score summary.
         */
        private final TextView scoreText;
        /**
         * Filter view whose selections go to the listener passed into the adapter.
         */
        private final ViewCommentFilter filterView;

        /**
         * Builds the header in code: a vertical LinearLayout holding the score text above the
         * filter.
         */
        HeaderView(Context context, ViewCommentFilter.OnFilterSelectListener listener) {
            super(context);
            setOrientation(VERTICAL);
            // RecyclerView.LayoutParams are needed because this view is used directly as a
            // RecyclerView item.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The layout is inflated against this parent without attaching, and its params are
            // replaced with LinearLayout ones before it is added.
            scoreText = (TextView) LayoutInflater.from(context).inflate(R.layout.item_student_list_index, this, false);
            scoreText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(scoreText);
            filterView = new ViewCommentFilter(context);
            filterView.setOnItemSelLinstener(listener);
            addView(filterView);
        }

        public void setData(CommentScoreModel score, int filter) {
            // A null score leaves the previous score text in place, but the filter view still gets
            // the null score and the filter.
            if (score != null) {
                scoreText.setText("综合评分 " + score.getAvgScore() + "\n课程 " + score.getCourseScore() + "  环境 " + score.getEnvScore()
                        + "  专业 " + score.getProfScore() + "  服务 " + score.getServiceScore());
            }
            filterView.setData(score, filter);
        }
    }
}
