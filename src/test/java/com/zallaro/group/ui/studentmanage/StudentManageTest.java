/*
 * Covers the student pages: the sort list's letter bar before data, the class filter and phone
 * search, a student's detail with one tab per class, adding and editing a student, favourites,
 * replying to a comment, and the label manager. Apart from the first test, each one opens one page
 * with open(...), waits for server-backed titles, rows or views to appear, drives the page with
 * clicks and typed text, and checks titles, toasts, row texts and, under the server.state()
 * monitor, the stored JSON. The private helpers walk a view tree depth-first: list returns the
 * first RecyclerView, viewShowing the first TextView whose text equals a string, findEdit the
 * first EditText.
 */
package com.zallaro.group.ui.studentmanage;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.attend.EduTestCase;
import com.zallaro.group.ui.studentmanage.fragment.CommentListFragment;
import com.zallaro.group.ui.studentmanage.fragment.CommentReplyFragment;
import com.zallaro.group.ui.studentmanage.fragment.LableManagerFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentEditFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentFavListFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentInfoDetailFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentListFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentSearchFragment;
import com.zallaro.group.ui.studentmanage.widget.sortlist.SortListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student list and its letter bar, a student's detail, adding and editing, favourites, comments. */
public class StudentManageTest extends EduTestCase {

