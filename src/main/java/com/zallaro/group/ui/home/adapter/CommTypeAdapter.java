/*
 * Shows communication types as checkable text rows in an adapter view and tracks one selected type
 * by its id, not by its position. When needAllData is set, the constructor puts an entry with id
 * -1 in front of the given types. The selection also starts at -1, so that entry shows as checked
 * until another type is chosen. Tapping a row stores its id, redraws all rows so that only rows
 * whose id matches are checked, and then calls the registered listener. Callers can also replace
 * the items and the selection together, or change the selection with or without a redraw.
 */
package com.zallaro.group.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zallaro.group.R;
import com.zallaro.group.been.communication.CommTypeModel;

import java.util.ArrayList;

public class CommTypeAdapter extends BaseAdapter {
    private ArrayList<CommTypeModel> items = new ArrayList<>();
    private Activity activity;
    /**
     * Holds a type id, not a list position. The starting value -1 matches the optional first entry
     * added by the constructor.
     */
    private int selectedId = -1;
    public OnTypeSelectedListener listener;

    @Override
    public Object getItem(int position) {
        return getTypeAt(position);
    }

    static class TagViewHolder {
        CheckedTextView checkedText;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(CommTypeModel commTypeModel);
    }

    public CommTypeAdapter(Activity activity, ArrayList<CommTypeModel> list, boolean needAllData) {
        this.activity = activity;
        if (needAllData) items.add(new CommTypeModel(-1, "全部信息"));
        if (list != null) items.addAll(list);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public CommTypeModel getTypeAt(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        // Rows are recycled. A holder is made once per inflated row and found again through the
        // view tag, so the text, the checked state and the click listener below are set again on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_tag_tv, parent, false);
            holder = new TagViewHolder();
            holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.check_tv);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        final CommTypeModel item = getTypeAt(position);
        if (item != null) {
            holder.checkedText.setText(item.getName());
            if (selectedId == item.getId()) {
                holder.checkedText.setChecked(true);
            } else {
                holder.checkedText.setChecked(false);
            }
            // A fresh listener is attached on each bind, so a recycled row reports the item it
            // shows now and not the one it was first inflated for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifySelected(item.getId());
                    if (listener != null) listener.onTypeSelected(item);
                }
            });
        }
        return convertView;
    }

    private void notifySelected(int id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    public void updateItems(ArrayList<CommTypeModel> list, int selectedId) {
        this.selectedId = selectedId;
        // Stores the given list reference as it is. The -1 entry from the constructor is not added
        // again here, so it is dropped unless the new list contains it.
        this.items = list;
        notifyDataSetChanged();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    // Changes the selection without refreshing the list
    public void setSelectedIdSilently(int selectedId) {
        this.selectedId = selectedId;
    }
}
