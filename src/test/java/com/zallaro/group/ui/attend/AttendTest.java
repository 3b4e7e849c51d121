/*
 * Walks the lesson-consumption drill-down through three pages. The manager page's pager shows
 * month pages that list teachers; one teacher opens their days, and one day opens its trainees.
 * Each step waits for a row, clicks it with clickRow and waits for the next page on top of the
 * host's fragment stack. Rows are read by binding the adapter, so matching does not depend on
 * which rows are laid out.
 */
package com.zallaro.group.ui.attend;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.attend.fragment.AttendListFragment;
import com.zallaro.group.ui.attend.fragment.AttendMangerFragment;
import com.zallaro.group.ui.attend.fragment.AttendMonthFragment;
import com.zallaro.group.ui.attend.fragment.AttendTeacherDailyFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Lesson consumption by month. */
public class AttendTest extends EduTestCase {
    /**
     * Today's date as yyyy-MM-dd, with Locale.US so the digits are ASCII and the text matches the
     * date shown in the day rows.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Test
    public void aMonthsConsumptionOpensATeachersDaysAndTheirTrainees() throws Exception {
        AttendMangerFragment page = open(AttendMangerFragment.newInstance());
        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
        // The pager holds five pages and opens on the last one, index 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        // The pager adds its month pages after the manager page comes up, so the test waits until
        // the current one exists and has a view.
        assertTrue(waitUntil(() -> month(page) != null && month(page).getView() != null));
        RecyclerView teachers = (RecyclerView) month(page).getView().findViewById(R.id.recyclerView);
        assertTrue(waitForRow(teachers, "王丽"));
        // An id of 0 makes clickRow click the whole row instead of a view inside it.
        clickRow(teachers, "王丽", 0);

        AttendTeacherDailyFragment days = waitForTop(host, AttendTeacherDailyFragment.class);
        RecyclerView list = (RecyclerView) days.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(list, today));
        clickRow(list, today, 0);

        AttendListFragment trainees = waitForTop(host, AttendListFragment.class);
        RecyclerView attends = (RecyclerView) trainees.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(attends, "张小明"));
        // The trainee rows must also show the attendance status text asserted here.
        assertTrue(rows(attends).toString().contains("未考勤"));
    }

    /**
     * The pager keeps several month pages among the child fragments; only the current page has its
     * user-visible hint set, so that picks it. Returns null until it is added.
     */
    private static AttendMonthFragment month(AttendMangerFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof AttendMonthFragment && f.getUserVisibleHint()) return (AttendMonthFragment) f;
        }
        return null;
    }
}
