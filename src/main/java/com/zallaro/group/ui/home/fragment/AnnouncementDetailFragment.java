/*
 * Shows one announcement's title, creation time and content. The presenter fetches it for the id
 * given to newInstance. That id travels in the arguments bundle under "AnnouncementID" and is read
 * back in onCreate. initView builds the views and a StateLayout over the scroll view, and the
 * injected presenter requests the detail in initViews. Results come back through showLoading,
 * showLoadFailed and getAnnouncementDetailSuccess.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.home.AnnouncementDetail;
import com.zallaro.group.ui.home.contract.AnnouncementDetailContract;
import com.zallaro.group.ui.home.presenter.AnnouncementDetailPresenter;
import com.zallaro.group.widget.state.StateLayout;

public class AnnouncementDetailFragment extends BaseMsgFragment<AnnouncementDetailPresenter> implements AnnouncementDetailContract.AnnouncementDetailView {

    private String announcementId;

    /**
     * Create this fragment through this factory. onCreate reads the id from the arguments, which
     * the plain constructor does not set.
     */
    public static AnnouncementDetailFragment newInstance(String announcementId) {
        Bundle bundle = new Bundle();
        bundle.putString("AnnouncementID", announcementId);
        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private StateLayout loadingHelper;

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showLoadFailed() {
        // The retry on the error view requests the same announcement again with the stored id.
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getAnnouncementDetail(announcementId);
            }
        });
    }

    @Override
    protected void initView(View v) {
        initBackButton();
        setTitle(R.string.detail);

        titleView = (TextView) v.findViewById(R.id.an_title);
        timeView = (TextView) v.findViewById(R.id.an_time);
        contentView = (TextView) v.findViewById(R.id.an_contect);
        ScrollView sc = (ScrollView) v.findViewById(R.id.detail_scr);
        loadingHelper = new StateLayout(sc);
    }

    @Override
    public void getAnnouncementDetailSuccess(AnnouncementDetail announcementDetail) {
        // Switches the state layout from loading or error to content before filling the three text
        // views.
        loadingHelper.showContent();
        titleView.setText(announcementDetail.getTitle());
        timeView.setText(announcementDetail.getCreateTime());
        contentView.setText(announcementDetail.getContent());
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement_detail;
    }

    @Override
    protected void initViews() {
        presenter.getAnnouncementDetail(announcementId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announcementId = getArguments().getString("AnnouncementID");
    }
}
