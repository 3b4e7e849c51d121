/*
 * Builds a vertical stack once in the constructor: a header row (previous arrow, title, next
 * arrow), a row of week-day labels and six rows of seven day cells. refresh redraws every label
 * from the shown month, the selected day, the formatters, the date text appearance and the
 * decorators, and each setter that changes one of these calls it. Arrow taps move the month and
 * then tell the month listener. A day tap stores the day held in the cell's tag, redraws, then
 * tells the date listener. Days outside the shown month keep their place but are hidden.
 */
package com.zallaro.group.widget.materialCalendar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.widget.materialCalendar.format.TitleFormatter;
import com.zallaro.group.widget.materialCalendar.format.WeekDayFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month of days in weeks from Sunday, with the month's title between the previous and next
 * arrows. A tapped day becomes the selected one; the decorators put their spans on the days they
 * choose.
 */
public class MaterialCalendarView extends LinearLayout {
    /**
     * Kept on day 1 of the shown month (see the constructor, setSelectedDate and changeMonth),
     * because refresh finds the grid's first Sunday from this day's weekday.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Null until a day is tapped or setSelectedDate is called; refresh compares it with equals to
     * mark the matching cell.
     */
    private CalendarDay selected;
    private final TextView titleView;
    private final TextView[] weekDayViews = new TextView[7];
    /**
     * 42 cells are 6 weeks of 7, which is enough for any month: a 31-day month whose first day is
     * a Saturday needs 6 + 31 = 37 cells.
     */
    private final TextView[] dayViews = new TextView[42];
    private final LinearLayout[] weeks = new LinearLayout[6];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private TitleFormatter titleFormatter;
    private WeekDayFormatter weekDayFormatter;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    /**
     * 0 means none is set; refresh applies it only when it is non-zero.
     */
    private int dateTextAppearance;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // row() appends to this vertical layout, so the order of these calls fixes the display
        // order: header, week-day labels, then the six weeks.
        LinearLayout header = row();
        TextView previous = cell("<");
        titleView = cell("");
        TextView next = cell(">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Weights 1:3:1 give the title three fifths of the header's width.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        LinearLayout weekDays = row();
        for (int i = 0; i < 7; i++) {
            weekDayViews[i] = cell("");
            weekDays.addView(weekDayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int w = 0; w < 6; w++) {
            weeks[w] = row();
            for (int d = 0; d < 7; d++) {
                final TextView day = cell("");
                // The index w*7+d (week 2, column 3 gives 17) matches the order in which refresh
                // walks dayViews, so each cell gets the right date.
                dayViews[w * 7 + d] = day;
                weeks[w].addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the CalendarDay that refresh last put on this cell.
                        CalendarDay date = (CalendarDay) v.getTag();
                        selected = date;
                        refresh();
                        if (dateListener != null) {
                            // This is the only caller of the date listener, and it always passes
                            // true.
                            dateListener.onDateSelected(MaterialCalendarView.this, date, true);
                        }
                    }
                });
            }
        }
        // Snaps to the first of the current month, which refresh needs before it draws.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // This works here because row() has already attached every week with layout params that
        // can be changed.
        setTileHeightDp(44);
        refresh();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        return view;
    }

    private void changeMonth(int delta) {
        // Because month stays on day 1, adding months never drifts the day; December + 1 rolls
        // over to January of the next year.
        month.add(Calendar.MONTH, delta);
        refresh();
        if (monthListener != null) {
            // The listener gets the first day of the month now shown.
            monthListener.onMonthChanged(this, CalendarDay.from(month));
        }
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
        refresh();
    }

    public void setWeekDayFormatter(WeekDayFormatter weekDayFormatter) {
        this.weekDayFormatter = weekDayFormatter;
        refresh();
    }

    @SuppressWarnings("deprecation")
    public void setHeaderTextAppearance(int resId) {
        // This touches only the title, and refresh never re-applies it.
        titleView.setTextAppearance(getContext(), resId);
    }

    public void setDateTextAppearance(int resId) {
        dateTextAppearance = resId;
        refresh();
    }

    public void setTileHeightDp(int tileHeightDp) {
        // Converts dp to pixels with the screen density; for example, 44 dp at density 2 gives 88
        // px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tileHeightDp, getResources().getDisplayMetrics());
        for (LinearLayout week : weeks) {
            // The existing params are changed in place, and requestLayout then makes the rows take
            // the new height.
            week.getLayoutParams().height = height;
        }
        requestLayout();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        refresh();
    }

    public void setSelectedDate(Date date) {
        selected = CalendarDay.from(date);
        // Moves the grid to the selected date's month and snaps to its first day, so the selection
        // is visible.
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    @SuppressWarnings("deprecation")
    private void refresh() {
        // Without a formatter, the title is the four-digit year, a dash and the two-digit month.
        titleView.setText(titleFormatter != null ? titleFormatter.format(CalendarDay.from(month))
                : new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
        for (int i = 0; i < 7; i++) {
            // Calendar.SUNDAY + i runs from SUNDAY to SATURDAY, matching the grid's Sunday-first
            // columns; without a formatter the labels stay empty.
            weekDayViews[i].setText(weekDayFormatter != null ? weekDayFormatter.format(Calendar.SUNDAY + i) : "");
        }
        // Walks a copy so that month itself is not moved.
        Calendar day = (Calendar) month.clone();
        // Steps back to the Sunday on or before the 1st: a 1st on a Wednesday (DAY_OF_WEEK 4) adds
        // 1 - 4 = -3 days, and a 1st on a Sunday adds 0.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (TextView view : dayViews) {
            CalendarDay date = CalendarDay.from(day);
            // Comparing the month alone is enough, because the 42 days reach only into the
            // previous and next months.
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            SpannableString text = new SpannableString(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Re-applied to every cell on each refresh; when no appearance is set, the cells keep
            // whatever style they had.
            if (dateTextAppearance != 0) {
                view.setTextAppearance(getContext(), dateTextAppearance);
            }
            if (inMonth) {
                // Only in-month days are decorated. Each matching decorator gets a new facade, and
                // every span it adds covers the whole day number.
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(date)) {
                        DayViewFacade facade = new DayViewFacade();
                        decorator.decorate(facade);
                        for (Object span : facade.spans) {
                            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            view.setText(text);
            view.setTag(date);
            // INVISIBLE rather than GONE keeps the cell's space, so the columns stay aligned.
            view.setVisibility(inMonth ? VISIBLE : INVISIBLE);
            // Every cell's background is rewritten, so an earlier selection is cleared when
            // another day is chosen.
            view.setBackgroundColor(date.equals(selected) ? 0x3337B36F : 0);
            // Calendar carries the day across month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
