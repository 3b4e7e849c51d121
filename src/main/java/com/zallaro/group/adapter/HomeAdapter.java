/*
 * Builds the home grid from a privilege map whose keys are numbers in string form. collectTiles
 * keeps, in ascending order, each number from 1 to 10 that appears as a key, and each kept number
 * becomes a tile after the header row. Badge counts are stored per tile number and survive calls
 * to update, which swaps the header data and recomputes the tiles. The header binds the group's
 * name and counts, links to the group material and notice list screens, and adds one tappable row
 * per notice.
 */
package com.zallaro.group.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.Announcement;
import com.zallaro.group.model.ClickEvent;
import com.zallaro.group.model.HomeInfo;
import com.zallaro.group.ui.AnnouncementDeatailActivity;
import com.zallaro.group.ui.AnnouncementListActivity;
import com.zallaro.group.ui.GroupMaterialActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The dashboard: a header with the institution and its latest notices, then one tile per
 * competence the account holds (competence id = tile position, its name the tile's title). A tap
 * on a tile posts ClickEvent(position); a tile shows the count of new items given to it.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CHAT = 2;
    /**
     * Highest tile number considered; keys outside 1 to 10 in the map never produce a tile.
     */
    private static final int TILES = 10;

    private final Activity activity;
    private final HashMap<String, String> privileges;
    private HomeInfo info;
    private ArrayList<Announcement> notices;
    /**
     * Maps tile number to badge count; entries persist across update, and a tile without an entry
     * shows no badge.
     */
    private final Map<Integer, Integer> badges = new HashMap<>();
    /**
     * Tile numbers in ascending order; index i holds the tile shown at adapter position i + 1.
     */
    private final List<Integer> tiles = new ArrayList<>();

    public HomeAdapter(Activity activity, HashMap<String, String> privileges, HomeInfo info,
                       ArrayList<Announcement> notices) {
        this.activity = activity;
        this.privileges = privileges;
        this.info = info;
        this.notices = notices;
        collectTiles();
    }

    /**
     * Example: the keys "1", "3" and "12" give tiles [1, 3], so the adapter has three rows.
     */
    private void collectTiles() {
        tiles.clear();
        for (int position = 1; position <= TILES; position++) {
            if (privileges.containsKey(String.valueOf(position))) tiles.add(position);
        }
    }

    public void update(HomeInfo info, ArrayList<Announcement> notices) {
        this.info = info;
        this.notices = notices;
        collectTiles();
        notifyDataSetChanged();
    }

    /**
     * The position here is a tile number, not an adapter position; a count of zero or less hides
     * the badge. The full notifyDataSetChanged rebinds every row, including the header.
     */
    public void updateBadge(int count, int position) {
        badges.put(position, count);
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return 1 + tiles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(viewType == 0 ? R.layout.item_home_header : R.layout.item_home_tile,
                parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (isHeader(position)) {
            bindHeader(view);
            return;
        }
        // Maps the adapter position back to a tile number, e.g. position 2 with tiles [1, 3] is
        // tile 3.
        final int tile = tiles.get(position - 1);
        ((TextView) view.findViewById(R.id.home_tile_title)).setText(privileges.get(String.valueOf(tile)));
        Integer count = badges.get(tile);
        TextView badge = (TextView) view.findViewById(R.id.home_tile_badge);
        badge.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden; with no entry it becomes the string null,
        // which cannot be seen because the view is gone.
        badge.setText(String.valueOf(count));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the tile number, not the adapter position.
                EventBus.getDefault().post(new ClickEvent(tile));
            }
        });
    }

    private void bindHeader(View view) {
        TextView name = (TextView) view.findViewById(R.id.home_group_name);
        name.setText(info == null ? "" : info.getGroupName());
        ((TextView) view.findViewById(R.id.home_group_counts)).setText(info == null ? ""
                : "访客 " + info.getFlowCount() + "    关注 " + info.getFavCount() + "    评分 " + info.getAvgScore());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, GroupMaterialActivity.class));
            }
        });
        view.findViewById(R.id.home_notice_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AnnouncementListActivity.class));
            }
        });
        LinearLayout list = (LinearLayout) view.findViewById(R.id.home_notices);
        // Old notice rows are removed first, because rebinding the header would otherwise append
        // the notices again.
        list.removeAllViews();
        // A null notice list leaves the section empty, while the more link stays active.
        if (notices == null) return;
        for (final Announcement notice : notices) {
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_home_notice, list, false);
            item.setText(notice.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, AnnouncementDeatailActivity.class)
                            .putExtra("AnnouncementID", notice.getId()));
                }
            });
            list.addView(item);
        }
    }
}
