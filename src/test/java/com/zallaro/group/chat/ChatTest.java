/*
 * Robolectric tests of the institution's chat screens against EMCloud, which plays the students'
 * side. signInApp resets the chat singletons and the app login before each test. open records each
 * activity controller so closeScreens can tear it down. Helpers send as a student, sign in to IM,
 * open a chat, type and send, and read a conversation's last message. Most checks wait with
 * waitUntil, since sending and receiving finish later.
 */
package com.zallaro.group.chat;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCloud;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zallaro.group.R;
import com.zallaro.group.chat.widget.ChatChoiceDialog;
import com.zallaro.group.chat.widget.emojicon.EaseEmojiconPagerView;
import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.BlackUserActivity;
import com.zallaro.group.ui.ChatActivity;
import com.zallaro.group.ui.MainChatActivity;
import com.zallaro.group.ui.StudentDetailActivity;
import com.zallaro.group.ui.old.OldTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The institution's IM: sign-in from a screen's message menu, the conversation list with unread counts, chatting
 * with a student (text, an emoji from the emoji menu, a picture from the gallery or the camera, resending a failed message,
 * the top menu), and contacts with the block list.
 * The students' side is the IM service the SDK stand-in talks to.
 */
public class ChatTest extends AppTestCase {
    /**
     * The application under test, read in signInApp.
     */
    private Application app;
    /**
     * Every controller opened through open, so closeScreens can pause, stop and destroy each one.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through creation to a resumed, visible state before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Before
    public void signInApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Logs out and resets EMCloud first, so no session or message from an earlier test carries
        // over.
        EMClient.getInstance().logout(true);
        EMCloud.reset();
        // The static state of the contact manager, the chat helper and the chat activity stack is
        // cleared by reflection, because these objects outlive a single test. Without this, one
        // test's contacts, listeners or screens would leak into the next.
        java.lang.reflect.Field contacts = com.zallaro.group.db.ContactManager.class.getDeclaredField("instance");
        contacts.setAccessible(true);
        contacts.set(null, null);
        java.lang.reflect.Field helper = ChatHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        java.lang.reflect.Field chatScreens = com.zallaro.group.chat.manager.ActivityStack.class.getDeclaredField("activityList");
        chatScreens.setAccessible(true);
        ((java.util.List<?>) chatScreens.get(com.zallaro.group.chat.manager.ActivityStack.getInstance())).clear();
        // Then signs in to the app itself, separate from IM.
        OldTestCase.oldLogin();
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            // Destroys each opened screen in lifecycle order, then ends the IM session.
            controller.pause().stop().destroy();
        }
        EMClient.getInstance().logout(true);
    }

    private static void studentSends(String student, String text) {
        // The message is addressed to grp1, the institution account that signInIm uses by default.
        EMCloud.send(student, EMMessage.createTxtSendMessage(text, "grp1"));
    }

    private void signInIm() {
        signInIm("grp1", "123456");
    }

    private void signInIm(String user, String password) {
        // The callback does nothing; success is checked by waiting for isLoggedInBefore instead.
        EMClient.getInstance().login(user, password, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(waitUntil(() -> EMClient.getInstance().isLoggedInBefore()));
    }

    @Test
    public void signInFromMessageMenuShowsConversationsWithUnreadCount() {
        // Both messages arrive before the teacher signs in, so they should show as unread
        // afterwards.
        studentSends("stu1", "老师好");
        studentSends("stu1", "明天几点上课？");
        BlackUserActivity screen = open(BlackUserActivity.class, null);
        // The right-hand text opens a popup menu, and its nButton opens the chat sign-in dialog.
        screen.rightTextView.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.nButton).performClick();

        ChatChoiceDialog dialog = (ChatChoiceDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.chat_password)).setText("123456");
        // Signing in with the right password opens the conversation list.
        dialog.findViewById(R.id.chat_login).performClick();
        assertTrue(waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("grp1", EMClient.getInstance().getCurrentUser());

        MainChatActivity chats = open(MainChatActivity.class, next);
        // Waits for the latest message as the conversation's preview; the student's name and the
        // unread count of 2 should appear with it.
        assertTrue(waitUntil(() -> visibleTexts(chats).contains("明天几点上课？")));
        List<String> texts = visibleTexts(chats);
        assertTrue(texts.contains("stu1"));
        assertTrue(texts.contains("2"));
    }

    @Test
    public void wrongPasswordStaysSignedOut() {
        BlackUserActivity screen = open(BlackUserActivity.class, null);
        screen.rightTextView.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.nButton).performClick();
        ChatChoiceDialog dialog = (ChatChoiceDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.chat_password)).setText("000000");
        // With a wrong password the dialog closes, no IM session starts and no screen opens.
        dialog.findViewById(R.id.chat_login).performClick();
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    private static EMMessage last(String student) {
        // Reads from the local store of the signed-in account, where the conversation is keyed by
        // the other side's name.
        return EMClient.getInstance().chatManager().getConversation(student).getLastMessage();
    }

    private ChatActivity openChat(String student, String name) {
        // The chat screen takes the student's id and display name as extras.
        return open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("userId", student).putExtra("userName", name));
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void chatSendsTextAndGalleryPictureAndShowsTheReply() throws Exception {
        signInIm();
        ChatActivity chat = openChat("stu1", "小明");
        // The title shows the display name passed in.
        assertTrue(visibleTexts(chat).contains("小明"));
        send(chat, "明天上午九点上课");
        // Waits until the service confirms the send.
        assertTrue(waitUntil(() -> last("stu1").status() == EMMessage.Status.SUCCESS));
        assertTrue(visibleTexts(chat).contains("明天上午九点上课"));

        // A real 40 by 30 PNG in the cache directory, so the picked file can be read as an image.
        File picture = new File(app.getCacheDir(), "lesson.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.btn_more).performClick();
        GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
        // getView builds a fresh item view for position 1 outside the grid; clicking it relies on
        // the adapter setting the click handling inside getView.
        menu.getAdapter().getView(1, null, menu).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is a file Uri, which the screen reads directly.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(waitUntil(() -> last("stu1").getType() == EMMessage.Type.IMAGE && last("stu1").status() == EMMessage.Status.SUCCESS));
        // A picked picture that the media store has no row for is not found.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The content Uri with id 9 is looked up through MediaScanner, whose query always returns
        // an empty cursor.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9")));
        // The toast uses a custom view from the base module, so its text is read through that
        // module's message id.
        assertEquals(app.getString(R.string.not_find_file), ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zallaro.base.R.id.message)).getText().toString());

        studentSends("stu1", "好的，谢谢老师");
        assertTrue(waitUntil(() -> visibleTexts(chat).contains("好的，谢谢老师")));
        // The reply arrives while its chat is open, so it is marked read at once.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("stu1").getUnreadMsgCount());

        // Switches to the student's account to check what actually arrived; its conversation is
        // keyed by grp1.
        EMClient.getInstance().logout(true);
        signInIm("stu1", "111111");
        EMConversation received = EMClient.getInstance().chatManager().getConversation("grp1");
        assertEquals(3, received.getAllMsgCount());
        assertEquals(2, received.getUnreadMsgCount());
    }

    /**
     * The system's media provider, which the platform asks to index a camera's output file: it keeps the file's
     * address, and holds no picture rows.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * method and extras are ignored; only path is used, turned into a file Uri.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * An empty cursor with the requested columns: every query finds no rows, whatever the
         * selection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Inserts, deletes and updates change nothing and report nothing done.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void cameraPhotoIsSentAndTheTopMenuOpensTheStudentOrClearsTheChat() throws Exception {
        signInIm();
        // Set before the tap, so the screen sees mounted storage and a media provider when it
        // prepares the camera's output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ChatActivity chat = openChat("stu1", "小明");
        chat.findViewById(R.id.btn_more).performClick();
        GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
        menu.getAdapter().getView(0, null, menu).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen names where the camera must write, and the test writes a JPEG there in the
        // camera's place.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, as with a camera given an output Uri, so the screen must
        // read the file it named.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> last("stu1").getType() == EMMessage.Type.IMAGE && last("stu1").status() == EMMessage.Status.SUCCESS));
        ListView rows = (ListView) chat.findViewById(R.id.list);
        // One row: the picture.
        assertTrue(waitUntil(() -> rows.getChildCount() == 1));

        chat.findViewById(R.id.chat_top_right_iv).performClick();
        // The edit entry of the top popup opens the student's detail screen, passing the id as a
        // string.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.top_menu_pop_edit_tv).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("StudentId"));

        chat.findViewById(R.id.chat_top_right_iv).performClick();
        // The delete entry empties both the visible list and the stored conversation.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.top_menu_pop_delete_tv).performClick();
        assertTrue(waitUntil(() -> rows.getChildCount() == 0));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("stu1").getAllMsgCount());
    }

    /**
     * Each indicator dot is a group whose first child is the ImageView. Bitmaps are compared by
     * identity, so the selected and plain looks must be shared Bitmap objects.
     */
    private static Bitmap dot(ViewGroup dots, int index) {
        return ((BitmapDrawable) ((ImageView) ((ViewGroup) dots.getChildAt(index)).getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void emojiPickedFromTheSecondPageOfTheMenuIsSentAsText() {
        signInIm();
        ChatActivity chat = openChat("stu1", "小明");
        // The face button opens the emoji menu.
        chat.findViewById(R.id.btn_face).performClick();
        EaseEmojiconPagerView pager = (EaseEmojiconPagerView) chat.findViewById(R.id.pager_view);
        ViewGroup dots = (ViewGroup) chat.findViewById(R.id.indicator_view);
        assertTrue(waitUntil(() -> pager.isShown() && pager.getChildCount() > 0));
        // Two dots mean the emoji set spans two pages.
        assertEquals(2, dots.getChildCount());
        // While page 0 is current, the first dot's bitmap is the selected look.
        Bitmap selected = dot(dots, 0);
        pager.setCurrentItem(1);
        // After moving to page 1, the selected bitmap must move to dot 1 and leave dot 0.
        assertTrue(waitUntil(() -> dot(dots, 1) == selected && dot(dots, 0) != selected));
        // Takes the pager's last child as the second page's grid.
        GridView page = (GridView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.gridview);
        assertTrue(waitUntil(() -> page.getChildCount() > 0));
        // Picking the first emoji on that page puts it into the input field as text.
        page.performItemClick(page.getChildAt(0), 0, 0);
        assertEquals("\uD83D\uDCAA", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(waitUntil(() -> last("stu1").status() == EMMessage.Status.SUCCESS));
        // The sent message is a plain text body holding the emoji, not a separate message type.
        assertEquals("\uD83D\uDCAA", ((EMTextMessageBody) last("stu1").getBody()).getMessage());
        assertTrue(waitUntil(() -> visibleTexts(chat).contains("\uD83D\uDCAA")));
    }

    @Test
    public void failedMessageIsResentFromItsMark() {
        signInIm();
        // The first send fails; stu3 is registered with EMCloud only afterwards.
        ChatActivity chat = openChat("stu3", "芳芳");
        send(chat, "请假条收到了吗");
        assertTrue(waitUntil(() -> last("stu3").status() == EMMessage.Status.FAIL));
        View mark = chat.findViewById(R.id.msg_status);
        // The failure mark on the row appears once the send has failed.
        assertTrue(waitUntil(mark::isShown));

        // Once stu3 is registered, tapping the mark resends the same message, which succeeds and
        // hides the mark.
        EMCloud.register("stu3", "333333");
        mark.performClick();
        assertTrue(waitUntil(() -> last("stu3").status() == EMMessage.Status.SUCCESS && !mark.isShown()));
    }

    @Test
    public void blockedContactMovesToTheBlockListAndBack() {
        signInIm();
        MainChatActivity chats = open(MainChatActivity.class, null);
        ((RadioButton) chats.findViewById(R.id.rb_contact)).setChecked(true);
        // The contacts tab lists the account's contacts, and one of the expected names is missing
        // from it.
        assertTrue(waitUntil(() -> visibleTexts(chats).contains("华华")));
        assertTrue(visibleTexts(chats).contains("小明"));
        assertFalse(visibleTexts(chats).contains("芳芳"));

        ListView contacts = (ListView) chats.findViewById(R.id.listview);
        // A long press on the second row, expected to be the contact checked above, opens a menu
        // whose second item blocks it.
        contacts.getChildAt(1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(waitUntil(() -> !visibleTexts(chats).contains("华华")));

        // The block list screen shows the blocked contact; its remove button unblocks it, and the
        // contacts tab shows it again.
        BlackUserActivity blocked = open(BlackUserActivity.class, null);
        assertTrue(waitUntil(() -> visibleTexts(blocked).contains("华华")));
        blocked.findViewById(R.id.btn_remove).performClick();
        assertTrue(waitUntil(() -> !visibleTexts(blocked).contains("华华")));
        assertTrue(waitUntil(() -> visibleTexts(chats).contains("华华")));
    }

    @Test
    public void newMessageIsNotifiedOnlyWhileNoChatScreenIsInFront() {
        signInIm();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Called for its side effect of creating the helper that signInApp cleared, before the
        // message arrives.
        ChatHelper.getInstance();
        studentSends("stu2", "老师，我今天请假");
        assertTrue(waitUntil(() -> shadowOf(notifications).size() == 1));

        ChatActivity chat = openChat("stu2", "华华");
        // Opening the chat with stu2 clears its notification.
        assertEquals(0, shadowOf(notifications).size());
        studentSends("stu2", "谢谢老师");
        assertTrue(waitUntil(() -> visibleTexts(chat).contains("谢谢老师")));
        // With the chat in front, a new message shows in the chat and posts no notification.
        assertEquals(0, shadowOf(notifications).size());
    }
}
