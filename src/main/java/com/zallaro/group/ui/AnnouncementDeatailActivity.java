/*
 * Shows one announcement. onCreate reads its id from the "AnnouncementID" extra and finds the
 * title, date and content views. loadDetail then shows the loading state and requests /notice/info
 * with that id, and the response goes to a DetailCallback holding this activity.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class AnnouncementDeatailActivity extends TopBaseActivity {
    TextView noticeTitleView;
    TextView dateView;
    TextView contentView;
    private String announcementId;

    public void loadDetail() {
        showLoading();
        ApiRequest apiRequest = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        // If the extra is missing the id is null; HashMap accepts null values, so it is still
        // added.
        params.put("id", announcementId);
        apiRequest.setCallBack(new DetailCallback(AnnouncementDeatailActivity.this));
        apiRequest.request(AnnouncementDeatailActivity.this, 7, 0, "/notice/info", params, "/notice/info");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        setTopTitle(R.string.title_announcement_detail);
        // This is read and the views are found before loadDetail, which sends the request.
        this.announcementId = getIntent().getStringExtra("AnnouncementID");
        noticeTitleView = (TextView) findViewById(R.id.tv_title2);
        dateView = (TextView) findViewById(R.id.tv_date);
        contentView = (TextView) findViewById(R.id.tv_content);
        loadDetail();
    }
}
