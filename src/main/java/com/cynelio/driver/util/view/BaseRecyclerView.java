/*
 * RecyclerView with one-call setup: each create method installs a layout manager and a fresh
 * adapter over the caller's list, then returns that adapter. createV, createH and createG use the
 * single-layout AdapterAll kept in adapterAll. createGs, creates and createsH use the multi-type
 * AdapterAlls kept in manyAdapter. The item helpers forward to one of those fields, so the
 * matching create call has to come first or the field is null.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TouchDelegate;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelio.driver.util.adapter.AdapterAll;
import com.cynelio.driver.util.adapter.AdapterAlls;
import com.cynelio.driver.util.adapter.ManyBean;

import java.util.List;

public class BaseRecyclerView extends RecyclerView {
    @Override
    public TouchDelegate getTouchDelegate() {
        return super.getTouchDelegate();
    }

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Set by createV, createH and createG; read by removeAll and the ...V item helpers.
     */
    private AdapterAll adapterAll;

    @Override
    public Adapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * Returns the last multi-type adapter, or null if no multi-type create method has run.
     */
    public AdapterAlls getAdapters() {
        return manyAdapter;
    }

    /**
     * 效果类似ListView，可指定使用哪个item布局
     *
     * @param con    模块的上下文
     * @param items  数据内容,不要new对象
     * @param layout 渲染的item布局id
     * @return 适配器
     */
    public AdapterAll createV(Context con, List items, int layout) {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(con);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(verticalLayoutManager);
        // Each create call replaces both the layout manager and the adapter, so earlier adapter
        // references stop driving this view.
        adapterAll = new AdapterAll(con, items, layout);
        this.setAdapter(adapterAll);
        return adapterAll;
    }
    public AdapterAll createH(Context con, List items, int layout) {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(con);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(horizontalLayoutManager);
        adapterAll = new AdapterAll(con, items, layout);
        this.setAdapter(adapterAll);
        return adapterAll;
    }

    /**
     * ral is the span count: with ral 3 and 7 items the grid lays out 3 rows holding 3, 3 and 1
     * items.
     */
    public AdapterAll createG(int ral, Context con, List items, int layout) {
        // Vertical scrolling is turned off, so the grid never scrolls vertically itself, even when
        // its rows exceed its height.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(con, ral) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        this.setLayoutManager(gridLayoutManager);
        adapterAll = new AdapterAll(con, items, layout);
        this.setAdapter(adapterAll);
        return adapterAll;
    }

    /**
     * Unlike createG, this grid keeps normal vertical scrolling.
     */
    public AdapterAlls createGs(int ral, Context con, List<ManyBean> items) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(con, ral);
        this.setLayoutManager(gridLayoutManager);

        manyAdapter = new AdapterAlls(con, items);
        this.setAdapter(manyAdapter);
        return manyAdapter;
    }

    /**
     * Set by createGs, creates and createsH; used by getAdapters, addItem and adds.
     */
    private AdapterAlls manyAdapter;

    /**
     * 效果类似ListView 。自带item布局，适合选择显示或隐藏的控件
     *
     * @param con   模块的上下文
     * @param items 数据内容多个布局类型，不要new对象
     * @return 适配器
     */
    public AdapterAlls creates(Context con, List<ManyBean> items) {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(con);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(verticalLayoutManager);
        manyAdapter = new AdapterAlls(con, items);
        this.setAdapter(manyAdapter);

        return manyAdapter;
    }

    public AdapterAlls createsH(Context con, List<ManyBean> items) {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(con);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(horizontalLayoutManager);
        manyAdapter = new AdapterAlls(con, items);
        this.setAdapter(manyAdapter);

        return manyAdapter;
    }


    /**
     * Forwards to adapterAll, so createV, createH or createG must have run.
     */
    public void removeAll() {
        adapterAll.removeAll();
    }

    /**
     * V: 代表Recyclerview 以ListView 显示 即垂直
     */
    public void updateItemV(int p, Object object) {
        // p is passed unchanged to adapterAll.updateItem as the position.
        adapterAll.updateItem(p, object);
    }


    public void addItemV(Object o) {
        adapterAll.addItemV(o);
    }

    public void delItemV(int p) {
        adapterAll.delItemV(p);
    }

    public void removeItemV(int index) {
        adapterAll.removeItemV(index);
    }

    public void Loading() {

    }
    public void addV(List<ManyBean> items) {
    }
    public void addItem(ManyBean mb) {
        // Goes to manyAdapter, so createGs, creates or createsH must run first.
        manyAdapter.addItem(mb);
    }
    public void adds(List<ManyBean> list) {
        manyAdapter.add(list);
    }

    public void loadFeedback() {

    }

    public void pullUpLoading() {

    }

    public void insDropDown() {
    }
}