    /**
     * Reads the title bar text, which carries the student count, for example 学员列表 (6人).
     */
    private static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.textTitle)).getText().toString();
    }

    /**
     * Pre-order search: the root is tested before its children, and children are tried in index
     * order. Returns null when the tree holds no RecyclerView.
     */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Matches the whole text with equals, unlike shows(), which uses contains; a longer label that
     * contains the wanted text is skipped. Returns null when nothing matches.
     */
    private static View viewShowing(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Builds a bare activity holding only a SortListView with no students loaded, then sends an
     * ACTION_DOWN at (5, 5) to the letter bar. The assertion needs the touch to be consumed
     * without an exception.
     */
    @Test
    public void theLetterBarTouchedBeforeTheStudentsLoadDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        SortListView students = new SortListView(activity);
        activity.setContentView(students);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(students.findViewById(R.id.sort_list_side_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void theListIsFilteredByClassAndSearched() throws Exception {
        // Six students are seeded; the title count is the first sign that the list has loaded.
        StudentListFragment page = open(StudentListFragment.newInstance());
        assertTrue(waitUntil(() -> title(page).equals("学员列表 (6人)")));
        assertTrue(waitForRow(list(page.getView()), "陈晨"));

        click(page, R.id.filter_class_ll);
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tag = viewShowing(popup.getContentView(), "舞蹈提高班");
        ((View) tag.getParent()).performClick();
        // Filtering to 舞蹈提高班 leaves two students, and the filter bar then shows the chosen class
        // name.
        assertTrue(waitUntil(() -> title(page).equals("学员列表 (2人)")));
        assertEquals("舞蹈提高班", ((TextView) page.getView().findViewById(R.id.filter_class_tv)).getText().toString());

        // The title bar's right text opens the search page; searching by a full phone number has
        // to give exactly one row.
        page.topBar.findViewById(R.id.right_text).performClick();
        StudentSearchFragment search = waitForTop(host, StudentSearchFragment.class);
        type(search.getView().findViewById(R.id.search_edit), "13700000006");
        click(search, R.id.search_btn);
        RecyclerView found = (RecyclerView) search.getView().findViewById(R.id.search_recyclerView);
        assertTrue(waitForRow(found, "刘洋"));
        assertEquals(1, rows(found).size());
    }

    @Test
    public void aStudentsDetailHasATabPerClass() throws Exception {
        // The id "1" picks the seeded student 张小明, who is in two classes, so the pager gets two
        // tabs and the first is titled 钢琴一班.
        StudentInfoDetailFragment page = open(StudentInfoDetailFragment.newInstance("1"));
        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.student_info_attend_viewpager);
        assertTrue(waitUntil(() -> pager.getAdapter() != null));
        assertEquals("姓名：张小明", ((TextView) page.getView().findViewById(R.id.student_info_name_tv)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("钢琴一班", pager.getAdapter().getPageTitle(0));
        // The list of child fragments may be null or empty until the pager adds its first page, so
        // every part is checked before the page's view is used.
        assertTrue(waitUntil(() -> page.getChildFragmentManager().getFragments() != null
                && !page.getChildFragmentManager().getFragments().isEmpty()
                && page.getChildFragmentManager().getFragments().get(0).getView() != null));
        RecyclerView attends = list(page.getChildFragmentManager().getFragments().get(0).getView());
        assertTrue(waitForRow(attends, "缺勤"));
        // The first tab's attendance counts two normal lessons, no leave and one absence.
        assertTrue(rows(attends).toString().contains("正常2  请假0  缺勤1"));
    }

    @Test
    public void aNewStudentIsCheckedThenListed() throws Exception {
        StudentListFragment page = open(StudentListFragment.newInstance());
        assertTrue(waitUntil(() -> title(page).equals("学员列表 (6人)")));
        page.topBar.findViewById(R.id.right_ex_text).performClick();
        StudentEditFragment edit = waitForTop(host, StudentEditFragment.class);
        // Waits until the label choices (here VIP) have loaded into the form before submitting.
        assertTrue(waitUntil(() -> viewShowing(edit.getView(), "VIP") != null));

        // Validation runs on the device in this order: name first, then an 11-digit phone;
        // "1371111" has 7 digits and is refused. Both toasts are asserted right after the click,
        // without waiting.
        click(edit, R.id.submit_btn);
        assertEquals("请输入姓名", toast());
        type(edit.getView().findViewById(R.id.student_name_et), "周杰");
        type(edit.getView().findViewById(R.id.student_phone_et), "1371111");
        click(edit, R.id.submit_btn);
        assertEquals("请输入11位手机号", toast());
        type(edit.getView().findViewById(R.id.student_phone_et), "13711112222");
        // With both fields valid the student is sent to the server; success returns to the same
        // list page, whose count goes from 6 to 7.
        click(edit, R.id.submit_btn);

        assertTrue(waitUntil(() -> "新增成功".equals(toast())));
        waitForTop(host, StudentListFragment.class);
        assertTrue(waitUntil(() -> title(page).equals("学员列表 (7人)")));
        // listed under the initial of its name's pinyin, with the students that share it
        assertTrue(waitForRow(list(page.getView()), "Z , 张小明 13700000001 , 赵雷 13700000005 , 周杰 13711112222 ]"));
        // The stored student is found by name and must carry the phone typed last.
        synchronized (server.state()) {
            assertEquals("13711112222", server.state().find("edu", "students", "name", "周杰").get("mobile").getAsString());
        }
    }

    @Test
    public void anEditShowsInTheDetail() throws Exception {
        // The id "3" picks 王芳; the edit form must show her current name before it is changed.
        StudentInfoDetailFragment page = open(StudentInfoDetailFragment.newInstance("3"));
        assertTrue(waitUntil(() -> "姓名：王芳".equals(((TextView) page.getView().findViewById(R.id.student_info_name_tv)).getText().toString())));
        click(page, R.id.student_edit_tv);
        StudentEditFragment edit = waitForTop(host, StudentEditFragment.class);
        TextView name = (TextView) edit.getView().findViewById(R.id.student_name_et);
        assertTrue(waitUntil(() -> "王芳".equals(name.getText().toString())));
        type(name, "王芳芳");
        click(edit, R.id.submit_btn);
        assertTrue(waitUntil(() -> "修改成功".equals(toast())));
        // After saving, the same detail page object is back on top and must show the new name.
        waitForTop(host, StudentInfoDetailFragment.class);
        assertTrue(waitUntil(() -> "姓名：王芳芳".equals(((TextView) page.getView().findViewById(R.id.student_info_name_tv)).getText().toString())));
    }

    @Test
    public void favouritesAreListed() throws Exception {
        // The seeded favourites give three rows, 陈晨 among them.
        StudentFavListFragment page = open(new StudentFavListFragment());
        RecyclerView favs = (RecyclerView) page.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(favs, "陈晨"));
        assertEquals(3, rows(favs).size());
    }

    @Test
    public void aReplyOfThreeCharactersMarksTheCommentReplied() throws Exception {
        // The comment rows show an overall score of 4.3; the reply link of the row with the given
        // comment text is clicked.
        CommentListFragment page = open(CommentListFragment.newInstance());
        RecyclerView comments = (RecyclerView) page.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(comments, "老师讲得很耐心"));
        assertTrue(rows(comments).toString().contains("综合评分 4.3"));
        clickRow(comments, "老师讲得很耐心", R.id.reply_comment_tv);

        CommentReplyFragment reply = waitForTop(host, CommentReplyFragment.class);
        // Two characters leave the send view not clickable; the longer text typed next makes it
        // clickable.
        type(reply.getView().findViewById(R.id.comment_context_et), "好的");
        assertFalse(reply.getView().findViewById(R.id.comment_expressed_tv).isClickable());
        type(reply.getView().findViewById(R.id.comment_context_et), "谢谢您的反馈");
        click(reply, R.id.comment_expressed_tv);
        assertTrue(waitUntil(() -> "回复成功".equals(toast())));

        waitForTop(host, CommentListFragment.class);
        // Finds the first row with the comment's text and reports whether it shows 已回复. It returns
        // false while the row is missing, so the wait keeps polling.
        assertTrue(waitUntil(() -> {
            for (String row : rows(comments)) {
                if (row.contains("老师讲得很耐心")) return row.contains("已回复");
            }
            return false;
        }));
        synchronized (server.state()) {
            // The comment is looked up by numeric id 1, and its nested reply object must hold the
            // sent text.
            JsonObject comment = server.state().find("edu", "comments", "id", 1);
            assertEquals("谢谢您的反馈", comment.getAsJsonObject("reply").get("content").getAsString());
        }
    }
    @Test
    public void labelsAreAddedOnceAndDeleted() throws Exception {
        // The page is ready once the seeded label 新生 is shown.
        LableManagerFragment page = open(LableManagerFragment.newInstance());
        assertTrue(waitUntil(() -> viewShowing(page.getView(), "新生") != null));

        // VIP is already stored, so the first confirm is refused with a toast, and the same dialog
        // and field are used again for 考级.
        click(page, R.id.add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEdit(dialog.getWindow().getDecorView());
        name.setText("VIP");
        dialog.getButton(BUTTON_POSITIVE).performClick();
        assertEquals("该标签已经存在", toast());
        name.setText("考级");
        dialog.getButton(BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> viewShowing(page.getView(), "考级") != null));

        // Tapping a label asks for confirmation in a framework AlertDialog, not the support one
        // used for adding, hence the other cast.
        viewShowing(page.getView(), "新生").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "删除成功".equals(toast())));
        assertTrue(viewShowing(page.getView(), "新生") == null);
        // Checks the stored labels: 考级 was added and 新生 is gone.
        synchronized (server.state()) {
            assertTrue(server.state().find("edu", "labels", "name", "考级") != null);
            assertTrue(server.state().find("edu", "labels", "name", "新生") == null);
        }
    }

    /**
     * Pre-order search for the first EditText, used to find the name field in the add-label
     * dialog; returns null when there is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
