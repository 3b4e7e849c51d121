package com.zallaro.group.ui.old;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCloud;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zallaro.group.R;
import com.zallaro.group.ui.EditNoticeActivity;
import com.zallaro.group.ui.SelectStudentActivity;
import com.zallaro.group.ui.StudentCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Notifying a course's students: a course, its students chosen, the notice sent to each as an IM message.
 */
public class NotifyStudentsTest extends OldTestCase {

    @Test
    public void sendsTheNoticeToTheChosenStudents() {
        oldLogin();
        EMClient.getInstance().logout(true);
        EMCloud.reset();
        EMClient.getInstance().login("grp1", "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(waitUntil(() -> EMClient.getInstance().isLoggedInBefore()));

        StudentCourseActivity courses = Robolectric.buildActivity(StudentCourseActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(courses, "数学")));
        click(courses, "数学");
        assertTrue(await(() -> shows(courses, "初一数学秋季提高班") && !shows(courses, "新概念英语一册")));
        click(courses, "初一数学秋季提高班");
        Intent select = started(courses);
        assertEquals(SelectStudentActivity.class.getName(), select.getComponent().getClassName());
        SelectStudentActivity students = Robolectric.buildActivity(SelectStudentActivity.class, select).setup().visible().get();
        assertTrue(await(() -> shows(students, "小明(张小明)")));
        click(students, "小明(张小明)");
        students.findViewById(R.id.right_text).performClick();
        assertEquals("请选择学员", toast());
        click(students, "小明(张小明)");
        students.findViewById(R.id.right_text).performClick();
        Intent edit = started(students);
        EditNoticeActivity notice = Robolectric.buildActivity(EditNoticeActivity.class, edit).setup().visible().get();
        assertTrue(shows(notice, "发送给1名学员"));
        ((EditText) notice.findViewById(R.id.notice_edit_text)).setText("周六上午九点上课，请准时到校");
        notice.findViewById(R.id.btn_send).performClick();
        assertTrue(await(notice::isFinishing));
        assertEquals("通知已发送", toast());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("stu1").getLastMessage();
        assertTrue(await(() -> sent.status() == EMMessage.Status.SUCCESS));
        assertEquals("周六上午九点上课，请准时到校", ((EMTextMessageBody) sent.getBody()).getMessage());
        EMClient.getInstance().logout(true);
    }
}
