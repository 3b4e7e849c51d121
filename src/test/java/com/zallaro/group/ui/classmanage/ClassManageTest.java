/*
 * Opens the class management fragments one at a time on the test host and checks listing, search,
 * removing a student, attendance counts and notice publishing against the stub server's edu state.
 * Screens are reached through top-bar buttons and row clicks and awaited with waitForTop, and
 * server writes are read back under the lock of server.state().
 */
package com.zallaro.group.ui.classmanage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zallaro.group.R;
import com.zallaro.group.ui.attend.EduTestCase;
import com.zallaro.group.ui.classmanage.fragment.ClassAttendRecordFragment;
import com.zallaro.group.ui.classmanage.fragment.ClassEditFragment;
import com.zallaro.group.ui.classmanage.fragment.ClassInfoDetailFragment;
import com.zallaro.group.ui.classmanage.fragment.ClassListFragment;
import com.zallaro.group.ui.classmanage.fragment.ClassSearchFragment;
import com.zallaro.group.ui.classmanage.fragment.ReleaseWarmPromptFragment;
import com.zallaro.group.ui.classmanage.fragment.TeacherDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Classes, their detail, students, attendance records, notices and teachers. */
public class ClassManageTest extends EduTestCase {

    /**
     * The RecyclerView with that id inside the fragment's view; the fragment must already have a
     * view.
     */
    private RecyclerView list(android.support.v4.app.Fragment page, int id) {
        return (RecyclerView) page.getView().findViewById(id);
    }

    @Test
    public void classesAreListedSearchedAndOpened() throws Exception {
        ClassListFragment page = open(ClassListFragment.newInstance());
        RecyclerView classes = list(page, R.id.referral_rcv);
        assertTrue(waitForRow(classes, "舞蹈提高班"));
        // A row reads name then progress, here 4 of 12 lessons for 钢琴一班.
        assertTrue(rows(classes).toString().contains("钢琴一班 4/12节"));

        page.topBar.findViewById(R.id.right_text).performClick();
        ClassSearchFragment search = waitForTop(host, ClassSearchFragment.class);
        // A teacher's name as the query yields exactly one class, whose detail lists two students.
        type(search.getView().findViewById(R.id.search_edit), "陈静");
        click(search, R.id.search_btn);
        RecyclerView found = list(search, R.id.search_recyclerView);
        assertTrue(waitForRow(found, "舞蹈提高班"));
        assertEquals(1, rows(found).size());
        clickRow(found, "舞蹈提高班", 0);

        ClassInfoDetailFragment detail = waitForTop(host, ClassInfoDetailFragment.class);
        RecyclerView info = list(detail, R.id.referral_rcv);
        assertTrue(waitForRow(info, "学员（2人）"));
        clickRow(info, "陈静", 0);
        TeacherDetailFragment teacher = waitForTop(host, TeacherDetailFragment.class);
        // The subject line is filled in after the teacher loads, so it is polled.
        assertTrue(waitUntil(() -> "教授科目：舞蹈".equals(((TextView) teacher.getView().findViewById(R.id.teacher_teach_subject_tv)).getText().toString())));
    }

    @Test
    public void aClassOpenedByIdIsEditedAfterAConfirm() throws Exception {
        // Built directly with a classId argument given as the string "1", rather than through
        // newInstance.
        ClassInfoDetailFragment byId = new ClassInfoDetailFragment();
        Bundle args = new Bundle();
        args.putString("classId", "1");
        byId.setArguments(args);
        ClassInfoDetailFragment detail = open(byId);
        RecyclerView info = list(detail, R.id.referral_rcv);
        assertTrue(waitForRow(info, "王芳"));
        assertTrue(detail.getView().findViewById(R.id.class_release_warm_prompt_ll).isShown());

        detail.topBar.findViewById(R.id.right_text).performClick();
        ClassEditFragment edit = waitForTop(host, ClassEditFragment.class);
        RecyclerView students = list(edit, R.id.referral_rcv);
        assertTrue(waitForRow(students, "王芳"));
        // right_tv asks for a confirm: the negative button leaves 王芳 listed, the positive one
        // removes her and leaves class 1 with trainees 1 and 2 on the server.
        clickRow(students, "王芳", R.id.right_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(rows(students).toString().contains("王芳"));
        clickRow(students, "王芳", R.id.right_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "移除学员成功".equals(toast())));
        synchronized (server.state()) {
            assertEquals("[1,2]", server.state().find("edu", "classes", "id", 1).get("traineeIds").toString());
        }
        // Back on the detail, the same info list must no longer show her.
        host.onBackPressed();
        waitForTop(host, ClassInfoDetailFragment.class);
        assertFalse(rows(info).toString().contains("王芳"));
    }

    @Test
    public void attendanceRecordsCountEachClassTime() throws Exception {
        // Class 2's records list class time 4 with one normal, one leave and no absence.
        ClassAttendRecordFragment page = open(ClassAttendRecordFragment.newInstance("2"));
        RecyclerView records = list(page, R.id.referral_rcv);
        assertTrue(waitForRow(records, "第4节"));
        assertTrue(rows(records).toString().contains("正常1 请假1 缺勤0"));
    }

    @Test
    public void aNoticeNeedsATitleAndContent() throws Exception {
        // The title is checked before the content, each with its own toast, so an empty form gives
        // the title toast first.
        ReleaseWarmPromptFragment page = open(ReleaseWarmPromptFragment.newInstance("2"));
        page.topBar.findViewById(R.id.right_text).performClick();
        assertEquals("请填写通知标题", toast());
        type(page.getView().findViewById(R.id.title_et), "停课通知");
        page.topBar.findViewById(R.id.right_text).performClick();
        assertEquals("请填写通知内容", toast());
        type(page.getView().findViewById(R.id.content_et), "本周六停课一次");
        // The counter shows content length over 200; 本周六停课一次 has seven characters, so 7/200.
        assertEquals("7/200", ((TextView) page.getView().findViewById(R.id.content_num_tv)).getText().toString());
        page.topBar.findViewById(R.id.right_text).performClick();
        assertTrue(waitUntil(() -> "发布成功".equals(toast())));
        synchronized (server.state()) {
            JsonArray notices = server.state().list("edu", "notices");
            // The published notice is expected at index 0 of the edu notices list.
            assertEquals("本周六停课一次", notices.get(0).getAsJsonObject().get("content").getAsString());
        }
    }
}
