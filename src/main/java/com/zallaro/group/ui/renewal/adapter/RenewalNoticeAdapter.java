/*
 * Shows one row per NoticeRecord. Its items are joined into a multi-line text: trainee, course,
 * notice time and a read or unread marker.
 */
package com.zallaro.group.ui.renewal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.renewal.NoticeRecord;
import com.zallaro.group.model.renewal.NoticeRecordItem;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.renewal.fragment.RenewalNoticeRecordFragment;

import java.util.ArrayList;

/**
 * One row per day of reminders, listing who was reminded, for which course and whether they read it.
 */
public class RenewalNoticeAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<NoticeRecord> records;

    /**
     * The fragment argument is accepted but not kept; the adapter only stores the list, by
     * reference.
     */
    public RenewalNoticeAdapter(RenewalNoticeRecordFragment fragment, ArrayList<NoticeRecord> records) {
        this.records = records;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        NoticeRecord record = records.get(position);
        StringBuilder lines = new StringBuilder();
        // A record whose item list is null gets an empty second text rather than failing.
        if (record.getRecords() != null) {
            for (NoticeRecordItem item : record.getRecords()) {
                // A newline is added before every item except the first, so two items give
                // "A…\nB…" with no trailing newline.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                // The fields are separated by two spaces, and the read state comes from
                // isHasRead().
                lines.append(item.getTraineeName()).append("  ").append(item.getCourseName()).append("  ")
                        .append(item.getNoticeTime()).append(item.isHasRead() ? "  已读" : "  未读");
            }
        }
        // Only the day and the joined lines are set; the last two slots are passed as null.
        holder.bind(record.getNoticeDate(), lines, null, null);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
