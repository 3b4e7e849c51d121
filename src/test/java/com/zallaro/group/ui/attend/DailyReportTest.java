/*
 * Opens the daily list signed in as the manager, clicks today's date row, then reads four count
 * labels on the detail page that comes to the top of the stack.
 */
package com.zallaro.group.ui.attend;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.ui.attend.fragment.DailyDetailFragment;
import com.zallaro.group.ui.attend.fragment.DailyFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily report. */
public class DailyReportTest extends EduTestCase {
    /**
     * Formatted with Locale.US so it matches the ASCII date text in the rows.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Test
    public void theDailyReportCountsTheDaysAttendanceAndRenewals() throws Exception {
        DailyFragment page = open(DailyFragment.newInstance());
        RecyclerView dates = (RecyclerView) page.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(dates, today));
        clickRow(dates, today, 0);

        DailyDetailFragment detail = waitForTop(host, DailyDetailFragment.class);
        // Only the first label is waited for; the counts fill in after the detail loads, and once
        // this one matches, the other labels are read directly.
        assertTrue(waitUntil(() -> "班级:2个".equals(text(detail, R.id.classCount))));
        // One TextView holds two counts, joined by a newline.
        assertEquals("缺勤:0人\n未考勤:5人", text(detail, R.id.absentCount_initCount));
        assertEquals("成功续费:1人", text(detail, R.id.successRenewCount));
        assertEquals("待续费:1人", text(detail, R.id.renewCount));
    }

    /**
     * Looks the id up in the page's root view and returns its text as a String; the page must
     * already have a view.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

}
