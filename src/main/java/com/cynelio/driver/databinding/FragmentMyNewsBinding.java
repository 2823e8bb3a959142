/*
 * Declares the view handles and two bindable variables for the fragment_my_news layout: the
 * MyFragment that handles taps and the user data record whose fields fill the profile texts.
 * Callers inflate or bind the layout, then call setMy and setUser in either order. The concrete
 * subclass turns each call into a dirty bit and a rebind that refreshes the texts, the auth icon
 * and the click listeners. The static factories mirror each other, differing only in whether a
 * parent is given and which binding component is used.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.ui.fragment.my.MyFragment;

public abstract class FragmentMyNewsBinding extends ViewDataBinding {
    public final ImageView ivAuth;
    public final ImageView ivHeader;
    public final LinearLayout llAuth;
    public final LinearLayout llBank;
    public final LinearLayout llCar;
    public final LinearLayout llCommont;
    public final LinearLayout llFeedback;
    public final RelativeLayout llGy;
    public final LinearLayout llMyBalance;
    public final LinearLayout llMyOrder;
    public final LinearLayout llService;
    public final RelativeLayout llSet;
    public final LinearLayout llUser;
    public final LinearLayout llUserGuide;
    public final RelativeLayout llVersion;
    public final CardView rlHeader;
    public final TextView tvName;
    /**
     * Target of all click callbacks; it may stay null, in which case taps do nothing.
     */
    @Bindable
    protected MyFragment mMy;
    /**
     * Source of the account, distance, waybill, names and audit status shown; a null value leaves
     * every bound text field null and hides the auth icon.
     */
    @Bindable
    protected UserBean.DataDTO mUser;
    /**
     * Only stores references; the subclass finds the views and also keeps the root and three stat
     * text views privately.
     */
    protected FragmentMyNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView ivAuth, ImageView ivHeader, LinearLayout llAuth, LinearLayout llBank, LinearLayout llCar,
                                    LinearLayout llCommont, LinearLayout llFeedback, RelativeLayout llGy, LinearLayout llMyBalance,
                                    LinearLayout llMyOrder, LinearLayout llService, RelativeLayout llSet, LinearLayout llUser,
                                    LinearLayout llUserGuide, RelativeLayout llVersion, CardView rlHeader, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAuth = ivAuth;
        this.ivHeader = ivHeader;
        this.llAuth = llAuth;
        this.llBank = llBank;
        this.llCar = llCar;
        this.llCommont = llCommont;
        this.llFeedback = llFeedback;
        this.llGy = llGy;
        this.llMyBalance = llMyBalance;
        this.llMyOrder = llMyOrder;
        this.llService = llService;
        this.llSet = llSet;
        this.llUser = llUser;
        this.llUserGuide = llUserGuide;
        this.llVersion = llVersion;
        this.rlHeader = rlHeader;
        this.tvName = tvName;
    }
    /**
     * Implementations set dirty bit 0x2 and request a rebind; the value is read at click time.
     */
    public abstract void setMy(@Nullable MyFragment My);
    @Nullable
    public MyFragment getMy() {
        return mMy;
    }
    /**
     * Implementations set dirty bit 0x1, which makes the next bind recompute every user-derived
     * text and the auth icon.
     */
    public abstract void setUser(@Nullable UserBean.DataDTO User);
    @Nullable
    public UserBean.DataDTO getUser() {
        return mUser;
    }
    @NonNull
    public static FragmentMyNewsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // Defers to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyNewsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMyNewsBinding>inflateInternal(inflater, R.layout.fragment_my_news, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMyNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyNewsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // No parent and no attach, so root layout params that would come from a container are
        // ignored.
        return ViewDataBinding.<FragmentMyNewsBinding>inflateInternal(inflater, R.layout.fragment_my_news, null, false, component);
    }
    public static FragmentMyNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMyNewsBinding bind(@NonNull View view,
                                             @Nullable Object component) {
        // Binds an already inflated fragment_my_news tree; the cast assumes the view came from
        // that layout.
        return (FragmentMyNewsBinding)bind(component, view, R.layout.fragment_my_news);
    }
}
