// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): the confirm button's listener.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
