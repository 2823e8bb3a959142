// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): centred popup base.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
