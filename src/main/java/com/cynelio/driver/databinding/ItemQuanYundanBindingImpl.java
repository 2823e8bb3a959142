/*
 * Concrete binding that finds a root card and ten child views by id and hands them to
 * ItemQuanYundanBinding. It binds no data. The constructor maps the views, tags the root and calls
 * invalidateAll, which schedules executeBindings through requestRebind. executeBindings then only
 * takes and clears the dirty flag.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.haozhang.lib.SlantedTextView;

import com.cynelio.driver.R;

public class ItemQuanYundanBindingImpl extends ItemQuanYundanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.waybillNum, 1);
        sViewsWithIds.put(R.id.orderTime, 2);
        sViewsWithIds.put(R.id.loadingAddress, 3);
        sViewsWithIds.put(R.id.receiverAddress, 4);
        sViewsWithIds.put(R.id.totalFreight, 5);
        sViewsWithIds.put(R.id.state1, 6);
        sViewsWithIds.put(R.id.state2, 7);
        sViewsWithIds.put(R.id.state3, 8);
        sViewsWithIds.put(R.id.state4, 9);
        sViewsWithIds.put(R.id.states, 10);
    }

    public ItemQuanYundanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot in the table, which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemQuanYundanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given to its id above; for example,
        // R.id.totalFreight is slot 5, so bindings[5] is the TextView passed in that position.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (SlantedTextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.itemQuanYundan.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here because 0x1 is the only flag this
                // class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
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
            // Flags are copied and cleared under the lock, so an invalidateAll that runs after
            // this point sets the flag again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag; bit 0x1 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
