/*
 * Turns a student's profile answer into label and value rows for the info list, and posts the same
 * data, parsed as StudentDetailInfo, on the default EventBus. Both paths end the pull-to-refresh
 * first.
 */
package com.zallaro.group.ui;

import com.alibaba.fastjson.JSONObject;
import com.zallaro.group.model.StudentDetailInfo;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Answer of a student's profile: shown as rows; the student's state goes to the student list.
 */
class StudentDetailCallback implements ApiRequest.ResultCallBack {
    /**
     * Each pair holds a JSON key and its shown label; the rows keep this order.
     */
    private static final String[][] ROWS = {{"name", "姓名"}, {"mobile", "手机号"}, {"age", "年龄"}, {"birthday", "生日"},
            {"courseName", "报读课程"}, {"labels", "标签"}, {"address", "地址"}, {"emerMobile", "紧急联系电话"}, {"enrollmentTime", "入学时间"}};
    private final StudentDetailActivity activity;

    StudentDetailCallback(StudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.refreshLayout.refreshComplete();
        JSONObject student = (JSONObject) data;
        ArrayList<String[]> rows = new ArrayList<>();
        for (String[] row : ROWS) {
            // Keys whose value is null or absent are skipped, so a profile without an address
            // yields eight rows. fastjson's getString turns other values into text, so an age of
            // 12 shows as "12".
            if (student.getString(row[0]) != null) rows.add(new String[]{row[1], student.getString(row[0])});
        }
        activity.infoAdapter.setRows(rows);
        EventBus.getDefault().post(ApiRequest.<StudentDetailInfo>parse(data, StudentDetailInfo.class));
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.refreshLayout.refreshComplete();
        ToastUtils.show(activity, error.getMsg());
    }
}
