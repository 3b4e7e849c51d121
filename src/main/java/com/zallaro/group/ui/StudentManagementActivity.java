/*
 * Hosts a student management fragment and a search fragment in one container and switches between
 * them by hiding one and showing the other. onCreate registers the activity with the app object,
 * adds the management fragment unless the fragment manager already has it, and attaches a
 * swipe-back listener given this activity. onDestroy removes the activity from the app object and
 * cancels its pending requests. While search is showing, the back key returns to management
 * instead of leaving.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.base.SwipeBackActivity;
import com.zallaro.group.net.RequestManager;
import com.zallaro.group.ui.fragment.StudentManagementFragment;
import com.zallaro.group.ui.fragment.StudentSearchFragment;
import com.zallaro.group.widget.swipeback.SwipeBackLayout;

public class StudentManagementActivity extends SwipeBackActivity {

    public StudentManagementFragment managementFragment;
    public StudentSearchFragment     searchFragment;

    SwipeBackLayout   swipeBackLayout;


    private void addFragments() {
        // Looking fragments up by their class-name tag lets a recreated activity reuse fragments
        // the manager restored, instead of adding duplicates.
        managementFragment = (StudentManagementFragment) getSupportFragmentManager().findFragmentByTag(StudentManagementFragment.class.getName());
        searchFragment = (StudentSearchFragment) getSupportFragmentManager().findFragmentByTag(StudentSearchFragment.class.getName());
        // The search fragment is only created here, not added; switchFragment adds it on first
        // use.
        if (searchFragment == null) {
            searchFragment = new StudentSearchFragment();
        }
        // A management fragment that already exists was restored with the activity, so no
        // transaction is needed.
        if (managementFragment != null) {
            return;
        }
        managementFragment = new StudentManagementFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.activity_student_management_container, managementFragment, StudentManagementFragment.class.getName()).show(managementFragment).commit();

    }

    /**
     * Hides from and shows to in a single transaction. The target is added under its class-name
     * tag only the first time, so later switches reuse the same instance and the tag matches the
     * lookup in addFragments.
     */
    public void switchFragment(Fragment from, Fragment to) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(from);
        if (!to.isAdded()) {
            //增加目标fragment的实例
            transaction.add(R.id.activity_student_management_container, to, to.getClass().getName());
        }
        //显示目标fragment
        transaction.show(to).commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_management);
        MyApp.getInstance().putActivity(this);

        addFragments();
        initSwipeBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
        // Cancels requests queued through RequestManager for this activity.
        RequestManager.getInstance(this).cancelAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here in both cases: from search it switches to management and stays, and
        // otherwise it finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchFragment.isAdded() && searchFragment.isVisible()) {
                //如果是在搜索那里就直接跳转到 会员管理
                switchFragment(searchFragment, managementFragment);
                return false;
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initSwipeBack() {
        // The swipe-back layout comes from the base class helper, so this runs after
        // super.onCreate.
        swipeBackLayout = getSwipeBackHelper().getSwipeBackLayout();
        swipeBackLayout.addSwipeListener(new StudentManagementSwipeListener(this));
    }
}
