/*
 * Binds the main screen layout. It wires seven included sub-layouts, the views found by id, and
 * two variables (an enabled flag and a click listener) to the views that use them. Setters and
 * include change callbacks record what changed as bits in dirtyFlags under this object's lock and
 * ask for a rebind. executeBindings later takes and clears those bits and applies only the view
 * updates those bits select. The enabled value decides which of two layouts is shown, and the
 * listener is handed to every include and to circleImage. Invalidation, pending checks, the
 * lifecycle owner and the final rebind pass are all forwarded to the seven includes.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sellelin.cleaner.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Describes which layouts are included inside which parent views, so mapBindings can put each
     * include's binding into its own slot of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIndices;

    static {
        // 30 is the total number of binding slots and matches the 30 passed to mapBindings in the
        // public constructor.
        includes = new ViewDataBinding.IncludedLayouts(30);
        // The root view in slot 0 holds include_main_title, and that include's binding goes into
        // slot 10.
        includes.setIncludes(0, new String[]{"include_main_title"}, new int[]{10},
                new int[]{R.layout.include_main_title});
        // The views in slots 4 to 9 each hold one item_main_bottom include, bound into slots 11 to
        // 16 in the same order.
        includes.setIncludes(4, new String[]{"item_main_bottom"}, new int[]{11},
                new int[]{R.layout.item_main_bottom});
        includes.setIncludes(5, new String[]{"item_main_bottom"}, new int[]{12},
                new int[]{R.layout.item_main_bottom});
        includes.setIncludes(6, new String[]{"item_main_bottom"}, new int[]{13},
                new int[]{R.layout.item_main_bottom});
        includes.setIncludes(7, new String[]{"item_main_bottom"}, new int[]{14},
                new int[]{R.layout.item_main_bottom});
        includes.setIncludes(8, new String[]{"item_main_bottom"}, new int[]{15},
                new int[]{R.layout.item_main_bottom});
        includes.setIncludes(9, new String[]{"item_main_bottom"}, new int[]{16},
                new int[]{R.layout.item_main_bottom});
        // Views located by id rather than by binding tag go into slots 17 to 29; slots 0 to 9,
        // which are not listed here, are found through their binding tags.
        viewIndices = new android.util.SparseIntArray();
        viewIndices.put(R.id.ll_junk_clean, 17);
        viewIndices.put(R.id.iv_outer_circle, 18);
        viewIndices.put(R.id.iv_clean_outer_circle, 19);
        viewIndices.put(R.id.iv_main_clean_inter, 20);
        viewIndices.put(R.id.main_clean_hat, 21);
        viewIndices.put(R.id.tv_clean_inner, 22);
        viewIndices.put(R.id.main_content_bottom, 23);
        viewIndices.put(R.id.tv_garbage_found, 24);
        viewIndices.put(R.id.tv_memory_num, 25);
        viewIndices.put(R.id.tv_m_used, 26);
        viewIndices.put(R.id.tv_storage_num, 27);
        viewIndices.put(R.id.tv_storage_flag, 28);
        viewIndices.put(R.id.tv_s_used, 29);
    }

    /**
     * The six parent layouts of the item_main_bottom includes, taken from slots 4 to 9; they are
     * read only in the constructor, where their binding tags are cleared.
     */
    @NonNull
    private final android.widget.LinearLayout bottomItemFirst;
    @NonNull
    private final android.widget.LinearLayout bottomItemSecond;
    @NonNull
    private final android.widget.LinearLayout bottomItemThird;
    @NonNull
    private final android.widget.LinearLayout bottomItemFourth;
    @NonNull
    private final android.widget.LinearLayout bottomItemFifth;
    @NonNull
    private final android.widget.LinearLayout bottomItemSixth;

    /**
     * Bit set of pending changes, laid out as in the flag mapping at the end of the class. It
     * starts at -1 (every bit set), is replaced by 0x200 in the constructor's invalidateAll call,
     * and is read and written only while holding this object's monitor.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated view tree and returns the 30-slot array that the private
     * constructor reads.
     */
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includes, viewIndices));
    }

    /**
     * Casts each slot to its view or include binding type, and the argument order must match the
     * ActivityMainBinding constructor. The 7 is the number of observed local fields, one per
     * include, which is why onFieldChange handles ids 0 to 6.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 7,
                (com.sellelin.cleaner.databinding.ItemMainBottomBinding) bindings[15],
                (com.sellelin.cleaner.databinding.ItemMainBottomBinding) bindings[13],
                (com.sellelin.cleaner.databinding.ItemMainBottomBinding) bindings[12],
                (com.sellelin.cleaner.databinding.IncludeMainTitleBinding) bindings[10],
                (com.sellelin.cleaner.databinding.ItemMainBottomBinding) bindings[11],
                (com.sellelin.cleaner.databinding.ItemMainBottomBinding) bindings[16],
                (com.sellelin.cleaner.databinding.ItemMainBottomBinding) bindings[14],
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[19],
                (android.widget.ImageView) bindings[20],
                (android.widget.ImageView) bindings[18],
                (android.widget.RelativeLayout) bindings[17],
                (android.widget.ImageView) bindings[21],
                (android.widget.LinearLayout) bindings[0],
                (android.widget.RelativeLayout) bindings[23],
                (android.widget.RelativeLayout) bindings[3],
                (android.widget.RelativeLayout) bindings[2],
                (android.widget.TextView) bindings[22],
                (android.widget.TextView) bindings[24],
                (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[25],
                (android.widget.TextView) bindings[29],
                (android.widget.TextView) bindings[28],
                (android.widget.TextView) bindings[27]
        );
        // Registers this binding as the container of each include, so a rebind requested by an
        // include is routed through this binding.
        setContainedBinding(this.appManageItem);
        setContainedBinding(this.batterySaverItem);
        setContainedBinding(this.cpuCoolerItem);
        setContainedBinding(this.mainTitle);
        setContainedBinding(this.phoneBoostItem);
        setContainedBinding(this.settingItem);
        setContainedBinding(this.vpnItem);
        // Clears the binding tags that mapBindings used to find these views, now that the views
        // are held in fields.
        this.circleImage.setTag(null);
        this.contentLayout.setTag(null);
        this.bottomItemFirst = (android.widget.LinearLayout) bindings[4];
        this.bottomItemFirst.setTag(null);
        this.bottomItemSecond = (android.widget.LinearLayout) bindings[5];
        this.bottomItemSecond.setTag(null);
        this.bottomItemThird = (android.widget.LinearLayout) bindings[6];
        this.bottomItemThird.setTag(null);
        this.bottomItemFourth = (android.widget.LinearLayout) bindings[7];
        this.bottomItemFourth.setTag(null);
        this.bottomItemFifth = (android.widget.LinearLayout) bindings[8];
        this.bottomItemFifth.setTag(null);
        this.bottomItemSixth = (android.widget.LinearLayout) bindings[9];
        this.bottomItemSixth.setTag(null);
        this.cleanAfterLayout.setTag(null);
        this.cleanBeforeLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass so that every view receives its initial state.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with flag 9 alone rather than adding to them. Both masks in
     * executeBindings include flag 9, so the next pass applies both visibility and listeners. Each
     * include is invalidated as well, and then a single rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        mainTitle.invalidateAll();
        phoneBoostItem.invalidateAll();
        cpuCoolerItem.invalidateAll();
        batterySaverItem.invalidateAll();
        vpnItem.invalidateAll();
        appManageItem.invalidateAll();
        settingItem.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any pending bit or if any of the seven includes still has
     * pending work. It stops at the first hit, checking its own bits first.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mainTitle.hasPendingBindings()) {
            return true;
        }
        if (phoneBoostItem.hasPendingBindings()) {
            return true;
        }
        if (cpuCoolerItem.hasPendingBindings()) {
            return true;
        }
        if (batterySaverItem.hasPendingBindings()) {
            return true;
        }
        if (vpnItem.hasPendingBindings()) {
            return true;
        }
        if (appManageItem.hasPendingBindings()) {
            return true;
        }
        if (settingItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 2 goes to setEnabled and 5 goes to setOnclickListener. Any other
     * id returns false, so the caller knows this layout has no such variable. A value of the wrong
     * type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else if (5 == variableId) {
            setOnclickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value in the enabled field, whatever the parameter is called, then sets flag 7
     * (0x80), notifies observers of property 2 and schedules a rebind. A null value is allowed and
     * is later treated as false.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean cleaned) {
        this.enabled = cleaned;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets flag 8 (0x100), notifies observers of property 5 and schedules a rebind; the listener
     * reaches the views only when executeBindings runs.
     */
    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Passes the same owner to every include so that their observed data follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mainTitle.setLifecycleOwner(lifecycleOwner);
        phoneBoostItem.setLifecycleOwner(lifecycleOwner);
        cpuCoolerItem.setLifecycleOwner(lifecycleOwner);
        batterySaverItem.setLifecycleOwner(lifecycleOwner);
        vpnItem.setLifecycleOwner(lifecycleOwner);
        appManageItem.setLifecycleOwner(lifecycleOwner);
        settingItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change in local field 0 to 6 to the handler for the matching include. Any other id
     * returns false, meaning no bit was marked.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChangeBatterySaverItem((com.sellelin.cleaner.databinding.ItemMainBottomBinding) object, fieldId);
            case 1:
                return onFieldChangeMainTitle((com.sellelin.cleaner.databinding.IncludeMainTitleBinding) object, fieldId);
            case 2:
                return onFieldChangeAppManageItem((com.sellelin.cleaner.databinding.ItemMainBottomBinding) object, fieldId);
            case 3:
                return onFieldChangePhoneBoostItem((com.sellelin.cleaner.databinding.ItemMainBottomBinding) object, fieldId);
            case 4:
                return onFieldChangeCpuCoolerItem((com.sellelin.cleaner.databinding.ItemMainBottomBinding) object, fieldId);
            case 5:
                return onFieldChangeVpnItem((com.sellelin.cleaner.databinding.ItemMainBottomBinding) object, fieldId);
            case 6:
                return onFieldChangeSettingItem((com.sellelin.cleaner.databinding.ItemMainBottomBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below reacts only to field id 0: it marks its include's bit and returns true,
     * and any other field id returns false. This one marks bit 0 (0x1). No step in executeBindings
     * tests bits 0 to 6 directly; the includes are rebound through executeBindingsOn at the end of
     * every pass.
     */
    private boolean onFieldChangeBatterySaverItem(com.sellelin.cleaner.databinding.ItemMainBottomBinding includeBatterySaver, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeMainTitle(com.sellelin.cleaner.databinding.IncludeMainTitleBinding includeMainTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeAppManageItem(com.sellelin.cleaner.databinding.ItemMainBottomBinding includeAppManage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangePhoneBoostItem(com.sellelin.cleaner.databinding.ItemMainBottomBinding includePhoneBoost, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeCpuCoolerItem(com.sellelin.cleaner.databinding.ItemMainBottomBinding includeCpuCooler, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeVpnItem(com.sellelin.cleaner.databinding.ItemMainBottomBinding includeVpn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeSettingItem(com.sellelin.cleaner.databinding.ItemMainBottomBinding includeSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }


    /**
     * Takes a snapshot of the bits and clears them under the lock. A setter that runs during the
     * pass then sets fresh bits and schedules another pass, so its change is not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads both variables once so the whole pass works with one consistent pair of values.
        java.lang.Boolean enabled = this.enabled;
        android.view.View.OnClickListener onclickListener = this.onclickListener;

        int enabledViewVISIBLEViewGONE = 0;
        int enabledViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = false;

        // Mask 0x280 is flag 7 (enabled) or flag 9 (invalidate all). For example, after
        // setEnabled(true) the bits are 0x80, and 0x80 & 0x280 = 0x80, so the visibility pair is
        // computed. A null enabled leaves the boolean false.
        if ((dirtyFlags & 0x280L) != 0) {


            if (enabled != null) {
                androidxDatabindingViewDataBindingSafeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            }
            if ((dirtyFlags & 0x280L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }


            // The two values are always opposite. True gives VISIBLE for the after layout and GONE
            // for the before layout; false gives the reverse.
            enabledViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxEnabled) ? android.view.View.VISIBLE : android.view.View.GONE;
            enabledViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxEnabled) ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Mask 0x300 is flag 8 (listener) or flag 9. A change to enabled alone (0x80) therefore
        // skips this block and leaves the listeners as they were.
        if ((dirtyFlags & 0x300L) != 0) {

            // The same listener, which may be null, goes to all seven includes and to circleImage.
            this.appManageItem.setOnclickListener(onclickListener);
            this.batterySaverItem.setOnclickListener(onclickListener);
            this.cpuCoolerItem.setOnclickListener(onclickListener);
            this.mainTitle.setOnclickListener(onclickListener);
            this.phoneBoostItem.setOnclickListener(onclickListener);
            this.settingItem.setOnclickListener(onclickListener);
            this.vpnItem.setOnclickListener(onclickListener);
            this.circleImage.setOnClickListener(onclickListener);
        }
        // Uses the same mask under which the two values were computed, so after this step exactly
        // one of cleanAfterLayout and cleanBeforeLayout is visible.
        if ((dirtyFlags & 0x280L) != 0) {

            this.cleanAfterLayout.setVisibility(enabledViewVISIBLEViewGONE);
            this.cleanBeforeLayout.setVisibility(enabledViewGONEViewVISIBLE);
        }
        // Runs each include's pending bindings whatever bits were set here, so listeners pushed
        // into the includes above take effect in this same pass.
        executeBindingsOn(mainTitle);
        executeBindingsOn(phoneBoostItem);
        executeBindingsOn(cpuCoolerItem);
        executeBindingsOn(batterySaverItem);
        executeBindingsOn(vpnItem);
        executeBindingsOn(appManageItem);
        executeBindingsOn(settingItem);
    }

    /* flag mapping
        flag 0 (0x1L): batterySaverItem
        flag 1 (0x2L): mainTitle
        flag 2 (0x4L): appManageItem
        flag 3 (0x8L): phoneBoostItem
        flag 4 (0x10L): cpuCoolerItem
        flag 5 (0x20L): vpnItem
        flag 6 (0x40L): settingItem
        flag 7 (0x80L): enabled
        flag 8 (0x100L): onclickListener
        flag 9 (0x200L): invalidate all
        flags 10-13 (0x400L-0x2000L): branches of enabled
     */
}
