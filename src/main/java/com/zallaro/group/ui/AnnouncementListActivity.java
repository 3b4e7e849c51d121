/*
 * Lists announcements page by page in a RecyclerView inside a pull-to-refresh layout. The inner
 * AnnouncementAdapter is given the activity's announcements list and is wrapped by WrapperAdapter.
 * loadAnnouncements requests the current pageNo, 20 items at a time, and sends the results to
 * ListCallback. onCreate wires the refresh and load-more handlers and a delayed LayoutReadyTask,
 * each holding this activity, and onLoadFailed handles a failed request based on pageNo.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.AnnouncementAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.model.Announcement;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnnouncementListActivity extends TopBaseActivity {

    WrapperAdapter adapter;
    PtrClassicFrameLayout refreshLayout;
    /**
     * Page number sent with each request, starting at 1.
     */
    int pageNo = 1;
    Handler handler = new Handler();
    ArrayList<Announcement> announcements = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        setTopTitle(R.string.title_announcement);

        RecyclerView listView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);

        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(AnnouncementListActivity.this));

        AnnouncementAdapter innerAdapter = new AnnouncementAdapter(AnnouncementListActivity.this, announcements);
        adapter = new WrapperAdapter(innerAdapter);
        listView.setAdapter(adapter);

        // Runs LayoutReadyTask 150ms later through the refresh layout's message queue.
        refreshLayout.postDelayed(new LayoutReadyTask(AnnouncementListActivity.this), 150);

        refreshLayout.setPtrHandler(new RefreshHandler(AnnouncementListActivity.this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreHandler(AnnouncementListActivity.this));
    }

    public void loadAnnouncements() {
        ApiRequest apiRequest = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "20");
        apiRequest.setCallBack(new ListCallback(AnnouncementListActivity.this));
        apiRequest.request(AnnouncementListActivity.this, 8, 0, "/notice/list", params, "/notice/list");
    }

    public void showLoadError() {
        showError();
        setOfflineOnListener(new AnnouncementOfflineListener(AnnouncementListActivity.this));
    }

    public void onLoadFailed() {
        // A failed first page ends the pull-to-refresh and switches to the error view, whose retry
        // listener is an AnnouncementOfflineListener.
        if (pageNo == 1) {
            refreshLayout.refreshComplete();
            showLoadError();
        } else {
            // Only a failed later page steps pageNo back by one; the list stays shown and only the
            // load-more state ends.
            pageNo--;
            this.refreshLayout.loadMoreComplete(true);
        }
    }
}
