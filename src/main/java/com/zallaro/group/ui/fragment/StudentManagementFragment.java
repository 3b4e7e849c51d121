package com.zallaro.group.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.adapter.StudentListAdapter;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.chat.widget.ChatChoiceDialog;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.RequestManager;
import com.zallaro.group.util.ClickUtil;
import com.zallaro.group.model.EvenBusIMcount;
import com.zallaro.group.model.StudentDetailInfo;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.ui.MainChatActivity;
import com.zallaro.group.ui.StudentCourseActivity;
import com.zallaro.group.ui.StudentManagementActivity;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Student list with paging, a chat filter popup and unread-message icons that follow IM count
 * events.
 */
public class StudentManagementFragment extends BaseFragment implements View.OnClickListener {

    ProgressDialog progressDialog;
    TextView firstItemView;
    PtrClassicFrameLayout refreshLayout;
    WrapperAdapter wrapperAdapter;
    //窗口
    StudentManagementActivity studentActivity;
    PopupWindow popupWindow;
    private View popupContentView;
    private TextView filterView;
    ChatChoiceDialog chatChoiceDialog;
    // 账户是否登录
    boolean isLoggingIn;
    Handler handler;
    //学员信息列表
    List<StudentModel> students = new ArrayList<>();
    //页数
    int pageNo = 1;

    /**
     * A Handler created with no arguments binds to the looper of the thread that builds the
     * fragment.
     */
    public StudentManagementFragment() {
        handler = new Handler();
    }

