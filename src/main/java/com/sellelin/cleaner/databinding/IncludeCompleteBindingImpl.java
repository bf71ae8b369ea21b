/*
 * Fills the abstract complete-screen binding from a bindings array built by the superclass, using
 * a static id-to-slot table. It holds a listener variable but binds no view expressions, so
 * executeBindings only clears the dirty flags. invalidateAll and hasPendingBindings share
 * mDirtyFlags under the binding's lock: the first sets bit 0x2 and the second reports true until a
 * rebind resets the flags to zero.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class IncludeCompleteBindingImpl extends IncludeCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the ScrollView root, which has no entry here, and slots 1 to 4 come from these
        // ids. Slot 4, the container, is listed last even though it is the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_complete, 1);
        sViewsWithIds.put(R.id.tv_complete_title, 2);
        sViewsWithIds.put(R.id.tv_complete_msg, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public IncludeCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots, 0 to 4, the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slot 4 to the container, slot 1 to the image, slot 3 to the message and slot 2 to
        // the title, matching the superclass argument order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's tag and records this binding on it, then schedules a first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Variable id 5 goes to the listener setter. Any other id is rejected with false.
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
        // Only stores the listener, without setting a dirty flag, and no view reads it during
        // executeBindings.
        this.mOnclickListener = Onclick;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags to zero is all a rebind does here, and it makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
