/*
 * Checks the birthday page against the stub server's students: each appears exactly when its
 * birthday month is the current month, and the title carries that month's number.
 */
package com.zallaro.group.ui.birthday;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.attend.EduTestCase;
import com.zallaro.group.ui.birthday.fragment.BirthdayMouthFragment;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** This month's birthdays. */
public class BirthdayMouthTest extends EduTestCase {

    @Test
    public void theTeachersAndTraineesBornThisMonthAreListed() throws Exception {
        // Calendar.MONTH counts from 0, so March reads 2 and becomes 3, the number the title check
        // uses.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        BirthdayMouthFragment page = open(BirthdayMouthFragment.newInstance());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(list, "张小明"));
        String rows = rows(list).toString();
        synchronized (server.state()) {
            for (JsonElement e : server.state().list("edu", "students")) {
                JsonObject student = e.getAsJsonObject();
                // Characters 5 to 7 of a yyyy-MM-dd birthday are its month, e.g. "2015-03-08"
                // gives "03" and so 3; the assert message is the student's name.
                boolean born = Integer.parseInt(student.get("birthday").getAsString().substring(5, 7)) == month;
                assertEquals(student.get("name").getAsString(), born, rows.contains(student.get("name").getAsString()));
            }
        }
        assertTrue(rows.contains("王丽"));
        assertEquals(month + "月寿星", ((TextView) page.topBar.findViewById(R.id.textTitle)).getText().toString());
    }
}
