/*
 * Follows a teacher's lesson use from the teacher list down to single trainees: the test picks 王丽,
 * lands on a 12-page month pager showing the last page, opens 钢琴一班 in the visible month, then the
 * row for today's date, then the trainee list with its charging mode. Today is formatted from the
 * device clock as yyyy-MM-dd, so the seeded lesson records must include the current date.
 * current() finds the month page the pager shows by its user-visible hint.
 */
package com.zallaro.group.ui.teachermanager;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.attend.EduTestCase;
import com.zallaro.group.ui.teachermanager.fragment.ClassExpendDetailFragment;
import com.zallaro.group.ui.teachermanager.fragment.TeacherExpendDetailFragment;
import com.zallaro.group.ui.teachermanager.fragment.TeacherExpendMonthFragment;
import com.zallaro.group.ui.teachermanager.fragment.TeacherManagerFragmnet;
import com.zallaro.group.ui.teachermanager.fragment.TraineeListFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher's lesson consumption, month by month, down to the trainees. */
public class TeacherExpendTest extends EduTestCase {

    @Test
    public void aTeachersMonthOpensItsClassesDatesAndTrainees() throws Exception {
        // Locale.US keeps the digits ASCII so the text can equal the date shown in the rows.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        TeacherManagerFragmnet page = open(TeacherManagerFragmnet.newInstance());
        RecyclerView teachers = (RecyclerView) page.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(teachers, "陈静"));
        clickRow(teachers, "王丽", 0);

        TeacherExpendMonthFragment months = waitForTop(host, TeacherExpendMonthFragment.class);
        ViewPager pager = (ViewPager) months.getView().findViewById(R.id.pager);
        // The adapter is set only after loading; current item 11 is the last of the 12 month
        // pages.
        assertTrue(waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 11));
        assertEquals(12, pager.getAdapter().getCount());
        // Waits until the visible month page exists, has a view and lists 钢琴一班, because the pager
        // creates its child pages after the adapter is set.
        assertTrue(waitUntil(() -> current(months) != null && current(months).getView() != null
                && rows((RecyclerView) current(months).getView().findViewById(R.id.recyclerView)).toString().contains("钢琴一班")));
        RecyclerView classes = (RecyclerView) current(months).getView().findViewById(R.id.recyclerView);
        clickRow(classes, "钢琴一班", 0);

        ClassExpendDetailFragment dates = waitForTop(host, ClassExpendDetailFragment.class);
        RecyclerView list = (RecyclerView) dates.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(list, today));
        clickRow(list, today, 0);

        TraineeListFragment trainees = waitForTop(host, TraineeListFragment.class);
        RecyclerView attends = (RecyclerView) trainees.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(attends, "王芳"));
        assertTrue(rows(attends).toString().contains("按课时扣费"));
    }

    /**
     * Only the page flagged user-visible is returned; returns null before the pager has added a
     * TeacherExpendDetailFragment.
     */
    private static TeacherExpendDetailFragment current(TeacherExpendMonthFragment months) {
        for (android.support.v4.app.Fragment f : months.getChildFragmentManager().getFragments()) {
            if (f instanceof TeacherExpendDetailFragment && f.getUserVisibleHint()) return (TeacherExpendDetailFragment) f;
        }
        return null;
    }
}
