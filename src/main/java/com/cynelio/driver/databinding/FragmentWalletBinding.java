/*
 * Gives typed access to six views of the wallet layout and builds the binding either by inflating
 * that layout or by attaching to a view already inflated from it. Every public inflate and bind
 * overload passes DataBindingUtil's default component to a deprecated overload that does the work.
 * The constructor only stores view references that a subclass has already located.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;

@SuppressWarnings("unchecked")
public abstract class FragmentWalletBinding extends ViewDataBinding {
    @NonNull
    public final TextView addBank;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final TextView bankNo;

    @NonNull
    public final LinearLayout bankNoBox;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final ImageView deleteBank;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the count of observed fields; the
     * wallet subclass passes 0.
     */
    protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView addBank, TextView bankName, TextView bankNo, LinearLayout bankNoBox,
            TextView confirm, ImageView deleteBank) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addBank = addBank;
        this.bankName = bankName;
        this.bankNo = bankNo;
        this.bankNoBox = bankNoBox;
        this.confirm = confirm;
        this.deleteBank = deleteBank;
    }

    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is attached to only when attachToRoot is true; otherwise it only supplies
        // layout params for the inflated root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the root comes back detached and without
        // layout params taken from any parent.
        return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
    }

    public static FragmentWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding returning the binding class registered for
        // R.layout.fragment_wallet.
        return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
    }
}
