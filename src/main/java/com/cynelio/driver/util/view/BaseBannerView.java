/*
 * BannerViewPager preset: init builds a BannerApdate for the given item layout, binds the pager to
 * the given Lifecycle, and shows neighbouring pages with 20 dp margins. It then loads the items
 * and hides the indicator.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.cynelio.driver.R;
import com.cynelio.driver.ui.qianbao.BannerApdate;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class BaseBannerView extends BannerViewPager {
    public BaseBannerView(Context context) {
        super(context);

    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerApdate init(Context con, Lifecycle li, List<Object> items, int layout) {
        this.setPageStyle(8);
        BannerApdate mBannerAdapter = new BannerApdate(con, layout);
        // create() comes before refreshData, which fills the pages built here; the returned
        // adapter lets callers reach the same BannerApdate.
        this.setLifecycleRegistry(li).setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setRevealWidth(this.getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setAdapter(mBannerAdapter).create();
        this.refreshData(items);
        this.setIndicatorVisibility(View.GONE);
        return mBannerAdapter;
    }
}
