/*
 * Connects the activity_vpn views to one click listener through dirty flags: setting the listener
 * marks bit 0x1, invalidateAll marks bit 0x2, and both request a rebind. executeBindings later
 * reads and clears the flags under the instance lock and, if either bit was set, installs the
 * current listener on the back button, the go button and the nation row. The constructor maps the
 * layout into a ten-slot array, hands the views to the base class and then calls invalidateAll, so
 * the first executeBindings applies the listener even while it is still null.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class ActivityVpnBindingImpl extends ActivityVpnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id take slots 4 through 9; slots 0 to 3 hold the root and the
        // three views whose click listener is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_vpn_inner, 4);
        sViewsWithIds.put(R.id.iv_vpn_inner2, 5);
        sViewsWithIds.put(R.id.tv_vpn_status, 6);
        sViewsWithIds.put(R.id.tv_vpn_safe, 7);
        sViewsWithIds.put(R.id.iv_vpn_flag, 8);
        sViewsWithIds.put(R.id.tv_vpn_nation, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityVpnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 10 must cover the highest slot index used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVpnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared on the root and the three bound views once mapping is done, and
        // setRootTag then tags the root with this binding.
        this.ivBack.setTag(null);
        this.ivVpnGo.setTag(null);
        this.llVpnNation.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits; 0x2 alone still passes the 0x3 test
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since the layout includes no child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 5 and changes nothing; an object passed with id 5
        // that is not a View.OnClickListener throws ClassCastException at the cast.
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
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // value.
        this.mOnclickListener = OnclickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are told first, then requestRebind schedules executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so every change report is declined.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing inside the lock means a setter call that races this pass sets fresh
        // bits and gets its own later rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnclickListener;
        // Example: dirtyFlags 0x1 after setOnclickListener or 0x2 after construction each give a
        // nonzero result with mask 0x3, while 0 skips all three view updates.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBack.setOnClickListener(onClickListener);
            this.ivVpnGo.setOnClickListener(onClickListener);
            this.llVpnNation.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
