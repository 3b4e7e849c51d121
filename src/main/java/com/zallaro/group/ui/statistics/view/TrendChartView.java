/*
 * Draws a line chart of labelled values: a dashed grid with four y ticks, date labels along the x
 * axis, and a smooth green curve with a dot for each value. Nothing is computed until both the
 * data and the view size are known; setData and the first onSizeChanged each call refreshChart
 * once the other is ready. refreshChart runs computeAxes, computeLayout and computePoints in that
 * order, since the layout measures the tick labels and the points need the origin and plot area.
 * onDraw then draws from that stored state with one shared Paint, and each drawing step resets the
 * style, colour and path effect it relies on.
 */
package com.zallaro.group.ui.statistics.view;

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

	private int height, width;
	private Context context;
	private Paint paint;
	private Point[] points;

	private ArrayList<Pair<String, Float>> data;
	private ArrayList<Float> yTicks;
	private ArrayList<String> xLabels;
	private int textSizeDp = 12;
	ChartSize yLabelSize, xLabelSize;
	ChartSize plotArea;

	Point origin;

	/**
	 * Cleared by the first onSizeChanged with a non-zero width; later size changes are ignored, so
	 * height and width keep their first values.
	 */
	private boolean awaitingSize = true;

	/**
	 * Also decides the step: in mode 0 a step below 1 becomes 1 and steps are rounded up to whole
	 * numbers, while mode 1 prints the float tick followed by a percent sign.
	 */
	private int yType = 0;  // 0 : normal  ; 1: percent

	public TrendChartView(Context context) {
		this(context, null);

	}

	public TrendChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	// Picks a tick step so that four steps just cover max
	private float niceStep(float max) {
		// Scales max/4 into the range 1 to 10 and keeps the power of ten in unit, so nice is the
		// leading digit times unit; e.g. max 100 gives n 2.5, unit 10 and nice 20.
		float n = max / 4;
		int exp10 = 0;
		float unit = 1;
		while (n < 1) {
			exp10--;
			n = n * 10;
			unit = (float) (unit * 0.1);
		}
		if (exp10 == 0) {
			while (n > 10) {
				exp10++;
				n = n * 0.1f;
				unit = unit * 10;
			}
		}
		float nice = unit * (int) n;
		// Tries nice+unit, then nice+half a unit, then nice+0.1 up to nice+unit in tenths,
		// returning the first step whose four ticks pass max while three do not; for max 100 the
		// first try, 30, fits (90 ≤ 100 < 120), giving ticks 30, 60, 90, 120. If no candidate
		// fits, the last one tried is returned.
		if (max < (nice + 1 * unit) * 4 && max >= (nice + 1 * unit) * 3) {
			return (nice + 1 * unit);
		} else if (max < (nice + (float) (0.5) * unit) * 4 && max >= (nice + (float) (0.5) * unit) * 3) {
			return (nice + (float) (0.5) * unit);
		} else {
			float step = 0;
			for (float i = (float) (0.1); i <= 1; i = i + (float) (0.1)) {
				step = nice + i * unit;
				if (max < step * 4 && max >= step * 3) {
					return step;
				}
			}
			return step;
		}
	}

	/**
	 * Rounds half up through BigDecimal, which works on the float's exact binary value; e.g.
	 * roundTo(2.5f, 0) gives 3.
	 */
	private float roundTo(float n, int decn) {
		BigDecimal bd2 = new BigDecimal(n);
		return bd2.setScale(decn, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	private void drawGrid(Canvas canvas) {
		// Labels are a quarter of the plot width apart; yUnit is pixels per data unit, so the top
		// tick lands on the top edge of the plot area.
		float xTick = plotArea.getWidth() / 4;
		float yUnit = plotArea.getHeight() / yTicks.get(yTicks.size() - 1);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#fbfbfb"));
		canvas.drawRect(origin.x, origin.y - plotArea.getHeight(),
				origin.x + plotArea.getWidth(), origin.y,
				paint);

		paint.setColor(Color.parseColor("#d9d9d9"));
		paint.setStyle(Paint.Style.STROKE);

		DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 1);
		paint.setPathEffect(dashPathEffect);
		paint.setStrokeWidth(1);

		Path path = new Path();
		path.moveTo(origin.x, origin.y);
		path.lineTo(origin.x + plotArea.getWidth(), origin.y);

		// draw y ticks
		for (int i = 0; i < yTicks.size(); i++) {
			path.moveTo(origin.x, origin.y - yTicks.get(i) * yUnit);
			path.lineTo(origin.x + plotArea.getWidth(), origin.y - yTicks.get(i) * yUnit);
		}
		// draw x ticks

		for (int i = 0; i < 9; i++) {
			path.moveTo(origin.x+i*xTick*0.5f,origin.y);
			path.lineTo(origin.x+i*xTick*0.5f,origin.y-plotArea.getHeight());
		}


		canvas.drawPath(path, paint);

		// The paint is shared, so the dash effect is removed before the labels and the curve are
		// drawn.
		paint.setPathEffect(null);
		// draw labels
		paint.setColor(Color.parseColor("#666666"));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		Rect rect = new Rect();
		for (int i = 0; i < yTicks.size(); i++) {

			String tmp ;

			if(yType==0) {
				tmp  =""+yTicks.get(i).intValue();
			}else{
				tmp  =yTicks.get(i)+"%";
			}

			paint.getTextBounds(tmp, 0, tmp.length(), rect);
			// Each y label is centred in the label column and vertically on its tick line.
			canvas.drawText(tmp, yLabelSize.getWidth() / 2 - rect.width() / 2,
					origin.y - yTicks.get(i) * yUnit + rect.height() / 2, paint);
		}
		for (int i = 0; i < xLabels.size(); i++) {
			paint.getTextBounds(""+xLabels.get(i), 0, (""+xLabels.get(i)).length(), rect);
			canvas.drawText(xLabels.get(i), origin.x + i * xTick - rect.width() / 2,
					origin.y + rect.height() + DensityUtils.dip2px(context, 8), paint);
		}

	}

	/**
	 * Removes float noise from ticks built as multiples of the first: a tick whose printed form is
	 * more than three characters longer than the first tick's is rounded to that length minus one
	 * decimals; e.g. a first tick printed as 0.3 has length 3, so a long later tick is rounded to
	 * 2 decimals.
	 */
	private void roundTickValues(ArrayList<Float> yTicks) {
		int n = ("" + String.valueOf(yTicks.get(0))).length();
		for (int i = 1; i < yTicks.size(); i++) {
			int n2 = ("" + String.valueOf(yTicks.get(i))).length();
			if (n2 - 3 > n) {
				float changedNum = roundTo(yTicks.get(i), n - 1);
				yTicks.remove(i);
				yTicks.add(i, changedNum);
			}
		}
	}

	private void refreshChart() {
		if (data != null && data.size() != 0) {

			computeAxes();
			computeLayout();
			computePoints();

		post(new Runnable() {
			@Override
			public void run() {
				// Posted, so the redraw runs from the view's message queue after the current call
				// returns; with null or empty data neither the computation nor the redraw happens.
				invalidate();
			}
		});
		}
	}

	private void drawCurve(Canvas canvas) {
		paint.setColor(Color.parseColor("#37b75e"));
		paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.0f));
		paint.setStyle(Paint.Style.STROKE);


		Point control1 = new Point();
		Point control2 = new Point();
		// Both control points sit at the midpoint x and at their own end's y, so each segment
		// leaves and enters its points flat and never goes above or below the two values it joins.
		for (int i = 0; i < points.length - 1; i++) {
			Point p1 = points[i], p2 = points[i + 1];

			int controlX = (p1.x + p2.x) / 2;
			control1.y = p1.y;
			control1.x = controlX;
			control2.y = p2.y;
			control2.x = controlX;
			Path path = new Path();
			path.moveTo(p1.x, p1.y);
			path.cubicTo(control1.x, control1.y, control2.x, control2.y, p2.x, p2.y);

			canvas.drawPath(path, paint);
		}
		paint.setStyle(Paint.Style.FILL);

		for (int i = 0; i < points.length; i++) {
			canvas.drawCircle(points[i].x, points[i].y, DensityUtils.dip2px(context, 3), paint);
		}

	}

	private void computeLayout() {
		Rect rect = new Rect();

		paint.setTextSize(DensityUtils.dip2px(context, textSizeDp));
		// The longest y label by character count sets the width of the label column, with "1" as
		// the starting minimum.
		String longestLabel = "1";

		for (Float f : yTicks) {
			String tmpString ;
			if(yType==0) {
				tmpString  ="" + f.intValue();
			}else{
				tmpString  =f+"%";
			}

			if (longestLabel.length() < tmpString.length()) {
				longestLabel = tmpString;
			}
		}
		paint.getTextBounds(longestLabel, 0, longestLabel.length(), rect);

		yLabelSize = new ChartSize(rect.width(), rect.height());

		// The x label height comes from the first raw data label, not the shortened month-day
		// text.
		paint.getTextBounds(data.get(0).first, 0, data.get(0).first.length(), rect);
		xLabelSize = new ChartSize(rect.width(), rect.height());

		origin = new Point();
		origin.x = (int) (yLabelSize.getWidth() + DensityUtils.dip2px(context, 8));
		origin.y = (int) (height - xLabelSize.getHeight() - DensityUtils.dip2px(context, 10));

		// The right margin is 20dp, and half a y label height is kept above the plot so the top
		// tick's label fits.
		plotArea = new ChartSize(width - origin.x - DensityUtils.dip2px(context, 20),
				origin.y - yLabelSize.getHeight() / 2);
	}

	private void computePoints() {

		points = new Point[data.size()];
		// The number of slots is the item count rounded up to a multiple of eight, matching
		// computeAxes: with 30 items there are 32 slots, so item 8 lands at a quarter of the
		// width, under the second label.
		float xTick = plotArea.getWidth() / (((data.size() + 7) / 8) * 8);

		for (int i = 0; i < data.size(); i++) {
			points[i] = new Point((int) (i * xTick + origin.x),
					(int) (origin.y - data.get(i).second / yTicks.get(yTicks.size() - 1)
							* plotArea.getHeight()));
		}
	}

	private void computeAxes() {

		yTicks = new ArrayList<>();
		xLabels = new ArrayList<>();

		// A label is taken every 2*unit items, which yields one to four labels from the data; e.g.
		// 30 items give unit 4 and labels from items 0, 8, 16 and 24.
		int unit = (data.size()+7)/8;

		for(int i=0;i<data.size();i+=unit*2){
			xLabels.add(data.get(i).first);
		}

		// With fewer than five labels, a date 2*unit days after the last label is added; if that
		// label does not parse as a year-month-day date, nothing is added.
		if(xLabels.size()<5){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
			try {
				Date date = simpleDateFormat.parse(xLabels.get(xLabels.size()-1));
				Calendar cl = Calendar.getInstance();
				cl.setTime(date);
				cl.add(Calendar.DAY_OF_MONTH, unit*2);
				xLabels.add( simpleDateFormat.format(cl.getTime()));
			} catch (Exception e) {
			}
		}

		// Each date is shortened to month-day; a label that fails to parse keeps its text.
		for (int i = 0; i < xLabels.size(); i++) {

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
			SimpleDateFormat newFormat = new SimpleDateFormat("M-d");
			try {
				String dateTmp = newFormat.format(simpleDateFormat.parse(xLabels.get(i)));
				xLabels.remove(i);
				xLabels.add(i, dateTmp);
			} catch (Exception e) {
			}

		}


		// max starts at 0, so negative values never raise it.
		float max = 0;
		for (Pair<String, Float> tmpData : data) {
			if (tmpData.second > max) {
				max = tmpData.second;
			}
		}
		float tenStep = max/4;

		if (tenStep < 1&&yType==0) {
			tenStep = 1;
		} else if (tenStep < 0.01) {
			tenStep = 1;
		} else {

			tenStep =  niceStep(max);
			if (yType == 0) {
				// Count labels are whole numbers, so the step is raised to the next whole number.
				tenStep = (float) Math.ceil(roundTo(tenStep, 2));
			}

		}
		yTicks.add(tenStep);
		yTicks.add(tenStep * 2);
		yTicks.add(tenStep * 3);
		yTicks.add(tenStep * 4);
		roundTickValues(yTicks);
	}

	public void clear(Canvas canvas) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.size() == 0) {
			return;
		}
		clear(canvas);
		paint.setAntiAlias(true);
		drawGrid(canvas);
		drawCurve(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (awaitingSize && getWidth() > 0) {
			height = getHeight();
			width = getWidth();
			awaitingSize = false;
			refreshChart();
		}
	}

	public void setData(ArrayList<Pair<String, Float>> data) {
		this.data = data;
		if (!awaitingSize) {
			refreshChart();
		}
	}

	public static class ChartSize {
		float height, width;

		public ChartSize(float width, float height) {
			this.height = height;
			this.width = width;
		}

		public float getHeight() {
			return height;
		}

		public float getWidth() {
			return width;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public void setWidth(float width) {
			this.width = width;
		}
	}

	public void setYType(int yType){
		this.yType = yType;
	}
}
