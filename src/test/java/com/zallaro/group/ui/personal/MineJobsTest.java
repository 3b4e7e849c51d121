/*
 * Covers the institution, message, order, wallet and cooperation screens of the personal section
 * against the stub server's "api" area. To reach each state, the tests edit seeded records
 * directly and then reopen a screen. Screens are driven through the shared steps (login, open,
 * top, topChild, settle, await). Lists are read from a BaseRefreshFragment's adapter or from a
 * RecyclerView's BaseQuickAdapter. Two tests change seeded records: group 2's auditStatus and
 * group 1's certified flag, and only the certified flag is put back, in a finally block.
 */
package com.zallaro.group.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.MessageModel;
import com.zallaro.group.ui.personal.activity.BussinessCooperateActivity;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.activity.MessageListActivity;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.activity.OrderActivity;
import com.zallaro.group.ui.personal.activity.WalletActivity;
import com.zallaro.group.ui.personal.fragment.BusinessCooperateListFragment;
import com.zallaro.group.ui.personal.fragment.GroupAuditFragment;
import com.zallaro.group.ui.personal.fragment.GroupCertFragment;
import com.zallaro.group.ui.personal.fragment.GroupListFragment;
import com.zallaro.group.ui.personal.fragment.WalletBillsFragment;
import com.zallaro.group.ui.personal.fragment.WalletFragment;
import com.zallaro.group.ui.personal.fragment.WithdrawFragment;
import com.zallaro.group.ui.personal.widget.DatePeriodDialog;
import com.zallaro.group.ui.webview.activity.WebViewActivity;
import com.zallaro.group.util.UserSession;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Institution, messages, orders, wallet bills and cooperations of the "mine" tab. */
public class MineJobsTest extends PersonalTestCase {

    /**
     * Finds one record in the "api" area by any key; the tests call addProperty on the result and
     * expect the server's next answers to reflect it.
     */
    private JsonObject api(String list, String key, Object id) {
        return server.state().find("api", list, key, id);
    }

    /**
     * The page's adapter items; any page that is not a BaseRefreshFragment fails the cast.
     */
    private static List<?> data(Fragment page) {
        return ((BaseRefreshFragment<?>) page).adapter.getData();
    }

