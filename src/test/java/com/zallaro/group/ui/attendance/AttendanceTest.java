/*
 * Drives the attendance screens against the stub server and checks both what the lists show and
 * the sign records the server keeps. Each test opens one fragment, follows the screens pushed onto
 * host through clickRow and waitForTop, and reads server.state() under its lock to confirm writes.
 * The private helpers walk view trees depth-first: cells and viewShowing locate calendar cells and
 * buttons by text, find locates a widget by type, and pickTime and longClickRowAndConfirm answer
 * the dialogs a screen raises.
 */
package com.zallaro.group.ui.attendance;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.attend.EduTestCase;
import com.zallaro.group.ui.attendance.fragment.AttendanceDayFragment;
import com.zallaro.group.ui.attendance.fragment.AttendanceOperatingFragment;
import com.zallaro.group.ui.attendance.fragment.AttendanceStudentFragment;
import com.zallaro.group.ui.attendance.fragment.CalendarListFragment;
import com.zallaro.group.ui.attendance.fragment.ContactsSearchFragment;
import com.zallaro.group.ui.attendance.fragment.ReplenishClassDetailFragment;
import com.zallaro.group.ui.attendance.fragment.ReplenishClassFragment;
import com.zallaro.group.ui.attendance.fragment.ReplenishOperatingFragment;
import com.zallaro.group.ui.attendance.fragment.ReplenishRecordFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Taking attendance, a day's students, makeup lessons. */
public class AttendanceTest extends EduTestCase {
    /**
     * Today as yyyy-MM-dd, fixed when the test instance is built, with Locale.US so the text does
     * not follow the default locale; it is the day AttendanceDayFragment is opened for.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /** The class-time list of tab index of the calendar's pager. */
    private RecyclerView tab(CalendarListFragment page, int index) {
        // Waits until the pager's child fragments exist, number more than index and the one at
        // index has a view; before that getFragments() may be null or short and getView() null.
        // The result of waitUntil is dropped, so on a timeout the lookup below is what fails.
        waitUntil(() -> page.getChildFragmentManager().getFragments() != null
                && page.getChildFragmentManager().getFragments().size() > index
                && page.getChildFragmentManager().getFragments().get(index).getView() != null);
        Fragment child = page.getChildFragmentManager().getFragments().get(index);
        return (RecyclerView) child.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Status of the first edu sign matching both ids, or 0 when none does, read with the state's
     * lock held for the whole scan. After the absence below the test expects 3, after a leave 2.
     */
    private int sign(int classTimeId, int traineeId) {
        synchronized (server.state()) {
            for (com.google.gson.JsonElement e : server.state().list("edu", "signs")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("classTimeId").getAsInt() == classTimeId && s.get("traineeId").getAsInt() == traineeId) {
                    return s.get("status").getAsInt();
                }
            }
        }
        return 0;
    }

    /**
     * Tab 0 lists class times not yet attended and tab 1 the attended ones; marking 钢琴一班's
     * students absent must move it from tab 0 to tab 1 and mark today in the calendar.
     */
    @Test
    public void aMarkedClassTimeMovesToTheAttendedTab() throws Exception {
        CalendarListFragment page = open(CalendarListFragment.newInstance());
        assertTrue(waitForRow(tab(page, 0), "钢琴基础（钢琴一班）"));
        assertTrue(waitForRow(tab(page, 1), "当日没有已考勤的课程"));

        clickRow(tab(page, 0), "钢琴一班", 0);
        AttendanceOperatingFragment roll = waitForTop(host, AttendanceOperatingFragment.class);
        RecyclerView grid = (RecyclerView) roll.getView().findViewById(R.id.recyclerView);
        assertTrue(waitForRow(grid, "王芳"));
        // With no student chosen the normal flag is refused by a toast; after the left top-bar
        // button the absence flag succeeds and trainees 1 and 3 of class time 4 both carry status
        // 3.
        roll.topBar.findViewById(R.id.right_text).performClick();
        click(roll, R.id.flag_normal);
        assertEquals("请选择学员", toast());
        roll.topBar.findViewById(R.id.left_text).performClick();
        click(roll, R.id.flag_absence);
        // The success toast is polled, while the refusal above is read at once.
        assertTrue(waitUntil(() -> "考勤成功".equals(toast())));
        assertEquals(3, sign(4, 1));
        assertEquals(3, sign(4, 3));

        assertTrue(waitForRow(grid, "缺勤"));
        roll.topBar.findViewById(R.id.left_text).performClick();
        waitForTop(host, CalendarListFragment.class);
        // The original page object is read again through tab(), and the class time must now show
        // only in the attended tab.
        assertTrue(waitForRow(tab(page, 1), "钢琴一班"));
        assertFalse(rows(tab(page, 0)).toString().contains("钢琴一班"));

        // the absence marks today once the month is shown again
        View calendar = page.getView().findViewById(R.id.calendarView);
        // Although the absence is stored, today carries no mark until the calendar steps one month
        // forward and back and draws the month again.
        assertFalse(marked(calendar));
        viewShowing(calendar, ">").performClick();
        viewShowing(calendar, "<").performClick();
        assertTrue(waitUntil(() -> marked(calendar)));
    }

