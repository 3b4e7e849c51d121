/*
 * Draws a vertical strip of index letters and turns the height of a finger on it into a letter.
 * Each letter gets an equal slice of the view's height. A touch updates the selection, notifies
 * the listener and fills an optional hint view only when the finger enters a new slice, and
 * lifting the finger clears the selection. onDraw draws every letter centred in its slice, at a
 * larger size when selected.
 */
package com.zallaro.group.ui.studentmanage.widget.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    private TextView selectHintView;
    /**
     * Both the touch mapping and drawing divide by this array's length, so it must not be empty.
     */
    public String[] indexWords = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Stays -1 while no finger is on the strip.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    /**
     * Both colours start out equal, so by default a selected letter differs only in size.
     */
    private String normalColor = "#37b75e";
    private String selectColor = "#37b75e";
    /**
     * These sizes go straight to Paint.setTextSize, so they are in pixels.
     */
    private int selectTextSize = 24;
    private int normalTextSize = 18;

    private OnTouchingLetterChangedListener touchListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String iString);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = touchListener;
        // Maps y to a slice: with a height of 540 px and 27 words, y = 110 gives 110 / 540 × 27 =
        // 5.5, truncated to 5, the letter "F". A y at or past the bottom edge gives 27 or more and
        // is ignored below.
        int c = (int) (y / getHeight() * indexWords.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the selection and hides the hint; the listener is
                // not told.
                selectedIndex = -1;
                invalidate();
                if (selectHintView != null) {
                    selectHintView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // The listener fires only when the finger moves into a different slice, not on
                // every move event.
                if (oldIndex != c) {
                    if (c >= 0 && c < indexWords.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(indexWords[c]);
                        }
                        if (selectHintView != null) {
                            selectHintView.setText(indexWords[c]);
                            selectHintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consumes every touch, so this view keeps the whole gesture.
        return true;
    }


    /**
     * Takes effect at the next touch and the next draw.
     */
    public void setIndexWords(String[] words) {
        indexWords = words;
    }

    public String[] getIndexWord() {
        return indexWords;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer slice height: 540 / 27 = 20, so letter i has its baseline at the bottom of its
        // slice, at 20 × (i + 1).
        int singleHeight = height / indexWords.length;
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        for (int i = 0; i < indexWords.length; i++) {
            paint.setColor(Color.parseColor(normalColor));
            paint.setTextSize(normalTextSize);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor(selectColor));
                paint.setTextSize(selectTextSize);
            }
            // Centres each letter by its own measured width at the current text size.
            float xPos = width / 2 - paint.measureText(indexWords[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(indexWords[i], xPos, yPos, paint);
        }
        // Resets the paint, so the flags and size are set afresh on the next draw.
        paint.reset();
    }


    public void setColorPaintNormal(String normal) {
        this.normalColor = normal;
    }

    public void setColorPaintSelect(String select) {
        this.selectColor = select;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public void setTextSizeNormal(int textSize) {
        this.normalTextSize = textSize;
    }

    public void setTextSizeSelect(int textSize) {
        this.selectTextSize = textSize;
    }

    /**
     * Optional view that shows the touched letter; a null view turns the hint off.
     */
    public void setShowSelectTv(TextView textView) {
        this.selectHintView = textView;
    }
}
