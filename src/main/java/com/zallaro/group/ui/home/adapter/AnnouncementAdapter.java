/*
 * Binds each Announcement of the list it was given to an item_old_setting row, with the title and
 * the creation time. The list is held by reference, so the owner's changes show after a notify.
 */
package com.zallaro.group.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.home.Announcement;

import java.util.ArrayList;

/**
 * Notices: title and date. Taps are the wrapping adapter's.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Announcement> announcements;

    public AnnouncementAdapter(Context context, ArrayList<Announcement> announcements) {
        this.context = context;
        this.announcements = announcements;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough, because the two text views are looked up again on
        // each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_setting, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position must be below the size of the held list when the row is bound.
        Announcement announcement = announcements.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(announcement.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.item_value)).setText(announcement.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // Counts the held list, so items the owner adds are counted once the adapter is notified.
        return announcements.size();
    }
}
