/*
 * Connects the car screen layout to its generated binding. The constructor maps the inflated tree
 * into twenty slots and passes each view to the superclass, with the root RelativeLayout doubling
 * as activityWodeData. No variables or observable fields are handled, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the dirty flag under the
 * instance lock.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;

public class ActivityCarBindingImpl extends ActivityCarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.return_btn, 1);
        sViewsWithIds.put(R.id.carImage, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.type, 4);
        sViewsWithIds.put(R.id.state, 5);
        sViewsWithIds.put(R.id.x_state, 6);
        sViewsWithIds.put(R.id.bangding, 7);
        sViewsWithIds.put(R.id.del, 8);
        sViewsWithIds.put(R.id.vs1, 9);
        sViewsWithIds.put(R.id.vs2, 10);
        sViewsWithIds.put(R.id.r1, 11);
        sViewsWithIds.put(R.id.r2, 12);
        sViewsWithIds.put(R.id.r3, 13);
        sViewsWithIds.put(R.id.r4, 14);
        sViewsWithIds.put(R.id.r5, 15);
        sViewsWithIds.put(R.id.r6, 16);
        sViewsWithIds.put(R.id.r7, 17);
        sViewsWithIds.put(R.id.r8, 18);
        sViewsWithIds.put(R.id.r9, 19);
    }

    public ActivityCarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root slot plus the 19 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 0 comes first,
        // then slots 7, 2, 8, 3 and so on. A change to sViewsWithIds therefore needs the matching
        // index changed here.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[19]
            , (ImageButton) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[9]
            , (View) bindings[10]
            , (TextView) bindings[6]
            );
        // The root's plain tag is cleared, and setRootTag then links the root to this binding.
        this.activityWodeData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Java does not guarantee atomic reads of a non-volatile long, so this check takes the
        // same lock as the writers.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flag ends the pending state; the local copy is not read again because
            // nothing here depends on the flags.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag; bit 0x1 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
