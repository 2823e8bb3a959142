// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): popup attached to a view (the Builder's atView).
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
