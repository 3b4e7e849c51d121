/*
 * A FrameLayout that wraps one content child and switches between it and three overlays for
 * progress, offline and empty states. The constructor reads styled attributes and inflates the
 * three state layouts; onFinishInflate then takes child 0 as the content, adds a container layout
 * and places each state view in its container, applying stored texts, images and any initial
 * state. setState makes the view matching the state visible, sets the others gone and notifies a
 * listener. The state code is written to and read from a Bundle across instance-state saves.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;

/**
 * 显示加载动画,无数据提示以及断网刷新提示的view
 *
 */
public class StateView extends FrameLayout implements View.OnClickListener {

    public enum State {
        CONTENT(0), PROGRESS(1), OFFLINE(2), EMPTY(3);

        /**
         * Indexes values(), so it depends on each code equalling the constant's position; an
         * out-of-range int throws ArrayIndexOutOfBoundsException.
         */
        static State fromIndex(int index) {
            return State.values()[index];
        }

        int code;

        State(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Receives clicks on the offline container, which setState routes through this view's onClick.
     */
    public interface OfflineClickListener {
        public void onClick(View v);
    }

    public interface StateChangeListener {
        public void onStateChanged(View v, State state);
    }

    private String emptyTextValue;
    private String offlineTextValue;
    private int emptyImageResId = 0;
    private int offlineImageResId = 0;

    /**
     * Stays null until the first setState; while null, saveInstanceState writes nothing.
     */
    private State state = null;
    /**
     * caching views/view-groups
     */
    private FrameLayout progressContainer;
    private FrameLayout offlineContainer;
    private FrameLayout emptyContainer;
    private View contentView;
    private TextView offlineText;
    private TextView emptyText;
    private int textAppearance;
    private View offlineView;
    private View emptyView;
    private View progressView;
    /**
     * meta
     */
    private boolean viewsInitialized;
    /**
     * Set only from the sflState attribute and applied once in initViews.
     */
    private State initialState;

    private StateChangeListener stateListener;
    private OfflineClickListener offlineClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The state layouts are inflated here with a null root, before any XML children are added.
     */
    public StateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.StatefulLayout);
        textAppearance = a.getResourceId(R.styleable.StatefulLayout_sflTextAppearance,
                R.style.sfl_TextAppearanceStateDefault);
        // Inflated here without a parent; initViews adds each one to its container after the XML
        // children exist.
        offlineView=LayoutInflater.from(context).inflate(
                a.getResourceId(R.styleable.StatefulLayout_sflOfflineLayout, R.layout.common_no_intent), null);
        emptyView=LayoutInflater.from(context).inflate(
                a.getResourceId(R.styleable.StatefulLayout_sflEmptyLayout, R.layout.common_no_data), null);
        progressView=LayoutInflater.from(context).inflate(
                a.getResourceId(R.styleable.StatefulLayout_sflProgressLayout, R.layout.common_loading), null);
        if (a.hasValue(R.styleable.StatefulLayout_sflEmptyText)) {
            emptyTextValue = a.getString(R.styleable.StatefulLayout_sflEmptyText);
        }
        if (a.hasValue(R.styleable.StatefulLayout_sflOfflineText)) {
            offlineTextValue = a.getString(R.styleable.StatefulLayout_sflOfflineText);
        }
        if (a.hasValue(R.styleable.StatefulLayout_sflState)) {
            // The attribute's int goes through fromIndex, so 2 becomes OFFLINE and 3 EMPTY.
            initialState = State.fromIndex(a.getInt(R.styleable.StatefulLayout_sflState,
                    State.CONTENT.getCode()));
        }
        if (a.hasValue(R.styleable.StatefulLayout_sflOfflineImage)) {
            offlineImageResId = a.getResourceId(R.styleable.StatefulLayout_sflOfflineImage,0);
        }
        if (a.hasValue(R.styleable.StatefulLayout_sflEmptyImage)) {
            emptyImageResId =a.getResourceId(R.styleable.StatefulLayout_sflEmptyImage,0);
        }
        a.recycle();
    }

    private void initViews() {
        // Runs after inflation, so child 0 is the first child declared in XML; with no children
        // contentView is null and setState skips it.
        contentView = getChildAt(0);
        // The parent is passed only to resolve layout parameters; the container is added
        // explicitly after the content, so it is drawn above it.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_stateful, this, false));

        progressContainer = (FrameLayout) findViewById(R.id.container_progress);
        progressContainer.addView(progressView);
        offlineContainer = (FrameLayout) findViewById(R.id.container_offline);
        offlineContainer.addView(offlineView);
        emptyContainer = (FrameLayout) findViewById(R.id.container_empty);
        emptyContainer.addView(emptyView);

        // The empty and offline layouts are each searched for the same id, so either may lack it
        // and leave its text view null.
        emptyText = (TextView) (emptyView.findViewById(R.id.no_data_txt));
        if (emptyText != null) {
            emptyText.setTextAppearance(getContext(), textAppearance);
            if (emptyTextValue != null) {
                setEmptyText(emptyTextValue);
            }
        }

        offlineText = (TextView) (offlineView.findViewById(R.id.no_data_txt));
        if (offlineText != null) {
            offlineText.setTextAppearance(getContext(), textAppearance);
            if (offlineTextValue != null) {
                setOfflineText(offlineTextValue);
            }
        }
        if (offlineImageResId!=0) {
            setOfflineImageResource(offlineImageResId);
        }
        if (emptyImageResId!=0) {
            setEmptyImageResource(emptyImageResId);
        }

        // Without the attribute no state is applied, and the containers keep the visibility given
        // in the container layout.
        if (initialState != null) {
            setState(initialState);
        }
        // Prevents a second onFinishInflate from adding the container layout and state views
        // again.
        viewsInitialized = true;
    }


