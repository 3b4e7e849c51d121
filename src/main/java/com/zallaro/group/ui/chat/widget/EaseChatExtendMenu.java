/*
 * A GridView that shows a menu of icon-and-label cells gathered through addItem. Entries go into
 * menuItems, and bindAdapter wraps that same list in a MenuAdapter, so items should be added
 * before it is called, since later additions send no change notification. Each cell is a
 * MenuItemView, and a click reports the entry's id to its listener.
 */
package com.zallaro.group.ui.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.zallaro.group.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridView{
    protected Context context;
    /**
     * This list is shared with the adapter created in bindAdapter, and its order is the display
     * order.
     */
    private List<MenuItemModel> menuItems = new ArrayList<>();

    public EaseChatExtendMenu(Context context) {
        super(context);
        init(context, null);
    }
    
    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public EaseChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
		this.context = context;
		
		 // numColumns comes from the EaseChatExtendMenu styleable and defaults to 4 when absent,
		 // as it is with the one-argument constructor. The TypedArray is recycled right after
		 // reading.
		 TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseChatExtendMenu);
		 int numColumns = ta.getInt(R.styleable.EaseChatExtendMenu_numColumns, 4);
		 ta.recycle();
		 
		 setNumColumns(numColumns);
		 setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		 setGravity(Gravity.CENTER_VERTICAL);
		 setVerticalSpacing(DensityUtil.dip2px(context, 8));
	}
    
    public void bindAdapter() {
		setAdapter(new MenuAdapter(context, menuItems));
	}
    
    /**
     * Menu item click listener
     */
    public interface OnItemClickListener {
        void onItemClick(int itemId, View view);
    }

    /**
     * One menu entry. id is the value handed to the listener, and nothing requires it to be
     * unique.
     */
    class MenuItemModel{
    	String title;
    	int iconRes;
    	OnItemClickListener listener;
    	int id;
    }
    
    /**
     * Resolves the label from a string resource, then defers to the String overload.
     */
    public void addItem(int itemNameResId, int imageResId, int id, OnItemClickListener listener) {
        String name = context.getString(itemNameResId);

        addItem(name, imageResId, id, listener);
    }
    
    /**
     * Appends to the end of the list; duplicates are kept as separate cells.
     */
    public void addItem(String itemName, int imageResId, int id, OnItemClickListener listener){
    	MenuItemModel menuItem = new MenuItemModel();
    	menuItem.title = itemName;
    	menuItem.iconRes = imageResId;
    	menuItem.id = id;
    	menuItem.listener = listener;
    	menuItems.add(menuItem);
    }

    class MenuItemView extends LinearLayout{
        private ImageView icon;
        private TextView label;
        
        public MenuItemView(Context context) {
            super(context);
            init(context,null);
        }

        private void init(Context context, AttributeSet attrs) {
        	LayoutInflater.from(context).inflate(R.layout.ease_chat_menu_item, this);
        	icon = (ImageView) findViewById(R.id.image);
        	label = (TextView) findViewById(R.id.text);
        }
        
        public void setImage(int resId) {
			icon.setBackgroundResource(resId);
		}
        
        public void setText(int resId){
            label.setText(resId);
        }

        public void setText(String text){
            label.setText(text);
        }
    }

    private class MenuAdapter extends ArrayAdapter<MenuItemModel>{

        private Context context;
        
        public MenuAdapter(Context context, List<MenuItemModel> objects) {
            super(context, 1, objects);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused. The cast below holds because this adapter only ever
            // returns MenuItemView instances.
            if (convertView == null){
                convertView = new MenuItemView(context);
            }
            
            MenuItemView menuItemView = (MenuItemView)convertView;
            menuItemView.setImage(getItem(position).iconRes);
            menuItemView.setText(getItem(position).title);
            // The listener is set on every bind, so a recycled cell reports the entry at its
            // current position. An entry with a null listener ignores clicks.
            menuItemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getItem(position).listener != null) {
						getItem(position).listener.onItemClick(getItem(position).id, v);
					}
				}
			});
            
            return convertView;
        }
    }
}
