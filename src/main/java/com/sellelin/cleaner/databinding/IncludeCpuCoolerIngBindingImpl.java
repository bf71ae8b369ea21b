/*
 * Connects the cpu-cooler layout to its abstract binding. A static table maps view ids to slots of
 * the bindings array that the superclass fills, and the private constructor casts each slot into a
 * typed field. The click listener is the one variable: its setter marks bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the
 * lock and then puts the listener on the outer circle image. hasPendingBindings reports whether
 * any bit is still set.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;
import com.sellelin.cleaner.page.cooler.SnowflakesView;

public class IncludeCpuCoolerIngBindingImpl extends IncludeCpuCoolerIngBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the RelativeLayout root) and slot 1 (the outer circle image) have no entry and
        // are cast directly. The ids below fill slots 2 to 8, with the snowflakes view first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.snowflakes, 2);
        sViewsWithIds.put(R.id.iv_circle, 3);
        sViewsWithIds.put(R.id.iv_inner1, 4);
        sViewsWithIds.put(R.id.iv_inner2, 5);
        sViewsWithIds.put(R.id.iv_inner_app, 6);
        sViewsWithIds.put(R.id.tv_app_name, 7);
        sViewsWithIds.put(R.id.tv_garbage_found, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public IncludeCpuCoolerIngBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8, cover every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeCpuCoolerIngBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order and slot order differ. For example, circleImage takes slot 3 (iv_circle)
        // while snowflakesView takes slot 2, so the table and these casts have to change together.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (SnowflakesView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // Clears the tags on the two views found without an id entry, records this binding on the
        // root, then marks everything dirty for the first pass.
        this.outerCircleImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits, including the all-ones starting value, with just
                // the invalidate bit 0x2.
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
        // Accepts only variable id 5, cast to a click listener. Any other id leaves state
        // unchanged and returns false.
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
            // OR keeps a pending 0x2, so invalidating and then setting a listener leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 5, the same id setVariable routes here, before the rebind is
        // requested.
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
            // Takes a snapshot of the flags and zeroes them under the lock. A setter running at
            // the same time therefore marks a new bit instead of having its change erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onclickListener = mOnclickListener;

        // Both the listener bit and the invalidate bit pass this mask. For example, flags 0x2 AND
        // 0x3 give 0x2, so the listener, even when null, is reassigned to the outer circle image.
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
