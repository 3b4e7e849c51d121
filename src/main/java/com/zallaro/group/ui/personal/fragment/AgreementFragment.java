/*
 * Displays the user protocol page. onCreateView inflates the layout, finds the WebView and
 * toolbar, and titles the toolbar. The bundled HTML asset is loaded only on lazy init, which
 * relies on onCreateView having set webView first.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zallaro.base.ui.AppBaseFragment;
import com.zallaro.group.R;

public class AgreementFragment extends AppBaseFragment {
    WebView webView;
    Toolbar toolbar;

    public static AgreementFragment newInstance() {
        AgreementFragment fragment = new AgreementFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agessment, container, false);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setToolbarTitle(toolbar, R.string.protocol_for_user);
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        webView.loadUrl("file:///android_asset/protocol_for_user.html");
    }
}