    //显示弹窗
    private void showFilterPopup(Context context, View view) {
        // Popup content is inflated once. firstItemView stays null until the popup is first
        // opened, which is why the event handler checks it.
        if (popupContentView == null) {
            popupContentView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
            firstItemView = (TextView) popupContentView.findViewById(R.id.match_chat);
            TextView secondItemView = (TextView) popupContentView.findViewById(R.id.all_chat);
            firstItemView.setOnClickListener(new FirstItemClickListener(this));
            secondItemView.setOnClickListener(new SecondItemClickListener(this));
        }

        //根据未读数设置图标
        if (MyApp.getInstance().getUnreadCount() > 0) {
            firstItemView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.mipmap.check_true), null, null, null);
        } else {
            firstItemView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.mipmap.check_false), null, null, null);
        }

        //显示window
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // PopupWindow needs a background drawable to close on an outside touch or back press.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shifted 150 px left of the anchor view.
        popupWindow.showAsDropDown(view, -150, 0);
    }


    /**
     * 登录
     */
    final void loginChat(final String currentUsername, final String currentPassword, int currentUserType) {

        // One dialog is reused. Cancel-on-outside is turned off, so only back or code can close
        // it.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        // Set before the asynchronous login starts, so the cancel listener and callback see the
        // login in progress.
        isLoggingIn = true;// 登录EM
        progressDialog.setOnCancelListener(new LoginCancelListener(this));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // 登录环信账号
        EMClient.getInstance().login(currentUsername, currentPassword, new ChatLoginCallback(this, currentPassword, currentUserType));
    }

    /**
     * 加载人员
     */
    final void loadStudents() {
        ApiRequest apiRequest = new ApiRequest();
        Map<String, String> map = new HashMap<>();
        // pageNo is the page being requested. A failed load-more is undone in finishLoading.
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");
        apiRequest.setCallBack(new StudentListCallback(this));
        apiRequest.sendRequest(getActivity(), 1, 0, "/student/list", map, "/student/list");
    }

    /**
     * 进入会话页面
     */
    final void showChatEntry() {
        if (!ChatHelper.getInstance().isLoggedIn()) {
            if (chatChoiceDialog == null) {
                chatChoiceDialog = new ChatChoiceDialog(getActivity(), new ChatEntryChoiceListener(this));
            }
            chatChoiceDialog.show();
        } else {
            startActivity(new Intent(getActivity(), MainChatActivity.class));
        }
    }

    /**
     * Finishes whichever gesture is running. A load-more steps pageNo back, for example from 3 to
     * 2, so the same page is asked for again.
     */
    public void finishLoading() {
        if (pageNo == 1) {
            refreshLayout.refreshComplete();
        } else {
            pageNo--;
            refreshLayout.loadMoreComplete(true);
        }
    }


    //初始化
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up on the host activity, so this must run after the activity's layout
        // is set.
        super.onActivityCreated(savedInstanceState);
        //控件赋值
        ((TextView) getActivity().findViewById(R.id.quit)).setOnClickListener(this);
        ((Button) getActivity().findViewById(R.id.tv_add)).setOnClickListener(this);
        filterView = (TextView) getActivity().findViewById(R.id.chat);
        filterView.setOnClickListener(this);

        //根据未读数设置图标
        if (MyApp.getInstance().getUnreadCount() > 0) {
            filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                    R.mipmap.comm_chat_true), null);
        } else {
            filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                    R.mipmap.comm_chat_false), null);
        }
        ((TextView) getActivity().findViewById(R.id.title)).setText(R.string.yifu_class);


        TextView msg_notice = (TextView) getActivity().findViewById(R.id.msg_notice);
        RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.student_recylerview);
        refreshLayout = (PtrClassicFrameLayout) getActivity().findViewById(R.id.student_ptr_frame);

        recyclerView.setHasFixedSize(true);
        // 设置 layoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        StudentListAdapter adapter = new StudentListAdapter(getActivity(), students);
        wrapperAdapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);


        // Posted, so it runs after the handler and listener below are installed.
        refreshLayout.postDelayed(new StudentFirstLoadRunnable(this), 150);

        refreshLayout.setPtrHandler(new StudentPtrHandler(this));
        refreshLayout.setOnLoadMoreListener(new StudentLoadMoreListener(this));


        //提示禁止滑动
        msg_notice.setOnTouchListener(new NoticeTouchListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        studentActivity = (StudentManagementActivity) context;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.quit:
                getActivity().finish();
                break;
            case R.id.tv_add:
                // Rapid repeat taps are ignored.
                if (!ClickUtil.isFastClick()) {
                    // Adding a student requires an IM login. Otherwise the choice dialog opens and
                    // this tap ends here.
                    if (!ChatHelper.getInstance().isLoggedIn()) {
                        if (chatChoiceDialog == null) {
                            chatChoiceDialog = new ChatChoiceDialog(getActivity(), new AddStudentChoiceListener(this));
                        }
                        chatChoiceDialog.show();
                        return;
                    }
                    startActivity(new Intent(getActivity(), StudentCourseActivity.class));
                }
                break;
            case R.id.chat:
                showFilterPopup(getActivity(), filterView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_management, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The tag matches the one used by loadStudents, so a pending list request is dropped.
        RequestManager.getInstance(getActivity()).cancelAll("/student/list");
    }


    /**
     * EventBus delivers this on the main thread. filterView is set in onActivityCreated, but
     * firstItemView may still be null.
     */
    public void onEventMainThread(EvenBusIMcount evenBusIMcount) {
        if (evenBusIMcount != null) {
            if (evenBusIMcount.getCount() > 0) {
                if (firstItemView != null)
                    firstItemView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                            R.mipmap.check_true), null, null, null);
                filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                        R.mipmap.comm_chat_true), null);
            } else {
                if (firstItemView != null)
                    firstItemView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                            R.mipmap.check_false), null, null, null);
                filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                        R.mipmap.comm_chat_false), null);
            }
        }
    }


    /**
     * Updates the status of the first student with a matching id, then refreshes the list once and
     * stops.
     */
    public void onEventMainThread(StudentDetailInfo studentDetailInfo) {
        for (StudentModel studentModel : students) {
            if (studentDetailInfo.getId() == studentModel.getId()) {
                studentModel.setStatus(studentDetailInfo.getStatus2());
                wrapperAdapter.notifyDataChanged();
                break;
            }
        }
    }
}
