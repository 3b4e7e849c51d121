/*
 * Shows two NumberPicker wheels in an AlertDialog. The first wheel lists options1, and the second
 * lists the sublist of options2 at the first wheel's position. setPicker must be called before
 * show, since show reads both lists. Turning the first wheel refills the second. The positive
 * button stores both positions and passes them to the listener; the negative button only closes
 * the dialog.
 */
package com.zallaro.group.widget.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Picks an option and one of its sub-options (for example a province and one of its cities) with
 * two wheels in a dialog and hands both positions to the listener.
 */
public class OptionsPicker<T> {

    public interface OnOptionsSelectListener {
        /**
         * show always passes 0 as the third position.
         */
        void onOptionsSelect(int options1, int option2, int option3);
    }

    private final Context context;
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private boolean cyclic1, cyclic2;
    /**
     * These are the wheels' starting positions. The positive button overwrites them, so reopening
     * the picker starts at the last confirmed choice.
     */
    private int selected1, selected2;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public OptionsPicker(Context context) {
        this.context = context;
    }

    /**
     * @param linkage the second wheel shows the sub-options of the first wheel's option (always so here)
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        // options2 must hold one sublist for each entry in options1, because show and the first
        // wheel's listener index it by the first wheel's position.
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectOptions(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = new NumberPicker(context);
        wheels.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fill(first, options1, selected1, cyclic1);
        // selected1 must be a valid index into options2, otherwise get throws before the dialog
        // appears.
        fill(second, options2.get(selected1), selected2, cyclic2);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The second wheel is rebuilt for the new option and goes back to its first entry.
                fill(second, options2.get(newVal), 0, cyclic2);
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Read only on the positive button, so cancelling keeps the earlier
                        // positions.
                        selected1 = first.getValue();
                        selected2 = second.getValue();
                        if (listener != null) {
                            listener.onOptionsSelect(selected1, selected2, 0);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static <T> void fill(NumberPicker picker, ArrayList<T> items, int value, boolean cyclic) {
        // Always at least one name, so the wheel's range 0..0 stays valid for an empty list, which
        // shows a single blank entry.
        String[] names = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            names[0] = "";
        }
        // The old names are dropped first, so a list of another length fits the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Clamps a too-large position to the last entry; position 5 on 3 items selects index 2.
        picker.setValue(Math.min(value, names.length - 1));
        picker.setWrapSelectorWheel(cyclic);
    }

    public boolean isShowing() {
        // False before the first show.
        return dialog != null && dialog.isShowing();
    }
}
