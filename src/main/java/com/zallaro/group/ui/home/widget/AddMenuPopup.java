/*
 * Full-screen popup menu with two text actions and a rotating icon, opened from the bottom add
 * tab. The constructor inflates the layout and computes the slide-in keyframes once. expand() then
 * turns the icon to 135 degrees and bounces both entries up into place. Each of the three taps
 * goes through selectItem, which plays the reverse animation and waits 300 ms. It then dismisses
 * the window and reports index 0 or 1 to the listener, or nothing for -1.
 */
package com.zallaro.group.ui.home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.R;
import com.zallaro.group.util.UserSession;
import com.zallaro.group.widget.FixedNPopWindow;

public class AddMenuPopup extends FixedNPopWindow {
    private View contentView;
    /**
     * translationY path used by expand, in pixels, filled once in initPopup.
     */
    private float[] expandKeyframes = null;
    private BottomAddItemView.OnItemClickListener itemClickListener;

    private ImageView rotateIcon;
    private TextView commTextView;
    private TextView liveTextView;
    /**
     * 210dp converted to pixels; the offset below the resting spot where entries start on expand
     * and end on collapse.
     */
    private int collapseDistance;

    public AddMenuPopup(Context context, BottomAddItemView.OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        initPopup(context);
    }

    private void initPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu_buttom, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        setFocusable(false);
        // Clipping is off so the window may extend past the screen edge, as it does when shown
        // with a negative y offset.
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        // Outside touches are off, so the menu is closed through its own views or through
        // closeAddMenu rather than by tapping elsewhere.
        setOutsideTouchable(false);
        if (expandKeyframes == null) {
            collapseDistance = DensityUtils.dp2px(context, 210.0f);
            final float dy = 5;
            // Only the first value scales with density. At 3x density: {630, 60, -30, -30, 0}.
            // Each entry starts 630px low, rises to 60px, overshoots 30px above rest, holds, then
            // settles at 0.
            expandKeyframes = new float[]{collapseDistance, dy * 12, -dy * 6, -dy * 6, 0};
        }
        bindViews(contentView);

    }

    private void bindViews(View contentView) {
        rotateIcon = (ImageView) contentView.findViewById(R.id.icon);
        commTextView = (TextView) contentView.findViewById(R.id.push_comm_tv);
        liveTextView = (TextView) contentView.findViewById(R.id.push_live_tv);
        // The live entry shows only when the session's tips allow it. When GONE, its animations
        // still run but draw nothing.
        if (UserSession.getInstance().getMineTips().isLiveEnabled()) {
            liveTextView.setVisibility(View.VISIBLE);
        } else {
            liveTextView.setVisibility(View.GONE);
        }
        commTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(0);
            }
        });
        liveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(1);
            }
        });
        rotateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(-1);
            }
        });

    }

    /**
     * Index 0 is the first entry, 1 the live entry, and -1 means close without a choice.
     */
    final void selectItem(final int index) {
        if (contentView != null) {
            collapse();
            // The 300 ms delay matches the longest collapse animator (icon and live entry both 300
            // ms), so the window is dismissed only after the slide-out ends.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifySelection(index);
                }
            }, 300);
        } else {
            notifySelection(index);
        }
    }

    private void notifySelection(int index) {
        dismiss();
        // A negative index only closes the menu; the listener hears of real choices only.
        if (index >= 0 && itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
    }


    /**
     * Call after the window is shown. Both entries start together; the live entry's longer
     * duration makes it land 100 ms after the first.
     */
    void expand() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 0.0f, 135.0f);
        animator.setDuration(200);
        animator.start();
        animateKeyframes(commTextView, 400, expandKeyframes);
        animateKeyframes(liveTextView, 500, expandKeyframes);
    }

    /**
     * Reverse of expand. Each entry slides from 0 down to collapseDistance rather than retracing
     * the bounce.
     */
    private void collapse() {
        if (rotateIcon != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 135.0f, 0.0f);
            animator.setDuration(300);
            animator.start();
        }
        if (commTextView != null && liveTextView != null) {
            animateTo(commTextView, 200, collapseDistance);
            animateTo(liveTextView, 300, collapseDistance);
        }
    }

    private void animateKeyframes(View view, int duration, float[] keyframes) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", keyframes);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Always animates from 0, so it assumes the view is at rest when called.
     */
    private void animateTo(View view, int duration, int y) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, y);
        animator.setDuration(duration);
        animator.start();
    }

}
