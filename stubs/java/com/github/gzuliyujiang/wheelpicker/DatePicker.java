// Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry): a dialog with the
// date wheels and an OK button that hands the chosen date to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends Dialog {
    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        wheelLayout = new DateWheelLayout(activity);
        body.addView(wheelLayout);
        // The library's picker puts cancel, title and OK in a bar above the wheels; this stub adds
        // only an OK button below them.
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
            }
            dismiss();
        });
        body.addView(ok);
        setContentView(body);
    }

    /** Width of the wheels in dp. */
    public void setBodyWidth(int dp) {
        wheelLayout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (dp * getContext().getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
