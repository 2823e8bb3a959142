/*
 * Connects the wallet layout's views to the binding and fills one text view with the account of
 * the user stored in UserUtil.user. The constructor maps eight view slots, then invalidates and
 * schedules a rebind. executeBindings reads the static user at bind time, so a later change to
 * UserUtil.user only shows after the dirty flag is set again, and in this class only invalidateAll
 * sets it. mDirtyFlags is guarded by this object's lock.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.util.UserUtil;

public class FragmentWalletBindingImpl extends FragmentWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Looks views up by id into slots of the bindings array; R.id.confirm, for example, lands in
     * slot 2, which the constructor passes on as confirm.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.bank_name, 3);
        sViewsWithIds.put(R.id.delete_bank, 4);
        sViewsWithIds.put(R.id.bank_no_box, 5);
        sViewsWithIds.put(R.id.bank_no, 6);
        sViewsWithIds.put(R.id.add_bank, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public FragmentWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 to 7: the six id-mapped views, plus the root layout in slot 0 and
        // the account text view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the two views found without an id have their tags cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x1 is the only bit this class uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means an invalidateAll that lands mid-bind sets
            // the flag again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userAccount = null;
        UserBean.DataDTO userUtilUser = null;

        if ((dirtyFlags & 0x1L) != 0) {
                // read UserUtil.user
                userUtilUser = UserUtil.user;

                // Without a user object, userAccount stays null and null is what the adapter
                // receives.
                if (userUtilUser != null) {
                    // read UserUtil.user.account
                    userAccount = userUtilUser.getAccount();
                }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, userAccount);
        }
    }
    // dirty flag; bit 0x1 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