    /**
     * The adapter's items rather than its child views, so the count includes rows not laid out on
     * screen.
     */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void institutionRoutesByStatusAndSwitches() throws Exception {
        // (an account without an institution gets the apply form, which can't open: README)
        login();
        // While group 2 is still under audit, choosing it opens the audit page instead of
        // switching.
        MyGroupActivity b = switchList();
        clickRow(find(b, R.id.recycler_view), "(东区)", 0);
        await(() -> { settle(); return top(b) != null && topChild(top(b)) instanceof GroupAuditFragment; });
        b.finish();

        // Setting auditStatus to 2 makes the same choice ask for confirmation and switch groups.
        api("groups", "id", 2).addProperty("auditStatus", 2);
        final MyGroupActivity a = switchList();
        clickRow(find(a, R.id.recycler_view), "(东区)", 0);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "切换成功".equals(toast()));
        // The switch is stored as groupId 2 on the signed-in user's record.
        assertEquals(2, api("users", "mobile", "13800000001").get("groupId").getAsInt());
        // Waits until the list is gone and the certified page shows the east-branch name.
        await(() -> { settle(); return top(a) != null && !(top(a) instanceof GroupListFragment) && topChild(top(a)) != null
                && "星光艺术培训学校(东区)".equals(text(a, R.id.group_name_tv)); });
    }

    /**
     * Opens the institution screen and checks it starts on the first group's certified page. It
     * then switches through the options menu and returns once the list holds two groups.
     */
    private MyGroupActivity switchList() {
        final MyGroupActivity a = open(MyGroupActivity.class);
        await(() -> { settle(); return top(a) != null && topChild(top(a)) instanceof GroupCertFragment; });
        assertEquals("星光艺术培训学校", text(a, R.id.group_name_tv));
        // The menu is rebuilt and the looper idled so the switch item exists before clickMenuItem.
        a.supportInvalidateOptionsMenu();
        idle();
        org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.item_switch_group);
        await(() -> { settle(); return top(a) instanceof GroupListFragment && data(top(a)).size() == 2; });
        return a;
    }

    @Test
    public void messagesListMarkReadAndOpen() throws Exception {
        login();
        final MessageListActivity a = open(MessageListActivity.class);
        // Three messages are seeded.
        await(() -> { settle(); return data(top(a)).size() == 3; });
        clickRow(find(a, R.id.recycler_view), "商圈认证已通过", 0);
        // A message with a link opens the web view on its article, and opening it marks it read on
        // the server.
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EXTRA_URL").endsWith("h5/article/1.html"));
        await(() -> api("messages", "id", 1).get("read").getAsBoolean());
        clickRow(find(a, R.id.recycler_view), "新功能上线", 0);
        // A message without a link passes a content key to the web view instead.
        assertEquals("live_intro", nextStarted().getStringExtra("EXTRA_CONTENTKEY"));
        await(() -> api("messages", "id", 3).get("read").getAsBoolean());
        a.finish();
        // A fresh screen reloads from the server, so all three messages must now come back read.
        final MessageListActivity again = open(MessageListActivity.class);
        await(() -> { settle(); return top(again) != null && data(top(again)).size() == 3
                && data(top(again)).stream().allMatch(m -> ((MessageModel) m).isRead()); });
    }

    @Test
    public void ordersListAndOpenOne() throws Exception {
        login();
        // With the token gone on the server, the next request is refused. The screen then shows
        // the expired-session dialog, sends the user to sign in and clears the session.
        server.state().dropToken(UserSession.getInstance().getToken());
        expectDialog(open(OrderActivity.class), "用户信息已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        assertFalse(UserSession.getInstance().isLoggedIn());
        login();
        final OrderActivity a = open(OrderActivity.class);
        await(() -> { settle(); return data(top(a)).size() == 2; });
        // The click lands on the row's opare_tv view rather than the row itself.
        clickRow(find(a, R.id.recycler_view), "直播时长包", R.id.opare_tv);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EXTRA_URL").endsWith("h5/order/2.html"));
    }

    @Test
    public void withdrawalEmptiesTheBalanceAndShowsInTheBills() throws Exception {
        login();
        final WalletActivity a = open(WalletActivity.class);
        // The teacher's wallet is seeded with 1250.00.
        await(() -> { settle(); return "1250.00".equals(text(a, R.id.balance_tv)); });
        click(a, R.id.withdraw_tv);
        settle();
        assertTrue(top(a) instanceof WithdrawFragment);
        click(a, R.id.withdraw_btn);
        // A successful withdrawal returns from the withdraw page to the wallet page.
        await(() -> { settle(); return "提现成功".equals(toast()) && top(a) instanceof WalletFragment; });
        assertEquals("0.00", server.state().find("api", "wallets", "userId", 1).get("balance").getAsString());
        // The reloaded balance shows as "0", while the server stores "0.00".
        await(() -> { settle(); return "0".equals(text(a, R.id.balance_tv)); });
        // With nothing left, tapping withdraw keeps the wallet page on top.
        click(a, R.id.withdraw_tv);
        settle();
        assertTrue(top(a) instanceof WalletFragment);

        click(a, R.id.wallet_detail_tv);
        // Four bills are expected once the withdrawal is added; clickRow below fails if none shows
        // -1250.00.
        await(() -> { settle(); return top(a) instanceof WalletBillsFragment && rows(find(a, R.id.recycler_view)).size() == 4; });
        clickRow(find(a, R.id.recycler_view), "-1250.00", 0);
        // an income is stored unsigned and shown with one "+"
        RecyclerView bills = find(a, R.id.recycler_view);
        // The flag is OR-ed over the laid-out rows, so one row showing +650.00 is enough.
        boolean income = false;
        for (int i = 0; i < bills.getChildCount(); i++) {
            income |= "+650.00".equals(((TextView) bills.getChildAt(i).findViewById(R.id.money_tv)).getText().toString());
        }
        assertTrue(income);

        // the date range can't be chosen: the dialog's button labels are blank, so it shows no buttons (README)
        click(a, R.id.select_time_view);
        DatePeriodDialog d = (DatePeriodDialog) dialog();
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void cooperationTabsListByStatusAndOpenThePage() throws Exception {
        // An account with no institution gets a dialog and is sent on to the institution screen.
        signIn("13800000002");
        expectDialog(open(BussinessCooperateActivity.class), "您还没有加入商圈，请先加入或申请商圈");
        assertEquals(MyGroupActivity.class.getName(), nextStartedClass());
        // An uncertified group gives the teacher a different dialog; the finally block makes the
        // group certified again so the steps that follow see it certified.
        api("groups", "id", 1).addProperty("certified", false);
        try {
            login();
            expectDialog(open(BussinessCooperateActivity.class), "您的商圈尚未通过认证");
        } finally {
            api("groups", "id", 1).addProperty("certified", true);
        }
        login();
        final BussinessCooperateActivity a = open(BussinessCooperateActivity.class);
        final ViewPager pager = find(a, R.id.view_pager);
        // Three tabs: the first is expected to list two cooperations, and the one at index 2 is
        // expected to list one.
        assertEquals(3, pager.getAdapter().getCount());
        await(() -> { settle(); return rows(visibleList(a)).size() == 2; });
        pager.setCurrentItem(2);
        await(() -> { settle(); return rows(visibleList(a)).size() == 1; });
        // The icon inside the row opens the web view.
        clickRow(visibleList(a), "画材团购九折", R.id.icon_sdv);
        assertEquals(WebViewActivity.class.getName(), nextStartedClass());
    }

    /** Waits for the screen's dialog with message and presses its button. */
    private void expectDialog(android.app.Activity a, final String message) {
        // Polls until a showing dialog has exactly this message, presses its positive button, then
        // finishes the activity so the next open starts a new one.
        await(() -> { settle(); return dialog() != null && dialog().isShowing() && message.equals(dialogMessage()); });
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        a.finish();
    }

    /**
     * Picks the top page's child list fragment that has a visible user hint and a view; the pager
     * only feeds the failure message.
     */
    private RecyclerView visibleList(BussinessCooperateActivity a) {
        ViewPager pager = find(a, R.id.view_pager);
        for (Fragment f : topChildren(top(a))) {
            if (f instanceof BusinessCooperateListFragment && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no list on page " + pager.getCurrentItem());
    }

    /**
     * The child fragments held by the given fragment's child manager.
     */
    private static List<Fragment> topChildren(Fragment parent) {
        return parent.getChildFragmentManager().getFragments();
    }
}
