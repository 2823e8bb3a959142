// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): a list row chosen.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
