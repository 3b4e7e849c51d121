/*
 * Hosts one child page in fl_container that reflects an organization's certification state: an
 * application form, an audit notice, or the certified details. With pageType -1 nothing is loaded
 * and the empty form appears. Any other value clears groupInfo and starts a refresh that ends in
 * showCertResult, which picks the page from the audit status. switchPage swaps the child only
 * while this fragment is visible; otherwise it sets pendingRefresh and onResume replays the
 * switch. The options menu leads to GroupListFragment, whose RESULT_OK triggers a reload.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.GroupCertModel;
import com.zallaro.group.model.GroupChangedEvent;
import com.zallaro.group.ui.personal.contract.GroupCertifyContract;
import com.zallaro.group.ui.personal.presenter.CertPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 机构信息页面框架界面，用于承载机构信息和修改机构信息页面
 */

public class GroupMainFragment extends BaseRefreshFragment<CertPresenter> implements GroupCertifyContract.View {

    @BindView(R.id.fl_container)
    FrameLayout containerView;

    private int groupId;//选中的group id
    /**
     * Starts as the mode passed in the arguments, then is overwritten by every switchPage call, so
     * afterwards it holds the type of the page last requested.
     */
    private int pageType;
    /**
     * Null while loading. showCertResult sets it, and it is then passed to child pages and checked
     * by the switch menu.
     */
    public GroupCertModel groupInfo;
    private boolean needRefresh;//群信息是否有变化
    private boolean pendingRefresh;//是否有待刷新的页面显示

    public static GroupMainFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("page_type", pageType);
        GroupMainFragment fragment = new GroupMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GroupMainFragment newInstanceWithGroup(int pageType, int groupId) {
        Bundle args = new Bundle();
        args.putInt("page_type", pageType);
        args.putInt("group_id", groupId);
        GroupMainFragment fragment = new GroupMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("page_type");
        // Defaults to -1 when the fragment was created by newInstance without a group id.
        groupId = getArguments().getInt("group_id", -1);
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    public void requestData() {
        // Passes groupId unchanged, including -1 when no group was given.
        presenter.loadGroupCert(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initViews() {

        setToolbarTitle(toolbar, "我的机构");
    }

    @Override
    protected void loadData() {
        if (pageType == -1) {
            // Pull-to-refresh is turned off on the form page, since that page loads nothing.
            swipeLayout.setEnabled(false);
            showStatusPage(-1);
        } else {
            // Clears groupInfo and hides the container so the previous page is not visible during
            // the refresh; showCertResult shows the container again.
            groupInfo = null;
            containerView.setVisibility(View.INVISIBLE);
            swipeLayout.setEnabled(true);
            setRefreshingDelayed(true);
        }
    }

    @Override
    public void showCertResult(GroupCertModel groupCert, boolean isSuccess, String errorMsg) {
        groupInfo = groupCert;
        setRefreshingDelayed(false);

        if (isSuccess) {
            // Rebuilds the options menu so its condition is checked again now that groupInfo is
            // set.
            mActivity.supportInvalidateOptionsMenu();
            swipeLayout.setEnabled(false);
            // 获取状态，1：审核中；2：审核成功；3：被否决（审核未通过）；
            if(groupCert == null){
                showStatusPage(-1);
            }else {
                // The audit status picks the page. For example, status 2 loads GroupCertFragment,
                // and status 3 loads GroupAuditFragment with the audit remark.
                showStatusPage(groupCert.getAditStatus());
            }
            // Posted to the handler, so the container becomes visible on a later main-thread pass
            // rather than immediately.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    containerView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            //列表显示出错
            stateManager.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry clears the error state and restarts the refresh.
                    stateManager.restore();
                    setRefreshingDelayed(true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a switch that was requested while isSupportVisible() was false, using the last stored pageType.
        // needRefresh is not carried over, because the replay passes false.
        if(pendingRefresh){
            pendingRefresh = false;
            showStatusPage(pageType);
        }
    }

    /**
     * Always passes false for needRefresh, so audit pages shown through here never cause
     * onBackPressedSupport to post GroupChangedEvent.
     */
    public void showStatusPage(int pageType) {
        switchPage(pageType, false);
    }

    /**
     * pageType and needRefresh are stored even when the switch is deferred, so onResume and
     * onBackPressedSupport see the latest request.
     */
    public void switchPage(final int pageType, boolean needRefresh) {
        this.pageType = pageType;
        this.needRefresh = needRefresh;
        if(isSupportVisible()){
            // Pops the current child before loading the next page into fl_container.
            popChild();
            switch (pageType){
                case -1://机构没有认证,新认证机构
                    // -1 opens a blank form, and -2 opens the form filled from groupInfo.
                    loadRootFragment(R.id.fl_container, ApplyGroupFragment.newInstance(null), false, false);
                    break;
                case -2://新认证机构
                    loadRootFragment(R.id.fl_container, ApplyGroupFragment.newInstance(groupInfo), false, false);
                    break;
                case 1:      //申请中
                    // needRefresh is passed to the audit page; when it is true,
                    // onBackPressedSupport also posts GroupChangedEvent.
                    loadRootFragment(R.id.fl_container, GroupAuditFragment.newInstance(1, "工作人员将在24小时内进行审核", needRefresh), false, false);
                    break;
                case 2: // 认证成功
                    loadRootFragment(R.id.fl_container, GroupCertFragment.newInstance(groupInfo), false, false);
                    break;
                case 3:      //被否决
                    loadRootFragment(R.id.fl_container, GroupAuditFragment.newInstance(3, groupInfo.getAuditRemark(), false), false, false);
                    break;
                // An unknown type leaves the container without the page that popChild removed.
                default:
                    break;
            }
        }else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The switch item appears only when a status page (type 1 to 3) is shown, data has loaded,
        // and no positive group id was passed. For example, opening from GroupListFragment with id
        // 5 shows no switch item.
        if(pageType > 0 && groupInfo != null && groupId <=0){
            inflater.inflate(R.menu.menu_switch_group, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.item_switch_group:
                if(groupInfo != null){
                    // Request code 1000 must match onFragmentResult. The current group's id is
                    // passed so the list ignores taps on it.
                    startForResult(GroupListFragment.newInstance(groupInfo.getId()), 1000);
                }
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // Reloads the certification after GroupListFragment reports a switch. loadData
            // branches on the stored pageType, which holds the type of the last page requested.
            loadData();
        }
    }

    @Override
    protected void onNavigationClick() {
        onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        if(pageType == 1 && needRefresh){
            // Notifies EventBus subscribers such as GroupListFragment, which reloads its list when
            // it receives the event.
            EventBus.getDefault().post(new GroupChangedEvent());
        }
        // Pops this fragment when the activity's back stack holds more than one entry; otherwise
        // finishes the activity. In both cases it returns true, marking the back press as handled.
        if(mActivity.getSupportFragmentManager().getBackStackEntryCount() > 1){
            pop();
        }else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
        return true;
    }
}
