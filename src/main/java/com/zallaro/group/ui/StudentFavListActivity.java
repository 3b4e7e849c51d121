/*
 * Paged list of favourite students with pull-to-refresh and load-more. initViews wraps a
 * FavStudentAdapter over favList in a WrapperAdapter and wires pull, load-more and offline
 * listeners that each receive this activity. It also posts an automatic first refresh. loadData
 * builds each page request: a refresh asks for page 1, while load-more computes the next page from
 * the number of items already held. The response goes to a callback told which kind of load it
 * was.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.FavStudentAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudentFavListActivity extends TopBaseActivity {

    PtrClassicFrameLayout refreshLayout;
    ArrayList<StudentModel> favList;
    RecyclerView recyclerView;

    final void loadData(final boolean onLoadMore) {
        // Load-more is enabled again at the start of every load, whatever state an earlier
        // response left it in.
        refreshLayout.setLoadMoreEnable(true);

        Map<String, String> map = new HashMap<>();

        int pageNo = 1;
        if (onLoadMore) {
            int pageSize = 10;
            // Ceiling division counts the pages already held, and one is added for the next page.
            // With 0 items this asks for page 1, with 10 items page 2, and with 15 items page 3.
            pageNo = favList != null ? (favList.size() + pageSize - 1) / pageSize + 1 : 1;

            map.put("pageNo", "" + (pageNo));

        } else {
            map.put("pageNo", "1");
        }

        // The page size 10 appears both here and in the calculation above, so the two must change
        // together.
        map.put("pageSize", "10");
        ApiRequest apiRequest = new ApiRequest();

        apiRequest.setCallBack(new StudentFavListCallback(this, onLoadMore));

        apiRequest.request(this, 0, 0, "/student/fav/list", map, "/student/fav/list");
    }

    private void initViews() {
        setTopTitle(R.string.student_my_fav);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.student_fav_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.student_fav_recycler);
        recyclerView.setHasFixedSize(true);
        // favList is created before the adapter is built from it, so loadData never sees null once
        // initViews has run.
        favList = new ArrayList<>();
        FavStudentAdapter favStudentAdapter = new FavStudentAdapter(this, favList);

        WrapperAdapter wrapperAdapter = new WrapperAdapter(favStudentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        refreshLayout.setPtrHandler(new StudentFavPtrHandler(this));

        refreshLayout.setOnLoadMoreListener(new StudentFavLoadMoreListener(this));
        refreshLayout.setLoadMoreEnable(true);

        // Offline handling comes from the base class and also gets a listener holding this
        // activity.
        setOfflineOnListener(
                new StudentFavOfflineListener(this));

        // The first load is posted 150 ms later instead of being run here.
        refreshLayout.postDelayed(new StudentFavAutoRefreshRunnable(this), 150);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fav);
        initViews();
    }
}
