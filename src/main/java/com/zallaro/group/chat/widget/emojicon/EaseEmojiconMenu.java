/*
 * Inflates a layout that holds a pager and a dot indicator, reads the two column counts from XML
 * attributes, and feeds emoji groups to the pager. init copies the groups into a local list,
 * attaches a pager listener built on this menu, and has the pager build every page.
 * addEmojiconGroup and removeEmojiconGroup change both the local list and the pager afterwards.
 */
package com.zallaro.group.chat.widget.emojicon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zallaro.group.R;
import com.zallaro.group.chat.domain.EmojiconGroup;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    /**
     * Fallback column counts, used when the XML does not set them.
     */
    private final int defaultBigExpressionColumns = 4;
    private final int defaultEmojiconColumns = 7;
    private List<EmojiconGroup> emojiconGroups = new ArrayList<>();
    private EaseEmojiconPagerView pagerView;
    EaseEmojiconIndicatorView indicatorView;
    private int emojiconColumns;
    private int bigExpressionColumns;

    public EaseEmojiconMenu(Context context) {
        super(context);
        initView(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EaseEmojiconMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ease_layout_emojicon_menu, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseEmojiconMenu);
        // Attributes are read by position in the EaseEmojiconMenu styleable array. Index 1 gives
        // the small-emoji columns (default 7) and index 0 the big-expression columns (default 4).
        emojiconColumns = ta.getInt(1, defaultEmojiconColumns);
        bigExpressionColumns = ta.getInt(0, defaultBigExpressionColumns);
        ta.recycle();
        pagerView = (EaseEmojiconPagerView) findViewById(R.id.pager_view);
        indicatorView = (EaseEmojiconIndicatorView) findViewById(R.id.indicator_view);
    }

    /**
     * add emoji group
     * 
     * @param group
     */
    public void addEmojiconGroup(EmojiconGroup group) {
        emojiconGroups.add(group);
        // Adding a single group always asks the pager to refresh straight away.
        pagerView.addGroup(group, true);
    }

    /**
     * add emoji groups
     * 
     * @param emojiconGroupList
     */
    public void addEmojiconGroup(List<EmojiconGroup> emojiconGroupList) {
        int size = emojiconGroupList.size();
        for (int i = 0; i < size; i++) {
            EmojiconGroup group = emojiconGroupList.get(i);
            emojiconGroups.add(group);
            // Only the last group of the batch asks for a refresh, so n groups cause one adapter
            // notification instead of n. An empty list does nothing.
            boolean notifyDataSetChanged = i == (size - 1) ? true : false;
            pagerView.addGroup(group, notifyDataSetChanged);
        }
    }

    /**
     * 
     * init view
     * 
     * @param groupEntities
     */
    public void init(List<EmojiconGroup> groupEntities) {
        // With null or empty input, the method returns before the listener is attached and before
        // any pages are built.
        if (groupEntities == null || groupEntities.size() == 0) {
            return;
        }
        for (EmojiconGroup emojiconGroup : groupEntities) {
            emojiconGroups.add(emojiconGroup);
        }
        pagerView.setPagerViewListener(new MenuPagerViewListener(this));
        // The pager stores this same list object, not a copy. Later additions and removals here
        // therefore also change the group list that the pager uses in setGroupPostion.
        pagerView.initGroups(emojiconGroups, emojiconColumns, bigExpressionColumns);
    }

    /**
     * remove emoji group
     * 
     * @param position
     */
    public void removeEmojiconGroup(int position) {
        emojiconGroups.remove(position);
        pagerView.removeEmojiconGroup(position);
    }
}
