// Stand-in for youth banner 1.x (com.youth.banner, not served by any registry): a page tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
