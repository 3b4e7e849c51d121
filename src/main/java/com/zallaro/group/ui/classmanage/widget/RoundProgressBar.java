package com.zallaro.group.ui.classmanage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallaro.group.R;

/**
 * Horizontal pill-shaped bar: a full rounded track, with a smaller rounded fill inset by padding.
 */
public class RoundProgressBar extends View
{
  private int bgColor;
  private Paint bgPaint;
  private int max;
  private int padding;
  private int progress;
  private int progressColor;
  private Paint progressPaint;

  public RoundProgressBar(Context paramContext)
  {
    super(paramContext);
    init(paramContext, null);
  }

  public RoundProgressBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext, paramAttributeSet);
  }

  public RoundProgressBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext, paramAttributeSet);
  }

  private void drawBackground(Canvas paramCanvas)
  {
    int i = getHeight();
    // Odd sizes are rounded down to even so that half the height is an exact integer radius. E.g.
    // 201x41 draws as 200x40, with caps of radius 20 centred at x=20 and x=180 and a rectangle
    // between them.
    if (i % 2 != 0)
      i--;
    int j = getWidth();
    if (j % 2 != 0)
      j--;
    paramCanvas.drawCircle(i / 2, i / 2, i / 2, this.bgPaint);
    paramCanvas.drawCircle(j - i / 2, i / 2, i / 2, this.bgPaint);
    paramCanvas.drawRect(new RectF(i / 2, 0.0F, j - i / 2, i), this.bgPaint);
  }

  private void drawProgress(Canvas paramCanvas)
  {
    int i = getWidth();
    if (i % 2 != 0)
      i--;
    // Overshoot is clamped here, on draw, and written back to the field. setProgress itself stores
    // any value.
    if (this.progress > this.max)
      this.progress = this.max;
    float f1;
    // A max of 0 would divide by zero, so it counts as empty.
    if (0 != this.max)
      f1 = 1.0F * this.progress / this.max;
    else
      f1 = 0.0F;
    int j = getHeight() - this.padding * 2;
    if (j % 2 != 0)
      j--;
    // Distance the right cap's centre travels from the left cap's centre. E.g. width 200, height
    // 40, padding 4: cap diameter 32, travel (200-8-32)*0.5 = 80 at half progress.
    float f2 = (i - this.padding * 2 - j) * f1;
    // At zero nothing is drawn. Any progress above zero draws at least one full cap circle.
    if (f1 != 0.0F)
    {
      paramCanvas.drawCircle(this.padding + j / 2, this.padding + j / 2, j / 2, this.progressPaint);
      paramCanvas.drawCircle(f2 + (this.padding + j / 2), this.padding + j / 2, j / 2, this.progressPaint);
      paramCanvas.drawRect(new RectF(this.padding + j / 2, this.padding, f2 + (this.padding + j / 2), j + this.padding), this.progressPaint);
    }
  }

  private void init(Context paramContext, AttributeSet paramAttributeSet)
  {
    readAttributes(paramContext, paramAttributeSet);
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

  private void readAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.RoundProgressBar);
    // Indices are positions in R.styleable.RoundProgressBar. Defaults are max 100, progress 0 and
    // padding 0.
    this.max = localTypedArray.getInteger(3, 100);
    this.progress = localTypedArray.getInteger(4, 0);
    this.bgColor = localTypedArray.getColor(1, -12627531);
    this.progressColor = localTypedArray.getColor(2, -49023);
    this.padding = localTypedArray.getDimensionPixelSize(0, 0);
    // The TypedArray must be recycled once read.
    localTypedArray.recycle();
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
    // Truncates, so 1 of 3 gives 33. It uses progress as stored, so before a draw clamps it, a
    // value above max yields over 100.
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
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // The track is drawn first so the fill paints over it.
    drawBackground(paramCanvas);
    drawProgress(paramCanvas);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
  }

  public void setBgColor(int paramInt)
  {
    this.bgColor = paramInt;
    this.bgPaint.setColor(paramInt);
    invalidate();
  }

  public void setMax(int paramInt)
  {
    this.max = paramInt;
    invalidate();
  }

  public void setPadding(int paramInt)
  {
    this.padding = paramInt;
    invalidate();
  }

  public void setProgress(int paramInt)
  {
    this.progress = paramInt;
    invalidate();
  }

  public void setProgressColor(int paramInt)
  {
    this.progressColor = paramInt;
    this.progressPaint.setColor(paramInt);
    invalidate();
  }
}
