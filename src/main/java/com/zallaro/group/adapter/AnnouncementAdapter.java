/*
 * Binds each Announcement to the setting-row layout, with the title on the left and the creation
 * time as the value. A tap on a row starts AnnouncementDeatailActivity with the notice's id under
 * the extra key AnnouncementID. The list is kept by reference, not copied, so the caller owns it
 * and must call the notify methods after changing it.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.Announcement;
import com.zallaro.group.ui.AnnouncementDeatailActivity;

import java.util.ArrayList;

/**
 * Notices (title and date); a tap opens the notice.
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_setting, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below captures this bind's announcement; a later
        // bind of the same recycled row replaces that listener.
        final Announcement announcement = announcements.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(announcement.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.item_value)).setText(announcement.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AnnouncementDeatailActivity.class)
                        .putExtra("AnnouncementID", announcement.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return announcements.size();
    }
}
