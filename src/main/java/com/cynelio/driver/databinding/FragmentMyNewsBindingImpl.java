/*
 * Concrete binding for the profile layout: it fills the account, distance, waybill and name texts
 * and the auth icon from a user record, and sends eight row taps to MyFragment. setUser and setMy
 * each store their value, set a dirty bit and request a rebind. executeBindings snapshots the bits
 * and derives two boolean branches from the user, recording them as extra bits 0x8 to 0x40 in its
 * local copy. It then uses those bits to decide which name text to build. Listeners are attached
 * only on the invalidate bit 0x4, and each tap reads mMy at that moment, so taps before setMy do
 * nothing.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynelio.driver.BR;
import com.cynelio.driver.R;

public class FragmentMyNewsBindingImpl extends FragmentMyNewsBinding implements com.cynelio.driver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seven views that carry plain ids take slots 14 to 20; slots 0 to 13 come from binding
        // tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_header, 14);
        sViewsWithIds.put(R.id.iv_header, 15);
        sViewsWithIds.put(R.id.ll_my_balance, 16);
        sViewsWithIds.put(R.id.ll_my_order, 17);
        sViewsWithIds.put(R.id.ll_commont, 18);
        sViewsWithIds.put(R.id.ll_bank, 19);
        sViewsWithIds.put(R.id.ll_user_guide, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollRoot;
    @NonNull
    private final android.widget.TextView tvAccount;
    @NonNull
    private final android.widget.TextView tvDistance;
    @NonNull
    private final android.widget.TextView tvWaybillNum;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener setClick;
    @Nullable
    private final android.view.View.OnClickListener accountClick;
    @Nullable
    private final android.view.View.OnClickListener gyClick;
    @Nullable
    private final android.view.View.OnClickListener carClick;
    @Nullable
    private final android.view.View.OnClickListener contactClick;
    @Nullable
    private final android.view.View.OnClickListener authClick;
    @Nullable
    private final android.view.View.OnClickListener upAppClick;
    @Nullable
    private final android.view.View.OnClickListener optionClick;

    public FragmentMyNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots cover every view this binding keeps, from the root at 0 to the last
        // id-mapped view at 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentMyNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable fields, so nothing is tracked through onFieldChange, which always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tag on each tag-found view, base-class fields and private fields
        // alike.
        this.ivAuth.setTag(null);
        this.llAuth.setTag(null);
        this.llCar.setTag(null);
        this.llFeedback.setTag(null);
        this.llGy.setTag(null);
        this.llService.setTag(null);
        this.llSet.setTag(null);
        this.llUser.setTag(null);
        this.llVersion.setTag(null);
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.tvAccount = (android.widget.TextView) bindings[3];
        this.tvAccount.setTag(null);
        this.tvDistance = (android.widget.TextView) bindings[4];
        this.tvDistance.setTag(null);
        this.tvWaybillNum = (android.widget.TextView) bindings[5];
        this.tvWaybillNum.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        setClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 8);
        accountClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 3);
        gyClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 6);
        carClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 2);
        contactClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 5);
        authClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 1);
        upAppClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 7);
        optionClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 4);
        // Leaves only bit 0x4 set; that bit both wires the listeners and, through the 0x5 mask,
        // fills the user texts on the first bind even before setUser.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including 0x2 from setMy, counts as pending until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.user and BR.my; any other id returns false, and a value of the wrong
        // type fails its cast.
        if (BR.user == variableId) {
            setUser((com.cynelio.driver.bean.UserBean.DataDTO) variable);
        }
        else if (BR.my == variableId) {
            setMy((com.cynelio.driver.ui.fragment.my.MyFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.cynelio.driver.bean.UserBean.DataDTO User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMy(@Nullable com.cynelio.driver.ui.fragment.my.MyFragment My) {
        this.mMy = My;
        synchronized(this) {
            // Bit 0x2 is set, but executeBindings has no step keyed on it because click handlers
            // read mMy directly; the call still schedules a bind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.my);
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
            // Takes and clears the bits under the lock, so a setter running meanwhile schedules
            // another bind instead of being overwritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynelio.driver.bean.UserBean.DataDTO user = mUser;
        com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;
        java.lang.String userWaybillNum = null;
        java.lang.String userRname = null;
        boolean userRnameEmpty = false;
        java.lang.String userAccount = null;
        java.lang.String userDistance = null;
        // Starts at 0, which equals View.VISIBLE, but it is only applied inside the same 0x5 block
        // that recomputes it.
        int authIconVisibility = 0;

        // Mask 0x5 is the user bit or the invalidate bit; with a null user all fields stay null
        // and the audit status stays 0, so the icon is hidden.
        if ((dirtyFlags & 0x5L) != 0) {
            int userAuditStatus = 0;
            if (user != null) {
                userWaybillNum = user.getWaybillNum();
                userAuditStatus = user.getAuditStatus();
                userAccount = user.getAccount();
                userDistance = user.getDistance();
                userRname = user.getRname();
            }
            // the auth badge is shown only for audit status 100003
            boolean userAuthed = userAuditStatus == 100003;
            if((dirtyFlags & 0x5L) != 0) {
                if(userAuthed) {
                        // Bits 0x8 and 0x10 record the audit branch in the local copy only;
                        // mDirtyFlags is not changed by them.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (userRname != null) {
                // Only a non-null rname equal to the empty string counts as empty; a null rname
                // leaves userRnameEmpty false and takes the not-empty branch.
                userRnameEmpty = userRname.equals("");
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(userRnameEmpty) {
                        // Bit 0x40 selects the unverified-name text and 0x20 the full-name text;
                        // exactly one of them is set whenever the 0x5 block runs.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            authIconVisibility = ((userAuthed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        java.lang.String userUname = null;
        java.lang.String unverifiedName = null;
        // uname is fetched whenever either name branch needs it.
        if ((dirtyFlags & 0x60L) != 0) {
            if (user != null) {
                userUname = user.getUname();
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // Appends a fixed parenthesised suffix to uname. Example: rname "" and uname "b"
                // set 0x40, so the shown name is b followed by that suffix.
                unverifiedName = userUname + "(\u672a\u5b9e\u540d)";
            }
        }
        java.lang.String displayName = null;
        if ((dirtyFlags & 0x20L) != 0) {
            // Example: rname "A" and uname "b" set 0x20 and yield "A  b  ", with two spaces after
            // each part.
            displayName = userRname + "  " + userUname + "  ";
        }
        // The empty-rname branch overrides the text built above; without the user or invalidate
        // bit the name is reset to null, but then nothing is written.
        if ((dirtyFlags & 0x5L) != 0) {
            if (userRnameEmpty) {
                displayName = unverifiedName;
            }
        }
        else {
            displayName = null;
        }
        // Writes all user-derived values together, from one snapshot of mUser taken at the top of
        // this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivAuth.setVisibility(authIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, userAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, userDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaybillNum, userWaybillNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, displayName);
        }
        // Eight rows get listeners only on the invalidate bit; setUser and setMy never reattach
        // them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.llAuth.setOnClickListener(authClick);
            this.llCar.setOnClickListener(carClick);
            this.llFeedback.setOnClickListener(optionClick);
            this.llGy.setOnClickListener(gyClick);
            this.llService.setOnClickListener(contactClick);
            this.llSet.setOnClickListener(setClick);
            this.llUser.setOnClickListener(accountClick);
            this.llVersion.setOnClickListener(upAppClick);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mMy into a local once and calls the matching MyFragment method only when
        // it is non-null; unknown ids have no effect.
        switch(sourceId) {
            case 1: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.auth();
                }
                break;
            }
            case 2: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.car();
                }
                break;
            }
            case 3: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.account();
                }
                break;
            }
            case 4: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.option();
                }
                break;
            }
            case 5: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.contact();
                }
                break;
            }
            case 6: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.gy();
                }
                break;
            }
            case 7: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.upApp();
                }
                break;
            }
            // Source id 8 belongs to the settings row, llSet.
            case 8: {
                boolean myNotNull = false;
                com.cynelio.driver.ui.fragment.my.MyFragment my = mMy;

                myNotNull = (my) != (null);
                if (myNotNull) {
                    my.set();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): my
        flag 2 (0x4L): null
        flag 3 (0x8L): user.auditStatus == 100003 is false
        flag 4 (0x10L): user.auditStatus == 100003 is true
        flag 5 (0x20L): user.rname is not empty
        flag 6 (0x40L): user.rname is empty
    flag mapping end*/
}
