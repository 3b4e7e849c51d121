/*
 * Answers every editor action of the keyword field, not only the search key, by posting a
 * first-page search.
 */
package com.zallaro.group.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search key searches from the first page.
 */
class SearchActionListener implements TextView.OnEditorActionListener {
    private final StudentSearchFragment fragment;

    SearchActionListener(StudentSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search is queued on the refresh layout instead of run at once; returning true
        // consumes the action.
        fragment.refreshLayout.post(new SearchRunnable(fragment));
        return true;
    }
}
