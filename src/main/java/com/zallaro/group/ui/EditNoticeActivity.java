/*
 * Sends one text chat message to each student passed in through the intent, after it checks for a
 * network and a live chat login. initViews reads the students and the course name from the extras
 * "stus" and "courseName", fills the header texts and wires the send button and the text watcher.
 * sendNotice shows a toast, opens the relogin dialog or calls sendToStudents. sendToStudents saves
 * or updates each student as a local contact, sends the message, then posts "Noticefinish" on the
 * EventBus and closes the screen.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.chat.utils.NetUtils;
import com.zallaro.group.chat.widget.ReloginDialog;
import com.zallaro.group.db.ContactManager;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class EditNoticeActivity extends TopBaseActivity {

    EditText noticeEdit;
    Button sendButton;

    /**
     * Read in initViews, where students.size() is called at once, so the "stus" extra must be
     * present.
     */
    private ArrayList<StudentModel> students;
    ReloginDialog noticeDialog;

    /**
     * Without a network it shows a toast and sends nothing. With a network but no chat login it
     * opens the relogin dialog instead of sending.
     */
    void sendNotice(String msg) {
        if (NetUtils.hasNetwork(this)) {
            if (!ChatHelper.getInstance().isLoggedIn()) {
                showReloginDialog();
            } else {
                sendToStudents(msg);
            }
        } else {
            ToastUtil.show(this, getString(R.string.hint_network_error));
        }
    }

    /**
     * Does not wait for delivery: progress is hidden and the finished toast shown as soon as every
     * message has been handed to the chat client.
     */
    private void sendToStudents(String msg) {
        showProgress();
        //调用sdk的消息发送方法发送文本消息
        Map contacts = ContactManager.getInstance().getContactMap();

        for (StudentModel model : students) {
            // Contacts are keyed by the chat id "stu" plus the student id. A key that already
            // exists is updated with the same fields instead of being saved again.
            if (!contacts.containsKey("stu" + model.getId())) {
                User user = new User();
                user.setUid(String.valueOf(model.getId()));
                user.setHxid("stu" + model.getId());
                user.setNickName(model.getNickName());
                user.setName(model.getName());
                user.setPic(model.getProfileImg());
                ContactManager.getInstance().saveContact(user);
            } else {
                User user = new User();
                user.setUid(String.valueOf(model.getId()));
                user.setHxid("stu" + model.getId());
                user.setNickName(model.getNickName());
                user.setName(model.getName());
                user.setPic(model.getProfileImg());
                ContactManager.getInstance().UpdateContact(user);
            }
            // With an empty student list no message is sent, yet the toast, the event and finish
            // still happen.
            EMMessage message = EMMessage.createTxtSendMessage(msg, "stu" + model.getId());
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        hideProgress();
        ToastUtil.show(this, getString(R.string.notice_send_finished));
        // The event is the plain string "Noticefinish", so subscribers have to accept a String.
        EventBus.getDefault().post("Noticefinish");
        finish();
    }

    private void initViews() {
        setTopTitle(R.string.btn_edit_notify);

        students = getIntent().getParcelableArrayListExtra("stus");
        String courseName = getIntent().getStringExtra("courseName");

        TextView textView = (TextView) findViewById(R.id.text_course_name);
        textView.setText(courseName);

        TextView studentNumText = (TextView) findViewById(R.id.text_student_num);
        studentNumText.setText(String.format(getResources().getString(R.string.sender_name), students.size()));

        noticeEdit = (EditText) findViewById(R.id.notice_edit_text);
        sendButton = (Button) findViewById(R.id.btn_send);

        sendButton.setOnClickListener(new NoticeSendClickListener(this));

        noticeEdit.addTextChangedListener(new NoticeTextWatcher(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notice);
        initViews();
    }

    private void showReloginDialog() {
        // The dialog is built once and reused on later relogin prompts.
        if (noticeDialog == null) {
            noticeDialog = new ReloginDialog(this, new NoticeReloginListener(this));
        }
        noticeDialog.show();
    }

}
