package com.cynelio.driver.util.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loading dialog: a spinner and the message; not cancelable unless asked. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context con, String msg) {
        this(con, msg, false);
    }

    public CustomDialog(Context con, String msg, boolean cancelable) {
        super(con);
        // This must come before setContentView, or the window refuses the feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(con);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 20dp in pixels, for example 40 at density 2.
        int pad = (int) (20 * con.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(con));
        TextView text = new TextView(con);
        text.setText(msg);
        box.addView(text);
        setContentView(box);
        // The back key dismisses only when cancelable is true.
        setCancelable(cancelable);
        // Touching outside never dismisses, whatever cancelable is.
        setCanceledOnTouchOutside(false);
    }
}
