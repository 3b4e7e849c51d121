/*
 * Fills the rows of an order list. Each row gets its own ViewHolder, whose views ButterKnife binds
 * when the holder is built. convert hands every item to bindOrder, which writes the subject and
 * shows or hides the amount, date, remark and link views one by one, depending on whether the
 * order supplies that value. Tapping the link view starts a web view activity from the owning
 * fragment, with the order's URL as an extra.
 */
package com.zallaro.group.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.personal.OrderModel;
import com.zallaro.group.util.DateUtils;
import com.zallaro.group.ui.personal.fragment.OrderFragment;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter {


    Context context;
    OrderFragment fragment;

    public OrderAdapter(Context context, OrderFragment fragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the list must be an OrderModel, or this cast throws.
        OrderModel orderModel = (OrderModel) item;
        bindOrder(holder, orderModel);
    }

    protected void bindOrder(BaseViewHolder holder, OrderModel order) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The order is kept on the holder so that, when tapped, the click listener reads the row's
        // current order rather than the one bound when the listener was created.
        viewHolder.order = order;
        viewHolder.nameTv.setText(TextUtils.isEmpty(order.getSubject()) ? "" : order.getSubject());
        // Rows are recycled, so both branches set the visibility and the listener. Leaving either
        // out would carry the previous order's state into this row.
        if (TextUtils.isEmpty(viewHolder.order.getUrl())) {
            viewHolder.opareTv.setVisibility(View.GONE);
            viewHolder.opareTv.setOnClickListener(null);
        } else {
            viewHolder.opareTv.setVisibility(View.VISIBLE);
            viewHolder.opareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.startActivity(new Intent(context, WebViewActivity.class).putExtra("EXTRA_URL", viewHolder.order.getUrl()));
                }
            });
        }
        //金额
        if (TextUtils.isEmpty(order.getAmount())) {
            viewHolder.amountTv.setVisibility(View.GONE);
        } else {
            viewHolder.amountTv.setVisibility(View.VISIBLE);
            viewHolder.amountTv.setText(String.format(context.getString(R.string.order_amount), order.getAmount()));
        }
        //创建时间
        if (TextUtils.isEmpty(order.getCreateTime())) {
            viewHolder.dateTv.setVisibility(View.GONE);
        } else {
            viewHolder.dateTv.setVisibility(View.VISIBLE);
            // The stored time is parsed with the full date-and-time pattern and printed with only
            // its year-month-day part, which then becomes the argument of the order_date string.
            Date date = DateUtils.parseDate(order.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
            String remark = DateUtils.formatDate(date, "yyyy-MM-dd");
            viewHolder.dateTv.setText(String.format(context.getString(R.string.order_date), remark));
        }

        //备注
        if (TextUtils.isEmpty(order.getRemark())) {
            viewHolder.remarkTv.setVisibility(View.GONE);
        } else {
            viewHolder.remarkTv.setVisibility(View.VISIBLE);
            viewHolder.remarkTv.setText(order.getRemark());
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.remark_tv)
        TextView remarkTv;
        @BindView(R.id.opare_tv)
        TextView opareTv;

        OrderModel order;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
