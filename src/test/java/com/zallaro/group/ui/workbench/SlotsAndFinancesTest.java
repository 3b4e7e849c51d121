/*
 * Covers two screens reached from the main group's row in SuperGroupManagerFragment after signing
 * in as MANAGER. The quota view leads to the slot fee list and the slot purchase screen; the test
 * checks that the order is stored unpaid and that the quota stays the same. The balance view leads
 * to the finance screen, its accounts and a shop's paged entries. Checks on the server read
 * server.state() under its lock.
 */
package com.zallaro.group.ui.workbench;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.AddGroupNumFragment;
import com.zallaro.group.ui.workbench.fragment.FinancialDetailFragment;
import com.zallaro.group.ui.workbench.fragment.FinancialmanagerFragment;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.JoinAuthInfoFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying shop slots (the payment never completes here) and the group's finances. */
public class SlotsAndFinancesTest extends SchoolTestCase {

    /**
     * Opens the organ row (view id 0) and returns once the main group screen is on top.
     */
    private SuperGroupManagerFragment openMainGroup(WorkBenchMainActivity activity) {
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        return waitForTop(activity, SuperGroupManagerFragment.class);
    }

    @Test
    public void aSlotPurchaseIsPreparedButStaysUnpaid() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        // The quota view in the main group's row opens the slot fee screen.
        clickRow((RecyclerView) openMainGroup(activity).getView().findViewById(R.id.myRecyclerView), "星辰教育集团", R.id.chain_quota_tv);
        JoinAuthInfoFragment auth = waitForTop(activity, JoinAuthInfoFragment.class);
        RecyclerView fees = auth.getView().findViewById(R.id.rv);
        waitUntil(() -> shows(fees, "星辰教育(东城校区)"));

        click(auth, R.id.auth_add_chain_count_v);
        AddGroupNumFragment buy = waitForTop(activity, AddGroupNumFragment.class);
        TextView total = buy.getView().findViewById(R.id.total);
        waitUntil(() -> total.getText().toString().contains("1000.00"));
        click(buy, R.id.subtract_tv);
        // One subtract lowers the total from 1000.00 to 800.00, a step of 200.00, and the order
        // saved next has chainCount 4.
        assertTrue(total.getText().toString().contains("800.00"));

        click(buy, R.id.next);
        // The order is written before payment, so the test waits for exactly one fee order.
        waitUntil(() -> {
            synchronized (server.state()) {
                return server.state().list("school", "feeOrders").size() == 1;
            }
        });
        synchronized (server.state()) {
            JsonObject order = server.state().list("school", "feeOrders").get(0).getAsJsonObject();
            assertEquals(4, order.get("chainCount").getAsInt());
            assertFalse(order.get("paid").getAsBoolean());
            // An unpaid order leaves the organ's quota at 3.
            assertEquals(3, server.state().find("school", "organs", "id", 1).get("quota").getAsInt());
        }
        waitUntil(() -> "支付未完成".equals(toast()));
        // The payment never completes, so the purchase screen stays on top.
        assertTrue(top(activity) == buy);
    }

    @Test
    public void financesListTheShopsAccountsAndPageTheirEntries() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        // The balance view in the row showing 18200.50 opens the finances.
        clickRow((RecyclerView) openMainGroup(activity).getView().findViewById(R.id.myRecyclerView), "18200.50", R.id.group_balance_tv);
        FinancialmanagerFragment finances = waitForTop(activity, FinancialmanagerFragment.class);
        RecyclerView accounts = finances.getView().findViewById(R.id.myRecyclerView);
        waitUntil(() -> shows(accounts, "账户余额：¥12800.00"));
        // The expected-income tab swaps in the expected amounts, and the detail tab switches back.
        click(finances, R.id.expect_text);
        assertTrue(shows(accounts, "预期收入：¥3600.00"));
        click(finances, R.id.detail_text);

        clickRow(accounts, "星辰教育(东城校区)", 0);
        FinancialDetailFragment detail = waitForTop(activity, FinancialDetailFragment.class);
        RecyclerView entries = detail.getView().findViewById(R.id.myRecyclerView);
        // The first page holds at least 20 entries.
        waitUntil(() -> entries.getAdapter().getItemCount() >= 20);
        assertTrue(((TextView) detail.getView().findViewById(R.id.title)).getText().toString().contains("星辰教育(东城校区)"));
        entries.scrollBy(0, 100000); // the end of the list asks for the next page
        settle();
        // The second page brings the total to 23.
        waitUntil(() -> entries.getAdapter().getItemCount() == 23);
    }
}
