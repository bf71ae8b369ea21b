/*
 * Concrete binding for include_phone_boost_ing that sets one click listener on ivOuterCircle. The
 * constructor maps seven slots, hands slots 1 to 6 to the parent class, keeps slot 0 as the root
 * LinearLayout, clears binding tags and calls invalidateAll. Listener updates raise dirty bit 0x1
 * and schedule a rebind. executeBindings swaps the flags to zero under lock and reapplies the
 * listener whenever bit 0x1 or 0x2 was set.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelin.cleaner.R;

public class IncludePhoneBoostIngBindingImpl extends IncludePhoneBoostIngBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 6 come from id lookups. Slot 1, the outer circle image, is found by its
        // binding tag and so is absent from this table.
        sViewsWithIds.put(R.id.iv_inner1, 2);
        sViewsWithIds.put(R.id.iv_inner2, 3);
        sViewsWithIds.put(R.id.iv_inner_app, 4);
        sViewsWithIds.put(R.id.tv_app_name, 5);
        sViewsWithIds.put(R.id.tv_garbage_found, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludePhoneBoostIngBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludePhoneBoostIngBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is passed in the ivOuterCircle position, fourth among the images, so the
        // arguments do not follow slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.ivOuterCircle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The resulting 0x2 flag makes the first pass set the listener, which is null if none has
        // been given yet.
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
            // OR-ing in only 0x1 keeps any pending 0x2, so a refresh that was already requested
            // still happens.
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
            mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared. A listener set meanwhile is therefore
        // either picked up now or raises a bit that triggers another pass.
        android.view.View.OnClickListener onclickListener = mOnclickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.ivOuterCircle.setOnClickListener(onclickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
