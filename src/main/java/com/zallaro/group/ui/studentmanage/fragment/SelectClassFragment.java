/*
 * Lets the user pick classes and enter lesson counts, then hands the choice back to the caller as
 * a result. If the caller passes a non-empty selection it is shown directly; otherwise the
 * presenter fetches the class list, classes whose getClassNum() is 0 or less are dropped, and an
 * empty result closes the screen with a toast. sureSelect validates the given selection and, if it
 * passes, returns the list under "data" with RESULT_OK and closes.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.ui.studentmanage.adapter.ClassSelectApdater;
import com.zallaro.group.ui.studentmanage.contract.SelectClassContract;
import com.zallaro.group.ui.studentmanage.presenter.SelectClassPresenter;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 班级选择
 */
public class SelectClassFragment extends BaseTopFragment<SelectClassPresenter> implements SelectClassContract.SelectClassView {


    StateLayout statusLayout;
    //班级数据
    RecyclerView recyclerView;
    ClassSelectApdater adapter;


    /**
     * A previous selection can be passed in so the screen reopens with it instead of fetching.
     */
    public static SelectClassFragment newInstance(ArrayList<ClassSelectApdater.ClassSelectModel> classes) {
        SelectClassFragment fragment = new SelectClassFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", classes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_class;
    }

    @Override
    protected void initViews() {

        // A missing Bundle throws, is swallowed, and leaves selects null, which falls through to a
        // fresh fetch.
        ArrayList<ClassSelectApdater.ClassSelectModel> selects = null;

        try {
            selects = getArguments().getParcelableArrayList("data");
        } catch (Exception ex) {
        }
        if (selects == null || selects.size() == 0) {
            // The class list is requested with an empty parameter map.
            presenter.getClassList(new HashMap<>());
        } else {
            statusLayout.showContent();
            adapter.setSelectData(selects);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View view) {
        setTitle("所属班级");
        topBar.addLeftButton(R.drawable.close_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        topBar.initStyle();
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        adapter = new ClassSelectApdater(this);

        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wrapper);

        //状态布局
        statusLayout = new StateLayout(recyclerView);
    }

    @Override
    public void onLoadFail() {
        statusLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats initViews, which fetches again unless a selection was passed in.
                initViews();
            }
        });
    }

    @Override
    public void onLoading() {
        statusLayout.showLoading();
    }

    //加载班级数据
    @Override
    public void onGetClassListSuccess(ArrayList<ClassModel> classes) {
        if (classes != null) {
            //移除人数为0的班级
            for (int i = 0; i < classes.size(); ) {
                // The index moves on only when nothing was removed, so the element shifted into
                // slot i is not skipped: counts [0, 3, 0] become [3, 0] at i=0, keep 3 and move to
                // i=1, then drop the last 0, leaving [3].
                if (classes.get(i).getClassNum() <= 0) {
                    classes.remove(i);
                } else {
                    i++;
                }
            }
        }
        // The incoming list was changed in place; if nothing is left the user is told and the
        // screen closes without setting a result.
        if (classes == null || classes.size() == 0) {
            ToastUtil.show("暂无可选的所属班级");
            close();
        } else {
            statusLayout.showContent();
            adapter.setData(classes);
            adapter.notifyDataSetChanged();
        }
    }

    //确认选择
    public void sureSelect(ArrayList<ClassSelectApdater.ClassSelectModel> selected) {
        // 校验班级
        if (validateSelection(selected)) {
            // The whole list, unselected entries included, is returned; if validation fails a
            // toast has already been shown and the screen stays open.
            Bundle data = new Bundle();
            data.putParcelableArrayList("data", selected);
            setResult(Activity.RESULT_OK, data);
            close();
        }
    }

    /**
     * 校验班级选择是否达标
     */
    public boolean validateSelection(ArrayList<ClassSelectApdater.ClassSelectModel> selected) {
        for (ClassSelectApdater.ClassSelectModel model : selected) {
            // Unselected entries are skipped. For a selected one, a value that is null,
            // non-numeric or below 1 shows the matching toast and stops at the first failure: "0"
            // or "abc" fail, "2" passes.
            if (!model.isSelected()) continue;

            // 已购课校验
            try {
                int lessons = Integer.valueOf(model.getPurchasedLessons());
                if (lessons < 1) {
                    // The thrown exception only routes a parsed value below 1 into the same catch
                    // as a parse failure; its message is not used.
                    throw new Exception("need > 1");
                }
            } catch (Exception e) {
                ToastUtil.show("已购课时必须大于等于1");
                return false;
            }

            // 首次课时校验
            try {
                // Checked only after the purchased count passes, so an entry failing both checks
                // reports only the purchased-lessons message.
                int lesson = Integer.valueOf(model.getFirstLesson());
                if (lesson < 1) {
                    throw new Exception("need > 1");
                }
            } catch (Exception e) {
                ToastUtil.show("首次课时必须大于等于1");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.hideHelp();
        }
        super.onDestroy();
    }
}
