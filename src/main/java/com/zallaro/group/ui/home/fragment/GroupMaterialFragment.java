/*
 * Shows the group's profile: logo, QR code, name, address, average score and four category scores,
 * all loaded by the presenter's getMaterial. initView looks up the views and wraps the layout's
 * root container in a StateLayout. The injected presenter requests the data in initViews and
 * reports back through showLoading, onLoadError or getMaterialSuccess. The retry on the error view
 * repeats the same request. Success switches the state layout to content before filling the views.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.model.home.HomeInfo;
import com.zallaro.group.ui.home.contract.GroupMaterialContract;
import com.zallaro.group.ui.home.presenter.GroupMaterialPresenter;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.state.StateLayout;

/**
 * @descripe 集团资料
 *
 */
public class GroupMaterialFragment extends BaseMsgFragment<GroupMaterialPresenter> implements GroupMaterialContract.GroupMaterialView {
    /**
     * Factory with an empty arguments bundle; the fragment takes no parameters.
     */
    public static GroupMaterialFragment newInstance() {
        Bundle bundle = new Bundle();
        GroupMaterialFragment fragment = new GroupMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    CircleImageView logoView;
    ImageView qrCodeView;
    TextView nameView;
    TextView addressView;
    TextView avgScoreView;
    TextView serviceScoreView;
    TextView environmentScoreView;
    TextView professionalScoreView;
    TextView courseScoreView;

    private StateLayout loadingHelper;
    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    protected void initView(View v) {
        initBackButton();
        setTitle(R.string.group_material);

        logoView = (CircleImageView) v.findViewById(R.id.logo_civ);
        qrCodeView = (ImageView) v.findViewById(R.id.code_iv);
        nameView = (TextView) v.findViewById(R.id.name_tv);
        addressView = (TextView) v.findViewById(R.id.address_tv);
        avgScoreView = (TextView) v.findViewById(R.id.score_agv_tv);
        serviceScoreView = (TextView) v.findViewById(R.id.score_service_value_tv);
        environmentScoreView = (TextView) v.findViewById(R.id.score_environment_value_tv);
        professionalScoreView = (TextView) v.findViewById(R.id.score_professional_value_tv);
        courseScoreView = (TextView) v.findViewById(R.id.score_course_value_tv);

        // The StateLayout wraps the page's root container, so the loading and error states cover
        // the whole page.
        loadingHelper = new StateLayout(v.findViewById(R.id.groupMaterial_prent));
    }

    @Override
    public void onLoadError() {
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getMaterial();
            }
        });
    }

    @Override
    public void getMaterialSuccess(HomeInfo homeInfo) {
        loadingHelper.showContent();
        // Each image address is passed with a bundled drawable as the third argument to
        // ImageLoader.display.
        ImageLoader.display(homeInfo.getLogo(), logoView, R.drawable.group_icon_in);
        ImageLoader.display(homeInfo.getQrCode(), qrCodeView, R.drawable.qr_code_def);
        nameView.setText(homeInfo.getGroupName());
        addressView.setText(homeInfo.getAddress());
        avgScoreView.setText(homeInfo.getAvgScore());
        // Each category score is formatted into its own string resource, and the result is parsed
        // as HTML. Any markup in those resources is therefore rendered, not shown as text.
        serviceScoreView.setText(Html.fromHtml(String.format(getString(R.string.score_service_value), homeInfo.getServiceScore())));
        environmentScoreView.setText(Html.fromHtml(String.format(getString(R.string.score_environment_value), homeInfo.getEnvScore())));
        professionalScoreView.setText(Html.fromHtml(String.format(getString(R.string.score_professional_value), homeInfo.getProfScore())));
        courseScoreView.setText(Html.fromHtml(String.format(getString(R.string.score_course_value), homeInfo.getCourseScore())));
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_material;
    }

    @Override
    protected void initViews() {
        presenter.getMaterial();
    }

}
