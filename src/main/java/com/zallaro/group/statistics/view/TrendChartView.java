/*
 * Draws a line chart of label/value pairs, where the labels are parsed as yyyy-M-d dates for the x
 * axis. setData stores the list. Once the view first gets a nonzero size, refresh runs
 * computeAxes, measureLayout and computePoints in that order, because each one reads what the step
 * before it built: yValues and xLabels, then origin and plotArea, then the pixel points. onDraw
 * only paints from that cached state, drawing the dashed grid and labels first and the smoothed
 * curve over them. Nothing is computed or drawn while data is null or empty.
 */
package com.zallaro.group.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.zallaro.base.utils.DensityUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TrendChartView extends View {
	private int		viewWidth;
	private int		viewHeight;
	/**
	 * Text size in dp; measureLayout converts it to pixels before measuring any label.
	 */
	private int		textSize	= 12;

	TextBounds		axisLabelSize;
	TextBounds		xLabelSize;
	/**
	 * Pixel position of the plot's bottom-left corner, set by measureLayout; every grid line,
	 * label and point is placed relative to it.
	 */
	Point			origin;
	/**
	 * Width and height of the plot area in pixels, held in a TextBounds.
	 */
	TextBounds		plotArea;
	/**
	 * Becomes false after the first onSizeChanged with a real width; until then setData only
	 * stores the list.
	 */
	private boolean	needsInit	= true;
	private int		yType		= 0;											// 默认y轴是0和1，0表示数量 1表示百分比
	private Paint	paint;
	private ArrayList<String>			xLabels;
	/**
	 * Four ascending y grid values (step, 2×step, 3×step, 4×step); the last is the top of the plot
	 * and scales every point.
	 */
	private ArrayList<Float> yValues;
	private ArrayList<Pair<String, Float>>	data;
	/**
	 * One pixel point per data entry, filled by computePoints.
	 */
	private Point[]	points;
	private Context	context;

	public TrendChartView(Context context) {
		this(context, null);
	}

	public TrendChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public void clear(Canvas canvas) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.size() == 0)
			return;

		clear(canvas);

		// draw anti-aliased lines
		paint.setAntiAlias(true);

		// draw
		drawGrid(canvas);
		drawCurve(canvas);
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Returns a step for four y grid lines such that 3*step <= in < 4*step, so the largest value
	 * falls in the top band. base = in/4 is scaled into 1..10 and truncated to base2, then
	 * candidates base2+1, base2+0.5 and base2+0.1 up to base2+1 (each times scale) are tried.
	 * Example: in = 37 gives base 9.25, scale 1, base2 9, and 10 passes since 30 <= 37 < 40. For
	 * in = 50, base 12.5 becomes 1.25 with scale 10; 20 fails and 15 passes (45 <= 50 < 60). If
	 * nothing passes, the last candidate tried is returned.
	 */
	private float computeNiceStep(float in) {
		float base = in / 4f;

		// Nudge a value between 1 and 10 into the base variable
		float scale = 1;
		int i = 0;
		// i stays 0 only when base was already at least 1, and that is what lets the second loop
		// shrink large values.
		for (i = 0; base < 1; i--) {
			base *= 10;
			scale *= 0.1;
		}
		if (i == 0) {
			for (i = 1; base > 10; i++) {
				base *= 0.1f;
				scale *= 10;
			}
		}
		int base2 = (int) base;

		// always try to round off to a nice number
		float test = base2 * scale + 1 * scale;
		if (in < 4 * test && in >= 3 * test)
			return test;
		test = base2 * scale + 0.5f * scale;
		if (in < 4 * test && in >= 3 * test)
			return test;
		for (float i2 = 0.1f; i2 <= 1; i2 += 0.1f) {
			test = base2 * scale + i2 * scale;
			if (in < 4 * test && in >= 3 * test)
				return test;
		}

		return test;

	}

	/**
	 * Rounds half-up through BigDecimal, so the result comes from the float's exact binary value
	 * rather than its printed form.
	 */
	private float roundTo(float f, int decPlaces) {
		BigDecimal bd = new BigDecimal(f);
		bd = bd.setScale(decPlaces, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Rounds any value whose printed form is more than three characters longer than the first
	 * value's to (first length − 1) decimal places. Example: the first prints as "0.1" (3 chars)
	 * and another as "0.30000001" (10 chars); 10 − 3 > 3, so it becomes roundTo(value, 2) = 0.3.
	 * Expects a nonempty list, and the first value is never changed.
	 */
	private void limitDecimals(ArrayList<Float> al) {

		String value1 = "" + String.valueOf(al.get(0));
		int length = value1.length();

		for (int i = 1; i < al.size(); i++) {

			String value2 = "" + String.valueOf(al.get(i));
			int length2 = value2.length();

			if ((length2 - 3) > length) {
				float f = al.get(i);
				float newF = roundTo(f, length - 1);
				al.remove(i);
				al.add(i, newF);
			}

		}

	}

	/**
	 * Needs plotArea, origin, yValues and xLabels from refresh to be set first.
	 */
	private void drawGrid(Canvas canvas) {
		// labelSpacing is a quarter of the width, the x label spacing. pxPerUnit is pixels per unit,
		// so the top y value lands on the plot's top edge.
		float labelSpacing = plotArea.getWidth() / 4f;
		float pxPerUnit = plotArea.getHeight() / yValues.get(yValues.size() - 1);

		String text = "";
		// fill the graph
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#fbfbfb"));
		// Fills the background from the plot's top edge (origin.y minus height) down to the
		// baseline.
		canvas.drawRect(origin.x, origin.y - plotArea.getHeight(), origin.x + plotArea.getWidth(), origin.y, paint);

		// stroke the outline
		paint.setColor(Color.parseColor("#d9d9d9"));
		paint.setStyle(Paint.Style.STROKE);

		// dotted lines
		DashPathEffect effects = new DashPathEffect(new float[] { 5, 5 }, 1);
		paint.setPathEffect(effects);

		paint.setStrokeWidth(1);
		Path path = new Path();

		// Draws the baseline first, then one dashed horizontal line per y value.
		path.moveTo(origin.x, origin.y);
		path.lineTo(origin.x + plotArea.getWidth(), origin.y);
		for (int i = 0; i < yValues.size(); i++) {
			path.moveTo(origin.x, origin.y - pxPerUnit * yValues.get(i));
			path.lineTo(origin.x + plotArea.getWidth(), origin.y - pxPerUnit * yValues.get(i));
		}
		// Draws nine vertical lines at eighths of the width (0 through 8), so one line falls on
		// each quarter-width x label mark and one falls halfway between them.
		for (int i = 0; i < 9; i++) {
			path.moveTo(origin.x + 0.5f * labelSpacing * i, origin.y);
			path.lineTo(origin.x + 0.5f * labelSpacing * i, origin.y - plotArea.getHeight());
		}

		canvas.drawPath(path, paint);
		// Clears the dash so later strokes, including the curve, are solid.
		paint.setPathEffect(null);

		// print the y scale labels
		paint.setColor(Color.parseColor("#666666"));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		Rect rect = new Rect();

		for (int i = 0; i < yValues.size(); i++) {
			if (yType == 0) {
				text = "" + yValues.get(i).intValue();
			} else {
				text = "" + yValues.get(i).floatValue() + "%";
			}
			paint.getTextBounds(text, 0, text.length(), rect);
			// Centers each y label horizontally in the y label column and vertically on its grid
			// line.
			canvas.drawText(text, axisLabelSize.getWidth() / 2f - rect.width() / 2, origin.y - pxPerUnit * yValues.get(i) + rect.height() / 2, paint);
		}

		// print the x scale labels
		for (int i = 0; i < xLabels.size(); i++) {
			text = "" + xLabels.get(i);
			paint.getTextBounds(text, 0, text.length(), rect);
			// Centers x labels on quarter-width marks, one text height plus 8dp below the
			// baseline.
			canvas.drawText(xLabels.get(i), origin.x + labelSpacing * i - rect.width() / 2, origin.y + rect.height() + DensityUtils.dpToPx(context, 8), paint);
		}

	}

	/**
	 * Joins each pair of neighbouring points with a cubic Bezier whose two control points share
	 * the midpoint x and take the start and end y. The curve is therefore flat at every data point
	 * and bends between them. Example: (0,100) to (40,60) uses the controls (20,100) and (20,60).
	 */
	private void drawCurve(Canvas canvas) {
		// set color and style of drawing objects
		paint.setColor(Color.parseColor("#37b75e"));
		paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
		paint.setStyle(Paint.Style.STROKE);

		Point point0 = new Point();
		Point point1 = new Point();
		Point point2;
		for (int i = 0; i < points.length - 1; i++) {
			point1 = points[i];
			point2 = points[i + 1];
			int midX = (point1.x + point2.x) / 2;

			point0 = new Point();
			point1 = new Point();
			point0.y = points[i].y;
			point0.x = midX;
			point1.y = points[i + 1].y;
			point1.x = midX;

			// connect with cubic Beizier curves
			Path path = new Path();
			path.moveTo(points[i].x, points[i].y);

			path.cubicTo(point0.x, point0.y, point1.x, point1.y, points[i + 1].x, points[i + 1].y);

			canvas.drawPath(path, paint);

		}

		// draw the data points
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < points.length; i++) {
			canvas.drawCircle(points[i].x, points[i].y, 0, paint);
		}
	}

	/**
	 * Sizes the y label column from the longest y label string (never shorter than "1") and the x
	 * label height from the first data label. It then places origin 8dp right of the y labels and
	 * 10dp above the x labels. The plot leaves 20dp free on the right, and its top stops half a
	 * label height below the view top so the top y label is not clipped.
	 */
	private void measureLayout() {

		Rect rect = new Rect();

		paint.setTextSize(DensityUtils.dpToPx(context, textSize));
		String maxY = "1";
		String text;
		for (Float f : yValues) {
			if (yType == 0) {
				text = "" + f.intValue();
			} else {
				text = "" + f.floatValue() + "%";
			}
			// Compares character counts, not measured widths.
			if (maxY.length() < text.length()) {
				maxY = text;
			}
		}
		paint.getTextBounds(maxY, 0, maxY.length(), rect);
		axisLabelSize = new TextBounds(rect.width(), rect.height());

		paint.getTextBounds(data.get(0).first, 0, data.get(0).first.length(), rect);
		xLabelSize = new TextBounds(rect.width(), rect.height());

		origin = new Point();
		origin.x = (int) (axisLabelSize.getWidth() + DensityUtils.dpToPx(context, 8));
		origin.y = (int) (viewHeight - xLabelSize.getHeight() - DensityUtils.dpToPx(context, 10));

		plotArea = new TextBounds(viewWidth - origin.x - DensityUtils.dpToPx(context, 20), origin.y - axisLabelSize.getHeight() / 2.0f);

	}

	private void computePoints() {
		// point horizontal spacing
		points = new Point[data.size()];
		// Splits the width into ceil(n/8)*8 slots, matching computeAxes. Example: 10 entries give
		// (17/8)*8 = 16 slots, so every 4th point, which is every 2*space-th point, sits on a
		// quarter-width x label mark.
		float horizontalSpacing = plotArea.getWidth() / (((data.size() + 7) / 8) * 8);
		float maxY = yValues.get(yValues.size() - 1);
		// chart visualization
		for (int i = 0; i < data.size(); i++) {

			// y is the value's share of the top grid value times the plot height, measured up from
			// the baseline; both pixel coordinates are truncated to int.
			points[i] = new Point((int) (origin.x + i * horizontalSpacing), (int) (origin.y - (data.get(i).second / maxY) * plotArea.getHeight()));
		}
	}

	// x轴只显示5个点，y轴显示4个点
	private void computeAxes() {
		// Builds the x labels and y grid values; space = ceil(n/8) is the number of entries per
		// eighth of the plot width.
		yValues = new ArrayList<Float>();
		int space = (data.size() + 7) / 8;

		xLabels = new ArrayList<String>();
		// Takes every 2*space-th label. Example: 10 entries give space 2, so the labels of entries
		// 0, 4 and 8.
		for (int i = 0; i < data.size(); i = i + 2 * space) {
			xLabels.add(data.get(i).first);
		}
		// With fewer than five labels, adds one more label dated 2*space days after the last. If
		// the last label does not parse as yyyy-M-d, nothing is added.
		if (xLabels.size() < 5) {
			String lastDate = xLabels.get(xLabels.size() - 1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
			try {
				Date date = format.parse(lastDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.add(Calendar.DATE, 2 * space);
				String newDate = format.format(cal.getTime());
				xLabels.add(newDate);
			} catch (Exception e) {

			}
		}

		// 转换为M-d
		for (int i = 0; i < xLabels.size(); i++) {
			// Labels that fail to parse keep their original text.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
			SimpleDateFormat format2 = new SimpleDateFormat("M-d");
			try {
				String newx = format2.format(format.parse(xLabels.get(i)));
				xLabels.remove(i);
				xLabels.add(i, newx);
			} catch (Exception e) {

			}
		}

		// Starts at 0, so all-zero or all-negative data gives maxY 0 and the step falls back to 1.
		float maxY = 0.0f;
		for (Pair<String, Float> pair : data) {
			maxY = pair.second > maxY ? pair.second : maxY;
		}
		float maxYTop;
		float per = maxY / 4f;
		// Counts use a step of at least 1, so a maximum of 3 gives 1, 2, 3, 4. For other types a
		// step below 0.01 also becomes 1. Otherwise computeNiceStep picks the step from maxY.
		if (per < 1f && yType == 0) {
			maxYTop = 1f;
		} else if (per < 0.01) {
			maxYTop = 1f;
		} else {
			maxYTop = computeNiceStep(maxY);
		}
		yValues.add(maxYTop);
		yValues.add(maxYTop * 2);
		yValues.add(maxYTop * 3);
		yValues.add(maxYTop * 4);

		// 调整数值小数点位数解决数值不好计算的问题
		limitDecimals(yValues);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first call with a real width records the size and lays out; later size changes
		// keep that first width and height.
		if (needsInit && getWidth() > 0) {
			viewHeight = getHeight();
			viewWidth = getWidth();
			needsInit = false;
			refresh();
		}
	}

	/**
	 * Does nothing without data, and the three compute steps must keep this order. View.post
	 * queues the RefreshTask on the UI thread's message queue.
	 */
	private void refresh() {
		if (data == null || data.size() == 0)
			return;
		computeAxes();
		measureLayout();
		computePoints();
		post(new RefreshTask(this));
	}

	/**
	 * Before the first layout this only stores the list; after it, the chart is recomputed at
	 * once. The list itself is kept and read on every refresh and draw.
	 */
	public void setData(ArrayList<Pair<String, Float>> data) {
		this.data = data;
		if (!needsInit)
			refresh();
	}

	/**
	 * Does not refresh. yType is read during refresh and on each draw, so set it before setData to
	 * keep the axes and labels consistent.
	 */
	public void setYType(int yType) {
		this.yType = yType;
	}
}
