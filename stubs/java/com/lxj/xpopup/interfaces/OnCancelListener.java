// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): the cancel button's listener.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
