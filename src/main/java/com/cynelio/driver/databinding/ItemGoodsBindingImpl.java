/*
 * Fills the item_goods layout from one RecordsDTO. Six text views show the loading address, that
 * address with KM appended, the receiver address, the freight behind a fixed prefix, the send/put
 * string, and the vehicle length joined to the vehicle type. setRd, called directly or via
 * setVariable with BR.rd, stores the record and sets dirty bit 0x1; invalidateAll sets bit 0x2.
 * executeBindings treats either bit as a reason to recompute every text. The views effectiveTime,
 * goodsBigCate and tvSubmit are exposed to callers but not written here.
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
import com.cynelio.driver.R;
import com.cynelio.driver.bean.HuoYuanListBean;

public class ItemGoodsBindingImpl extends ItemGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only these three views are found by id, into slots 7, 8 and 9; slots 0 to 6 are filled by
     * mapBindings without this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.effectiveTime, 7);
        sViewsWithIds.put(R.id.goodsBigCate, 8);
        sViewsWithIds.put(R.id.tv_submit, 9);
    }
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView5;

    public ItemGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: slot 6 becomes tvMoney and slot 3 becomes tvPoint,
        // while slots 2 and 5 stay private to this class.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            );
        // Tags are cleared on the seven views found without an id; the three id-mapped views are
        // left as they are.
        this.itemGoods.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvFromAddress.setTag(null);
        this.tvMoney.setTag(null);
        this.tvPoint.setTag(null);
        this.tvToAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids other than BR.rd are refused with false, since rd is the only variable here.
        if (BR.rd == variableId) {
            setRd((HuoYuanListBean.DataDTO.RecordsDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRd(@Nullable HuoYuanListBean.DataDTO.RecordsDTO Rd) {
        this.mRd = Rd;
        synchronized(this) {
            // OR preserves a full-rebind bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rd);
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
            // Snapshot and clear under one lock, so a setRd arriving mid-bind sets a bit again and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        String rdLoadingAddress = null;
        String rdVehicleLength = null;
        String rdReceiverAddress = null;
        HuoYuanListBean.DataDTO.RecordsDTO rd = mRd;
        String rdTotalFreight = null;
        String rdVehicleType = null;
        String rdVehicleTypeConcatRdVehicleLength = null;
        String rdSendPutString = null;
        String moneyRdTotalFreight = null;
        String rdLoadingAddressKm = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // The six getters are called only for a non-null rd; otherwise every source string
                // stays null.
                if (rd != null) {
                    // read rd.vehicleLength
                    rdVehicleLength = rd.getVehicleLength();
                    // read rd.sendPutString
                    rdSendPutString = rd.getSendPutString();
                    // read rd.receiverAddress
                    rdReceiverAddress = rd.getReceiverAddress();
                    // read rd.vehicleType
                    rdVehicleType = rd.getVehicleType();
                    // read rd.totalFreight
                    rdTotalFreight = rd.getTotalFreight();
                    // read rd.loadingAddress
                    rdLoadingAddress = rd.getLoadingAddress();
                }

                // read (rd.vehicleLength) + (rd.vehicleType)
                rdVehicleTypeConcatRdVehicleLength = (rdVehicleLength) + (rdVehicleType);
                // read ("\uffe5") + (rd.totalFreight)
                moneyRdTotalFreight = ("\uffe5") + (rdTotalFreight);
                // read (rd.loadingAddress) + ("KM")
                rdLoadingAddressKm = (rdLoadingAddress) + ("KM");
        }
        // Concatenation runs even when rd is null, so the composed texts then contain the word
        // null. With a loading address of "Depot" the view shows "DepotKM", and a vehicle length
        // of "4.2" with type "van" gives "4.2van", length first and with no separator.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, rdLoadingAddressKm);
            TextViewBindingAdapter.setText(this.mboundView5, rdVehicleTypeConcatRdVehicleLength);
            TextViewBindingAdapter.setText(this.tvFromAddress, rdLoadingAddress);
            // tvMoney shows totalFreight behind a fixed one-character prefix, while tvFromAddress
            // above shows the loading address without KM.
            TextViewBindingAdapter.setText(this.tvMoney, moneyRdTotalFreight);
            TextViewBindingAdapter.setText(this.tvPoint, rdSendPutString);
            TextViewBindingAdapter.setText(this.tvToAddress, rdReceiverAddress);
        }
    }
    // dirty flag; bit 0x1 is rd, bit 0x2 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
