/*
 * Lets the user view, add and delete tags shown in a flow layout, with a presenter that loads,
 * adds and deletes them. Loading goes through the state layout: onLoading shows progress,
 * showLableList shows content, and onLoadFail offers a retry that runs initViews again. Adds and
 * deletes change the flow layout only after the presenter reports success, and each success sets
 * changed. When the fragment is destroyed after any change, the final tag list is posted once on
 * the EventBus as a LabelUpdateEvent.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.event.LabelUpdateEvent;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.ui.studentmanage.contract.LabelManagerContract;
import com.zallaro.group.ui.studentmanage.presenter.LabelManagerPresenter;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.widget.AddLabelDialog;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.XCLableFlowLayout;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 标签管理
 */
public class LableManagerFragment extends BaseMsgFragment<LabelManagerPresenter> implements LabelManagerContract.LabelManagerView {

    private XCLableFlowLayout flowLayout;
    private TextView addButton;
    private StateLayout statusLayout;
    private Dialog dialog;

    /**
     * Set by any successful add or delete; decides whether onDestroy publishes the tag list.
     */
    boolean changed = false;

    /**
     * 此label是否已经存在
     */
    private boolean containsLabel(String label) {
        // Exact, case-sensitive match against the names now in the flow layout, so "Math" and
        // "math" count as different tags.
        for (LabelChildMode lable : flowLayout.getTags()) {
            if (label.equals(lable.getName())) return true;
        }
        return false;
    }


    @Override
    public void onLoadFail() {
        statusLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the initial load through initViews.
                initViews();
            }
        });
    }

    public static LableManagerFragment newInstance() {
        LableManagerFragment fragment = new LableManagerFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lable_manager;
    }

    @Override
    protected void initViews() {
        presenter.loadData();
    }

    @Override
    protected void initView(View view) {
        topBar.setTopTitle(R.string.title_edit_lables);
        initBackButton();
        topBar.initStyle();
        statusLayout = new StateLayout(view.findViewById(R.id.root));
        flowLayout = (XCLableFlowLayout) view.findViewById(R.id.flowLayout);
        addButton = (TextView) view.findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A duplicate name leaves the dialog open with a toast; a new name closes it and
                // asks the presenter to add, and the tag appears only in addLableSuccess. The
                // listener reads the dialog field, which holds show's return value by the time the
                // user confirms a name.
                dialog = AddLabelDialog.show(activity, new AddLabelDialog.OnAddListener() {
                    @Override
                    public void add(String label) {

                        if (containsLabel(label)) {
                            ToastUtil.show("该标签已经存在");
                        } else {
                            dialog.dismiss();
                            presenter.addLable(label);
                        }

                    }
                });
            }
        });
    }

    @Override
    public void showLableList(ArrayList<LabelChildMode> lables) {
        statusLayout.showContent();
        flowLayout.setLables(lables);

        // Set again on each list load; deleting needs confirmation, and the tapped view is passed
        // on so deleteLableSuccess can remove that view.
        flowLayout.setmIItemClick(new XCLableFlowLayout.TagClickListener() {
            @Override
            public void onTagClick(final View view, final String tag) {
                ConfirmDialog.show(activity, "是否删除？", new String[]{"确定", "取消"}, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteLable(view,tag);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        updateLabelVisibility();

    }

    /**
     * 设置标签的显示状态
     */
    private void updateLabelVisibility() {


        addButton.setVisibility(View.VISIBLE);

        // With no tags the flow layout is hidden but the add button stays; above 100 tags the add
        // button is hidden, so 100 tags still show it and 101 do not.
        if (flowLayout.getTags().isEmpty()) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            if (flowLayout.getTags().size() > 100) {
                addButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addLableSuccess(LabelChildMode lable) {
        ToastUtil.show("保存成功");
        // The new tag is placed only while the views exist; the toast shows either way.
        if (addButton != null) {
            flowLayout.addNewView(lable);
            updateLabelVisibility();
            changed = true;
        }
    }



    @Override
    public void deleteLableSuccess(View view) {
        ToastUtil.show("删除成功");
        flowLayout.deleteView(view);
        updateLabelVisibility();
        changed = true;
    }

    @Override
    public void onLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (changed) {
            // Publishes the tags as they are at destroy time, and only if something changed.
            EventBus.getDefault().post(new LabelUpdateEvent(flowLayout.getTags()));
        }
        super.onDestroy();
    }
}
