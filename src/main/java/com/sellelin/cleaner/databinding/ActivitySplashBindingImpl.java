/*
 * Concrete splash binding that turns two variables into view state. agreed drives the visibility
 * of the privacy row container, and the click listener goes to the button, check box and policy
 * text. Each setter stores its value, sets its own dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits under the lock and only touches views whose inputs
 * changed.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_icon, 5);
        // The icon and animation view are found by id. The other slots come from binding tags,
        // giving a seven-slot array with the root at 0 and the privacy row container at 1.
        sViewsWithIds.put(R.id.anim_view, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: animView is slot 6 and
        // splashIcon is slot 5.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.btnToMain.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.policyCheckBox.setTag(null);
        this.tvPolicy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and matches both masks in executeBindings, so the
                // first pass sets visibility and listeners.
                mDirtyFlags = 0x4L;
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
        // Ids 1 and 5 match what setAgreed and setOnclickListener pass to notifyPropertyChanged. A
        // value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setAgreed((java.lang.Boolean) variable);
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
    public void setAgreed(@Nullable java.lang.Boolean Agreed) {
        this.mAgreed = Agreed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        this.mOnclickListener = OnclickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        java.lang.Boolean agreed = mAgreed;
        android.view.View.OnClickListener onclickListener = mOnclickListener;
        int agreedViewGONEViewVISIBLE = 0;

        // 0x5 is agreed or invalidate-all. Example: setAgreed(true) leaves flags 0x1, 0x1 & 0x5 is
        // non-zero, and the row becomes GONE. After only setOnclickListener the flags are 0x2, so
        // the visibility is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {
                // a null value counts as not agreed, so the privacy row shows
                boolean isAgreed = ViewDataBinding.safeUnbox(agreed);
                agreedViewGONEViewVISIBLE = ((isAgreed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(agreedViewGONEViewVISIBLE);
        }
        // 0x6 is the listener or invalidate-all. All three views get the same listener, or null,
        // which clears it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnToMain.setOnClickListener(onclickListener);
            this.policyCheckBox.setOnClickListener(onclickListener);
            this.tvPolicy.setOnClickListener(onclickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): agreed
        flag 1 (0x2L): onclickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
