/*
 * Points the adapter library's load-more footer at the app's own layout. It gives the ids of the
 * loading, failed and end-of-list views so the library can switch between them.
 */
package com.zallaro.group.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zallaro.group.R;

/**
 * The lists' paging row: loading, failed (tap to retry) and end-of-list views.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
