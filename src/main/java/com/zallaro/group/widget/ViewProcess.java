/*
 * Step-progress layout: an adapter builds a fixed number of item views, and the layout draws
 * straight lines linking their centers beneath them, coloring the part reached by the current
 * progress. setAdapter must come first so that setProgress has items to hand to the adapter. Each
 * setProgress call lets the adapter restyle every item and then redraws. Line positions come from
 * the children's laid-out positions on every draw.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zallaro.group.R;

import java.util.ArrayList;
import java.util.List;

public class ViewProcess extends LinearLayout {

	private List<Item> mItems = new ArrayList<>();
	private ItemAdapter mAdapter;
	Paint paint;
	private int mProcess;
	private int mNum;
	private int unfinishedColor = Color.parseColor("#CBCDCE");
	private int finishedColor = getContext().getResources().getColor(R.color.colorAccent);
	private int strokeWidth = -1;


	public ViewProcess(Context context) {
		super(context);
		init();
	}

	public ViewProcess(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewProcess(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public void init(){
		// A background makes the layout draw itself, so onDraw runs and the lines appear.
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
		// Field initializers have already run, so -1 here means no width was chosen, and the
		// default of 2dp is used.
		if (strokeWidth == -1) {
			strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		}
		
		if (paint == null) {
			paint = new Paint(Paint.DITHER_FLAG);
			paint.setAntiAlias(true);
		}
		paint.setStrokeWidth(strokeWidth);
	}

	//获取中心点
	private PointF getCenterPoint(View view) {

		float x = view.getX() + view.getWidth() * 0.5f, y = view.getY() + view.getHeight() * 0.5f;
		// Adds each ancestor's offset until this layout is reached, so items wrapped in other
		// views still map into this layout's coordinates.
		while (view.getParent() != null && view.getParent() != this && view.getParent() instanceof View) {
			View pv = (View) view.getParent();
			x += pv.getX();
			y += pv.getY();
			view = pv;
		}
		return new PointF(x, y);
	}

	private List<PointF> getLinePoint() {
		List<PointF> ys = new ArrayList<>();
		List<PointF> points = new ArrayList<>();
		for (int i = 0; i < mItems.size(); i++) {
			Item obj = mItems.get(i);
			PointF p = getCenterPoint(obj.getView());
			ys.add(p);
		}

		// Interleaves centers with midpoints: n items give 2n-1 points, in the order center, mid,
		// center, and so on.
		for (int i = 0; i < ys.size(); i++) {
			PointF p = ys.get(i);
			points.add(p);
			if (i < ys.size() - 1) {
				PointF p2 = ys.get(i + 1);
				float midX = (p.x + p2.x) * 0.5f;
				float midY = (p.y + p2.y) * 0.5f;
				points.add(new PointF(midX, midY));
			}
		}

		return points;
	}

	private void drawLines(Canvas canvas) {
		List<PointF> points = getLinePoint(); 
		if (points.size() < 2) {
			return;
		}

		for (int i = 0; i < points.size(); i++) {
			PointF p = points.get(i);
			if (i < points.size() - 1) {
				PointF p2 = points.get(i + 1);
				// Segment i ends at point i+1, so (i+1)/2 counts the items fully behind it. With
				// progress 1, the segment from center 0 to the first midpoint is finished and the
				// rest of that gap is not, so progress p colors up to halfway past item p-1.
				if ((i+1)/2 < mProcess) {
					paint.setColor(finishedColor);
				}else{
					paint.setColor(unfinishedColor);
				}
				canvas.drawLine(p.x, p.y, p2.x, p2.y, paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLines(canvas);
	}

	public static class Item {
		public View view;

		public Item(View view) {
			this.view = view;
		}

		public View getView() {
			return view;
		}
	}
	
	public interface ItemAdapter{
		Item createItem(ViewProcess group);
		
		void updateItem(Item holder, int index, int process);
	}


	/**
	 * A null adapter leaves everything as it was; otherwise the old children are replaced and the
	 * stored progress is reapplied to the new items.
	 */
	public ViewProcess setAdapter(int num, ItemAdapter adapter) {
		View viewChild;
		if (adapter != null) {
			mAdapter = adapter;
			removeAllViews();
			mItems.clear();
			mNum = num;
			for (int i = 0; i < mNum; i++) {
				Item obj = mAdapter.createItem(this);
				mItems.add(obj);
				viewChild = obj.view;
				addView(viewChild);
			}
			setProgress(mProcess);
		}
		return this;
	}
	
	public ViewProcess setProgress(int process) {
		mProcess = process;

		for (int i = 0; i < mItems.size(); i++) {
			Item obj = mItems.get(i);
			mAdapter.updateItem(obj, i, mProcess);
			
		}
		invalidate();
		return this;
	}

	
	public int getmProcess() {
		return mProcess;
	}
}
