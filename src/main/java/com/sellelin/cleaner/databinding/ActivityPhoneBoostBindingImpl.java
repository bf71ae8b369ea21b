/*
 * Maps the five views of the phone boost layout, two of them included layouts inside the
 * RelativeLayout, and keeps them in step with the isComplete and onclickListener variables. Each
 * setter stores its value, sets a dirty bit under the lock and requests a rebind. executeBindings
 * later takes and clears those bits, applies only the views each bit affects, then lets the two
 * included bindings run theirs. invalidateAll sets the all-changed bit, so the first pass after
 * construction applies both variables even while they are null.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sellelin.cleaner.R;

public class ActivityPhoneBoostBindingImpl extends ActivityPhoneBoostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes sit in view slot 2 and occupy binding slots 3 and 4, which the constructor
        // casts to the two include bindings.
        sIncludes.setIncludes(2,
            new String[] {"include_phone_boost_ing", "include_complete"},
            new int[] {3, 4},
            new int[] {R.layout.include_phone_boost_ing,
                R.layout.include_complete});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public ActivityPhoneBoostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array in the slot order the casts below rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneBoostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: includeComplete and phoneBoostIng are watched as fields 0 and 1,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.sellelin.cleaner.databinding.IncludeCompleteBinding) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.sellelin.cleaner.databinding.IncludePhoneBoostIngBinding) bindings[3]
            );
        setContainedBinding(this.includeComplete);
        // Clearing the tags drops the binding markers the layout put on these views.
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.phoneBoostIng);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-changed bit; both checks in executeBindings include it, and the
                // include bindings are invalidated too.
                mDirtyFlags = 0x10L;
        }
        phoneBoostIng.invalidateAll();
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
        if (phoneBoostIng.hasPendingBindings()) {
            return true;
        }
        if (includeComplete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 and 5 are the ids the two setters pass to notifyPropertyChanged; any other id is left
        // unset and reported as false.
        if (4 == variableId) {
            setIsComplete((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setOnclickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsComplete(@Nullable java.lang.Boolean IsComplete) {
        this.mIsComplete = IsComplete;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        // requestRebind schedules executeBindings rather than running it, so several setters in a
        // row lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        this.mOnclickListener = OnclickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings need the same lifecycle owner to observe LiveData of their own.
        super.setLifecycleOwner(lifecycleOwner);
        phoneBoostIng.setLifecycleOwner(lifecycleOwner);
        includeComplete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeComplete((com.sellelin.cleaner.databinding.IncludeCompleteBinding) object, fieldId);
            case 1 :
                return onChangePhoneBoostIng((com.sellelin.cleaner.databinding.IncludePhoneBoostIngBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeComplete(com.sellelin.cleaner.databinding.IncludeCompleteBinding IncludeComplete, int fieldId) {
        // Only field id 0, a change of the whole included binding, marks this binding dirty; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneBoostIng(com.sellelin.cleaner.databinding.IncludePhoneBoostIngBinding PhoneBoostIng, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setter that runs during this pass
            // mark a new bit for the next one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isComplete = mIsComplete;
        android.view.View.OnClickListener onclickListener = mOnclickListener;
        int isCompleteViewGONEViewVISIBLE = 0;
        int isCompleteViewVISIBLEViewGONE = 0;

        // 0x14 is isComplete (0x4) or all-changed (0x10): true shows includeComplete and hides
        // phoneBoostIng, and false or null does the reverse.
        if ((dirtyFlags & 0x14L) != 0) {
                // a null value counts as not complete
                boolean complete = ViewDataBinding.safeUnbox(isComplete);
                isCompleteViewGONEViewVISIBLE = ((complete) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                isCompleteViewVISIBLEViewGONE = ((complete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.includeComplete.getRoot().setVisibility(isCompleteViewVISIBLEViewGONE);
            this.phoneBoostIng.getRoot().setVisibility(isCompleteViewGONEViewVISIBLE);
        }
        // 0x18 is onclickListener (0x8) or all-changed; the same listener goes to the back icon
        // and both includes.
        if ((dirtyFlags & 0x18L) != 0) {
            this.includeComplete.setOnclickListener(onclickListener);
            this.ivBack.setOnClickListener(onclickListener);
            this.phoneBoostIng.setOnclickListener(onclickListener);
        }
        // The includes bind after this binding, so they already hold the listener just set.
        executeBindingsOn(phoneBoostIng);
        executeBindingsOn(includeComplete);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeComplete
        flag 1 (0x2L): phoneBoostIng
        flag 2 (0x4L): isComplete
        flag 3 (0x8L): onclickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
