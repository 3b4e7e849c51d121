/*
 * Regular bottom-bar tab showing an icon, a title and a notice dot. setup builds normal and
 * selected tinted icons and a press background from two color resources. setChecked swaps between
 * the two looks, and setHasMessage toggles the dot. setup must run before setChecked, because the
 * drawables and colors are only filled there.
 */
package com.zallaro.group.ui.home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.util.DrawableUtils;
import com.zallaro.group.widget.bottom.item.BaseTabItem;

public class BottomItemView extends BaseTabItem {
    private final TextView titleView;
    private ImageView icon;
    private Drawable normalIcon;
    private Drawable selectedIcon;
    private int normalColor;
    private int selectedColor;
    private View noticeView;


    public BottomItemView(Context context) {
        this(context, null);
    }

    public BottomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bottom_item, this, true);
        icon = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        noticeView = findViewById(R.id.notice);
    }

    /**
     * normalColor and selectedColor are color resource ids, resolved through
     * getResources().getColor each time they are applied.
     */
    public void setup(int iconRes, String title, int normalColor,
                      int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        titleView.setText(title);
        // Each state gets its own drawable, loaded from the same resource and tinted with the
        // resolved color.
        normalIcon = DrawableUtils.tint(ContextCompat.getDrawable(getContext(), iconRes), getResources().getColor(normalColor));
        selectedIcon = DrawableUtils.tint(ContextCompat.getDrawable(getContext(),iconRes), getResources().getColor(selectedColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int alphaMask = 0x56000000;
            // Keeps the selected color's RGB under a fixed alpha. For a selected color 0xFF2196F3,
            // mask = 0x56000000 | 0x002196F3 = 0x562196F3.
            int mask = alphaMask | (getResources().getColor(selectedColor) & 0x00ffffff);
            // A single empty state set matches every state, so the ripple always uses this color.
            // With no content and no mask, it draws only on press.
            setBackground(new RippleDrawable(new ColorStateList(
                    new int[][]{{}}, new int[]{mask}), null, null));
        } else {
            // Below API 21, a drawable resource stands in for the ripple.
            setBackgroundResource(R.drawable.tab_material_item_background);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            icon.setImageDrawable(selectedIcon);
            titleView.setTextColor(getResources().getColor(selectedColor));
        } else {
            icon.setImageDrawable(normalIcon);
            titleView.setTextColor(getResources().getColor(normalColor));
        }
    }

    @Override
    public void setMessageNumber(int number) {

    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        noticeView.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public String getTitle() {
        // Reads back whatever setup put in the title view.
        return titleView.getText().toString();
    }

}
