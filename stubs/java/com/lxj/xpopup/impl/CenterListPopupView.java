// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): a titled list; a tapped row goes to
// the listener and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // The title row is added even for an empty title, whereas XPopup hides its title view when
        // the title is empty.
        TextView head = new TextView(getContext());
        head.setText(title);
        head.setPadding(pad, pad, pad, pad);
        list.addView(head);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(data[i]);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
                dismiss();
            });
            list.addView(row);
        }
        addView(list);
    }
}
