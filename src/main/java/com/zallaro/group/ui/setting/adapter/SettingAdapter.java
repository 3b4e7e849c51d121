/*
 * Renders the fixed settings menu from TITLES, one row per entry. The account, version and cache
 * rows also show a value. Row positions are hard-coded: onBindViewHolder picks the value by index
 * and updateCache refreshes index 5, so reordering TITLES means changing those indexes too. Clicks
 * go to an optional listener along with the adapter, holder and current position.
 */
package com.zallaro.group.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.ui.setting.fragment.SettingFragment;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.UpdateUtil;

/**
 * 设置列表：0 当前账号，1 分隔，2 修改密码，3 意见反馈，4 检查更新，5 清除缓存，6 关于，7 退出登录
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SettingAdapter adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Index 1 has an empty title. getItemCount returns this array's length, giving eight rows.
     */
    private static final String[] TITLES = {"当前账号", "", "修改密码", "意见反馈", "检查更新", "清除缓存", "关于我们", "退出登录"};

    private final Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so the cache row shows no value until updateCache is called.
     */
    private String cacheSize = "";

    public SettingAdapter(Context context, SettingFragment fragment) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateCache(String cacheSize) {
        this.cacheSize = cacheSize;
        // Rebinds only the cache row, which then reads the new cacheSize.
        notifyItemChanged(5);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.titleText.setText(TITLES[position]);
        // Every row resets its value, so a recycled holder never keeps a value from another
        // position.
        String value = "";
        if (position == 0) {
            value = PrefUtil.getString(context, "com.key.phone");
        } else if (position == 4) {
            // The version row shows the letter V followed by the version name.
            value = "V" + UpdateUtil.getVersionName(context);
        } else if (position == 5) {
            value = cacheSize;
        }
        holder.valueText.setText(value);
        // A new listener is set on each bind. getAdapterPosition is read at click time because the
        // bound position can be stale once rows change. It can also be NO_POSITION (-1) while the
        // adapter is updating.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(SettingAdapter.this, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView valueText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.setting_title_tv);
            valueText = (TextView) itemView.findViewById(R.id.setting_value_tv);
        }
    }
}
