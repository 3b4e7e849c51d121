/*
 * Draws a pie chart from a list of AnalysisModel slices, each filled from its start angle over its
 * sweep in its colour; setList replaces the list and redraws. The view computes no angles; they
 * come ready in the models.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallaro.group.model.attent.AnalysisModel;

import java.util.ArrayList;

/**
 * A pie chart: one slice per model, from its start angle over its angle, in its colour.
 */
public class AnalysisView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ArrayList<AnalysisModel> list = new ArrayList<>();

    public AnalysisView(Context context) {
        this(context, null);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(ArrayList<AnalysisModel> list) {
        // The list must not be null, since onDraw iterates it directly.
        this.list = list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pie is a square of the smaller padded side, anchored at the top-left padding; e.g.
        // 300×200 with 10 padding gives 280 and 180, so a 180 square with space left at the right.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        oval.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
        for (AnalysisModel model : list) {
            paint.setColor(model.paintColor);
            // useCenter true fills a wedge to the centre instead of drawing only the arc.
            canvas.drawArc(oval, model.startAngle, model.angle, true, paint);
        }
    }
}
