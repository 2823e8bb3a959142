/*
 * Pairs one list row's data with the layout resource id used to draw it; both are set once in the
 * constructor and have no setters.
 */
package com.cynelio.driver.util.adapter;

/**
 * 多布局列表的一项：数据和它使用的 item 布局
 */
public class ManyBean {
    private Object object;
    private int layout;

    public ManyBean(Object object, int layout) {
        this.object = object;
        this.layout = layout;
    }

    public Object getObject() {
        return object;
    }

    public int getLayout() {
        return layout;
    }
}
