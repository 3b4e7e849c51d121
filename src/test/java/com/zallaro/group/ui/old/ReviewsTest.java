package com.zallaro.group.ui.old;

import android.content.Intent;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.ui.CommentListActivity;
import com.zallaro.group.ui.CommentReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Reviews of the old app: the scores, the unanswered ones, replying to one.
 */
public class ReviewsTest extends OldTestCase {

    @Test
    public void repliesToAnUnansweredReview() {
        oldLogin();
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(list, "综合评分 4.3") && shows(list, "希望增加练习时间")));
        click(list, "未回复(2)");
        assertTrue(await(() -> shows(list, "老师讲得很耐心") && !shows(list, "教室环境很好")));
        list.findViewById(R.id.comment_reply).performClick();
        Intent reply = started(list);
        assertEquals(CommentReplyActivity.class.getName(), reply.getComponent().getClassName());
        CommentReplyActivity screen = Robolectric.buildActivity(CommentReplyActivity.class, reply).setup().visible().get();
        assertTrue(shows(screen, "希望增加练习时间"));
        ((EditText) screen.findViewById(R.id.reply_input)).setText("好的，下学期增加练习课");
        screen.findViewById(R.id.reply_submit).performClick();
        assertTrue(await(screen::isFinishing));
        assertEquals("回复成功", toast());
        assertEquals("好的，下学期增加练习课", state("comments", "content", "希望增加练习时间").getAsJsonObject("reply").get("content").getAsString());
    }
}
