/*
 * Shows an HTML fragment, passed in as an argument, in a WebView inside a page whose style caps
 * images at the view's width, with a close button that pops the fragment.
 */
package com.zallaro.group.ui.course.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.SimpleFragment;

public class PhotoDetailsFragment extends SimpleFragment {
    String htmlContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_detail;
    }

    @Override
    protected void initView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.mywebview);
        topBar.hideLeftView();
        topBar.hideRightView();
        setTitle("图文详情");
        WebSettings webSettings = webView.getSettings();
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        ((TextView) view.findViewById(R.id.close_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDetailsFragment.this.pop();
            }
        });
        if (!TextUtils.isEmpty(htmlContent)) {
            // An empty or null argument leaves the WebView blank. Otherwise the wrapped markup is
            // loaded with no base URL.
            webView.loadDataWithBaseURL(null, wrapHtml(htmlContent), "text/html", "utf-8", null);
        }
    }

    private String wrapHtml(String source) {
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>" + source + "</body></html>";
    }

    public static PhotoDetailsFragment newInstance(String html) {
        Bundle args = new Bundle();
        args.putString("PhotoDetails", html);
        PhotoDetailsFragment fragment = new PhotoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the HTML stored by newInstance under the same key. onCreate runs before the view
        // is built, so initView sees the value.
        htmlContent = getArguments().getString("PhotoDetails");
    }

    @Override
    protected void initData() {

    }
}
