/*
 * Declares the typed view handles and the single HomeFragment variable for the fragment_home_news
 * layout, plus static factories that inflate or bind that layout. Callers get a binding from
 * inflate or bind, then pass the fragment to setHome. The concrete subclass stores that fragment
 * in mHome and wires clicks to it. The public final fields give direct access to the banner, title
 * bar, scrolling text, list and refresh layout.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;
import com.cynelio.driver.ui.fragment.home.HomeFragment;
import com.cynelio.driver.util.view.BaseBanner;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentHomeNewsBinding extends ViewDataBinding {
    public final BaseBanner banner;
    public final LinearLayout llOrder;
    public final RelativeLayout rlTitle;
    public final TextView rollText;
    public final BaseRecyclerView rvList;
    public final SmartRefreshLayout srl;
    /**
     * Written only through setHome in the subclass; click handlers read it at click time, so it
     * may be null until set.
     */
    @Bindable
    protected HomeFragment mHome;
    protected FragmentHomeNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      BaseBanner banner, LinearLayout llOrder, RelativeLayout rlTitle, TextView rollText, BaseRecyclerView rvList,
                                      SmartRefreshLayout srl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.llOrder = llOrder;
        this.rlTitle = rlTitle;
        this.rollText = rollText;
        this.rvList = rvList;
        this.srl = srl;
    }
    /**
     * Implementations store the fragment, mark it dirty and request a rebind; null is accepted.
     */
    public abstract void setHome(@Nullable HomeFragment Home);
    @Nullable
    public HomeFragment getHome() {
        return mHome;
    }
    @NonNull
    public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; attachToRoot follows LayoutInflater rules,
        // so with true the new views are added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeNewsBinding>inflateInternal(inflater, R.layout.fragment_home_news, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates detached, with no parent, so layout params that would come from a container are
        // not applied to the root view.
        return ViewDataBinding.<FragmentHomeNewsBinding>inflateInternal(inflater, R.layout.fragment_home_news, null, false, component);
    }
    public static FragmentHomeNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeNewsBinding bind(@NonNull View view,
                                               @Nullable Object component) {
        // Binds an already inflated view tree against fragment_home_news; the cast assumes the
        // view came from that layout.
        return (FragmentHomeNewsBinding)bind(component, view, R.layout.fragment_home_news);
    }
}
