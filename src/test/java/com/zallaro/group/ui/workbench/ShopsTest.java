package com.zallaro.group.ui.workbench;

import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.ChainManageFragment;
import com.zallaro.group.ui.workbench.fragment.ClaimChainFragment;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the main group's shops: list, search, claim an unjoined shop while slots last. */
public class ShopsTest extends SchoolTestCase {

    @Test
    public void aShopIsClaimedUntilTheSlotsRunOut() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        SuperGroupManagerFragment main = waitForTop(activity, SuperGroupManagerFragment.class);
        clickRow((RecyclerView) main.getView().findViewById(R.id.myRecyclerView), "星辰教育集团", R.id.chain_manage_tv);

        ChainManageFragment manage = waitForTop(activity, ChainManageFragment.class);
        RecyclerView list = manage.getView().findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        type(manage.getView().findViewById(R.id.search_edit), "西城");
        click(manage, R.id.search_btn);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        click(manage, R.id.auth_add_chain_v);
        ClaimChainFragment claim = waitForTop(activity, ClaimChainFragment.class);
        type(claim.getView().findViewById(R.id.search_edit), "星光");
        click(claim, R.id.search_btn);
        settle(); // the search starts through a delayed auto refresh
        RecyclerView found = claim.getView().findViewById(R.id.rcv);
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        clickRow(found, "星光舞蹈(海淀店)", R.id.row_info_tv);
        waitUntil(() -> "认领网店成功".equals(toast()));
        synchronized (server.state()) {
            assertEquals(1, server.state().find("school", "chains", "id", 301).get("organId").getAsInt());
        }

        // three shops now fill the three slots: the next claim is refused
        ChainManageFragment again = waitForTop(activity, ChainManageFragment.class);
        click(again, R.id.auth_add_chain_v);
        ClaimChainFragment second = waitForTop(activity, ClaimChainFragment.class);
        type(second.getView().findViewById(R.id.search_edit), "星光");
        click(second, R.id.search_btn);
        settle();
        RecyclerView rest = second.getView().findViewById(R.id.rcv);
        waitUntil(() -> rest.getAdapter().getItemCount() == 1);
        clickRow(rest, "星光书法(丰台店)", R.id.row_info_tv);
        waitUntil(() -> "网店名额不足，请先增加名额".equals(toast()));
        synchronized (server.state()) {
            assertEquals(0, server.state().find("school", "chains", "id", 302).get("organId").getAsInt());
        }
        assertTrue(top(activity) == second);
    }
}
