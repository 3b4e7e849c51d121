/*
 * Tracks which tab of a bottom bar is selected and tells registered listeners about changes. It
 * works on the tab list it is given, sets each tab's checked state and message marks, and never
 * selects an add item. setSelect either fires onRepeat for the current tab or unchecks the old
 * tab, checks the new one and fires onSelected.
 */
package com.zallaro.group.widget.bottom;

import com.zallaro.group.widget.bottom.item.BaseTabItem;
import com.zallaro.group.widget.bottom.listener.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a PageNavigationView: which one is selected, their message marks, and the listeners
 * told of a change.
 */
public class BottomNavigationController {
    private final List<BaseTabItem> items;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected;

    /**
     * Uses the caller's list without copying, and checks its first item to match selected = 0. An
     * empty list throws here.
     */
    BottomNavigationController(List<BaseTabItem> items) {
        this.items = items;
        items.get(0).setChecked(true);
    }

    public void addTabItemSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Selects tab index (add items can't be selected) and tells the listeners. */
    public void setSelect(int index) {
        // Out-of-range indexes and add items are ignored without telling anyone.
        if (index < 0 || index >= items.size() || items.get(index).isAddItem()) return;
        if (index == selected) {
            for (OnTabSelectedListener listener : listeners) listener.onRepeat(index);
            return;
        }
        int old = selected;
        selected = index;
        items.get(old).setChecked(false);
        items.get(index).setChecked(true);
        // Listeners run after the checked states change. For example, going from 0 to 2 unchecks
        // item 0, checks item 2, then calls onSelected(2, 0).
        for (OnTabSelectedListener listener : listeners) listener.onSelected(index, old);
    }

    public int getSelected() {
        return selected;
    }

    public void setHasMessage(int index, boolean hasMessage) {
        items.get(index).setHasMessage(hasMessage);
    }

    public void setMessageNumber(int index, int number) {
        items.get(index).setMessageNumber(number);
    }

    public BaseTabItem getItem(int index) {
        return items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }
}
