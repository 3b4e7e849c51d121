/*
 * Shows one comment passed in the "data" extra and lets the user reply to it. initViews binds the
 * views and gates the submit button on input length, showComment fills the views from the comment,
 * and submitReply posts the comment id and reply text to /comment/reply, with ReplyCallback
 * handling the response.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.model.CommentItemModel;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.ViewCommentImg;

import java.util.HashMap;
import java.util.Map;

public class CommentReplyActivity extends TopBaseActivity {
	
	TextView studentNameView;
	TextView nickNameView;
	TextView createTimeView;
	TextView courseNameView;
	TextView contentView;
	TextView submitView;
	
	CircleImageView avatarView;
	ViewCommentImg imageView;
	
	EditText replyInput;
	
	CommentItemModel comment;
	private void initViews() {
		
		setTopTitle(R.string.string_reply_teacher);
		
		avatarView = (CircleImageView) findViewById(R.id.stupic);
		imageView = (ViewCommentImg) findViewById(R.id.pics);
		
		studentNameView = (TextView) findViewById(R.id.name);
		nickNameView = (TextView) findViewById(R.id.student);
		contentView = (TextView) findViewById(R.id.learned);
		createTimeView = (TextView) findViewById(R.id.teacher_name);
		courseNameView = (TextView) findViewById(R.id.feedback);
		
		// Three sections of the shared layout are hidden on this screen.
		findViewById(R.id.taget).setVisibility(View.GONE);
		findViewById(R.id.pic_title).setVisibility(View.GONE);
		findViewById(R.id.reply).setVisibility(View.GONE);
		
		replyInput = (EditText) findViewById(R.id.reply_input);
		submitView = (TextView) findViewById(R.id.reply_submit);
		
		submitView.setOnClickListener(new ReplySubmitClickListener(this));
		
		replyInput.addTextChangedListener(new ReplyTextWatcher(this));
		// Submit starts clickable only when the input holds at least 3 characters, and its
		// selected state is set to the opposite.
		submitView.setClickable(replyInput.getText().toString().length() >= 3);
		submitView.setSelected(!(replyInput.getText().toString().length() >= 3));
		
		
	}
	
	private void showComment()
	{
		// The image strip is hidden first and shown again only when the comment has at least one
		// image.
		imageView.setVisibility(View.GONE);
		// The avatar and nickname are filled only when the comment carries a student.
		if(comment.getStudent() != null)
		{
			ImageLoader.displayImage(comment.getStudent().getProfileImg(), avatarView, R.drawable.portrait_normal);
			nickNameView.setText(comment.getStudent().getNickName());
		}
		
		createTimeView.setText(comment.getCreateTime());
		courseNameView.setText(comment.getCourseName());
		contentView.setText(comment.getContent());
		if(comment.getImg() != null && comment.getImg().size() != 0)
		{
			imageView.setData(comment.getImg());
			imageView.setVisibility(View.VISIBLE);
		}
	}

	final void submitReply(){

		showProgress();
		Map<String,String> params = new HashMap<String, String>();
	    params.put("commentId", "" + comment.getId());
	    // The reply is sent exactly as typed, without trimming.
	    params.put("reply", replyInput.getText().toString());
	    
	    ApiRequest apiRequest = new ApiRequest();
	    apiRequest.setCallBack(new ReplyCallback(this));
	    apiRequest.request(this, 0, 1, "/comment/reply", params, "/comment/reply");
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        
        try {
        	// A throw while reading the extra finishes the screen before any view is set up.
        	comment = getIntent().getParcelableExtra("data");
		} catch (Exception e) {
			finish();
			return;
		}
        
        
        initViews();
        showComment();
    }
}
