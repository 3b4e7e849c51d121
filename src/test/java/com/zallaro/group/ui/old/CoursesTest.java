/*
 * Signs in and drives the old course list: picking a subject filters the list, and tapping a
 * course records an intent for the detail screen. The detail screen is then built from that intent
 * and checked for price, teacher, address and lesson hours. A second test builds the detail screen
 * with no intent extras and expects it not to finish.
 */
package com.zallaro.group.ui.old;

import android.content.Intent;

import com.zallaro.group.ui.CourseDetailActivity;
import com.zallaro.group.ui.CourseListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Courses of the old app: the list filtered by subject and a course's detail.
 */
public class CoursesTest extends OldTestCase {

    @Test
    public void listsCoursesBySubjectAndOpensOne() {
        oldLogin();
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(list, "英语") && shows(list, "初一数学秋季提高班")));
        click(list, "英语");
        // The filter is shown by an English course appearing while the maths course disappears.
        assertTrue(await(() -> shows(list, "新概念英语一册") && !shows(list, "初一数学秋季提高班")));
        assertTrue(shows(list, "少儿英语口语班"));
        click(list, "新概念英语一册");
        Intent detail = started(list);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());

        CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().visible().get();
        assertTrue(await(() -> shows(screen, "2600.00元") && shows(screen, "王老师")));
        assertTrue(shows(screen, "文化路88号三楼"));
        assertTrue(shows(screen, "上课时间:\u00a0\u00a090"));
    }

    @Test
    public void detailOpensWithoutACourse() {
        oldLogin();
        assertFalse(Robolectric.buildActivity(CourseDetailActivity.class).setup().get().isFinishing());
    }
}
