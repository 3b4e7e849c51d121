/*
 * Shows one list of attendance records in a RecyclerView and keeps it current through EventBus.
 * The mode and the first list come from the argument Bundle in onCreate, and initView builds the
 * adapter from them. Each later AttendanceModel event replaces the list with the half that matches
 * the mode and pushes it to the adapter, or keeps it for initView when the views do not exist yet.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseLazyFragment;
import com.zallaro.group.model.attendance.AttendanceModel;
import com.zallaro.group.model.attendance.AttendancesListModel;
import com.zallaro.group.ui.attendance.adapter.AttendanceChildAdapter;
import com.zallaro.group.ui.attendance.contract.AttendanceChildView;
import com.zallaro.group.ui.attendance.presenter.AttendanceChildPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AttendanceChildFragment extends BaseLazyFragment<AttendanceChildPresenter> implements AttendanceChildView {
    RecyclerView recyclerView;
    AttendanceChildAdapter adapter;
    /**
     * Set from the "AttendanceMode" argument. A value of 1 takes getUnattend from events, and any
     * other value takes getAttended.
     */
    private int attendanceMode;
    private ArrayList<AttendancesListModel> attendances;

    @Override
    protected void initView(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        adapter = new AttendanceChildAdapter(activity, recyclerView, attendanceMode, attendances);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(activity)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp05)
                .build());
        recyclerView.setAdapter(adapter);
        // A null or empty list is passed with a first argument of 1, and a non-empty one with 0.
        // For example, a list of three records goes with 0. The same test is repeated in the event
        // handler.
        if (attendances == null || attendances.size() == 0) {
            adapter.updateData(1, attendances);
        } else {
            adapter.updateData(0, attendances);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here, before any view exists, allows an event to arrive while recyclerView
        // is still null; onEventMainThread handles that case.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, which holds when the page is created by TabPagerAdapter
        // with the "AttendanceMode" and "Attendance" keys.
        attendanceMode = getArguments().getInt("AttendanceMode");
        attendances = getArguments().getParcelableArrayList("Attendance");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this instance stops receiving
        // AttendanceModel events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted AttendanceModel. The list field is replaced first,
     * so a later initView shows the newest data.
     */
    public void onEventMainThread(AttendanceModel event) {
        if (attendanceMode == 1) {
            attendances = event.getUnattend();
        } else {
            attendances = event.getAttended();
        }
        // The views are null when the event arrives before initView has run. The list is then
        // kept for initView to show.
        if (recyclerView == null) {
            return;
        }
        // If the view exists but no adapter has been built yet, one is created and attached here
        // using the same empty-list test as initView.
        if (adapter == null) {
            adapter = new AttendanceChildAdapter(activity, recyclerView, attendanceMode, attendances);
            recyclerView.setAdapter(adapter);
            if (attendances == null || attendances.size() == 0) {
                adapter.updateData(1, attendances);
            } else {
                adapter.updateData(0, attendances);
            }
        } else {
            if (attendances == null || attendances.size() == 0) {
                adapter.updateData(1, attendances);
            } else {
                adapter.updateData(0, attendances);
            }
        }
    }
}
