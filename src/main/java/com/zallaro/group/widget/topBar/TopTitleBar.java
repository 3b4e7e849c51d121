/*
 * A title-bar view that inflates its own layout into itself, then hands out four TextViews: a left
 * button, a centred title and two right-side buttons. Each button shows either text or an icon,
 * drawn as a compound drawable whose bounds are set by hand. Most public methods only delegate to
 * a few core setters, so changing a core setter changes every alias that calls it. Every setter
 * relies on initView having filled the view fields, which all constructors do.
 */
package com.zallaro.group.widget.topBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.group.R;

public class TopTitleBar extends RelativeLayout {

    /**
     * Looked up once in initView. Any id missing from the layout leaves its field null, and later
     * calls on it throw NullPointerException.
     */
    private TextView leftText, titleText, rightText, rightExText;
    /**
     * Kept so that string resource ids can be resolved in setLeftText and setTopTitle.
     */
    private Context context;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once whichever constructor
     * the framework uses.
     */
    public TopTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // and the findViewById calls below need that.
        LayoutInflater.from(context).inflate(R.layout.top_base_title, this);
        setBackgroundColor(Color.parseColor("#323C4D"));
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.textTitle);
        rightText = (TextView) findViewById(R.id.right_text);
        rightExText = (TextView) findViewById(R.id.right_ex_text);
        // A single arrow Drawable instance is shared by both right buttons as their default
        // trailing icon.
        Drawable arrow = getResources().getDrawable(R.drawable.more);
        if (arrow != null) {
            // setCompoundDrawables draws with the bounds the drawable already has, so without
            // setBounds the icon would have zero size.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            rightText.setCompoundDrawables(null, null, arrow, null);
            rightExText.setCompoundDrawables(null, null, arrow, null);
        }
    }

    /**
     * Only the text and icon are cleared; the visibility and click listener stay as they were.
     */
    public void clearRightText() {
        rightText.setText("");
        rightText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 设置左边按钮文字
     */
    public void setLeftText(int resId, OnClickListener listener) {
        leftText.setText(context.getString(resId));
        // Removes any icon left by setLeftIcon, so the button shows text only.
        leftText.setCompoundDrawables(null, null, null, null);
        leftText.setOnClickListener(listener);
    }

    /**
     * 隐藏左边text
     */
    public void hideLeftText() {
        leftText.setVisibility(View.GONE);
    }

    /**
     * 设置左边按钮图标
     */
    public void setLeftIcon(int resId, OnClickListener listener) {
        // Icon mode blanks the text. The listener below is attached even when no drawable comes
        // back.
        leftText.setText("");
        Drawable arrow = getResources().getDrawable(resId);
        if (arrow != null) {
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            leftText.setCompoundDrawables(arrow, null, null, null);
        }
        leftText.setOnClickListener(listener);
    }

    /**
     * 隐藏右边按钮
     */
    public void hideRightTexts() {
        rightText.setVisibility(View.GONE);
        rightExText.setVisibility(View.GONE);
    }

    public void setRightText(int resId, OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        // setText(int) resolves the resource itself, so it gives the same result as the getString
        // call used in setLeftText.
        rightText.setText(resId);
        rightText.setCompoundDrawables(null, null, null, null);
        rightText.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮图标
     */
    public void setRightIcon(int resId, OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
        Drawable arrow = getResources().getDrawable(resId);
        if (arrow != null) {
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            rightText.setCompoundDrawables(null, null, arrow, null);
        }
        rightText.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮图标
     */
    public void setRightExIcon(int resId, OnClickListener listener) {
        rightExText.setVisibility(View.VISIBLE);
        rightExText.setText("");
        Drawable arrow = getResources().getDrawable(resId);
        if (arrow != null) {
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            rightExText.setCompoundDrawables(null, null, arrow, null);
            // Asks for a new layout pass, since the icon can change the measured width of the
            // extra button.
            rightExText.requestLayout();
        }
        rightExText.setOnClickListener(listener);
    }

    /**
     * 显示标题栏
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * init, setup and initStyle are aliases that only make the bar visible.
     */
    public void init() {
        show();
    }

    public void setup() {
        show();
    }

    public void initStyle() {
        show();
    }

    public void hideRightButton() {
        hideRightTexts();
    }

    public void hideRightViews() {
        hideRightTexts();
    }

    public void setSecondRightIcon(int resId, OnClickListener listener) {
        setRightExIcon(resId, listener);
    }

    public void addLeftButton(int resId, OnClickListener listener) {
        setLeftIcon(resId, listener);
    }

    public void hideBackButton() {
        hideLeftText();
    }

    public void showBackButton() {
        // Makes the left button visible again without touching its text, icon or listener.
        leftText.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        setRightIcon(resId, listener);
    }

    public void setBackOn(OnClickListener listener) {
        // Replaces only the click handler; nothing changes on screen.
        leftText.setOnClickListener(listener);
    }

    /**
     * 右边信息
     */
    public void setRightMsg(OnClickListener listener) {
        // Keeps whatever text and icon the right button already has.
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(listener);
    }

    /**
     * 右边信息
     */
    public void setRightMsgWithRes(int id) {
        rightText.setVisibility(View.VISIBLE);
        Drawable backMsg = getResources().getDrawable(id);
        // The intrinsic-bounds variant sizes the drawable itself. The text and listener are left
        // unchanged.
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, backMsg, null);
    }

    /**
     * 设置标题
     */
    public void setTopTitle(int resid) {
        // Resolves the id through the stored context; the CharSequence overload below sets the
        // text directly.
        this.titleText.setText(this.context.getString(resid));
    }

    /**
     * 设置标题
     */
    public void setTopTitle(CharSequence title) {
        this.titleText.setText(title);
    }

    public void setRightButton(int resId, OnClickListener listener) {
        setRightText(resId, listener);
    }

    public void hideLeftView() {
        hideLeftText();
    }

    public void hideRightView() {
        hideRightTexts();
    }
}
