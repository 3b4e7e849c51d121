/*
 * Drives two old-app student screens under Robolectric against seeded data. The followers screen
 * is checked for which names it shows. The management screen's add button then opens the IM
 * password dialog, and its login must succeed before the course-choosing screen is started. The IM
 * SDK's sign-in state is a process-wide singleton, so the test signs out before the add step and
 * again after every test.
 */
package com.zallaro.group.ui.oldshop;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCloud;
import com.zallaro.group.R;
import com.zallaro.group.chat.widget.ChatChoiceDialog;
import com.zallaro.group.ui.MainChatActivity;
import com.zallaro.group.ui.StudentCourseActivity;
import com.zallaro.group.ui.StudentFavListActivity;
import com.zallaro.group.ui.StudentManagementActivity;
import com.zallaro.group.util.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Students of the old app beyond the list: the students who follow the institution, and adding a student, which
 * signs in to IM first and then goes on to choosing a course; the filter menu opening the conversations.
 */
public class StudentExtrasTest extends OldShopTestCase {

    /**
     * Signing out after every test keeps a sign-in made by the add step from carrying into the
     * next test.
     */
    @After
    public void signOutOfIm() {
        EMClient.getInstance().logout(true);
    }

    @Test
    public void followersAndAddingAStudent() {
        StudentFavListActivity favs = Robolectric.buildActivity(StudentFavListActivity.class).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(favs)), await(() -> shows(favs, "张小明") && shows(favs, "陈晨")));
        assertFalse(shows(favs, "王芳"));

        // Signing out and resetting EMCloud puts IM back in a signed-out state, so
        // isLoggedInBefore at the end can only be true because of the dialog's login.
        EMClient.getInstance().logout(true);
        EMCloud.reset();
        StudentManagementActivity students = Robolectric.buildActivity(StudentManagementActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(students, "张小明")));
        while (shadowOf(students).getNextStartedActivity() != null) ;
        // The loop above drains the intents started while the screen loaded, so the next started
        // activity can only come from the dialog.
        students.findViewById(R.id.tv_add).performClick();
        ChatChoiceDialog dialog = (ChatChoiceDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.chat_password)).setText("123456");
        dialog.findViewById(R.id.chat_login).performClick();
        // peek waits without consuming the intent, so getNextStartedActivity below still returns
        // it.
        assertTrue(await(() -> shadowOf(students).peekNextStartedActivity() != null));
        Intent next = shadowOf(students).getNextStartedActivity();
        assertEquals(StudentCourseActivity.class.getName(), next.getComponent().getClassName());
        // The password typed into the dialog is kept in preferences under im_p.
        assertEquals("123456", PrefUtils.getString(students, "im_p"));
        assertTrue(EMClient.getInstance().isLoggedInBefore());

        students.findViewById(R.id.chat).performClick();
        android.widget.PopupWindow filter = shadowOf(students.getApplication()).getLatestPopupWindow();
        // Choosing the conversations item both dismisses the filter popup and starts the chat
        // screen.
        filter.getContentView().findViewById(R.id.match_chat).performClick();
        assertFalse(filter.isShowing());
        assertEquals(MainChatActivity.class.getName(), shadowOf(students).getNextStartedActivity().getComponent().getClassName());
    }
}
