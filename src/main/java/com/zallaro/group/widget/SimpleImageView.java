/*
 * Image view whose every constructor applies the same hierarchy setup, a centered color
 * placeholder and a center-cropped image, and which darkens the shown image while pressed.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

/**
 * 图片控件扩展
 */
public class SimpleImageView extends SimpleDraweeView {

	public SimpleImageView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
		configureHierarchy();
	}

	public SimpleImageView(Context context) {
		super(context);
		configureHierarchy();
	}

	public SimpleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureHierarchy();
	}

	public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureHierarchy();
	}

	public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		configureHierarchy();
	}

	/**
	 * Edits whatever hierarchy the view holds when called, including one passed to the
	 * constructor.
	 */
	public void configureHierarchy() {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		hierarchy.setPlaceholderImage(R.color.placeholderColor, ScalingUtils.ScaleType.CENTER);
		hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		Drawable drawable;
		if (pressed) {
			drawable = getDrawable();
			if (drawable != null) {
				// Multiplying by 0x88 gray scales each channel to about 53%, so white 255 becomes
				// 136; mutate keeps the filter off other drawables that share this one's state.
				drawable.mutate().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
			}

		} else {
			drawable = getDrawable();
			if (drawable != null) {
				// Undoes the pressed tint; with no drawable there is nothing to restore.
				drawable.mutate().clearColorFilter();
			}
		}
	}
}
