/*
 * Walks the notice flow from the course list through student selection to the edit screen, then
 * checks that the text reached the IM conversation. The Before method makes sure no IM session
 * exists, so the first send must raise the re-login dialog and send nothing. After signing in
 * again, the second send goes through. lastText reads what the IM client holds for a user id, and
 * that is how delivery is verified.
 */
package com.zallaro.group.ui.oldshop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCloud;
import com.hyphenate.chat.EMTextMessageBody;
import com.zallaro.group.R;
import com.zallaro.group.ui.EditNoticeActivity;
import com.zallaro.group.ui.SelectStudentActivity;
import com.zallaro.group.ui.StudentCourseActivity;
import com.zallaro.group.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notifying a course's students: a subject, its course, the students to notify (all checked at first), the notice
 * sent to each as an IM message, signing in to IM again first when the session is gone.
 */
public class NoticeTest extends OldShopTestCase {

    @Before
    public void signedOutOfIm() {
        // Every test starts signed out of IM with the IM state reset, which the re-login step
        // below depends on.
        EMClient.getInstance().logout(true);
        EMCloud.reset();
    }

    @After
    public void signOutOfIm() {
        // Signs out again so the next test does not inherit this session.
        EMClient.getInstance().logout(true);
    }

    /**
     * Returns the text of the newest message with the given user, or null when there is no
     * conversation or no message yet; a last message that is not text would fail the cast.
     */
    private static String lastText(String to) {
        com.hyphenate.chat.EMConversation c = EMClient.getInstance().chatManager().getConversation(to);
        return c == null || c.getLastMessage() == null ? null : ((EMTextMessageBody) c.getLastMessage().getBody()).getMessage();
    }

    @Test
    public void noticeToACoursesStudents() {
        StudentCourseActivity courses = Robolectric.buildActivity(StudentCourseActivity.class).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(courses)), await(() -> shows(courses, "英语")));
        click(courses, "数学");
        assertTrue(String.valueOf(visibleTexts(courses)), await(() -> shows(courses, "初一数学秋季提高班")));
        click(courses, "初一数学秋季提高班");
        Intent intent = shadowOf(courses).getNextStartedActivity();
        assertEquals(SelectStudentActivity.class.getName(), intent.getComponent().getClassName());

        SelectStudentActivity select = Robolectric.buildActivity(SelectStudentActivity.class, intent).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(select)), await(() -> shows(select, "小明(张小明)")));
        // The first click unchecks the only listed student, so confirming shows the
        // empty-selection toast and starts nothing; the second click checks the student again.
        click(select, "小明(张小明)");
        select.findViewById(R.id.right_text).performClick();
        assertEquals("请选择学员", toast());
        assertNull(shadowOf(select).getNextStartedActivity());
        click(select, "小明(张小明)");
        select.findViewById(R.id.right_text).performClick();
        intent = shadowOf(select).getNextStartedActivity();
        assertEquals(EditNoticeActivity.class.getName(), intent.getComponent().getClassName());

        EditNoticeActivity edit = Robolectric.buildActivity(EditNoticeActivity.class, intent).setup().visible().get();
        assertTrue(shows(edit, "发送给1名学员"));
        // Send stays disabled until the notice has some text.
        assertFalse(edit.findViewById(R.id.btn_send).isEnabled());
        ((EditText) edit.findViewById(R.id.notice_edit_text)).setText("周六上午停课一次");
        edit.findViewById(R.id.btn_send).performClick();
        AlertDialog relogin = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(relogin.isShowing());
        assertNull(lastText("stu1"));
        // The IM password is stored under im_p before the positive button is pressed, so it is
        // already in place when the dialog's sign-in runs.
        PrefUtils.putString(edit, "im_p", "123456");
        relogin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> EMClient.getInstance().isLoggedInBefore()));
        edit.findViewById(R.id.btn_send).performClick();
        assertTrue(await(edit::isFinishing));
        assertEquals("周六上午停课一次", lastText("stu1"));
        // Sending also finishes the selection and course screens, not only the editor.
        assertTrue(select.isFinishing());
        assertTrue(courses.isFinishing());
    }
}
