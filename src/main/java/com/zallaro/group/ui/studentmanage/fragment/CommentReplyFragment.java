/*
 * Shows one comment passed in as a Parcelable and lets the user send a text reply to it. initView
 * reads the comment from the arguments, fills the student, date, course, text and optional image
 * views, and hides the layout's reply area. The submit control is usable only once the reply has
 * at least three characters. submitReply sends the comment id and text to the presenter, and on
 * success the screen sets RESULT_OK and closes, which is the result CommentListFragment.onResult
 * waits for before it refreshes.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.studentmanage.CommentItemModel;
import com.zallaro.group.ui.studentmanage.contract.CommentReplyContract;
import com.zallaro.group.ui.studentmanage.presenter.CommentReplyPresenter;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.ViewCommentImg;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论回复界面
 */
public class CommentReplyFragment extends BaseMsgFragment<CommentReplyPresenter> implements CommentReplyContract.CommentReplyView {

    //点评数据
    CommentItemModel comment;

    CircleImageView iconView;
    TextView nickNameView;
    TextView nameView;
    TextView contentView;
    TextView dateView;
    TextView courseNameView;

    EditText contentEdit;
    TextView submitView;

    ViewCommentImg imageView;

    /**
     * The comment is stored under the key "data", which initView reads back.
     */
    public static CommentReplyFragment newInstance(CommentItemModel comment) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",comment);
        CommentReplyFragment fragment = new CommentReplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_reply;
    }

    @Override
    protected void initViews() {


    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    protected void initView(View view) {

        topBar.setTopTitle(R.string.comment_reply_comment);
        initBackButton();

        //顶部视图
        iconView  = findView(R.id.icon_student_civ);
        imageView =  findView(R.id.img_ci);
        nickNameView = findView(R.id.nick_name_student_tv);
        nameView = findView(R.id.name_student_tv);
        contentView  =findView(R.id.content_student_tv);
        dateView  =findView(R.id.date_tv);
        courseNameView  =findView(R.id.name_course_tv);
        //隐藏无用视图
        findView(R.id.reply_ll).setVisibility(View.GONE);
        findView(R.id.reply_comment_tv).setVisibility(View.GONE);
        findView(R.id.line_v).setVisibility(View.GONE);

        contentEdit = findView(R.id.comment_context_et);
        submitView = findView(R.id.comment_expressed_tv);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checked after every edit: with "ab" the button is not clickable and is
                // selected, with "abc" it is clickable and not selected, so the selected state is
                // always the inverse of clickability.
                submitView.setClickable(contentEdit.getText().toString().length()>=3
                        ? true : false);
                submitView.setSelected(contentEdit.getText().toString().length()>=3
                        ? false : true);
            }
        });
        // Applies the same rule once at setup so the button matches the field's initial text
        // before any edit.
        submitView.setClickable(contentEdit.getText().toString().length()>=3
                ? true : false);
        submitView.setSelected(contentEdit.getText().toString().length()>=3
                ? false : true);

        //拿到参数
        try{
            // If the arguments are missing the lookup throws, and the screen closes before any
            // view is filled.
            comment  = getArguments().getParcelable("data");
        }catch (Exception e){
            close();
            return;
        }

        //隐藏图片视图
        imageView.setVisibility(View.GONE);
        //显示头像和姓名
        if(comment.getStudent()!=null){
            // Avatar and name are set only when a student is attached; otherwise the layout's
            // defaults remain.
            ImageLoader.display(comment.getStudent().getProfileImg(),iconView,R.drawable.icon_student);
            nameView.setText(comment.getStudent().getNickName());
        }

        //显示日期
        dateView.setText(comment.getCreateTime());
        //显示课程
        courseNameView.setText(comment.getCourseName());
        //显示内容
        contentView.setText(comment.getContent());

        // Images are shown only for a non-null, non-empty list; otherwise the view stays hidden
        // from the step above.
        if(comment.getImg()!=null&&comment.getImg().size()!=0){
            imageView.setData(comment.getImg());
            imageView.setVisibility(View.VISIBLE);
        }
    }

    //提交回复
    private void submitReply() {
        // The progress indicator stays up until onReplySuccess or onReplyFail hides it.
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("commentId",comment.getId()+"");
        // The reply text is sent as typed, without trimming.
        params.put("reply",contentEdit.getText().toString());
        presenter.replyComment(params);
    }
    @Override
    public void onReplySuccess(){
        hideProgress();
        ToastUtil.show("回复成功");
        // RESULT_OK tells the comment list to refresh when this screen closes.
        setResult(Activity.RESULT_OK,null);
        close();
    }
    @Override
    public void onReplyFail(){
        hideProgress();
        // On failure the screen stays open with the typed text, so the user can submit again.
        ToastUtil.show("回复失败");
    }



}
