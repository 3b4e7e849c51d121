/*
 * Shows the details of one RewardDetail, chosen by the id given to newInstance. onCreate reads
 * that id from the arguments. initView binds the views and builds the state layout. initViews then
 * asks the presenter for the detail, passing the id as a string. showSuccess fills every field and
 * keeps the record so the copy button can use it. onLoadFail shows an error view whose retry sends
 * the same request again.
 */
package com.zallaro.group.ui.reward.fragment;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.reward.RewardDetail;
import com.zallaro.group.ui.reward.adapter.PrizeAdapter;
import com.zallaro.group.ui.reward.contract.LuckyDetailContract;
import com.zallaro.group.ui.reward.presenter.LuckyDetailPresenter;
import com.zallaro.group.widget.MyListView;
import com.zallaro.group.widget.state.StateLayout;

/**
 * Class overview:有奖转盘详情
 */

public class LuckyDetailFragment extends BaseMsgFragment<LuckyDetailPresenter> implements LuckyDetailContract.LuckyDetailView {

    /**
     * Multi-state container (loading / error / content). It is created at the end of initView, so
     * showLoading and onLoadFail must not run before initView.
     */
    private StateLayout stateView; // 多状态view
    /**
     * Filled only by showSuccess; before that they hold whatever text the layout gives them.
     */
    private TextView titleView, urlView, startTimeView, endTimeView, ruleView, eventsView, awardView;
    private MyListView prizesList;

    /**
     * Null until the first showSuccess, so a tap on the copy button before the data loads does
     * nothing.
     */
    private RewardDetail detail;
    /**
     * Read from the arguments in onCreate; it is 0 when the key is missing.
     */
    private int luckyId;

    /**
     * The "luckyId" key written here must match the key onCreate reads back.
     */
    public static LuckyDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("luckyId", id);
        LuckyDetailFragment fragment = new LuckyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.detail);

        titleView = (TextView) view.findViewById(R.id.titleTv);
        urlView = (TextView) view.findViewById(R.id.urlTv);
        startTimeView = (TextView) view.findViewById(R.id.stat_time_tv);
        endTimeView = (TextView) view.findViewById(R.id.end_time_tv);
        ruleView = (TextView) view.findViewById(R.id.ruleTv);
        eventsView = (TextView) view.findViewById(R.id.eventsTv);
        awardView = (TextView) view.findViewById(R.id.awardTv);
        prizesList = (MyListView) view.findViewById(R.id.prizes_list);

        Button copyBtn = (Button) view.findViewById(R.id.copy_btn);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != detail) {
                    ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(_mActivity.CLIPBOARD_SERVICE);
                    // Only the copied text is trimmed; urlView shows the URL exactly as it was
                    // received.
                    cmb.setText(detail.getActivityUrl().trim());
                    ToastUtil.show(getString(R.string.lucky_copy));
                }
            }
        });

        stateView = new StateLayout(view.findViewById(R.id.luckyDetail_prent)); // 创建多状态view
    }

    @Override
    public void onLoadFail() {
        stateView.showError(new View.OnClickListener() {
            public void onClick(View v) {
                // Retry repeats the first request with the same id, so a success still arrives
                // through showSuccess.
                presenter.getLuckyDetail(String.valueOf(luckyId));
            }
        });
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_detail;
    }

    @Override
    protected void initViews() {
        // The int id is sent as its decimal string, for example 42 becomes "42".
        presenter.getLuckyDetail(String.valueOf(luckyId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        luckyId = getArguments().getInt("luckyId", 0);
    }

    @Override
    public void showSuccess(RewardDetail rewardDetail) {
        // The content state is shown before the fields are filled, which replaces any loading or
        // error view.
        stateView.showContent();

        // Kept for the copy button, which reads the URL from this field rather than from urlView.
        detail = rewardDetail;

        titleView.setText(detail.getTitle());
        urlView.setText(detail.getActivityUrl());
        // Each format resource takes the time value as its single argument.
        startTimeView.setText(String.format(getString(R.string.lucky_startime), detail.getStartTime()));
        endTimeView.setText(String.format(getString(R.string.lucky_endtime), detail.getEndTime()));
        ruleView.setText(detail.getRuleInfo());
        eventsView.setText(detail.getDescription());
        awardView.setText(detail.getAwardInfo());

        // Each success builds a new adapter, so a reload replaces the prize list instead of adding
        // to it.
        PrizeAdapter prizeAdapter = new PrizeAdapter(_mActivity, detail.getPrizes());
        prizesList.setAdapter(prizeAdapter);
    }
}
