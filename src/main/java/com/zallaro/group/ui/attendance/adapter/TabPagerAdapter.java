/*
 * Supplies a two-page pager in which both pages are AttendanceChildFragment instances fed from one
 * shared AttendanceModel. getItem builds each page through Fragment.instantiate with a Bundle from
 * createArguments, so the page reads its mode and list in onCreate instead of taking them through
 * a constructor. The titles array sets both the page count and the tab titles.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.group.model.attendance.AttendanceModel;
import com.zallaro.group.ui.attendance.fragment.AttendanceChildFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Activity activity;
    private AttendanceModel attendanceModel;

    private String[] titles = {"待考勤", "已考勤"};

    public TabPagerAdapter(Activity activity, FragmentManager fm, AttendanceModel attendanceModel) {
        super(fm);
        this.activity = activity;
        this.attendanceModel = attendanceModel;
    }

    private String getFragmentClassName() {
        return AttendanceChildFragment.class.getName();
    }

    /**
     * Position 0 gets mode 1 with the getUnattend list, and every other position gets mode 2 with
     * the getAttended list. The keys must match the ones AttendanceChildFragment reads in
     * onCreate.
     */
    private Bundle createArguments(int position) {
        Bundle result = new Bundle();
        if (position == 0) {
            result.putInt("AttendanceMode", 1);
            result.putParcelableArrayList("Attendance", attendanceModel.getUnattend());
        } else {
            result.putInt("AttendanceMode", 2);
            result.putParcelableArrayList("Attendance", attendanceModel.getAttended());
        }
        return result;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(activity, getFragmentClassName(), createArguments(position));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
