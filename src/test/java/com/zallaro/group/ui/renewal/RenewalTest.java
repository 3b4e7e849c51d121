/*
 * Walks the renewal flow from the class list through one class's due students, reminding one
 * student, marking them as renewed and finding them in the records, with the pages opened and
 * pushed through the host of BizTestCase. Lists are read only after waitForRow or waitUntil,
 * because rows are filled by server replies on later looper turns. The final check goes back to
 * the class list and expects its due count to have dropped by one.
 */
package com.zallaro.group.ui.renewal;

import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.renewal.fragment.MarkRenewalFragment;
import com.zallaro.group.ui.renewal.fragment.RenewalClassListFragment;
import com.zallaro.group.ui.renewal.fragment.RenewalStudentListFragment;
import com.zallaro.group.ui.renewal.fragment.RenewalStudentRecordFragment;

import com.zallaro.group.ui.order.BizTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Remind a student due to renew, mark them, see the record. */
public class RenewalTest extends BizTestCase {

    @Test
    public void aMarkedStudentLeavesTheDueListAndShowsInTheRecords() throws Exception {
        RenewalClassListFragment classes = open(RenewalClassListFragment.newInstance());
        RecyclerView classList = (RecyclerView) classes.getView().findViewById(R.id.referral_rcv);
        // The seeded data has two classes, the first with two students due.
        assertTrue(waitForRow(classList, "数学提高一班"));
        assertTrue(rows(classList).get(0).contains("2人待续费"));
        assertEquals(2, rows(classList).size());

        // Id 0 clicks the whole row rather than a view inside it.
        clickRow(classList, "数学提高一班", 0);
        RenewalStudentListFragment students = waitForTop(RenewalStudentListFragment.class);
        RecyclerView list = (RecyclerView) students.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(list, "张小明"));

        // item_action is the remind button; a successful remind also adds a last-reminded line to
        // the row.
        clickRow(list, "张小明", R.id.item_action);
        assertTrue(waitUntil(() -> "消息提醒成功".equals(toast())));
        assertTrue(waitForRow(list, "上次提醒"));

        // item_action2 opens the mark page for that student.
        clickRow(list, "张小明", R.id.item_action2);
        MarkRenewalFragment mark = waitForTop(MarkRenewalFragment.class);
        click(mark, R.id.mark_renewal_success_ll);
        assertTrue(waitUntil(() -> "标记成功".equals(toast())));
        waitForTop(RenewalStudentListFragment.class);
        // After marking, the list reloads without the marked student while the other due student
        // stays.
        assertTrue(waitUntil(() -> !rows(list).toString().contains("张小明") && rows(list).toString().contains("李华")));

        click(students, R.id.renewal_student_to_record_v);
        RenewalStudentRecordFragment records = waitForTop(RenewalStudentRecordFragment.class);
        assertTrue(waitForRow((RecyclerView) records.getView().findViewById(R.id.referral_rcv), "张小明"));
        // Two pops leave the records page and then the student list, returning to the class list.
        host.pop();
        host.pop();
        waitForTop(RenewalClassListFragment.class);
        // The class list reloads its count, so the class now shows one due instead of two.
        assertTrue(waitForRow(classList, "1人待续费"));
        assertFalse(rows(classList).toString().contains("2人待续费"));
    }
}
