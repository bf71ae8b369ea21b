/*
 * Concrete binding for the permissions layout. The constructor gathers three views, clears their
 * binding tags and schedules a full pass. Setting the click listener marks bit 0 and asks for a
 * rebind, and executeBindings then puts the listener on the back button. There are no includes and
 * no observed fields.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class ActivityPermissionsBindingImpl extends ActivityPermissionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no includes. The RecyclerView is found by id into slot 2, while slots 0 and 1
        // come from binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0 marks a new listener and bit 1 marks a full invalidation; the value starts at -1 and
     * is only touched while holding this object's monitor.
     */
    private long mDirtyFlags = -1;

    public ActivityPermissionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * A local field count of 0 means no observed objects, so onFieldChange always returns false.
     */
    private ActivityPermissionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting flag 1 alone still triggers the listener assignment, because executeBindings
            // tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 5 and returns false for every other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setOnclickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener onclickListener) {
        this.mOnclickListener = onclickListener;
        synchronized (this) {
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
        // Copies and clears the bits under the lock, so a change made while the pass runs sets new
        // bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclickListener = mOnclickListener;
        // For example, after invalidateAll the bits are 0x2, and 0x2 & 0x3 is nonzero, so the
        // current listener, even a null one, is applied to the back button.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(onclickListener);
        }
    }

    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
     */
}
