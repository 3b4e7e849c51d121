/*
 * Shows the group's profile: logo, QR code, name, address and score lines. initViews finds the
 * views and calls loadGroupInfo, which shows the loading state and requests /home/grpinfo/basic
 * with an empty parameter map; GroupInfoCallback receives the reply. showGroupInfo renders
 * homeInfo and closes the screen when that field is null.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.HomeInfo;
import com.zallaro.group.net.HttpRequest;
import com.zallaro.group.util.ImageLoaderUtil;
import com.zallaro.group.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class GroupMaterialActivity extends TopBaseActivity {

    CircleImageView logoImage;
    TextView groupNameText;
    TextView addressText;
    TextView avgScoreText;
    TextView serviceScoreText;
    TextView envScoreText;
    TextView profScoreText;
    TextView courseScoreText;
    ImageView qrCodeImage;

    /**
     * Never assigned in this class; showGroupInfo reads it, and a null value makes the activity
     * finish.
     */
    HomeInfo homeInfo;

    private void initViews() {
        setTopTitle(R.string.btn_group_material);
        logoImage = (CircleImageView) findViewById(R.id.logo_image);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code_image);
        groupNameText = (TextView) findViewById(R.id.group_name_text);
        addressText = (TextView) findViewById(R.id.address_text);
        avgScoreText = (TextView) findViewById(R.id.average_score_text);
        serviceScoreText = (TextView) findViewById(R.id.service_score_text);
        envScoreText = (TextView) findViewById(R.id.env_score_text);
        profScoreText = (TextView) findViewById(R.id.prof_score_text);
        courseScoreText = (TextView) findViewById(R.id.course_score_text);
        // Loading starts inside initViews, before the offline listener is set on the next line.
        loadGroupInfo();
        setOfflineOnListener(new GroupMaterialOfflineListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_material);
        initViews();
    }

    final void showGroupInfo() {
        if (homeInfo == null) {
            finish();
        } else {
            // Each image call passes a drawable resource along with the URL.
            ImageLoaderUtil.display(homeInfo.getLogo(), logoImage, R.drawable.default_group_logo);
            ImageLoaderUtil.display(homeInfo.getQrCode(), qrCodeImage, R.drawable.share_qr_share);
            groupNameText.setText(homeInfo.getGroupName());
            addressText.setText(homeInfo.getAddress());
            // The average score is set as it comes. The four part scores are formatted into string
            // resources and parsed as HTML, so those resources may carry markup.
            avgScoreText.setText(homeInfo.getAvgScore());
            serviceScoreText.setText(Html.fromHtml(String.format(getString(R.string.group_score), homeInfo.getServiceScore())));
            envScoreText.setText(Html.fromHtml(String.format(getString(R.string.group_environment), homeInfo.getEnvScore())));
            profScoreText.setText(Html.fromHtml(String.format(getString(R.string.group_professional), homeInfo.getProfScore())));
            courseScoreText.setText(Html.fromHtml(String.format(getString(R.string.group_courses), homeInfo.getCourseScore())));
        }
    }

    final void loadGroupInfo() {
        Map<String, String> params = new HashMap<>();
        HttpRequest request = new HttpRequest();
        request.setCallBack(new GroupInfoCallback(this));
        showLoading();
        request.send(this, 0, 0,
                "/home/grpinfo/basic", params, "/home/grpinfo/basic");
    }

}
