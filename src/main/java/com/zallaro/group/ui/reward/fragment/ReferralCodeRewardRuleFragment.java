/*
 * Loads the reward rule text from the presenter and shows it as HTML in a WebView. A
 * StatusLayoutHelper over the WebView shows loading before each request, content on success, and
 * an error view on failure. Its retry button runs the same load again.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.reward.RewardRule;
import com.zallaro.group.ui.reward.contract.ReferralCodeRewardRuleContract;
import com.zallaro.group.ui.reward.presenter.ReferralCodeRewardRulePresenter;
import com.zallaro.group.widget.status.StatusLayoutHelper;

public class ReferralCodeRewardRuleFragment extends BaseMsgFragment<ReferralCodeRewardRulePresenter> implements ReferralCodeRewardRuleContract.View {
    WebView webView;
    StatusLayoutHelper stateLayout;

    private View findView(int resId) {
        return rootView.findViewById(resId);
    }

    public static ReferralCodeRewardRuleFragment newInstance() {
        Bundle args = new Bundle();
        ReferralCodeRewardRuleFragment fragment = new ReferralCodeRewardRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Showing loading before the request means a retry from the error view also goes back to the
     * loading state first.
     */
    private void loadRule(){
        stateLayout.showLoading();
        presenter.getReferralRewardRule();
    }

    @Override
    public void onShowReferralRewardRuleFail() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRule();
            }
        });
    }

    @Override
    protected void initView(View view) {
        webView = (WebView) findView(R.id.webview);
        topBar.setTopTitle(R.string.referral_code_reward_rule);
        initBackButton();
        // The helper is built around the WebView, so the loading, error and content states replace
        // or reveal that view.
        stateLayout = new StatusLayoutHelper(webView);
    }

    @Override
    protected void initData() {
        this.buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code_reward_rule;
    }

    @Override
    protected void initViews() {
        loadRule();
    }

    @Override
    public void onShowReferralRewardRuleSuccess(RewardRule rule) {
        // The content state must be shown before the HTML is loaded, or the WebView would stay
        // hidden behind the loading view.
        stateLayout.showContent();
        // With a null base URL, relative links in the HTML resolve against about:blank; the markup
        // is read as UTF-8 and no history URL is recorded.
        webView.loadDataWithBaseURL(null, rule.getContent(), "text/html; charset=UTF-8", "UTF-8", null);
    }
}
