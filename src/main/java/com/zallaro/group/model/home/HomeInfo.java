/*
 * Holds a home-page record of contact details, counts and several score strings for display. Plain
 * getters return stored values. The five score getters replace an empty, null or "0" score with
 * the placeholder "暂无", so views can show the result directly. There are no setters or
 * constructors, so fields keep Java defaults (null or 0) unless filled from outside the class.
 */
package com.zallaro.group.model.home;

import android.text.TextUtils;

/**
 * 首页信息
 */

public class HomeInfo {
//    "groupName": "string",		        商户名称
//            "logo": "string",		            商户logo ，url路径
//            "contactName": "string",		    联系人名称
//            "contactPhone": "string",		    联系人电话
//            "address": "string",		        地址
//            "qrCode": "string",		        二维码值
//            "flowCount": 65535,		        关注人数
//            "id":"xxxxxx",					门店id
//            "avgScore": "10.0",               总分
//            "courseScore": "10.0",            课程讲授能力
//            "profScore": "10.0",              专业形象
//            "serviceScore": "10.0",           服务态度
//            "envScore": "10.0",               环境设施
//            "favCount": 65535,                点赞人数
//    grade	 	int	              排名

    private String logo;
    private int grade;
    private String contactName;
    private String groupName;
    private String contactPhone;
    private String address;
    private String qrCode;
    private String avgScore;
    /**
     * flowCount and favCount are ints that default to 0, and unlike the score strings they get no
     * placeholder.
     */
    private int flowCount;
    private String courseScore;
    private String profScore;
    private String serviceScore;
    private String envScore;
    private int favCount;
    private String id;

    public String getAddress() {
        return address;
    }

    public String getAvgScore() {
        // TextUtils.isEmpty covers both null and "", and equals runs only after that check, so a
        // null score never throws. For example, "0" gives the placeholder while "0.0" or "9.5"
        // pass through unchanged, since the comparison is on exact text.
        return TextUtils.isEmpty(avgScore) || avgScore.equals("0") ? "暂无" : avgScore;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCourseScore() {
        return TextUtils.isEmpty(courseScore) || courseScore.equals("0") ? "暂无" : courseScore;
    }

    public String getEnvScore() {
        return TextUtils.isEmpty(envScore) || envScore.equals("0") ? "暂无" : envScore;
    }

    public int getFavCount() {
        return favCount;
    }

    public int getFlowCount() {
        return flowCount;
    }

    public int getGrade() {
        return grade;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getProfScore() {
        return TextUtils.isEmpty(profScore) || profScore.equals("0") ? "暂无" : profScore;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getServiceScore() {
        return TextUtils.isEmpty(serviceScore) || serviceScore.equals("0") ? "暂无" : serviceScore;
    }
}
