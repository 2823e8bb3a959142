/*
 * Binds the main screen's three bottom tabs. The model's keys array decides which tab TextView is
 * selected. Clicks on any tab go through generated OnClickListeners that call main.switchTab with
 * the tab index. Each setter sets one dirty bit and requests a rebind. executeBindings reads the
 * flags once, clears them under the lock and applies only the parts whose bits are set.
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

import com.cynelio.driver.BR;
import com.cynelio.driver.R;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.main.MainBottomTab;

public class ActivityMainBindingImpl extends ActivityMainBinding implements com.cynelio.driver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Body takes slot 4, after the root (0) and the three tabs (1 to 3), which carry no ids;
        // that makes the five slots given to mapBindings.
        sViewsWithIds.put(R.id.body, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cynelio.driver.generated.callback.OnClickListener(this, 1);
        // Each listener carries its source id 1, 2 or 3; _internalCallbackOnClick subtracts one,
        // so these map to tabs 0, 1 and 2.
        mCallback2 = new com.cynelio.driver.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.cynelio.driver.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit: it alone sets the click listeners, and because it is
                // also inside mask 0x6 it refreshes the selection as well.
                mDirtyFlags = 0x4L;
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
        // Ids other than main and model return false, so the caller can tell the variable does not
        // belong to this layout.
        if (BR.main == variableId) {
            setMain((MainActivity) variable);
        }
        else if (BR.model == variableId) {
            setModel((MainBottomTab) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is outside both masks in executeBindings; main is only read when a tab is clicked,
     * so this rebind changes no view.
     */
    public void setMain(@Nullable MainActivity Main) {
        this.mMain = Main;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.main);
        super.requestRebind();
    }

    /**
     * Bit 0x2 falls in mask 0x6, so the next rebind re-reads keys and updates all three selected
     * states.
     */
    public void setModel(@Nullable MainBottomTab Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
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
            mDirtyFlags = 0;
        }
        MainBottomTab model = mModel;
        boolean[] modelKeys = null;
        boolean modelKeys0 = false;
        boolean modelKeys1 = false;
        boolean modelKeys2 = false;

        // Example: after setModel alone the flags are 0x2; 0x2 & 0x6 is nonzero, so selection
        // updates, while 0x2 & 0x4 is zero, so the listeners are not set again.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null model, modelKeys stays null and getFromArray returns false for each
                // index (as it does for an index past a short array), so every tab shows
                // unselected.
                if (model != null) {
                    // read model.keys
                    modelKeys = model.getKeys();
                }
                // read model.keys[0], [1], [2]
                modelKeys0 = getFromArray(modelKeys, 0);
                modelKeys1 = getFromArray(modelKeys, 1);
                modelKeys2 = getFromArray(modelKeys, 2);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setSelected(modelKeys0);
            this.mboundView2.setSelected(modelKeys1);
            this.mboundView3.setSelected(modelKeys2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // main.switchTab(sourceId - 1)
        MainActivity main = mMain;
        boolean mainJavaLangObjectNull = false;

        // If main was never set, a click is ignored rather than failing.
        mainJavaLangObjectNull = (main) != (null);
        if (mainJavaLangObjectNull) {
            // Example: the third tab has source id 3, so it calls switchTab(2).
            main.switchTab(sourceId - 1);
        }
    }
    // dirty flag; bit 0x1 is main, bit 0x2 is model, bit 0x4 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
