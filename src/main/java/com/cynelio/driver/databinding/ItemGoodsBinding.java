/*
 * Gives typed access to eight views of the item_goods layout and carries one bindable record, a
 * RecordsDTO nested in HuoYuanListBean, whose fields a subclass turns into text. setRd is
 * abstract: the subclass stores the record in mRd and schedules the refresh, and getRd returns
 * whatever was last stored. The static inflate and bind methods build the binding for item_goods,
 * and the public ones supply DataBindingUtil's default component to the deprecated overloads.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.HuoYuanListBean;

@SuppressWarnings("unchecked")
public abstract class ItemGoodsBinding extends ViewDataBinding {
    @NonNull
    public final TextView effectiveTime;

    @NonNull
    public final TextView goodsBigCate;

    @NonNull
    public final LinearLayout itemGoods;

    @NonNull
    public final TextView tvFromAddress;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvToAddress;

    /**
     * Null until setRd is called with a record; the subclass reads it at bind time, so the text
     * reflects the most recent record.
     */
    @Bindable
    protected HuoYuanListBean.DataDTO.RecordsDTO mRd;

    /**
     * A subclass passes the views by position, so reordering these parameters requires the same
     * reordering in its super call.
     */
    protected ItemGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView effectiveTime, TextView goodsBigCate, LinearLayout itemGoods,
            TextView tvFromAddress, TextView tvMoney, TextView tvPoint, TextView tvSubmit,
            TextView tvToAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.effectiveTime = effectiveTime;
        this.goodsBigCate = goodsBigCate;
        this.itemGoods = itemGoods;
        this.tvFromAddress = tvFromAddress;
        this.tvMoney = tvMoney;
        this.tvPoint = tvPoint;
        this.tvSubmit = tvSubmit;
        this.tvToAddress = tvToAddress;
    }

    public abstract void setRd(@Nullable HuoYuanListBean.DataDTO.RecordsDTO rd);

    @Nullable
    public HuoYuanListBean.DataDTO.RecordsDTO getRd() {
        return mRd;
    }

    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the root is added to
        // the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGoodsBinding>inflateInternal(inflater, R.layout.item_goods, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Without a parent, the root comes back detached.
        return ViewDataBinding.<ItemGoodsBinding>inflateInternal(inflater, R.layout.item_goods, null, false, component);
    }

    public static ItemGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding producing this binding type for R.layout.item_goods.
        return (ItemGoodsBinding)bind(component, view, R.layout.item_goods);
    }
}
