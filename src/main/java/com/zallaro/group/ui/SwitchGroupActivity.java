/*
 * Lists the chain groups the user can switch to and applies the choice. onCreate sets up a divided
 * list with a GroupListAdapter, given the groups list and the active group id from the intent, and
 * then calls loadGroups. loadGroups requests the list with a callback holding this activity.
 * selectSure stores the chosen id, clears the "im_p" preference, resets the app count to zero and
 * starts a chat logout with a callback. It then returns RESULT_OK to the caller and finishes.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.adapter.GroupListAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.model.ShopGroup;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchGroupActivity extends TopBaseActivity {

    /**
     * Created at construction and handed to the adapter, so it is never null.
     */
    List<ShopGroup> groups = new ArrayList<>();
    GroupListAdapter groupAdapter;

    private String groupId;

    final void loadGroups() {
        showLoading();

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new GroupListCallback(this));
        // No parameters are sent; the map argument is null.
        apiRequest.request(this, 7, 0, "/home/chainlist", null, "/home/chainlist");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);
        setTopTitle(R.string.switch_group_chain);

        RecyclerView groupRecyclerView = (RecyclerView) findViewById(R.id.activity_student_course_rec);

        groupRecyclerView.setHasFixedSize(true);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        groupRecyclerView.addItemDecoration(
                new com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder(this)
                        .colorRes(R.color.divider)
                        .sizeRes(R.dimen.divider_height)
                        .marginRes(R.dimen.divider_left, R.dimen.divider_right)
                        .build());
        // The active group id is null when the caller passes none, and it is handed to the adapter
        // as is.
        groupId = getIntent().getStringExtra("groupId");
        groupAdapter = new GroupListAdapter(this, groups, groupId);
        groupRecyclerView.setAdapter(groupAdapter);
        loadGroups();

    }


    public void selectSure(String id) {
        // Both preference changes are made before logout starts.
        PrefUtils.remove(this, "im_p");
        PrefUtils.putString(this, "group_id", id);
        MyApp.getInstance().setCount(0);
        ChatHelper.getInstance().logout(true, new GroupSwitchCallback(this));
        // finish runs right after the logout is started, without waiting for it, so the logout
        // callback may run after this screen has closed.
        setResult(RESULT_OK);
        finish();
    }
}
