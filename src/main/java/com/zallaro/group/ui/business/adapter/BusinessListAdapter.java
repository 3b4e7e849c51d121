/*
 * Shows businesses as rows of a cover image and a title, and opens a business's URL in a web view
 * when its image is tapped. The base adapter calls convert for each item, which casts it to
 * Business and hands it to bindItem. onCreateDefViewHolder builds the holders that bindItem casts
 * back. The host fragment starts the web view activity, and the context is used to size the image.
 */
package com.zallaro.group.ui.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zallaro.group.ui.business.fragment.BusinessListFragment;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import java.util.List;

public class BusinessListAdapter extends BaseRecyclerAdapter {

    /**
     * Used to measure the screen for the image size and as the source of the web view intent.
     */
    Context context;
    BusinessListFragment fragment;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the data list must be a Business, or this cast throws.
        bindItem(holder,(Business) item);
    }

    public BusinessListAdapter(Context context,BusinessListFragment fragment, List dataList) {
        super(dataList);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_business_list, viewGroup, false));
    }

    protected void bindItem(BaseViewHolder holder,Business business) {
        // Rows built by onCreateDefViewHolder are ViewHolder instances, so the cast holds for
        // them.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The click listener reads the URL from this field when tapped.
        viewHolder.business = business;
        // Loads the cover at full screen width and 152 dp high; on a 1080 px wide screen at
        // density 3 that is 1080 by about 456 px.
        FrescoLoader.loadImageFixedSize(viewHolder.iconSdv,business.getCoverImg(), DensityUtils.getScreenWidth(context)
                ,DensityUtils.dp2px(context,152.0F));
        viewHolder.titleTv.setText(business.getTitle());
        viewHolder.iconSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through the fragment rather than the context, with the business URL in
                // the EXTRA_URL extra.
                fragment.startActivity(new Intent(context,WebViewActivity.class).putExtra("EXTRA_URL",viewHolder.business.getUrl()));
            }
        });
    }

    /**
     * Holds the row's views, bound by id in the constructor, and the business last shown in the
     * row.
     */
    public static class ViewHolder extends BaseViewHolder{

        @BindView(R.id.icon_sdv)
        SimpleDraweeView iconSdv;
        @BindView(R.id.title_tv)
        TextView titleTv;

        Business business;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
