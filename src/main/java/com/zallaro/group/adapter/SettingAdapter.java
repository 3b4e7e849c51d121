/*
 * Binds a fixed list of setting rows, one per entry of TITLES, with a value column that only the
 * cache and notification rows fill. The screen pushes the cache size in through updateCache, which
 * redraws just that row. The notification value is read from the chat settings each time its row
 * binds. Taps are forwarded with the row's current adapter position, so the listener compares it
 * with the position constants.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.chat.ChatHelper;

/**
 * The rows of the settings screen; the cache row shows the cache's size, the notification row
 * whether new chat messages are notified.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {
    /**
     * Row positions, each equal to the index of its title in TITLES, because binding and click
     * handling use the same number for both.
     */
    public static final int RESET_PASSWORD = 0, NOTIFICATION = 1, BLACK_LIST = 2, FEEDBACK = 3, CLEAR_CACHE = 4,
            UPGRADE = 5, ABOUT = 6, LOGOUT = 7;
    private static final String[] TITLES = {"修改登录密码", "新消息提醒", "黑名单", "意见反馈", "清除缓存", "检查更新", "关于我们", "退出登录"};

    public interface OnItemClickListener {
        void onItemClick(SettingAdapter adapter, int position);
    }

    private final Context context;
    private OnItemClickListener listener;
    /**
     * Starts empty, so the cache row shows no value until updateCache is first called.
     */
    private String cache = "";

    public SettingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateCache(String cache) {
        this.cache = cache;
        // Only the cache row is rebound; the other rows keep their views.
        notifyItemChanged(CLEAR_CACHE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_old_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.title.setText(TITLES[position]);
        // The notification label reflects the stored setting at bind time, and it stays as it was
        // until that row is bound again.
        holder.value.setText(position == CLEAR_CACHE ? cache
                : position == NOTIFICATION ? (ChatHelper.getInstance().getModel().getSettingMsgNotification() ? "开" : "关") : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, since the
                // holder may have been rebound to another row; during layout changes it can be
                // RecyclerView.NO_POSITION (-1).
                if (listener != null) listener.onItemClick(SettingAdapter.this, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            value = (TextView) itemView.findViewById(R.id.item_value);
        }
    }
}
