/*
 * Runs the course list against the stub server's biz data: a subject tag filters the list, a row's
 * action button takes a course off sale, and a row opens its detail with the alliance price. A
 * reservation list is then started directly on the host and its rows counted.
 */
package com.zallaro.group.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.ui.course.fragment.CourseDetailFragment;
import com.zallaro.group.ui.course.fragment.CourseListFragment;
import com.zallaro.group.ui.course.fragment.ReserveCourseFragment;

import com.zallaro.group.ui.order.BizTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Courses by subject, taking one off sale, its detail, reservations. */
public class CourseTest extends BizTestCase {

    @Test
    public void coursesFilterBySubjectGoOffSaleAndOpenTheirDetail() throws Exception {
        CourseListFragment page = open(CourseListFragment.newInstance());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(list, "初一数学秋季提高班"));

        View subjects = page.getView().findViewById(R.id.subject_FlowLayout);
        // Subject tags are found by exact text inside the flow layout.
        clickText(subjects, "英语");
        assertTrue(waitForRow(list, "新概念英语一册"));
        assertFalse(rows(list).toString().contains("初一数学"));

        clickRow(list, "新概念英语一册", R.id.item_action);
        // The action on course 4 must set its status to 2 on the server; this wait's result is
        // unchecked, the row's off-sale label below is.
        waitUntil(() -> server.state().find("biz", "courses", "id", 4).get("status").getAsInt() == 2);
        assertTrue(waitForRow(list, "已下架"));

        clickRow(list, "少儿英语口语班", 0);
        waitForTop(CourseDetailFragment.class);
        assertTrue(waitUntil(() -> visibleTexts(host).contains("联盟优惠价格:1600.00元")));

        host.start(ReserveCourseFragment.newInstance());
        ReserveCourseFragment reserve = waitForTop(ReserveCourseFragment.class);
        RecyclerView reservations = (RecyclerView) reserve.getView().findViewById(R.id.announcement_RecyclerView);
        assertTrue(waitForRow(reservations, "联系人：家长1 联系电话：13700000001"));
        // The reservation list holds three rows in all.
        assertEquals(3, rows(reservations).size());
    }

    /** Clicks the first view inside parent whose text is text. */
    private void clickText(View parent, String text) {
        // Settles before looking, fails with the text when nothing shows it, and idles after the
        // click so its effects run.
        settle();
        View found = find(parent, text);
        if (found == null) throw new AssertionError("nothing shows " + text);
        found.performClick();
        idle();
    }

    /**
     * Depth-first, root first, exact text equality; unlike HomeTestCase.find it does not skip
     * hidden views.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
