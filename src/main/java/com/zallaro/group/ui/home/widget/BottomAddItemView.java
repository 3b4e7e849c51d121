/*
 * Bottom-bar tab that opens the add menu instead of acting as a selectable tab. A click builds the
 * AddMenuPopup on first use and reuses it. The popup is shown over this view, shifted up by the
 * navigation bar height, and then expanded. Detaching the tab dismisses and drops the popup.
 * closeAddMenu lets an owner close it through the same animated path as the popup's own icon.
 */
package com.zallaro.group.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.zallaro.group.R;
import com.zallaro.group.widget.bottom.item.BaseTabItem;

import java.lang.reflect.Method;

public class BottomAddItemView extends BaseTabItem {
    /**
     * Created on the first click and kept until the view is detached while the menu is showing.
     */
    AddMenuPopup addMenu;
    private OnItemClickListener itemClickListener;

    public BottomAddItemView(Context context) {
        this(context, null);
    }

    public BottomAddItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reflectively calls Display.getRealMetrics and subtracts the usable height. For example, 1920
     * real minus 1794 usable gives 126px. Any failure is logged and yields 0.
     */
    public static int getNavigationBarHeight(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            return displayMetrics.heightPixels - wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public BottomAddItemView(final Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bottom_add_item, this, true);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addMenu == null) {
                    // The popup keeps the listener that was set at this moment. Later
                    // setOnItemClickListener calls reach only a popup built after addMenu is
                    // cleared.
                    addMenu = new AddMenuPopup(context, itemClickListener);
                }
                // A negative y lifts the full-screen window by the navigation bar height. With 0,
                // it is placed at the top.
                addMenu.showAtLocation(BottomAddItemView.this, Gravity.NO_GRAVITY, 0, -getNavigationBarHeight(context));
                addMenu.expand();
            }
        });
    }

    @Override
    public boolean isAddItem() {
        return true;
    }

    /**
     * The add tab has no checked, badge or count state, so these callbacks do nothing.
     */
    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public void setMessageNumber(int number) {
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    @Override
    public String getTitle() {
        // Fixed title rather than one read from a view.
        return "添加";
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismiss and forget the popup so a later click builds a fresh one for the new window.
        if (addMenu != null && addMenu.isShowing()) {
            addMenu.dismiss();
            addMenu = null;
            Logger.d("item tab onDetachedFromWindow pop");
        }
    }

    /**
     * Returns true only when a showing menu was closed, so a caller can treat its event as
     * handled. The close still animates before dismissal.
     */
    public boolean closeAddMenu() {
        if (addMenu != null && addMenu.isShowing()) {
            addMenu.selectItem(-1);
            return true;
        }
        return false;
    }

    /**
     * which is 0 or 1 as passed by AddMenuPopup.notifySelection.
     */
    public interface OnItemClickListener {
        void onItemClick(int which);
    }

}
