// Stand-in for zhpan BannerViewPager 3.x (com.zhpan.bannerview, not served by any registry): a ViewPager2 of
// cards; the multi-page styles show the neighbours (reveal width, page margin), style 8 shrinks them. Auto
// looping and the indicator are not rebuilt.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    private int pageStyle;
    private int pageMargin;
    private int revealWidth;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /**
     * The lifecycle argument is ignored here; BannerViewPager observes it to stop looping on pause
     * and start again on resume.
     */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public void create() {
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle != 0) {
            RecyclerView inner = (RecyclerView) pager.getChildAt(0);
            int pad = revealWidth + pageMargin;
            inner.setPadding(pad, 0, pad, 0);
            inner.setClipToPadding(false);
            pager.setOffscreenPageLimit(1);
        }
        if (pageStyle == 8) {
            transformer.addTransformer((page, position) -> {
                float scale = 1 - 0.15f * Math.min(1f, Math.abs(position));
                page.setScaleY(scale);
            });
        }
        pager.setPageTransformer(transformer);
        pager.setAdapter(adapter);
    }

    public void refreshData(List<T> list) {
        adapter.mList = list;
        adapter.notifyDataSetChanged();
    }

    public void setIndicatorVisibility(int visibility) {
    }
}
