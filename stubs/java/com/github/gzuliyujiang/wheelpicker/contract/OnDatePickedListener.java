// Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry): the date chosen.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
