/*
 * Horizontal pill-shaped progress bar drawn directly on the canvas. Every constructor runs init,
 * which reads max, progress, two colours and an inner padding from XML attributes and then builds
 * the two fill paints from those colours. onDraw paints the full-size rounded track first and the
 * rounded progress fill on top, so the fill has to come second. The setters update their field,
 * and for colours the paint as well, and then call invalidate to redraw.
 */
package com.zallaro.group.ui.classmanage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallaro.group.R;

public class RoundProgressBar extends View
{
  private int bgColor;
  private Paint bgPaint;
  private int max;
  private int padding;
  private int progress;
  private int progressColor;
  private Paint progressPaint;

  public RoundProgressBar(Context context)
  {
    super(context);
    init(context, null);
  }

  public RoundProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context, attrs);
  }

  public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void drawBackground(Canvas canvas)
  {
    int height = getHeight();
    if (height % 2 != 0)
      height--;
    int width = getWidth();
    if (width % 2 != 0)
      width--;
    // The track is a capsule: a circle of radius height/2 at each end and a rectangle between
    // their centres. With height 41 and width 201, both are rounded down to 40 and 200, which
    // gives circles centred at x 20 and 180 and a rectangle from 20 to 180; the even rounding
    // keeps the halves whole.
    canvas.drawCircle(height / 2, height / 2, height / 2, this.bgPaint);
    canvas.drawCircle(width - height / 2, height / 2, height / 2, this.bgPaint);
    canvas.drawRect(new RectF(height / 2, 0.0F, width - height / 2, height), this.bgPaint);
  }

  private void drawProgress(Canvas canvas)
  {
    int width = getWidth();
    if (width % 2 != 0)
      width--;
    // Progress above max is clamped here and the field itself is overwritten, so getProgress
    // returns the clamped value after the next draw.
    if (this.progress > this.max)
      this.progress = this.max;
    float fraction;
    // A max of zero gives a fraction of zero, so nothing is drawn and there is no division by
    // zero.
    if (0 != this.max)
      fraction = 1.0F * this.progress / this.max;
    else
      fraction = 0.0F;
    int capSize = getHeight() - this.padding * 2;
    if (capSize % 2 != 0)
      capSize--;
    // The fill's end cap moves right from the left cap's centre across the track width minus both
    // paddings and one cap diameter. For width 200, height 40, padding 4 and progress 50 of 100,
    // capSize is 32 and travel is (200 - 8 - 32) * 0.5 = 80, so the caps are centred at x 20 and
    // 100 and the rectangle spans 20 to 100 between y 4 and 36.
    float travel = (width - this.padding * 2 - capSize) * fraction;
    // At zero progress nothing is drawn; without this check both caps would still show a dot at
    // the left end.
    if (fraction != 0.0F)
    {
      canvas.drawCircle(this.padding + capSize / 2, this.padding + capSize / 2, capSize / 2, this.progressPaint);
      canvas.drawCircle(travel + (this.padding + capSize / 2), this.padding + capSize / 2, capSize / 2, this.progressPaint);
      canvas.drawRect(new RectF(this.padding + capSize / 2, this.padding, travel + (this.padding + capSize / 2), capSize + this.padding), this.progressPaint);
    }
  }

  private void init(Context context, AttributeSet attrs)
  {
    readAttributes(context, attrs);
    initPaints();
  }

  private void initPaints()
  {
    this.progressPaint = new Paint();
    this.progressPaint.setColor(this.progressColor);
    this.progressPaint.setStyle(Paint.Style.FILL);
    this.progressPaint.setAntiAlias(true);
    this.bgPaint = new Paint();
    this.bgPaint.setColor(this.bgColor);
    this.bgPaint.setStyle(Paint.Style.FILL);
    this.bgPaint.setAntiAlias(true);
  }

  private void readAttributes(Context context, AttributeSet attrs)
  {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
    // Defaults are max 100, progress 0 and padding 0.
    this.max = a.getInteger(R.styleable.RoundProgressBar_rpb_progress_max, 100);
    this.progress = a.getInteger(R.styleable.RoundProgressBar_rpb_progress_value, 0);
    this.bgColor = a.getColor(R.styleable.RoundProgressBar_rpb_progress_bg, -12627531);
    this.progressColor = a.getColor(R.styleable.RoundProgressBar_rpb_progress_color, -49023);
    this.padding = a.getDimensionPixelSize(R.styleable.RoundProgressBar_rpb_padding, 0);
    a.recycle();
  }

  public int getBgColor()
  {
    return this.bgColor;
  }

  public int getMax()
  {
    return this.max;
  }

  public int getPadding()
  {
    return this.padding;
  }

  public int getPercentage()
  {
    // Truncates toward zero: progress 37 of max 200 gives 18, not 19.
    return this.max == 0 ? 0 : (int)(this.progress * 100.0D / this.max);
  }

  public int getProgress()
  {
    return this.progress;
  }

  public int getProgressColor()
  {
    return this.progressColor;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawBackground(canvas);
    drawProgress(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setBgColor(int bgColor)
  {
    this.bgColor = bgColor;
    this.bgPaint.setColor(bgColor);
    invalidate();
  }

  public void setMax(int max)
  {
    this.max = max;
    invalidate();
  }

  /**
   * Changes only the inset of the fill and redraws; it takes a single int, so it does not replace
   * View's four-sided setPadding.
   */
  public void setPadding(int padding)
  {
    this.padding = padding;
    invalidate();
  }

  /**
   * The value is not checked against max here; drawProgress clamps it at draw time.
   */
  public void setProgress(int progress)
  {
    this.progress = progress;
    invalidate();
  }

  public void setProgressColor(int progressColor)
  {
    this.progressColor = progressColor;
    this.progressPaint.setColor(progressColor);
    invalidate();
  }
}
