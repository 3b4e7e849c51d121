/*
 * A text view that counts up from zero to a numeric string with a ValueAnimator, then shows the
 * original string. XML attributes set the duration (800 ms by default), the mode (0 counts as a
 * float, 1 as an integer, other values show nothing), thousands separators for float mode, and
 * per-mode thresholds below which the text is set at once without animation. setContent sends the
 * string to the method for the mode; both methods strip commas and minus signs before parsing and,
 * if parsing fails, print the stack trace and show the input unchanged.
 */
package com.zallaro.group.ui.personal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zallaro.group.R;

import java.text.DecimalFormat;

/**
 * 数字跳动效果实现的TextView
 */
public class NumberTextView extends AppCompatTextView {

  private int duration;
  private int mode;
  private boolean useSeparator;
  private int minIntValue;
  private float minFloatValue;
  /**
   * Two fixed decimals for float frames, e.g. 12.3456 shows as "12.35".
   */
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");

  public NumberTextView(Context context) {
    this(context, null);
  }

  public NumberTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public NumberTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberTextView);
    duration = array.getInt(R.styleable.NumberTextView_ntvDuration, 800);
    mode = array.getInt(R.styleable.NumberTextView_ntvMode, 0);
    useSeparator = array.getBoolean(R.styleable.NumberTextView_ntvUseSeparator, false);
    minIntValue = array.getInt(R.styleable.NumberTextView_ntvMinInt, 3);
    minFloatValue = array.getFloat(R.styleable.NumberTextView_ntvMinFloat, 0.1f);
    array.recycle();
  }

  public void setContent(String content) {

    applyMode(content);
  }

  private void applyMode(String content) {

    if (mode == 0) {
      animateFloat(content);
    } else if (mode == 1) {
      animateInt(content);
    }
  }

  public void animateFloat(final String value) {
    // "-1,234.5" parses as 1234.5, so the count runs toward the magnitude and the threshold
    // compares the magnitude; the original text, sign included, returns at the end.
    String formatValue = value.replace(",", "").replace("-", "");
    try {
      float valueFloat = Float.parseFloat(formatValue);
      // With the default threshold 0.1, "0.05" is shown as is.
      if (valueFloat < minFloatValue) {
        setText(value);
        return;
      }
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.00f, valueFloat);

      valueAnimator.setDuration(duration);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          float animatedValue = (float) animation.getAnimatedValue();
          String content;
          // The original string decides the frame format: for "1234.5" a frame may read "617.25",
          // for "1234" the float is truncated to an int such as "617".
          if (value.contains(".")) {
            // Goes through the float's decimal string so the double formatted is the value the
            // float prints.
            content = decimalFormat.format(Double.parseDouble(String.valueOf(animatedValue)));
          } else {

            content = String.valueOf((int) animatedValue);
          }
          // Only float mode can add separators; integer frames are always plain.
          if (useSeparator) {
            String formatData = addThousandsSeparator(content);
            setText(formatData);
          } else {
            setText(content);
          }
        }
      });
      valueAnimator.addListener(new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {

        }

        // The last frame is replaced by the exact input, so rounding, the stripped sign and
        // separators give way to the caller's own text.
        @Override public void onAnimationEnd(Animator animation) {

          setText(value);
        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
      });
      valueAnimator.start();
    } catch (NumberFormatException e) {
      e.printStackTrace();
      setText(value);
    }
  }

  public void animateInt(final String value) {
    // "1,000" parses as 1000, while a decimal string such as "12.5" throws and is shown unchanged.
    final String formatValue = value.replace(",", "").replace("-", "");
    try {
      int valueInt = Integer.parseInt(formatValue);
      // With the default threshold 3, values 0 to 2 are shown without counting.
      if (valueInt < minIntValue) {
        setText(value);
        return;
      }
      ValueAnimator valueAnimator = ValueAnimator.ofInt(0, valueInt);

      valueAnimator.setDuration(duration);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          int animatedValue = (int) animation.getAnimatedValue();

          setText(String.valueOf(animatedValue));
        }
      });
      valueAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          setText(value);
        }
      });
      valueAnimator.start();
    } catch (NumberFormatException e) {
      e.printStackTrace();
      setText(value);
    }
  }

  /**
   * 每3位数添加一个,封装方法 参数形式为:”1234.56” 或者 "1234"
   */
  public static String addThousandsSeparator(String number) {
    // 将字符串反序
    String strReverse = new StringBuilder(number).reverse().toString();
    // Only "0" short-circuits; other strings of up to three characters pass through the loop
    // unchanged.
    if (strReverse.equals("0")) {
      return strReverse;
    } else {
      String str = "";
      // Each pass takes the next three reversed characters, and the bound check takes the last
      // partial group. Trace "1234.56": reversed "65.4321" gives "65.,", then "65.,432,", then the
      // leftover "1" gives "65.,432,1", which reverses to "1,234,.56".
      for (int i = 0; i < strReverse.length(); i++) {
        // For "123" the reversed string fills one group exactly, the next pass appends an empty
        // tail, and the trailing comma is then dropped.
        if (i * 3 + 3 > strReverse.length()) {
          str += strReverse.substring(i * 3, strReverse.length());
          break;
        }
        str += strReverse.substring(i * 3, i * 3 + 3) + ",";
      }
      // 如果满足条件最后一位添加","号时，去除
      if (str.endsWith(",")) {
        str = str.substring(0, str.length() - 1);
      }
      // 最后再将顺序反转过来
      String temp = new StringBuilder(str).reverse().toString();
      // 只有小数点前会多出一个","，整数直接返回
      if (!number.contains(".") || temp.lastIndexOf(",") < 0) {
        return temp;
      }
      // Removes the comma just before the decimal point: "1,234,.56" becomes "1,234.56". With the
      // two-decimal strings from decimalFormat, the point and fraction fill the first reversed
      // group, so that stray comma is always the last one.
      return temp.substring(0, temp.lastIndexOf(","))
          + temp.substring(temp.lastIndexOf(",") + 1, temp.length());
    }
  }
}
