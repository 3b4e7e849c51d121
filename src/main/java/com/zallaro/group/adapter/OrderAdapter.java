/*
 * Binds each OrderModel in the order-row layout from a list held by reference. It shows the
 * student's nickname, or the name when the nickname is null, plus the remark, course name, total
 * price and time. A tap starts OrderDetailActivity with the whole order under the extra key order,
 * so OrderModel has to be a type that an Intent extra accepts.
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
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.ui.OrderDetailActivity;

import java.util.List;

/**
 * Orders: student, course, price, status and date; a tap opens the order.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<OrderModel> orders;

    public OrderAdapter(Context context, List<OrderModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener uses this row's order; getStudent and getCourse are
        // dereferenced without checks, so every order needs both.
        final OrderModel order = orders.get(position);
        View view = holder.itemView;
        // Only null triggers the fallback; an empty nickname still shows as blank.
        String name = order.getStudent().getNickName() == null ? order.getStudent().getName() : order.getStudent().getNickName();
        ((TextView) view.findViewById(R.id.order_student)).setText(name);
        ((TextView) view.findViewById(R.id.order_status)).setText(order.getRemark());
        ((TextView) view.findViewById(R.id.order_course)).setText(order.getCourse().getName());
        ((TextView) view.findViewById(R.id.order_price)).setText("¥" + order.getAmountPrice());
        ((TextView) view.findViewById(R.id.order_time)).setText(order.getCreateTime());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order", order));
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
