/*
 * Holds typed references to eleven views of the item_quan_yundan layout: a CardView root, text
 * views for the two addresses, order time, total freight, waybill number and four state labels,
 * and a slanted text view. It offers factories that inflate that layout or bind to a view already
 * inflated from it. It declares no bindable variable, so it has no data setter or getter. The
 * public factories hand DataBindingUtil's default component to the deprecated overloads that do
 * the work.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.haozhang.lib.SlantedTextView;
import com.cynelio.driver.R;

@SuppressWarnings("unchecked")
public abstract class ItemQuanYundanBinding extends ViewDataBinding {
    @NonNull
    public final CardView itemQuanYundan;

    @NonNull
    public final TextView loadingAddress;

    @NonNull
    public final TextView orderTime;

    @NonNull
    public final TextView receiverAddress;

    @NonNull
    public final TextView state1;

    @NonNull
    public final TextView state2;

    @NonNull
    public final TextView state3;

    @NonNull
    public final TextView state4;

    /**
     * A library view type rather than a platform widget; if the layout changes this view's type,
     * this field's type has to change with it.
     */
    @NonNull
    public final SlantedTextView states;

    @NonNull
    public final TextView totalFreight;

    @NonNull
    public final TextView waybillNum;

    /**
     * The eleven views arrive by position from a subclass and are only stored here; no lookup
     * happens in this class.
     */
    protected ItemQuanYundanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView itemQuanYundan, TextView loadingAddress, TextView orderTime,
            TextView receiverAddress, TextView state1, TextView state2, TextView state3,
            TextView state4, SlantedTextView states, TextView totalFreight, TextView waybillNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemQuanYundan = itemQuanYundan;
        this.loadingAddress = loadingAddress;
        this.orderTime = orderTime;
        this.receiverAddress = receiverAddress;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.states = states;
        this.totalFreight = totalFreight;
        this.waybillNum = waybillNum;
    }

    @NonNull
    public static ItemQuanYundanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated card is added to root or only gets layout
        // params from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemQuanYundanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemQuanYundanBinding>inflateInternal(inflater, R.layout.item_quan_yundan, root, attachToRoot, component);
    }

    @NonNull
    public static ItemQuanYundanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemQuanYundanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the card is returned detached.
        return ViewDataBinding.<ItemQuanYundanBinding>inflateInternal(inflater, R.layout.item_quan_yundan, null, false, component);
    }

    public static ItemQuanYundanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemQuanYundanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding producing this binding type for
        // R.layout.item_quan_yundan.
        return (ItemQuanYundanBinding)bind(component, view, R.layout.item_quan_yundan);
    }
}
