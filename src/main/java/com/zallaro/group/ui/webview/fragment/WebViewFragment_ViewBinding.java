/*
 * ButterKnife binding for WebViewFragment. The constructor finds both FrameLayouts in the root
 * view and assigns them to the fragment's fields, and unbind later sets those fields back to null.
 */
package com.zallaro.group.ui.webview.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment fragment;

    public WebViewFragment_ViewBinding(WebViewFragment fragment, View view) {
        this.fragment = fragment;

        // findRequiredViewAsType throws with the quoted field description if the id is absent or
        // the view is not a FrameLayout.
        fragment.fullCustomView = Utils.findRequiredViewAsType(view, R.id.full_v, "field 'fullCustomView'", FrameLayout.class);
        fragment.webviewFl = Utils.findRequiredViewAsType(view, R.id.webview_fl, "field 'webviewFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WebViewFragment fragment = this.fragment;
        // unbind works once. The fragment reference is dropped before the fields are cleared, so a
        // second call finds null and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;

            fragment.fullCustomView = null;
            fragment.webviewFl = null;
        }
    }
}
