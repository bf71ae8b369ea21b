/*
 * Concrete binding for the notification settings layout. The constructor collects three views from
 * the tree. Setting the click listener marks a dirty bit and schedules a pass, in which
 * executeBindings attaches the listener to the back button. The layout has no includes and no
 * observed fields, so the listener is the only thing this binding updates.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class ActivityNotificationSettingBindingImpl extends ActivityNotificationSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts. Only the RecyclerView is found by id, into slot 2; slots 0 and 1
        // are found through binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0 marks a new listener and bit 1 marks a full invalidation; the value starts with every
     * bit set and is guarded by this object's monitor.
     */
    private long mDirtyFlags = -1;

    public ActivityNotificationSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * A local field count of 0 means nothing is observed, which is why onFieldChange always
     * returns false.
     */
    private ActivityNotificationSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            // Flag 1 alone is enough for a full pass, because executeBindings tests the mask 0x3.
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
     * Only variable id 5 exists on this layout; any other id returns false and leaves the binding
     * unchanged.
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
        // Snapshots and clears the bits under the lock, so a listener set during the pass
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclickListener = mOnclickListener;
        // For example, after setOnclickListener the bits are 0x1, and 0x1 & 0x3 is nonzero, so the
        // listener replaces the back button's current one; a null listener removes it.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(onclickListener);
        }
    }

    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
     */
}
