/*
 * Concrete binding that fills the bank-ID form's titles and section visibility from the bound
 * activity's type. Construction maps 42 view slots out of the layout. Ids listed in sViewsWithIds
 * fill the named superclass fields, and slots 0–11 are expression-bound views kept privately as
 * mboundView fields. setCz or setVariable stores the activity, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock, derives every title from
 * whether type is 0, and writes the texts and visibilities; mDirtyFlags is shared by these paths
 * and guarded by synchronized(this).
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cynelio.driver.BR;
import com.cynelio.driver.R;
import com.cynelio.driver.ui.auth.bankId.AuthBankIdActvity;

public class ActivityAuthBankIdBindingImpl extends ActivityAuthBankIdBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no include entries to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.return_btn, 12);
        sViewsWithIds.put(R.id.img1, 13);
        sViewsWithIds.put(R.id.tv_img1, 14);
        sViewsWithIds.put(R.id.img2, 15);
        sViewsWithIds.put(R.id.tv_img2, 16);
        sViewsWithIds.put(R.id.img3, 17);
        sViewsWithIds.put(R.id.tv_img3, 18);
        sViewsWithIds.put(R.id.img4, 19);
        sViewsWithIds.put(R.id.tv_img4, 20);
        sViewsWithIds.put(R.id.img5, 21);
        sViewsWithIds.put(R.id.tv_img5, 22);
        sViewsWithIds.put(R.id.img6, 23);
        sViewsWithIds.put(R.id.tv_img6, 24);
        sViewsWithIds.put(R.id.tv_ts, 25);
        sViewsWithIds.put(R.id.name, 26);
        sViewsWithIds.put(R.id.number, 27);
        sViewsWithIds.put(R.id.address, 28);
        sViewsWithIds.put(R.id.date_time_start, 29);
        sViewsWithIds.put(R.id.date_time, 30);
        sViewsWithIds.put(R.id.bank_type, 31);
        sViewsWithIds.put(R.id.radio0, 32);
        sViewsWithIds.put(R.id.radio1, 33);
        sViewsWithIds.put(R.id.bank_name, 34);
        sViewsWithIds.put(R.id.bank_number, 35);
        sViewsWithIds.put(R.id.bus_name, 36);
        sViewsWithIds.put(R.id.bus_Id, 37);
        sViewsWithIds.put(R.id.transport_number, 38);
        sViewsWithIds.put(R.id.transport_office, 39);
        sViewsWithIds.put(R.id.transport_end_time, 40);
        sViewsWithIds.put(R.id.submit, 41);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final CardView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Bit 0x1 means cz changed and 0x2 means a full invalidation. The field starts with all bits
     * set, and the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityAuthBankIdBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // 42 is the slot count: slots 0–11 for expression-bound views plus 12–41 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private ActivityAuthBankIdBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root, @NonNull Object[] bindings) {
        // Indices follow sViewsWithIds. For example, R.id.address was given 28, so bindings[28]
        // becomes the address field; the argument order matches the superclass constructor.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[28], (android.widget.EditText) bindings[34], (android.widget.EditText) bindings[35], (android.widget.RadioGroup) bindings[31], (android.widget.EditText) bindings[37], (android.widget.EditText) bindings[36], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[29], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[21], (android.widget.ImageView) bindings[23], (android.widget.EditText) bindings[26], (android.widget.EditText) bindings[27], (android.widget.RadioButton) bindings[32], (android.widget.RadioButton) bindings[33], (android.widget.ImageButton) bindings[12], (android.widget.Button) bindings[41], (android.widget.TextView) bindings[40], (android.widget.EditText) bindings[38], (android.widget.EditText) bindings[39], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[25]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's binding tag from each expression-bound view now that the view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.cardview.widget.CardView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Tags the root with this binding so a later lookup of the binding from the root view
        // finds it.
        setRootTag(root);
        // Forces the first executeBindings to compute every title even if setCz is never called;
        // cz is then null and is treated as type 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bits are assigned rather than ORed. 0x2 alone is enough because executeBindings
            // tests 0x3, which covers both a cz change and a full invalidation.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change; only
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the cz variable is handled. Any other id returns false, which tells the caller the
        // value was not applied.
        if (BR.cz == variableId) {
            // The cast throws ClassCastException if an object other than AuthBankIdActvity is
            // passed under BR.cz.
            setCz((com.cynelio.driver.ui.auth.bankId.AuthBankIdActvity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCz(@Nullable AuthBankIdActvity Cz) {
        this.mCz = Cz;
        synchronized (this) {
            // ORing keeps an outstanding 0x2 invalidation bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about the cz change before the rebind is scheduled.
        notifyPropertyChanged(BR.cz);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a change notification never
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthBankIdActvity cz = this.mCz;
        // Defaults to 0, which is View.VISIBLE; it becomes GONE only for type 0.
        int bankVisibility = 0;
        String Cztype = null;
        String idFrontTitle = null;
        String idBackTitle = null;
        String bankPhotoTitle = null;
        String agreementTitle = null;
        String bankSectionTitle = null;
        String bankNameTitle = null;
        String accountNumberTitle = null;

        // Either bit 0x1 (cz set) or bit 0x2 (invalidateAll) requires recomputing all titles.
        if ((dirtyFlags & 0x3L) != 0) {
            // type 0 (also when no activity is bound) means a personal vehicle owner
            boolean viewmodel0Typecondition = (cz != null ? cz.type : 0) == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewmodel0Typecondition) {
                    // These extra bits record which branch was taken. They live only in the local
                    // copy and never change which views are written below.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                }
            }

            // Example: cz.type == 0, or no cz at all, gives the first title of each pair and hides
            // two containers. Any other type, such as 1, gives the second titles and leaves the
            // containers visible.
            bankPhotoTitle = viewmodel0Typecondition ? "银行卡照片" : "开户许可证";
            if (viewmodel0Typecondition) {
                bankVisibility = View.GONE;
            }
            idBackTitle = viewmodel0Typecondition ? "个人车主身份证副页" : "个体户经营者身份证副页";
            accountNumberTitle = viewmodel0Typecondition ? "银行卡号" : "对公账号";
            agreementTitle = viewmodel0Typecondition ? "挂靠协议" : "营业执照";
            bankNameTitle = viewmodel0Typecondition ? "银行名称" : "开户银行";
            idFrontTitle = viewmodel0Typecondition ? "个人车主身份证正页" : "个体户经营者身份证正页";
            bankSectionTitle = viewmodel0Typecondition ? "银行卡信息" : "对公账户信息";
            Cztype = viewmodel0Typecondition ? "个人车主信息" : "个体户经营者信息";
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Cztype is written to both mboundView1 and mboundView7, so those two headings always
            // match.
            TextViewBindingAdapter.setText(this.mboundView1, Cztype);
            TextViewBindingAdapter.setText(this.mboundView10, accountNumberTitle);
            // mboundView11 and mboundView6 share one visibility value, so both are hidden together
            // when type is 0.
            this.mboundView11.setVisibility(bankVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, idFrontTitle);
            TextViewBindingAdapter.setText(this.mboundView3, idBackTitle);
            TextViewBindingAdapter.setText(this.mboundView4, bankPhotoTitle);
            TextViewBindingAdapter.setText(this.mboundView5, agreementTitle);
            this.mboundView6.setVisibility(bankVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, Cztype);
            TextViewBindingAdapter.setText(this.mboundView8, bankSectionTitle);
            TextViewBindingAdapter.setText(this.mboundView9, bankNameTitle);
        }
    }
}
