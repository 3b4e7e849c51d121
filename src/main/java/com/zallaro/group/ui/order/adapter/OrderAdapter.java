/*
 * Shows a student's orders in the shared RowHolder row and reports taps. onBindViewHolder fills
 * each row from its OrderModel, shows the remark as an action text when present, and passes a tap
 * with the order and its current position to the listener set through setItemOnClick.
 */
package com.zallaro.group.ui.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.order.presenter.UserOrderPresenter;

import java.util.List;

/**
 * Rows of a student's orders: course, order number and time, status and paid amount. A tap hands
 * the order and its position to the listener.
 */
public class OrderAdapter extends RecyclerView.Adapter<RowHolder> {
    private final List<OrderModel> orders;
    private Fragment fragment;
    private UserOrderPresenter presenter;
    /**
     * May stay null; a tap is then ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(OrderModel order, int position);
    }

    public OrderAdapter(Context context, List<OrderModel> orders, int status) {
        this.orders = orders;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPresenter(UserOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public void setItemOnClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        final OrderModel order = orders.get(position);
        // A null course gives a null title, which bind hides instead of failing.
        holder.bind(order.getCourse() == null ? null : order.getCourse().getName(),
                "订单号 " + order.getOrderNo(), order.getCreateTime(), "¥" + order.getTransPrice());
        // Must come after bind, which hides the action text; an empty remark keeps it hidden.
        RowHolder.show(holder.action, order.getRemark());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the row's current index, which can differ from the
                    // bound position after inserts or removals, and is -1 once the row has been
                    // removed.
                    listener.onItemClick(order, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return orders == null ? 0 : orders.size();
    }
}
