/*
 * Two-way binds a message screen to its MsgActivity. msgShowStr fills a TextView, and msgStr fills
 * an EditText. Every edit writes msgStr back through an inverse listener. Clicks on the Button go
 * to msg.send. setMsg marks bit 0x1, and only the full rebind (bit 0x2) installs the text watcher
 * that drives the inverse listener.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cynelio.driver.BR;
import com.cynelio.driver.ui.msg.MsgActivity;

public class ActivityMsgBindingImpl extends ActivityMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view needs an id; the three bound views take slots 1 to 3 after the root,
     * hence 4 in mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final Button mboundView3;
    // listeners
    private OnClickListenerImpl mMsgSendAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of msg.msgStr
            //         is msg.msgStr = (String) callbackArg_0
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // Reads the current activity at the time of the edit, so a later setMsg redirects
            // writes to the new one; with no activity set, the edit stays only in the view.
            MsgActivity msg = mMsg;
            boolean msgJavaLangObjectNull = false;

            msgJavaLangObjectNull = (msg) != (null);
            if (msgJavaLangObjectNull) {
                // Writes the field directly and sets no dirty bit, so no rebind follows that would
                // push the same text back into the EditText.
                msg.msgStr = ((String) (callbackArg_0));
            }
        }
    };

    public ActivityMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it also falls in mask 0x3, so the first pass sets
                // both texts and the click listener as well as the watcher.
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
        if (BR.msg == variableId) {
            setMsg((MsgActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: setMsg leaves flags 0x1; 0x1 & 0x3 updates the texts and the send listener, while
     * 0x1 & 0x2 is zero, so the watcher is not installed again.
     */
    public void setMsg(@Nullable MsgActivity Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.msg);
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
        MsgActivity msg = mMsg;
        String msgMsgShowStr = null;
        String msgMsgStr = null;
        View.OnClickListener msgSendAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null msg all three values stay null: both texts are cleared and the
                // button loses its click listener.
                if (msg != null) {
                    // read msg.msgShowStr
                    msgMsgShowStr = msg.msgShowStr;
                    // read msg.msgStr
                    msgMsgStr = msg.msgStr;
                    // read msg::send
                    msgSendAndroidViewViewOnClickListener = (((mMsgSendAndroidViewViewOnClickListener == null) ? (mMsgSendAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMsgSendAndroidViewViewOnClickListener).setValue(msg));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, msgMsgShowStr);
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // rebinding with a value the user just typed does not reset the field.
            TextViewBindingAdapter.setText(this.mboundView2, msgMsgStr);
            this.mboundView3.setOnClickListener(msgSendAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Added only on a full rebind, so the EditText gets one watcher per binding rather
            // than one per setMsg.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MsgActivity value;
        /**
         * One instance is created lazily and reused across rebinds; returning null for a null msg
         * means the button is given no listener instead of one pointing at nothing.
         */
        public OnClickListenerImpl setValue(MsgActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls send on the msg captured at the last rebind that had one; when msg is null the
            // button holds no listener, so this is not reached with a null value.
            this.value.send(arg0);
        }
    }
    // dirty flag; bit 0x1 is msg, bit 0x2 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