    /** True when today's day in the calendar carries a mark. */
    private static boolean marked(View calendar) {
        // Lets delayed main-looper work run, then takes the last visible cell whose text equals
        // today's day number and checks it for a LineBackgroundSpan. On the 7th number is "7", and
        // exact equality keeps cells "17" and "27" out.
        idleFor500();
        TextView day = null;
        String number = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        for (TextView cell : cells(calendar, new java.util.ArrayList<TextView>())) {
            if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals(number)) day = cell;
        }
        return day.getText() instanceof android.text.Spanned
                && ((android.text.Spanned) day.getText()).getSpans(0, number.length(), android.text.style.LineBackgroundSpan.class).length > 0;
    }

    /**
     * Moves the main looper's clock on by 600 ms, running the messages posted for that span.
     */
    private static void idleFor500() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /**
     * Depth-first, parent before children, appending every TextView to out and returning out so
     * callers can loop over it directly.
     */
    private static java.util.List<TextView> cells(View view, java.util.List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cells(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * First TextView in cells order whose whole text equals text, or null; hidden views count, as
     * visibility is not checked.
     */
    private static View viewShowing(View root, String text) {
        for (TextView view : cells(root, new java.util.ArrayList<TextView>())) {
            if (view.getText().toString().equals(text)) return view;
        }
        return null;
    }

    /**
     * Marks leave for the day's student on the dance class time, expects sign status 2 for class
     * time 12 and trainee 6, then finds the same student by phone number with exactly one hit.
     */
    @Test
    public void aDaysStudentIsSignedAndFound() throws Exception {
        AttendanceDayFragment page = open(AttendanceDayFragment.newInstance(today));
        RecyclerView list = findList(page.getView());
        assertTrue(waitForRow(list, "刘洋"));
        clickRow(list, "刘洋", 0);

        AttendanceStudentFragment student = waitForTop(host, AttendanceStudentFragment.class);
        RecyclerView times = (RecyclerView) student.getView().findViewById(R.id.recyclerView);
        assertTrue(waitForRow(times, "中国舞（舞蹈提高班） 未考勤"));
        clickRow(times, "舞蹈提高班", R.id.sign_leave_tv);
        assertTrue(waitForRow(times, "中国舞（舞蹈提高班） 请假"));
        assertEquals(2, sign(12, 6));

        host.onBackPressed();
        waitForTop(host, AttendanceDayFragment.class);
        page.getView().findViewById(R.id.search_et).performClick();
        ContactsSearchFragment search = waitForTop(host, ContactsSearchFragment.class);
        type(search.getView().findViewById(R.id.search_edit), "13700000006");
        click(search, R.id.search_btn);
        RecyclerView found = (RecyclerView) search.getView().findViewById(R.id.search_recyclerView);
        assertTrue(waitForRow(found, "刘洋"));
        assertEquals(1, rows(found).size());
    }

    /**
     * Choosing nobody is refused, choosing 李华 opens the arrange page with her name, an end before
     * the start is refused, and a valid span reaches the records and raises the makeup count.
     */
    @Test
    public void aMakeupLessonIsArrangedAndRecorded() throws Exception {
        ReplenishClassFragment page = open(ReplenishClassFragment.newInstance());
        RecyclerView classes = (RecyclerView) page.getView().findViewById(R.id.announcement_RecyclerView);
        assertTrue(waitForRow(classes, "钢琴一班（钢琴基础）"));
        clickRow(classes, "钢琴一班", 0);

        ReplenishClassDetailFragment detail = waitForTop(host, ReplenishClassDetailFragment.class);
        RecyclerView students = (RecyclerView) detail.getView().findViewById(R.id.recyclerView);
        assertTrue(waitForRow(students, "李华（请假1次，已补0次）"));
        clickRow(students, "安排补课", R.id.submit_btn);
        assertEquals("请选择补课学员", toast());
        clickRow(students, "李华", 0);
        clickRow(students, "安排补课", R.id.submit_btn);

        ReplenishOperatingFragment arrange = waitForTop(host, ReplenishOperatingFragment.class);
        assertEquals("李华", ((TextView) arrange.getView().findViewById(R.id.stu_tv)).getText().toString());
        // DatePicker months count from 0, so 5 is June; 10:00 to 9:00 gives the ordering toast,
        // and 10:00 to 11:30 yields the row 2030-06-10 10:00 至 2030-06-10 11:30.
        pickTime(arrange, R.id.start_time_tv, 2030, 5, 10, 10, 0);
        pickTime(arrange, R.id.end_time_tv, 2030, 5, 10, 9, 0);
        click(arrange, R.id.confirm);
        assertTrue(waitUntil(() -> "结束时间必须晚于开始时间".equals(toast())));
        pickTime(arrange, R.id.end_time_tv, 2030, 5, 10, 11, 30);
        click(arrange, R.id.confirm);

        ReplenishRecordFragment records = waitForTop(host, ReplenishRecordFragment.class);
        RecyclerView list = (RecyclerView) records.getView().findViewById(R.id.announcement_RecyclerView);
        assertTrue(waitForRow(list, "2030-06-10 10:00 至 2030-06-10 11:30"));
        records.topBar.findViewById(R.id.left_text).performClick();
        waitForTop(host, ReplenishClassFragment.class);
        assertTrue(waitForRow(classes, "已补1次"));
    }

    /**
     * Only 美术启蒙班 leaves the list after a confirmed long press; 钢琴一班 is checked right away, as
     * longClickRowAndConfirm already settles.
     */
    @Test
    public void onlyAFinishedClassLeavesTheMakeupList() throws Exception {
        ReplenishClassFragment page = open(ReplenishClassFragment.newInstance());
        RecyclerView classes = (RecyclerView) page.getView().findViewById(R.id.announcement_RecyclerView);
        assertTrue(waitForRow(classes, "美术启蒙班"));
        longClickRowAndConfirm(classes, "钢琴一班");
        assertTrue(rows(classes).toString().contains("钢琴一班"));
        longClickRowAndConfirm(classes, "美术启蒙班");
        assertTrue(waitUntil(() -> !rows(classes).toString().contains("美术启蒙班")));
    }

    /**
     * Long-presses every attached row showing text, not only the first, then presses the positive
     * button of the latest dialog and settles so the list reflects the answer.
     */
    private void longClickRowAndConfirm(RecyclerView list, String text) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) list.getChildAt(i).performLongClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Opens the dialog behind viewId, sets its first DatePicker and TimePicker, confirms and
     * idles; month is zero-based as updateDate takes it.
     */
    private void pickTime(Fragment page, int viewId, int year, int month, int day, int hour, int minute) {
        click(page, viewId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        date.updateDate(year, month, day);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static RecyclerView findList(View root) {
        return find(root, RecyclerView.class);
    }

    /**
     * Returns the root itself when it matches, else the first match depth-first, or null;
     * visibility is not looked at.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
