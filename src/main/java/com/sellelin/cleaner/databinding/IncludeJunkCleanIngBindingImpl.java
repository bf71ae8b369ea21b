/*
 * Concrete binding for a LinearLayout-rooted layout whose one dynamic value is a click listener
 * set on outerCircleImage. The constructor maps the inflated tree into a ten-slot array, hands the
 * slots to the parent class and calls invalidateAll to schedule the first pass. setOnclickListener
 * stores the listener and raises bit 0x1 of mDirtyFlags. executeBindings reads and zeroes the
 * flags under the same lock, then reapplies the listener when bit 0x1 or 0x2 is set.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelin.cleaner.R;

public class IncludeJunkCleanIngBindingImpl extends IncludeJunkCleanIngBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 are views looked up by id. Slot 0 is the root and slot 1 is found through
        // its binding tag, so neither appears in this table.
        sViewsWithIds.put(R.id.iv_inner1, 2);
        sViewsWithIds.put(R.id.iv_left, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
        sViewsWithIds.put(R.id.iv_inner2, 5);
        sViewsWithIds.put(R.id.tv_garbage_ret, 6);
        sViewsWithIds.put(R.id.ll_garbage_found, 7);
        sViewsWithIds.put(R.id.tv_garbage_found, 8);
        sViewsWithIds.put(R.id.tv_garbage_unit, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeJunkCleanIngBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludeJunkCleanIngBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are only needed while the views are being mapped, so they are cleared
        // afterwards on the root and on the tagged image.
        this.mboundView0.setTag(null);
        this.outerCircleImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending 0x1. That does no harm, because
                // 0x2 alone still passes the 0x3 test in executeBindings.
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
        if (5 == variableId) {
            setOnclickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        this.mOnclickListener = OnclickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass raises a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclickListener = mOnclickListener;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the still-null
        // listener is set. After setOnclickListener the flags are 0x1, and the new listener is
        // applied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.outerCircleImage.setOnClickListener(onclickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
