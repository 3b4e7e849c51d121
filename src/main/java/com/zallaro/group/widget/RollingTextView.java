/*
 * A text switcher that cycles through announcements, showing either their titles or their creation
 * times with the configured in and out animations. Attributes read once in the constructor fix the
 * colour, pixel size and gravity of every TextView the factory creates. Both lists share one
 * index, so setting or advancing one list also moves the position the other list is read at.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zallaro.group.R;
import com.zallaro.group.model.home.Announcement;

import java.util.ArrayList;
import java.util.Arrays;

public class RollingTextView extends TextSwitcher{
	
	private Context context;
	/**
	 * Shared position for both lists; reset to 0 whenever a non-empty list is set.
	 */
	private int index;
	private ArrayList<Announcement> titles = new ArrayList<>();
	private ArrayList<Announcement> times = new ArrayList<>();
	
	 
	public RollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		int textColor,textSize;
		int inAnimRes, outAnimRes;
		boolean left,right,center;
		int gravity2 = 0;
		//translate in attributes  
        int[] ids = new int[]{  
            android.R.attr.textColor,
            R.attr.textSize,
            android.R.attr.inAnimation,  
            android.R.attr.outAnimation,
            R.attr.gravity2
        };
        // obtainStyledAttributes reads the ids in ascending order
        Arrays.sort(ids);
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        // binarySearch on the sorted ids gives each attribute's position in the TypedArray;
        // defaults are opaque black and 20 px.
        textColor = a.getColor(Arrays.binarySearch(ids, android.R.attr.textColor), 0xff000000);
        textSize = a.getDimensionPixelSize(Arrays.binarySearch(ids, R.attr.textSize),20);
        inAnimRes = a.getResourceId(Arrays.binarySearch(ids, android.R.attr.inAnimation),R.anim.fade_in_slide_in);
        outAnimRes = a.getResourceId(Arrays.binarySearch(ids, android.R.attr.outAnimation), R.anim.fade_out_slide_out);
        int gravityIndex = Arrays.binarySearch(ids, R.attr.gravity2);
        // Bit 1 means right, bit 2 left, and both bits together mean centre, which is tested
        // first: a value of 3 sets right, left and center, so it yields Gravity.CENTER; a value of
        // 0 leaves gravity2 at 0.
        right = ((a.getInt(gravityIndex,0) & 1) == 1); 
        left = ((a.getInt(gravityIndex,0) & 2) == 2);
        center = ((a.getInt(gravityIndex,0) & 3) == 3);
        if (center) {
            gravity2 = Gravity.CENTER;
        } else if (right) {
            gravity2 = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else if (left) {
            gravity2 = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        
        a.recycle();
        
        // Copied into a final local so the anonymous factory below can capture it.
        final int gravity = gravity2;
        
        
        
      //Create the text views shown by the switcher  
        setFactory(new ViewSwitcher.ViewFactory() {  
            public View makeView() {  
                TextView myText = new TextView(context);
               
                myText.setGravity(gravity);
                // The size is already in pixels from getDimensionPixelSize, so it is applied as
                // pixels rather than sp.
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                myText.setTextColor(textColor);
                myText.setSingleLine();
                myText.setEllipsize(TextUtils.TruncateAt.END);
                return myText;  
            }  
        });  
        
        //Declare the Animation  
        Animation in = AnimationUtils.loadAnimation(this.context, inAnimRes);  
        Animation out = AnimationUtils.loadAnimation(this.context, outAnimRes);  

        //set the animation type to RollingTextView  
        setInAnimation(in);  
        setOutAnimation(out); 
	}
	
	private void updateTitle(){
		this.setText(titles.get(index).getTitle());
	}
	private void updateTime(){
		this.setText(times.get(index).getCreateTime());
	}
	
	/**
	 * Wraps around: with three times the index goes 0, 1, 2, 0; an index left beyond the end by
	 * the other list also wraps to 0.
	 */
	public void nextTime(){
		if (times.size()>0){
			if (index < times.size()-1)
				index++;
			else 
				index = 0;
			updateTime();
		}
	}
	/**
	 * Same wrap-around as nextTime, but over titles.
	 */
	public void nextTitle(){
		if (titles.size()>0){
			if (index < titles.size()-1)
				index++;
			else
				index = 0;
			updateTitle();
		}
	}
	
	
	public void overrideText(String text){
		this.setText(text);
	}
    
    /**
     * An empty list keeps the previous list and index; the current item of the previous list is
     * still shown again if it has any.
     */
    public void setTextsTime(ArrayList<Announcement> ts) {    
    	if (ts.size()>0) {
	    	this.times = ts;
	        index = 0;
    	}
    	if (times.size()>0)
    		updateTime();
    }
    public void setTextsTitle(ArrayList<Announcement> ts){
    	if (ts.size()>0) {
	    	this.titles = ts;
	        index = 0;
    	}
    	if (titles.size()>0)
    		updateTitle();
    }
}
