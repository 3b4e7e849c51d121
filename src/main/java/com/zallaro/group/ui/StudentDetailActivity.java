/*
 * Shows one student's information in a pull-to-refresh list. initViews sets up a divided
 * RecyclerView with a StudentInfoAdapter that starts with no data, and installs a pull handler
 * given this activity. It also posts an automatic refresh for 150 ms later. loadStudentInfo sends
 * the student id and passes the response to a callback holding this activity. refreshLater lets
 * other objects trigger a refresh through a runnable 100 ms later.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.StudentInfoAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;

import java.util.HashMap;

public class StudentDetailActivity extends TopBaseActivity {

    PtrClassicFrameLayout refreshLayout;
    StudentInfoAdapter infoAdapter;
    private String studentId;

    /**
     * Posting through the refresh layout runs the runnable on the UI thread after the 100 ms
     * delay.
     */
    public void refreshLater() {
        refreshLayout.postDelayed(new StudentDetailRefreshRunnable(this), 100);
    }

    private void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.activity_student_detail_ref);
        RecyclerView studentInfoRec = (RecyclerView) findViewById(R.id.activity_student_detail_rec);
        studentInfoRec.setHasFixedSize(true);
        studentInfoRec.setLayoutManager(new LinearLayoutManager(this));
        studentInfoRec.addItemDecoration(
                new com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder(this)
                        .colorRes(R.color.divider)
                        .sizeRes(R.dimen.divider_height)
                        .marginRes(R.dimen.divider_left, R.dimen.divider_right)
                        .build());
        // The first load goes through this posted runnable, not a direct call.
        refreshLayout.postDelayed(new StudentDetailAutoRefreshRunnable(this), 150);
        refreshLayout.setPtrHandler(new StudentDetailPtrHandler(this));
        // The adapter is built with null data; the list stays empty until the first response
        // arrives.
        infoAdapter = new StudentInfoAdapter(this, null);
        studentInfoRec.setAdapter(infoAdapter);
    }


    final void loadStudentInfo() {
        ApiRequest apiRequest = new ApiRequest();
        HashMap<String, String> map = new HashMap<>();
        // studentId comes from the "StudentId" extra with a capital S. It is null if the caller
        // passes none, and HashMap accepts that as a value.
        map.put("id", studentId);

        apiRequest.setCallBack(new StudentDetailCallback(this));
        apiRequest.request(this, 5, 0, "/student/info", map, "/student/info");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        setTopTitle(R.string.student_center_info);
        initViews();
        // Read after initViews; the delayed post there keeps this order workable.
        studentId = getIntent().getStringExtra("StudentId");
    }
}
