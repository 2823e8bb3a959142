/*
 * Binds a waybill screen whose root holds an included huoyuan_top layout, a refresh layout and a
 * RecyclerView. The only variable, user, is passed down to the included binding. Invalidation, the
 * pending-bindings check and the lifecycle owner are forwarded to that child, so it rebinds in
 * step with this one.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cynelio.driver.BR;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityWaybillBindingImpl extends ActivityWaybillBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) includes huoyuan_top at slot 1; srl and rv take slots 2 and 3, which
        // makes the 4 slots given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"huoyuan_top"},
            new int[] {1},
            new int[] {R.layout.huoyuan_top});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl, 2);
        sViewsWithIds.put(R.id.rv, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final HuoyuanTopBinding mboundView01;

    public ActivityWaybillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWaybillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the views with ids go to the superclass, recycler first; the included binding is
        // kept here in mboundView01.
        super(bindingComponent, root, 0
            , (BaseRecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (HuoyuanTopBinding) bindings[1];
        // Ties the child to this binding, so a rebind the child requests is run through this one.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind refreshes the included layout too.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child alone is enough for this binding to report pending bindings.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((UserBean.DataDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable UserBean.DataDTO User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x3, so the next rebind hands the new user to the child.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserBean.DataDTO user = mUser;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null user is passed through unchanged; what the child then shows depends on its
            // own bindings.
            this.mboundView01.setUser(user);
        }
        // Runs the child's pending bindings in the same pass, after it has received the user, so
        // it draws with the user just set.
        executeBindingsOn(mboundView01);
    }
    // dirty flag; bit 0x1 is user, bit 0x2 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
