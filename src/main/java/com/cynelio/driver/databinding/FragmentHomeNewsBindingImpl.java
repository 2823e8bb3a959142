/*
 * Concrete binding for the home news layout: it locates each view once, attaches seven click
 * listeners, and routes every click to a HomeFragment method. Setting the fragment with setHome or
 * setVariable records a dirty bit and requests a rebind. executeBindings later snapshots and
 * clears the bits, and assigns the listeners only when the invalidate bit is present. Each
 * listener holds a numeric source id that _internalCallbackOnClick switches on. That method reads
 * mHome at click time, so clicks before setHome, or after it is set to null, do nothing.
 */
package com.cynelio.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynelio.driver.BR;
import com.cynelio.driver.R;

public class FragmentHomeNewsBindingImpl extends FragmentHomeNewsBinding implements com.cynelio.driver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the six ids held by the base-class fields to slots 8 to 13 of the bindings array;
        // slots 0 to 7 hold the views reached by binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roll_text, 8);
        sViewsWithIds.put(R.id.banner, 9);
        sViewsWithIds.put(R.id.rl_title, 10);
        sViewsWithIds.put(R.id.srl, 11);
        sViewsWithIds.put(R.id.rv_list, 12);
        sViewsWithIds.put(R.id.ll_order, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rlRoot;
    @NonNull
    private final android.widget.LinearLayout llNews;
    @NonNull
    private final android.widget.ImageView ivNews;
    @NonNull
    private final android.widget.LinearLayout llList;
    @NonNull
    private final android.widget.LinearLayout llOrderEntry;
    @NonNull
    private final android.widget.LinearLayout llOpinion;
    @NonNull
    private final android.widget.LinearLayout llContact;
    @NonNull
    private final android.widget.LinearLayout llListAll;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener listClick;
    @Nullable
    private final android.view.View.OnClickListener orderClick;
    @Nullable
    private final android.view.View.OnClickListener newsClick;
    @Nullable
    private final android.view.View.OnClickListener newsIconClick;
    @Nullable
    private final android.view.View.OnClickListener opinionClick;
    @Nullable
    private final android.view.View.OnClickListener contactClick;
    @Nullable
    private final android.view.View.OnClickListener listAllClick;

    public FragmentHomeNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates a 14-slot array, one entry per mapped view, then hands it to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentHomeNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero passed up is the local field count: no observable fields are tracked, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.cynelio.driver.util.view.BaseBanner) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.cynelio.driver.util.view.BaseRecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11]
            );
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that was used to find this view.
        this.rlRoot.setTag(null);
        this.llNews = (android.widget.LinearLayout) bindings[1];
        this.llNews.setTag(null);
        this.ivNews = (android.widget.ImageView) bindings[2];
        this.ivNews.setTag(null);
        this.llList = (android.widget.LinearLayout) bindings[3];
        this.llList.setTag(null);
        this.llOrderEntry = (android.widget.LinearLayout) bindings[4];
        this.llOrderEntry.setTag(null);
        this.llOpinion = (android.widget.LinearLayout) bindings[5];
        this.llOpinion.setTag(null);
        this.llContact = (android.widget.LinearLayout) bindings[6];
        this.llContact.setTag(null);
        this.llListAll = (android.widget.LinearLayout) bindings[7];
        this.llListAll.setTag(null);
        setRootTag(root);
        // listeners
        listClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 3);
        orderClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 4);
        newsClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 1);
        newsIconClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 2);
        opinionClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 5);
        contactClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 6);
        listAllClick = new com.cynelio.driver.generated.callback.OnClickListener(this, 7);
        // Sets the listener-wiring bit so the first pass of executeBindings attaches all click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits rather than OR-ing them; 0x2 is the only bit
                // executeBindings checks, and it gates the listener wiring.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, including bit 0x1 from setHome, until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.home is accepted; any other id returns false so the caller knows the variable
        // was not taken, and a value of the wrong type fails the cast.
        if (BR.home == variableId) {
            setHome((com.cynelio.driver.ui.fragment.home.HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHome(@Nullable com.cynelio.driver.ui.fragment.home.HomeFragment Home) {
        this.mHome = Home;
        synchronized(this) {
            // The lock guards mDirtyFlags against executeBindings clearing it on another thread at
            // the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the home property before scheduling the rebind.
        notifyPropertyChanged(BR.home);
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
            // Snapshot and reset happen in one locked step, so a bit set after this point triggers
            // a fresh bind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

        // Listeners are attached only after invalidateAll; a later setHome alone sets 0x1 and does
        // not reattach them, since clicks look up mHome themselves.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llNews.setOnClickListener(newsClick);
            this.ivNews.setOnClickListener(newsIconClick);
            this.llList.setOnClickListener(listClick);
            this.llOrderEntry.setOnClickListener(orderClick);
            this.llOpinion.setOnClickListener(opinionClick);
            this.llContact.setOnClickListener(contactClick);
            this.llListAll.setOnClickListener(listAllClick);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor; an id with no case is
        // ignored.
        switch(sourceId) {
            case 1: {
                boolean homeNotNull = false;
                // Reads mHome once into a local so the null check and the call use the same
                // reference even if setHome runs between them.
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.news();
                }
                break;
            }
            case 2: {
                boolean homeNotNull = false;
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.news();
                }
                break;
            }
            case 3: {
                boolean homeNotNull = false;
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.list();
                }
                break;
            }
            case 4: {
                boolean homeNotNull = false;
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.order();
                }
                break;
            }
            case 5: {
                boolean homeNotNull = false;
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.opinion();
                }
                break;
            }
            case 6: {
                boolean homeNotNull = false;
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.ontact();
                }
                break;
            }
            case 7: {
                boolean homeNotNull = false;
                com.cynelio.driver.ui.fragment.home.HomeFragment home = mHome;

                homeNotNull = (home) != (null);
                if (homeNotNull) {
                    home.list();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): home
        flag 1 (0x2L): null
    flag mapping end*/
}
