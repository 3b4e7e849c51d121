/*
 * Shows two DatePickers in an AlertDialog so the user can pick a start and an end date, keeps the
 * choices in two Calendar fields, and passes them to a listener as yyyy-MM-dd strings when the
 * positive button is pressed. Callers may seed startCalendar and endCalendar, then call
 * initDatePickers before showing, so the pickers start at those dates and send changes back
 * through onDateChanged. The positive button gets its handler only once the dialog is shown, so an
 * invalid range can keep the dialog open.
 */
package com.zallaro.group.ui.personal.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A dialog using DatePicker widgets
 */
public class DatePeriodDialog extends AlertDialog
    implements View.OnClickListener, DatePicker.OnDateChangedListener {

  private DatePicker startPicker;
  private DatePicker endPicker;
  /**
   * Public so callers can seed the starting dates before initDatePickers; both default to the
   * moment of creation, and later changes only touch year, month and day, so the time of day stays
   * as created.
   */
  public Calendar startCalendar = Calendar.getInstance();
  public Calendar endCalendar = Calendar.getInstance();

  private DatePeriodListener periodListener;

  public interface DatePeriodListener {
    void onPeriodSelected(String startDate, String endDate);
  }

  public DatePeriodDialog(Context context) {
    super(context);
    setupViews(context);
  }

  private void setupViews(Context context) {
    LinearLayout customize = (LinearLayout) getLayoutInflater().inflate(R.layout.date_period_view, null);
    startPicker = (DatePicker) customize.findViewById(R.id.date_picker_start);
    endPicker = (DatePicker) customize.findViewById(R.id.date_picker_end);

    setView(customize);
    // No listener here: AlertDialog's own button handling dismisses after a click, so the real
    // handler is put straight on the button view in onShow, where the view exists, and an invalid
    // range can leave the dialog open.
    setButton(DialogInterface.BUTTON_POSITIVE, "", (DialogInterface.OnClickListener) null);
    setButton(DialogInterface.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
      }
    });

    setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface dialog) {
        Button button = getButton(DialogInterface.BUTTON_POSITIVE);
        // The id is what lets onClick's switch recognise this button, since the dialog is the
        // button's listener.
        button.setId(R.id.POSITIVE);
        button.setOnClickListener(DatePeriodDialog.this);
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.POSITIVE:
        // Example: a start on the 10th and an end on the 9th of the same month fails this check,
        // shows the toast and breaks out without dismissing.
        if (startCalendar.after(endCalendar)) {
          ToastUtils.show("日期范围无效!");
          break;
        }
        if (periodListener != null) {
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
          periodListener.onPeriodSelected(simpleDateFormat.format(startCalendar.getTime()),
              simpleDateFormat.format(endCalendar.getTime()));
        }
        // Dismisses after a valid range even when no listener was set.
        dismiss();
        break;
    }
  }

  public AlertDialog initDatePickers() {
    // Calendar.MONTH is zero-based, as DatePicker.init expects; passing this dialog as listener
    // routes every picker change to onDateChanged, and returning the dialog lets a caller chain a
    // show call.
    startPicker.init(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
        startCalendar.get(Calendar.DATE), DatePeriodDialog.this);
    endPicker.init(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
        endCalendar.get(Calendar.DATE), DatePeriodDialog.this);
    return DatePeriodDialog.this;
  }

  @Override public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // Both pickers share this listener, so an identity check picks which calendar to update.
    if (startPicker == view) {
      startCalendar.set(year, monthOfYear, dayOfMonth);
    } else if (endPicker == view) {
      endCalendar.set(year, monthOfYear, dayOfMonth);
    }
  }

  public void setPeriodListener(DatePeriodListener listener) {
    periodListener = listener;
  }
}
