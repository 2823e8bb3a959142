// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): the options the Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean isDestroyOnDismiss;
    public boolean hasShadowBg = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDarkTheme;
    public View atView;
}
