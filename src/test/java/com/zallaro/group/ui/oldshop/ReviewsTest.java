/*
 * Loads the review list and checks the tab counts and the reviews. It switches to the unreplied
 * tab and replies through the reply screen, which is started for a result. Handing the result back
 * makes the list reload with the review gone from the unreplied tab. A separate test opens the
 * picture pager with two stub-server URLs and checks its position counter.
 */
package com.zallaro.group.ui.oldshop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.ui.CommentListActivity;
import com.zallaro.group.ui.CommentReplyActivity;
import com.zallaro.group.ui.ShowImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reviews of the old app: the scores and the reviews, filtered by reply; a reply (at least 3 characters) that
 * moves a review to the replied ones; a review's pictures in the pager.
 */
public class ReviewsTest extends OldShopTestCase {

    @Test
    public void filterAndReplyToReviews() {
        ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class).setup().visible();
        CommentListActivity list = controller.get();
        // Three reviews in all with one replied leaves two unreplied, which is the tab clicked
        // next.
        assertTrue(String.valueOf(visibleTexts(list)), await(() -> shows(list, "全部(3)") && shows(list, "已回复(1)")
                && shows(list, "希望增加练习时间") && shows(list, "教室环境很好，孩子很喜欢")));
        click(list, "未回复(2)");
        assertTrue(await(() -> shows(list, "希望增加练习时间") && !shows(list, "教室环境很好，孩子很喜欢")));

        // findViewById returns the first reply button in the tree, and after filtering that button
        // must belong to the review the reply screen then shows.
        list.findViewById(R.id.comment_reply).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CommentReplyActivity.class.getName(), intent.getComponent().getClassName());
        CommentReplyActivity reply = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().visible().get();
        assertTrue(shows(reply, "希望增加练习时间"));
        ((EditText) reply.findViewById(R.id.reply_input)).setText("好的");
        // A two-character reply leaves the submit button unclickable.
        assertFalse(reply.findViewById(R.id.reply_submit).isClickable());
        ((EditText) reply.findViewById(R.id.reply_input)).setText("好的，我们会安排");
        reply.findViewById(R.id.reply_submit).performClick();
        assertTrue(await(reply::isFinishing));
        assertEquals("回复成功", toast());
        // The reply sets comment 3's status to 2 in the server state.
        assertEquals(2, state("edu", "comments", "id", 3).get("status").getAsInt());

        // Handing RESULT_OK back makes the list reload, with one unreplied review left.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(String.valueOf(visibleTexts(list)), await(() -> shows(list, "未回复(1)") && !shows(list, "希望增加练习时间")));
    }

    @Test
    public void picturePager() {
        ArrayList<CharSequence> pictures = new ArrayList<>();
        pictures.add(server.baseUrl() + "img/c1.png");
        pictures.add(server.baseUrl() + "img/c2.png");
        // CUR is a zero-based index, so 1 opens the second of the two pictures and the counter
        // reads 2/2.
        Intent intent = new Intent(app(), ShowImgActivity.class).putCharSequenceArrayListExtra("DATA", pictures).putExtra("CUR", 1);
        ShowImgActivity show = Robolectric.buildActivity(ShowImgActivity.class, intent).setup().visible().get();
        assertTrue(shows(show, "2/2"));
        ((ViewPager) show.findViewById(R.id.activity_show_img_viewpager)).setCurrentItem(0);
        assertTrue(await(() -> shows(show, "1/2")));
    }
}