    public State restoreState(Bundle b) {
        // getInt returns 0 for a missing key, so a bundle without a saved state restores CONTENT.
        State state = State.fromIndex(b.getInt("stateful_layout_state"));
        setState(state);

        return state;
    }

    /**
     * Convenience method to transition to content state
     */
    public void showContent() {
        setState(State.CONTENT);
    }

    /**
     * Convenience method to transition to progress state
     */
    public void showProgress() {
        setState(State.PROGRESS);
    }

    public void showLoading() {
        showProgress();
    }

    /**
     * Convenience method to transition to offline state
     */
    public void showOffline() {
        setState(State.OFFLINE);
    }

    /**
     * Convenience method to transition to empty state
     */
    public void showEmpty() {
        setState(State.EMPTY);
    }

    public State getState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        if (offlineClickListener != null) {
            offlineClickListener.onClick(view);
        }
    }

    /**
     * Sets up the content view, saves references to the empty view and
     * content view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!viewsInitialized) {
            initViews();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            restoreState(b);

            // Unwraps the superclass state nested by onSaveInstanceState; a non-Bundle parcelable
            // is passed to super unchanged.
            state = b.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();

        // The superclass state is nested under its own key so onRestoreInstanceState can hand it
        // back.
        state.putParcelable("instanceState", super.onSaveInstanceState());
        saveInstanceState(state);

        return state;
    }

    public void saveInstanceState(Bundle b) {
        if (state != null) {
            b.putInt("stateful_layout_state", state.getCode());
        }
    }

    public void setEmptyImageDrawable(Drawable d) {
        ImageView img = (ImageView) emptyView.findViewById(R.id.no_data_img);
        if (img != null) {
            // A null drawable hides the image instead of leaving an empty slot.
            img.setVisibility(d != null ? View.VISIBLE : View.GONE);
            img.setImageDrawable(d);
        }
    }

    public void setEmptyImageResource(int image) {
        // The id must name an existing drawable, otherwise Resources throws NotFoundException.
        setEmptyImageDrawable(getResources().getDrawable(image));
    }

    public void setEmptyText(int stringResource) {
        setEmptyText(getResources().getString(stringResource));
    }

    public void setEmptyText(CharSequence t) {
        if (emptyText != null) {
            emptyText.setText(t);
        }
    }

    public void setOfflineImageDrawable(Drawable d) {
        ImageView img = (ImageView) offlineView.findViewById(R.id.no_data_img);
        if (img != null) {
            img.setVisibility(d != null ? View.VISIBLE : View.GONE);
            img.setImageDrawable(d);
        }
    }

    public void setOfflineImageResource(int image) {
        setOfflineImageDrawable(getResources().getDrawable(image));
    }


    public void setOfflineOnListener(OfflineClickListener clickListener) {
        this.offlineClickListener = clickListener;
    }

    public void setOfflineText(int stringResource) {
        setOfflineText(getResources().getString(stringResource));
    }

    public void setOfflineText(CharSequence t) {
        if (offlineText != null) {
            offlineText.setText(t);
        }
    }

    public void setOnStateChangeListener(StateChangeListener l) {
        stateListener = l;
    }

    /**
     * Before initViews the view fields are null, so only the state field is stored and the
     * listener notified.
     */
    public void setState(State state) {

        this.state = state;

        if (contentView != null) {
            contentView.setVisibility(state == State.CONTENT ? View.VISIBLE :
                    View.GONE);
        }

        if (progressContainer != null) {
            progressContainer.setVisibility(state == State.PROGRESS ? View.VISIBLE :
                    View.GONE);
        }

        if (offlineContainer != null) {
            offlineContainer.setVisibility(state == State.OFFLINE ? View.VISIBLE
                    : View.GONE);
            // Re-registered on every call, sending offline clicks to onClick, which forwards them
            // to offlineClickListener.
            offlineContainer.setOnClickListener(this);
        }

        if (emptyContainer != null) {
            emptyContainer.setVisibility(state == State.EMPTY ? View.VISIBLE :
                    View.GONE);
        }

        // Fires on every call, even when the state has not changed.
        if (stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
    }

    /**
     * Applies to both state texts, overriding the colour from the text appearance.
     */
    public void setTextColor(int color) {
        if (emptyText != null) {
            emptyText.setTextColor(color);
        }
        if (offlineText != null) {
            offlineText.setTextColor(color);
        }
    }

}
