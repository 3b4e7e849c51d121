/*
 * Shows order statistics as a two-row list: row 0 is the statistic day's summary, with each
 * figure's change from the day before, and row 1 is a trend chart of one chosen indicator. The
 * model comes in through setData and the indicator and day-range indices through setStatisIndex.
 * Neither setter notifies the adapter, so the host refreshes the list itself. A tap on either
 * label of the chart row hands the current index to the listener and changes nothing here.
 */
package com.zallaro.group.ui.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.model.statistics.OrderTrendStatisModel;
import com.zallaro.group.ui.statistics.view.TrendChartView;

import java.util.ArrayList;

/**
 * 第一行为统计日概况（较前一日的变化），第二行为所选指标与天数的趋势图
 */
public class OrderTrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on the chart row's labels; each call carries the index in effect at the time
     * of the tap, not a new choice.
     */
    public interface OrderIndexChangeListener {
        void OnDaysStatisSel(int index);

        void OnTypeStatisSel(int index);
    }

    private final Context context;
    private OrderStatisModel model;
    /**
     * Index into R.array.statis_order_trend_items and into the value switch: 0 prepay student
     * count, 1 prepay amount, 2 pay student count, 3 pay amount, any other value the average pay
     * amount. It must lie within the string array, or binding the chart row throws.
     */
    private int typeIndex;
    /**
     * Index into R.array.statis_days; it only sets the label, because the plotted days are
     * whatever trend list the model carries.
     */
    private int dayIndex;
    private OrderIndexChangeListener listener;

    public OrderTrendAdapter(Context context) {
        this.context = context;
    }

    public void setOnIndexChangeLinstener(OrderIndexChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores both indices without notifying; the chart row reflects them only after it is bound
     * again.
     */
    public void setStatisIndex(int typeIndex, int dayIndex) {
        this.typeIndex = typeIndex;
        this.dayIndex = dayIndex;
    }

    /**
     * Keeps the reference without notifying; a null model means the list has no rows.
     */
    public void setData(OrderStatisModel model) {
        this.model = model;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps the summary holder and the chart holder from
        // being recycled into each other's row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates the summary layout and any other type the chart layout; the
        // anonymous subclass is there because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(viewType == 0 ? R.layout.item_statis_summary : R.layout.item_statis_chart, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        // The model cannot be null here, since getItemCount returns 0 without one. The three
        // amount figures are printed with a "¥" prefix in the double's own string form, and the
        // two student counts without a prefix.
        if (position == 0) {
            ((TextView) v.findViewById(R.id.statis_date_tv)).setText("统计日期：" + model.getStatDate());
            ((TextView) v.findViewById(R.id.statis_summary_tv)).setText(line("下单人数", String.valueOf(model.getPrepayStudentNum()), model.getPrepayStudentNumRate())
                    + line("下单金额", "¥" + model.getPrepayAmountPrice(), model.getPrepayAmountPriceRate())
                    + line("付款人数", String.valueOf(model.getPayStudentNum()), model.getPayStudentNumRate())
                    + line("付款金额", "¥" + model.getPayAmountPrice(), model.getPayAmountPriceRate())
                    + line("客单价", "¥" + model.getPayAmountAvg(), model.getPayAmountAvgRate()));
            return;
        }
        // The arrays are read on every bind, so the labels always match the indices stored at that
        // moment.
        String[] types = context.getResources().getStringArray(R.array.statis_order_trend_items);
        String[] days = context.getResources().getStringArray(R.array.statis_days);
        TextView typeText = (TextView) v.findViewById(R.id.statis_type_tv);
        TextView daysText = (TextView) v.findViewById(R.id.statis_days_tv);
        typeText.setText(types[typeIndex]);
        daysText.setText(days[dayIndex]);
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // typeIndex is read when the tap happens, not when the row was bound.
                if (listener != null) listener.OnTypeStatisSel(typeIndex);
            }
        });
        daysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.OnDaysStatisSel(dayIndex);
            }
        });
        // Builds one (date, value) point per trend entry, in list order; a null trend list yields
        // an empty chart.
        ArrayList<Pair<String, Float>> points = new ArrayList<>();
        if (model.getOrderTrend() != null) {
            for (OrderTrendStatisModel day : model.getOrderTrend()) {
                float value;
                switch (typeIndex) {
                    case 0:
                        value = day.getPrepayStudentNum();
                        break;
                    case 1:
                        // Amount getters are cast to float for the chart, while the summary row
                        // prints them without conversion.
                        value = (float) day.getPrepayAmountPrice();
                        break;
                    case 2:
                        value = day.getPayStudentNum();
                        break;
                    case 3:
                        value = (float) day.getPayAmountPrice();
                        break;
                    // Index 4 and any index outside 0 to 3 plot the average pay amount.
                    default:
                        value = (float) day.getPayAmountAvg();
                        break;
                }
                points.add(new Pair<>(day.getStatDate(), value));
            }
        }
        TrendChartView chart = (TrendChartView) v.findViewById(R.id.statis_chart);
        // The Y type is 0 for every indicator here.
        chart.setYType(0);
        chart.setData(points);
    }

    /**
     * Every line, including the last, ends in a newline. A '+' is added only for positive rates:
     * 8.0 gives "+8.0%", -2.5 gives "-2.5%", and 0.0 gives "0.0%".
     */
    private static String line(String name, String value, double rate) {
        return name + "：" + value + "（较前一日 " + (rate > 0 ? "+" : "") + rate + "%）\n";
    }

    @Override
    public int getItemCount() {
        // No rows until a model is set, and exactly two afterwards.
        return model == null ? 0 : 2;
    }
}
