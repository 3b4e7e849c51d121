/*
 * Checks the prize-wheel campaign pages: starting a not-started campaign, opening its detail, and
 * viewing the winners of an ended one. The main page holds a ViewPager whose child pages each
 * carry a tabIndex argument, and tab() finds a page's list by that argument once the page has a
 * view. Starting a campaign is checked both by the pager switching to the started tab and by the
 * campaign's status in the stub server's state.
 */
package com.zallaro.group.ui.reward;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.reward.fragment.LuckyDetailFragment;
import com.zallaro.group.ui.reward.fragment.LuckyTurntableMainFragment;
import com.zallaro.group.ui.reward.fragment.RewardCheckFragment;

import com.zallaro.group.ui.order.BizTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Prize-wheel campaigns by state, starting one, its detail, the winners of an ended one. */
public class LuckyTest extends BizTestCase {

    @Test
    public void startingACampaignMovesItToTheStartedTab() throws Exception {
        // Opens the main page through BizTestCase and reads its pager, whose child pages hold the
        // lists.
        LuckyTurntableMainFragment page = open(LuckyTurntableMainFragment.newInstance(1));
        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
        RecyclerView notStarted = tab(pager, 0);
        assertTrue(waitForRow(notStarted, "国庆幸运大转盘"));

        clickRow(notStarted, "国庆幸运大转盘", R.id.item_action);
        // Starting a campaign makes the page switch itself to the second tab.
        assertTrue(waitUntil(() -> pager.getCurrentItem() == 1));
        assertEquals(2, server.state().find("biz", "campaigns", "id", 1).get("status").getAsInt());
        RecyclerView started = tab(pager, 1);
        assertTrue(waitForRow(started, "国庆幸运大转盘"));

        clickRow(started, "国庆幸运大转盘", R.id.item_body);
        waitForTop(LuckyDetailFragment.class);
        assertTrue(waitUntil(() -> visibleTexts(host).contains("一等奖 平板电脑")));
        // Pops the detail page to get back to the pager before switching to the ended tab.
        host.pop();

        pager.setCurrentItem(2);
        RecyclerView ended = tab(pager, 2);
        assertTrue(waitForRow(ended, "春季大转盘"));
        // On an ended campaign item_action opens the winners page.
        clickRow(ended, "春季大转盘", R.id.item_action);
        RewardCheckFragment winners = waitForTop(RewardCheckFragment.class);
        RecyclerView grid = (RecyclerView) winners.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(grid, "139****0001"));
        assertTrue(rows(grid).toString().contains("二等奖"));
    }

    /** The list of the pager's page at position, once it is made. */
    private RecyclerView tab(ViewPager pager, int position) {
        // settle lets the pager create its pages first, since a page's view only exists once it is
        // made.
        settle();
        for (android.support.v4.app.Fragment f : ((LuckyTurntableMainFragment) host.getTopFragment()).getChildFragmentManager().getFragments()) {
            // tabIndex counts from 1 while pager positions count from 0, so position 2 is matched
            // by tabIndex 3.
            if (f != null && f.getArguments() != null && f.getArguments().getInt("tabIndex") == position + 1 && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.lucky_recyclerView);
            }
        }
        // Fails with the position if no made page matches, rather than returning null.
        throw new AssertionError("tab " + position + " not made");
    }
}
