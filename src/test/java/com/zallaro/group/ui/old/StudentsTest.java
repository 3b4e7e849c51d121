/*
 * Signs in, lists the students, narrows the list with a name search and opens the matching
 * student's detail from the intent the list started.
 */
package com.zallaro.group.ui.old;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.ui.StudentDetailActivity;
import com.zallaro.group.ui.StudentManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Students of the old app: the list, a search by keyword, a student's detail.
 */
public class StudentsTest extends OldTestCase {

    @Test
    public void listsSearchesAndOpensStudents() {
        // This class extends the plain old-app base, so it signs in by itself before opening the
        // screen.
        oldLogin();
        StudentManagementActivity screen = Robolectric.buildActivity(StudentManagementActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(screen, "张小明") && shows(screen, "13700000003")));
        // Sends a raw ACTION_UP event at (1, 1) instead of calling performClick, so a handler that
        // listens for touch events gets a MotionEvent to act on.
        screen.findViewById(R.id.msg_notice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The null check comes first because the search field may not exist until the search bar
        // opens.
        assertTrue(await(() -> screen.findViewById(R.id.et_search_content) != null && screen.findViewById(R.id.et_search_content).isShown()));
        ((EditText) screen.findViewById(R.id.et_search_content)).setText("王芳");
        screen.findViewById(R.id.search_btn).performClick();
        assertTrue(await(() -> shows(screen, "13700000003") && !shows(screen, "13700000001")));
        click(screen, "13700000003");
        Intent detail = started(screen);
        assertEquals(StudentDetailActivity.class.getName(), detail.getComponent().getClassName());

        StudentDetailActivity student = Robolectric.buildActivity(StudentDetailActivity.class, detail).setup().visible().get();
        assertTrue(await(() -> shows(student, "13700000003") && shows(student, "2013-08-09")));
    }
}
