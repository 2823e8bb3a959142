// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): popup attached beside a view.
package com.lxj.xpopup.core;

import android.content.Context;

public class HorizontalAttachPopupView extends AttachPopupView {
    public HorizontalAttachPopupView(Context context) {
        super(context);
    }
}
