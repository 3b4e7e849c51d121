/*
 * A row holding an optional icon, a label, a value text, a go view and a divider line, inflated
 * from a layout and set up from XML attributes. The two-argument constructor inflates the
 * children, adds 16dp left padding and reads the label, icon and value hint; onFinishInflate then
 * applies them and hides the icon when none is given. Public setters switch the go view and line
 * and read or write the value.
 */
package com.zallaro.group.ui.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.R;

/**
 * Function: leftImg   leftText    rightText    point go
 */
public class ViewIndexImgFiledValuePointGo extends LinearLayout {
  private CharSequence filedText;
  private Drawable indexIcon;
  private CharSequence valueHint;
  private TextView pointView;
  private TextView filedView;
  private TextView valueView;
  private View goView;
  private ImageView lineView;

  public ViewIndexImgFiledValuePointGo(Context context) {
    super(context);
  }

  public void setGoVisible(boolean show) {
    // INVISIBLE keeps the go view's space, so the value does not shift when it is hidden.
    goView.setVisibility(show ? VISIBLE : INVISIBLE);
  }

  public void setValue(String value) {
    valueView.setText(value);
  }

  public String getValue() {
    return valueView.getText().toString();
  }

  public void setLine(boolean show) {
    // GONE takes the line out of the layout completely.
    lineView.setVisibility(show ? VISIBLE : GONE);
  }

  public TextView getValueTextView() {
    return valueView;
  }

  public ViewIndexImgFiledValuePointGo(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflated with this view as the attached root, so the children are found with this view's own
    // findViewById.
    LayoutInflater.from(context).inflate(R.layout.index_img_filed_value_point_go, this, true);
    setPadding(DensityUtils.dip2px(context, 16.0F), 0, 0, 0);
    setOrientation(HORIZONTAL);
    pointView = (TextView) findViewById(R.id.index_point);
    filedView = (TextView) findViewById(R.id.index_filed);
    valueView = (TextView) findViewById(R.id.index_value);
    goView = findViewById(R.id.index_go);
    lineView = (ImageView) findViewById(R.id.line);
    // Attributes are read here but applied in onFinishInflate, once inflation from XML is done.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexImgFiledValuePointGo);
    filedText = ta.getText(R.styleable.IndexImgFiledValuePointGo_igoText);
    indexIcon = ta.getDrawable(R.styleable.IndexImgFiledValuePointGo_igoIcon);
    valueHint = ta.getText(R.styleable.IndexImgFiledValuePointGo_igoValueHint);
    ta.recycle();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // A missing attribute leaves the layout's own label and hint as they are.
    if (filedText != null) {
      filedView.setText(filedText);
    }
    if (valueHint != null) {
      valueView.setHint(valueHint);
    }
    ImageView indexImgView = (ImageView) findViewById(R.id.index_image);
    if (indexIcon != null) {
      indexImgView.setVisibility(VISIBLE);
      indexImgView.setImageDrawable(indexIcon);
    } else {
      indexImgView.setVisibility(GONE);
    }
  }
}
