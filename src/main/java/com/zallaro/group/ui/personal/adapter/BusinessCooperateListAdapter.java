/*
 * Binds Business items into rows of the cooperating-business list. onCreateDefViewHolder inflates
 * each row into the custom ViewHolder, convert casts the item, and bindBusiness fills in the cover
 * image, title and status badge. Tapping the cover asks the owning fragment to open
 * WebViewActivity at the business URL.
 */
package com.zallaro.group.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.business.Business;
import com.zallaro.group.ui.personal.fragment.BusinessCooperateListFragment;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import java.util.List;

/**
 * desc 合作商家列表页面
 *
 */
public class BusinessCooperateListAdapter extends BaseRecyclerAdapter {

    Context context;
    /**
     * The web page is started through this fragment rather than through the context.
     */
    BusinessCooperateListFragment fragment;

    public BusinessCooperateListAdapter(Context context, BusinessCooperateListFragment fragment, List data) {
        super(data);

        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Returns the custom ViewHolder rather than a plain one, because bindBusiness casts the holder
     * to that type.
     */
    @Override
    protected com.chad.library.adapter.base.BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_cooperate_list,
                parent, false));
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, Object item) {

        // Every item in data must be a Business, or this cast throws.
        bindBusiness(holder, (Business) item);
    }

    protected void bindBusiness(BaseViewHolder holder, Business business) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.business = business;

        // The cover is requested at the full screen width and 152 dp high.
        FrescoLoader.loadImageFixedSize(viewHolder.iconSdv, viewHolder.business.getCoverImg(),
                DensityUtils.getScreenWidth(context),
                DensityUtils.dpToPx(context, 152.0F));
        viewHolder.titleTv.setText(viewHolder.business.getTitle());
        // Status 2 and 3 are the same values the pager's second and third tabs filter on, and each
        // shows its own badge; any other value hides the badge, which also clears one left on a
        // recycled row.
        switch (viewHolder.business.getStatus()) {
            case 2:
                viewHolder.statusIv.setVisibility(View.VISIBLE);
                viewHolder.statusIv.setImageResource(R.drawable.status_business_2);
                break;
            case 3:
                viewHolder.statusIv.setVisibility(View.VISIBLE);
                viewHolder.statusIv.setImageResource(R.drawable.status_business_3);
                break;
            default:
                viewHolder.statusIv.setVisibility(View.GONE);
                break;
        }

        // The listener reads viewHolder.business when tapped, so it always follows whatever item
        // the row holds at that moment.
        viewHolder.iconSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("EXTRA_URL", viewHolder.business.getUrl()));
            }
        });
    }

    public class ViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
        @BindView(R.id.icon_sdv)
        SimpleDraweeView iconSdv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.status_iv)
        ImageView statusIv;

        /**
         * The item last bound to this row.
         */
        Business business;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
