// Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry): year, month and
// day wheels (NumberPickers) with their labels, today selected, kept within the range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];

    public DateWheelLayout(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        int[] today = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            labels[i] = new TextView(context);
            addView(wheels[i]);
            addView(labels[i]);
        }
        wheels[0].setMinValue(1900);
        wheels[0].setMaxValue(2100);
        wheels[1].setMinValue(1);
        wheels[1].setMaxValue(12);
        for (int i = 0; i < 3; i++) {
            wheels[i].setValue(today[i]);
        }
        NumberPicker.OnValueChangeListener fix = (p, o, n) -> fitDays();
        wheels[0].setOnValueChangedListener(fix);
        wheels[1].setOnValueChangedListener(fix);
        fitDays();
        wheels[2].setValue(today[2]);
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMinValue(1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 0: year, month and day; 1: year and month; 2: month and day. */
    public void setDateMode(int mode) {
        wheels[2].setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        labels[2].setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        wheels[0].setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        labels[0].setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
    }

    public void setDateLabel(String year, String month, String day) {
        labels[0].setText(year);
        labels[1].setText(month);
        labels[2].setText(day);
    }

    /**
     * Only the years of start and end are applied. Their months and days are ignored, so every
     * month and day of the boundary years stays selectable, unlike WheelPicker, which limits the
     * wheels to the full dates.
     */
    public void setRange(DateEntity start, DateEntity end) {
        wheels[0].setMinValue(start.getYear());
        wheels[0].setMaxValue(end.getYear());
        fitDays();
    }

    public int getSelectedYear() {
        return wheels[0].getValue();
    }

    public int getSelectedMonth() {
        return wheels[1].getValue();
    }

    public int getSelectedDay() {
        return wheels[2].getValue();
    }
}
