/*
 * Switches a page between its content and three state views inside one FrameLayout. The
 * constructor puts the frame where the content was and moves the content into it. The state views
 * are inflated on first use, added to the same frame and reused after that. Every show method goes
 * through show(), which makes exactly one child of the frame visible.
 */
package com.zallaro.group.widget.state;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;

/**
 * Shows a loading, failed-load or empty view in place of a content view. The content view is put
 * into a frame (where it was in its parent) that also holds those state views.
 */
public class StateLayout {
    private final View contentView;
    private final FrameLayout frame;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View.OnClickListener retryListener;

    public StateLayout(View contentView) {
        this.contentView = contentView;
        frame = new FrameLayout(contentView.getContext());
        // The frame takes the content's index and layout params, so the surrounding layout keeps
        // its shape. With no parent, the frame is not added anywhere here.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
        }
        // Added only after the swap, since a view can have only one parent.
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        loadingView = show(loadingView, R.layout.common_loading);
    }

    public void showContent() {
        // The content view is never null, so layout 0 is never inflated.
        show(contentView, 0);
    }

    public void restore() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * The failed-load view; a tap on it calls listener (or the retry listener).
     */
    public void showError(View.OnClickListener listener) {
        errorView = show(errorView, R.layout.common_no_intent);
        // The listener is fixed when the view is shown; setting the retry listener later does not
        // change an error view that is already showing.
        errorView.setOnClickListener(listener != null ? listener : retryListener);
    }

    public void showEmpty(View.OnClickListener listener) {
        showEmpty(null, 0, listener);
    }

    public void showEmpty(String text, View.OnClickListener listener) {
        showEmpty(text, 0, listener);
    }

    public void showEmpty(String text, int imageRes, View.OnClickListener listener) {
        emptyView = show(emptyView, R.layout.common_no_data);
        // A null or empty text leaves whatever the reused view already shows, which may be text
        // from an earlier call rather than the layout's own.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) emptyView.findViewById(R.id.no_data_txt)).setText(text);
        }
        // Likewise, 0 keeps the image from an earlier call.
        if (imageRes != 0) {
            ((ImageView) emptyView.findViewById(R.id.no_data_img)).setImageResource(imageRes);
        }
        emptyView.setOnClickListener(listener);
    }

    public void showEmptyMessage(String text, int imageRes, View.OnClickListener listener) {
        showEmpty(text, imageRes, listener);
    }

    public void showEmptyWithImage(String text, int imageRes, View.OnClickListener listener) {
        showEmpty(text, imageRes, listener);
    }

    /** Shows view (inflating layout the first time), hides the others. */
    private View show(View view, int layout) {
        if (view == null) {
            // Inflating against the frame without attaching gives the view layout params built
            // from the layout's root, and addView then uses them.
            view = LayoutInflater.from(frame.getContext()).inflate(layout, frame, false);
            frame.addView(view);
        }
        // Every child other than the target becomes GONE, so it takes no space.
        for (int i = 0; i < frame.getChildCount(); i++) {
            frame.getChildAt(i).setVisibility(frame.getChildAt(i) == view ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
