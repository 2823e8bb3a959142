/*
 * Shows three values from a user object in the huoyuan_top layout: distance, freight, and the
 * waybill count wrapped in fixed text. setUser, called directly or through setVariable with
 * BR.user, stores the object, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit
 * 0x2. executeBindings treats either bit as a reason to read all the getters and rewrite all three
 * text views.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cynelio.driver.BR;
import com.cynelio.driver.bean.UserBean;

public class HuoyuanTopBindingImpl extends HuoyuanTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public HuoyuanTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the waybill count view, 2 the distance view and 3
        // the freight view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HuoyuanTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.huoyuanTop.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.waybillNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone means a full rebind; since executeBindings tests mask 0x3, it
                // leads to the same work as setUser's bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns the variable does not belong to this
        // layout.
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
            // OR keeps a full-rebind bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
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
            // Clearing the flags inside the same lock means a setUser during binding sets a bit
            // again and earns another pass.
            mDirtyFlags = 0;
        }
        UserBean.DataDTO user = mUser;
        String userDistance = null;
        String userFreight = null;
        String waybillNumEtcUserWaybillNum = null;
        String userWaybillNum = null;
        String waybillNumEtcUserWaybillNumEtc = null;

        // The waybill text is built even when user is null, so string concatenation puts the word
        // null between the fixed prefix and suffix; a waybillNum of "12" yields the prefix, then
        // 12, then the suffix.
        if ((dirtyFlags & 0x3L) != 0) {
                if (user != null) {
                    // read user.distance
                    userDistance = user.getDistance();
                    // read user.freight
                    userFreight = user.getFreight();
                    // read user.waybillNum
                    userWaybillNum = user.getWaybillNum();
                }

                // read ("运单量") + (user.waybillNum)
                waybillNumEtcUserWaybillNum = ("运单量") + (userWaybillNum);

                // read ((("运单量") + (user.waybillNum))) + ("单")
                waybillNumEtcUserWaybillNumEtc = ((waybillNumEtcUserWaybillNum)) + ("单");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, userDistance);
            TextViewBindingAdapter.setText(this.mboundView3, userFreight);
            // Distance and freight are shown exactly as the getters return them; only the waybill
            // view gets composed text.
            TextViewBindingAdapter.setText(this.waybillNum, waybillNumEtcUserWaybillNumEtc);
        }
    }
    // dirty flag; bit 0x1 is user, bit 0x2 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
