/*
 * Shows the trainees for one day as a sorted, indexed list and opens a detail page for any
 * trainee. The day string from the arguments goes to presenter.getDayAttendance on the first load,
 * on retry, after a detail page reports a change under request 1005, and on an AttendanceEvent of
 * type 2. Each successful load stores the contacts, posts them as an AttendanceEvent of type 1 and
 * feeds them to the SortListView. The applied flag records whether anything changed and is
 * returned to the caller as "isApply" on both back paths.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.AttendanceEvent;
import com.zallaro.group.model.attendance.AttendanceContacts;
import com.zallaro.group.model.attendance.ContactsDetail;
import com.zallaro.group.ui.attendance.contract.AttendanceDayContract;
import com.zallaro.group.ui.attendance.presenter.AttendanceDayPresenter;
import com.zallaro.group.ui.studentmanage.widget.sortlist.SortListView;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 当日考勤页面
 */
public class AttendanceDayFragment extends BaseTopFragment<AttendanceDayPresenter> implements
        AttendanceDayContract.AttendanceDayView {
    /**
     * Day key from the "time" argument. It is passed unchanged to the presenter and to the detail
     * and search pages.
     */
    private String time;
    private StateLayout statusHelper;
    private SortListView sortListView;
    /**
     * Latest list from showSuccess, handed to the search page. It is null until the first
     * successful load.
     */
    private ArrayList<AttendanceContacts> contacts;
    /**
     * Becomes true once any change is reported and is never reset on this page.
     */
    private boolean applied;

    public static AttendanceDayFragment newInstance(String time) {
        AttendanceDayFragment fragment = new AttendanceDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a result for request code 1005 that is OK, carries data and reports "isApply" as
        // true marks the page changed and reloads the day.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK && data != null) {
            boolean update = data.getBoolean("isApply", false);
            if (update) {
                applied = true;
                presenter.getDayAttendance(time);
            }
        }
    }

    @Override
    protected void initView(View parent) {
        // The top-bar back button and onBackPressed put the same "isApply" result, so the caller
        // sees the flag whichever way the page is left.
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isApply", applied);
                setFragmentResult(Activity.RESULT_OK, bundle);
                activity.pop();
            }
        });
        setTitle("当日考勤");
        // The StateLayout wraps the body view and switches it between the loading, error, empty
        // and content states.
        statusHelper = new StateLayout(parent.findViewById(R.id.body));
        TextView et = (TextView) parent.findViewById(R.id.search_et);
        sortListView = (SortListView) parent.findViewById(R.id.side_bar);
        sortListView.setOnSortListener(new SortListView.SortViewProvider() {
            @Override
            public View createHeaderView(Context context, ViewGroup parent, LayoutInflater inflater) {
                return inflater.inflate(R.layout.item_student_list_index, parent, false);
            }

            @Override
            public TextView findHeaderTextView(View view) {
                return (TextView) view;
            }

            @Override
            public void bindHolder(RecyclerView.ViewHolder viewHolder, Object data, int pos) {
                // The casts rely on createHolder below returning a StudentHolder and on each bound
                // item being a ContactsDetail.
                StudentHolder holder = (StudentHolder) viewHolder;
                final ContactsDetail item = (ContactsDetail) data;
                holder.nameView.setText(item.getTraineeName());
                holder.lineView.setVisibility((pos & 2) == 2 ? View.GONE : View.VISIBLE);
                // Status 1 shows a text label with no drawable. Status 0 hides the view but keeps
                // its space. Any other value clears the text and puts the red oval drawable on the
                // right.
                int status = item.getStatus();
                holder.statusView.setVisibility(View.VISIBLE);
                if (status == 1) {
                    holder.statusView.setText("正常");
                    // The drawables are cleared because a recycled holder may still carry the oval
                    // from an earlier item.
                    holder.statusView.setCompoundDrawables(null, null, null, null);
                } else if (status == 0) {
                    holder.statusView.setVisibility(View.INVISIBLE);
                } else {
                    holder.statusView.setText("");
                    Drawable tagColor = getResources().getDrawable(R.drawable.shape_oval_red);
                    if (tagColor != null) {
                        // setCompoundDrawables draws nothing without bounds, so the drawable's
                        // minimum width and height are used.
                        tagColor.setBounds(0, 0, tagColor.getMinimumWidth(), tagColor.getMinimumHeight());
                        holder.statusView.setCompoundDrawables(null, null, tagColor, null);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page opens with a null class time and this day. Its result
                        // returns to onFragmentResult under request code 1005.
                        startForResult(AttendanceStudentFragment.newInstance(item.getTraineeId(), null, time), 1005);
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, LayoutInflater inflater) {
                return new StudentHolder(inflater.inflate(R.layout.item_attendance_contracts, parent, false));
            }

            class StudentHolder extends RecyclerView.ViewHolder {
                TextView nameView;
                TextView statusView;
                View lineView;

                StudentHolder(View itemView) {
                    super(itemView);
                    nameView = (TextView) itemView.findViewById(R.id.stu_name);
                    statusView = (TextView) itemView.findViewById(R.id.stu_status);
                    lineView = itemView.findViewById(R.id.line_v);
                }
            }
        });

        // throttleFirst lets one click through per second, so a double tap opens a single search
        // page. The search receives the current contacts, which are null before the first
        // successful load.
        RxView.clicks(et).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                start(ContactsSearchFragment.newInstance(contacts, time));
            }
        });
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isApply", applied);
        setFragmentResult(Activity.RESULT_OK, bundle);
        return super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_attendance;
    }

    @Override
    protected void initViews() {
        presenter.getDayAttendance(time);
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    @Override
    public void showLoadError() {
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getDayAttendance(time);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // time is read before registering, so any event handled afterwards finds the day already
        // set.
        time = getArguments().getString("time");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AttendanceEvent event) {
        // Type 2 is posted by AttendanceStudentFragment when it is left after a change. Here it
        // marks this page changed and reloads the day.
        if (event.getType() == 2) {
            applied = true;
            presenter.getDayAttendance(time);
        }
    }

    @Override
    public void showEmpty() {
        statusHelper.showEmpty("无学员需考勤！", R.drawable.chat_no_user, null);
    }

    @Override
    public void showSuccess(ArrayList<AttendanceContacts> contacts) {
        this.contacts = contacts;
        // Other subscribers receive the new list as type 1 before this page shows it.
        EventBus.getDefault().post(new AttendanceEvent(1, contacts));
        statusHelper.showContent();
        sortListView.setDataStudentAttendance(contacts);
        sortListView.refresh();
    }
}
