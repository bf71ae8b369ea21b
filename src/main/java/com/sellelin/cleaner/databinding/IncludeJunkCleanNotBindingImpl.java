/*
 * Concrete binding for include_junk_clean_not that sets one click listener on btnClean. The
 * constructor maps six slots from the inflated tree, passes slots 1 to 5 to the parent class,
 * keeps slot 0 as the root LinearLayout and calls invalidateAll. A listener set through
 * setVariable or setOnclickListener raises dirty bit 0x1. The next executeBindings pass reads and
 * zeroes the flags under lock and reapplies the listener to the button.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelin.cleaner.R;

public class IncludeJunkCleanNotBindingImpl extends IncludeJunkCleanNotBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id lookups fill slots 2 to 5. The button in slot 1 is located by its binding tag, which
        // is why it also gets setTag(null) in the constructor.
        sViewsWithIds.put(R.id.ll_clean_not_top, 2);
        sViewsWithIds.put(R.id.tv_clean_size, 3);
        sViewsWithIds.put(R.id.tv_scan_tip, 4);
        sViewsWithIds.put(R.id.expandableRecyclerView, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeJunkCleanNotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the tagged button and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeJunkCleanNotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.sellelin.cleaner.base.expandablerecyclerview.ExpandableRecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.btnClean.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit. It lets executeBindings set the listener even
                // when setOnclickListener was never called, which leaves the button with a null
                // listener.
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
        // Id 5 is the only variable this binding accepts. Any other id leaves state untouched and
        // returns false, and a value that is not an OnClickListener fails the cast.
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
        // Returning false reports no change, because the binding was built with a local field
        // count of 0 and so has no observable fields.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclickListener = mOnclickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.btnClean.setOnClickListener(onclickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
