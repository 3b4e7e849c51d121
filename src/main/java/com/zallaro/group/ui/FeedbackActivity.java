/*
 * Lets the user type feedback and posts it to /feedback, with FeedbackCallback handling the reply.
 * initViews attaches the text watcher and the submit listener, then leaves the submit button
 * unclickable.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends TopBaseActivity {

    EditText feedbackEdit;
    Button submitButton;

    /**
     * Content that is null, empty or three characters or fewer is dropped without any message; for
     * example "abc" is ignored and "abcd" is sent.
     */
    void submitFeedback(String content) {
        if (!TextUtils.isEmpty(content) && content.length() > 3) {
            showProgress();
            HttpRequest request = new HttpRequest();
            Map<String, String> maps = new HashMap<>();
            maps.put("feedback", content);
            request.setCallBack(new FeedbackCallback(this));
            request.send(this, 0, 1, "/feedback", maps, "/feedback");
        }
    }

    private void initViews() {
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        submitButton = (Button) findViewById(R.id.submit_feedback);
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        // Set after the listener on purpose, because setOnClickListener makes a view clickable
        // again.
        submitButton.setClickable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTopTitle(R.string.mine_feedback);
        initViews();
    }

}
