// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): the confirm dialog on the caller's
// layout (views tv_title, tv_content, tv_cancel, tv_confirm).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final int layoutId;
    private final CharSequence[] texts;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, int layoutId, CharSequence[] texts, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        this.layoutId = layoutId;
        this.texts = texts;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreate() {
        String[] names = {"tv_title", "tv_content", "tv_cancel", "tv_confirm"};
        TextView[] views = new TextView[4];
        for (int i = 0; i < 4; i++) {
            views[i] = findViewById(getResources().getIdentifier(names[i], "id", getContext().getPackageName()));
            // Only a non-null text is set, so the layout's own text stays otherwise; XPopup
            // instead hides the title view when the title is empty.
            if (views[i] != null && texts[i] != null) {
                views[i].setText(texts[i]);
            }
        }
        if (views[2] != null) {
            views[2].setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            views[2].setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (views[3] != null) {
            views[3].setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            });
        }
    }
}
