/*
 * Connects the battery-save layout to its abstract binding. A static id table tells the superclass
 * which view goes into which slot of a bindings array, and the private constructor casts those
 * slots into the typed fields. The click listener is the only variable: setting it marks bit 0x1
 * dirty and asks for a rebind, and executeBindings later copies it onto the outer circle image.
 * invalidateAll sets bit 0x2, so a full rebind reapplies the listener even when it never changed.
 * Every read and write of mDirtyFlags takes the binding's own lock.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class IncludeBatterySaveIngBindingImpl extends IncludeBatterySaveIngBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 2 to 7. Slot 0 (the LinearLayout root) and slot 1 (the outer
        // circle image) have no entry here and are cast directly in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_inner1, 2);
        sViewsWithIds.put(R.id.iv_circle, 3);
        sViewsWithIds.put(R.id.iv_inner2, 4);
        sViewsWithIds.put(R.id.iv_inner_app, 5);
        sViewsWithIds.put(R.id.tv_app_name, 6);
        sViewsWithIds.put(R.id.tv_garbage_found, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeBatterySaveIngBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for eight slots, numbered 0 to 7, which matches the highest index read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeBatterySaveIngBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 3 (iv_circle) becomes circleImage and slot 2
        // (iv_inner1) becomes innerImageOne. Any change to the table above must be mirrored in
        // these casts.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // Clears the tags on the two views that have no id entry, then records this binding on the
        // root and schedules the first rebind.
        this.outerCircleImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with only the invalidate bit, so the next
                // executeBindings treats everything as changed.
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
        // Only variable id 5 is accepted. For any other id nothing is stored and false is
        // returned.
        if (5 == variableId) {
            setOnclickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnclickListener(@Nullable View.OnClickListener Onclick) {
        this.mOnclickListener = Onclick;
        synchronized(this) {
            // ORs in the listener bit so that a pending 0x2 from invalidateAll is kept rather than
            // overwritten.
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
            // Copies and clears the flags under the lock. A change made while this method runs
            // therefore sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onclickListener = mOnclickListener;

        // The mask 0x3 covers both bits. After setOnclickListener the flags are 0x1 and after
        // invalidateAll they are 0x2; either AND with 0x3 is nonzero, so the current listener,
        // even null, is applied.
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
