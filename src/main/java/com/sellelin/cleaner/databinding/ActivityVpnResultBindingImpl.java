/*
 * Drives the activity_vpn_result layout and its included completion binding from one click
 * listener. Three dirty bits are kept: 0x1 when the included binding reports a whole change, 0x2
 * when the listener is set, and 0x4 after invalidateAll. executeBindings clears them under the
 * lock, pushes the listener to the back button and to the included binding when 0x2 or 0x4 was
 * set, and then calls executeBindingsOn for the included binding on every pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also act on the included binding, so the two stay
 * in step.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sellelin.cleaner.R;

public class ActivityVpnResultBindingImpl extends ActivityVpnResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view in slot 0, the root, and its binding goes into slot 2
        // with the include_complete layout; the array size 3 matches slots 0 to 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_complete"},
            new int[] {2},
            new int[] {R.layout.include_complete});
        // No views are mapped by id alone; the three slots are the root, the back button and the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityVpnResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVpnResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the included binding slot 0, which is the only slot
        // onFieldChange accepts.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.sellelin.cleaner.databinding.IncludeCompleteBinding) bindings[2]
            );
        this.ivBack.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.includeComplete);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x4, which the 0x6 mask in executeBindings
                // accepts.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its own expressions are redone as well.
        includeComplete.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (includeComplete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 5 routes to setOnclickListener; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 5 is the id of the onclickListener variable
        if (5 == variableId) {
            setOnclickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle owner as this one.
        includeComplete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        this.mOnclickListener = OnclickListener;
        synchronized(this) {
            // Bit 0x2 makes the next pass hand the new listener to both the back button and the
            // included binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the included binding, is handled; other slots report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeVpnResultEd((com.sellelin.cleaner.databinding.IncludeCompleteBinding) object, fieldId);
    }

    /**
     * Marks bit 0x1 and returns true only for field id 0; other ids are ignored.
     */
    private boolean onChangeVpnResultEd(com.sellelin.cleaner.databinding.IncludeCompleteBinding VpnResultEd, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnclickListener;
        // Example: dirtyFlags 0x1 from the included binding alone gives 0x1 & 0x6 = 0 and skips
        // the listener update, while 0x4 after construction or 0x2 after a new listener gives a
        // nonzero result.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivBack.setOnClickListener(onClickListener);
            this.includeComplete.setOnclickListener(onClickListener);
        }
        // Runs outside the mask check, so the included binding's pending work is handled on every
        // pass.
        executeBindingsOn(includeComplete);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeComplete
        flag 1 (0x2L): onclickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
