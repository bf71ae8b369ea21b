/*
 * Concrete binding for the feedback layout. It reads a 12-slot view array built from binding tags
 * and an id table, gives the views to the base class, and on each rebind sets one click listener
 * on the five rating stars, the submit button and the back button. mDirtyFlags holds two bits,
 * guarded by the instance lock: one for a new listener and one for full invalidation.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelin.cleaner.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id, not by tag, go into slots 8 to 11. Slots 0 to 7 come from binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_rate_stars, 8);
        sViewsWithIds.put(R.id.et_content, 9);
        sViewsWithIds.put(R.id.tvContent, 10);
        sViewsWithIds.put(R.id.et_email, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are: 0 the root, 1 the back button, 2 to 6 the stars, 7 the submit button,
        // and 8 to 11 the views from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields, since no observable object is tracked, so onFieldChange has
        // nothing to report.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags of the views that were read by tag, now that they are in their
        // slots.
        this.rateStar1.setTag(null);
        this.rateStar2.setTag(null);
        this.rateStar3.setTag(null);
        this.rateStar4.setTag(null);
        this.rateStar5.setTag(null);
        this.submitButton.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It is caught by the 0x3 mask, so the listener is
                // reapplied.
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
        // Id 5 matches the id the setter passes to notifyPropertyChanged. Other ids return false.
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
        this.onclickListener = OnclickListener;
        synchronized(this) {
            // 0x1 marks a new listener and is also caught by the 0x3 mask.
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
            // The bits are copied and cleared under the lock, so a setter called during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclickListener = this.onclickListener;
        // After construction the flags are 0x2, so the first pass installs the listener even when
        // it is null. One listener serves all seven views and receives the clicked view, which is
        // how it tells them apart.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rateStar1.setOnClickListener(onclickListener);
            this.rateStar2.setOnClickListener(onclickListener);
            this.rateStar3.setOnClickListener(onclickListener);
            this.rateStar4.setOnClickListener(onclickListener);
            this.rateStar5.setOnClickListener(onclickListener);
            this.submitButton.setOnClickListener(onclickListener);
            this.backButton.setOnClickListener(onclickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
