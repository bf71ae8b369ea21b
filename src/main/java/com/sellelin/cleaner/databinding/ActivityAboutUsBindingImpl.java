/*
 * Concrete about-screen binding that records which bindable values changed as bits in mDirtyFlags
 * and copies only those into the views when executeBindings runs. Each setter stores its value,
 * sets its bit under the object lock, notifies property observers and requests a rebind.
 * invalidateAll instead replaces the mask with the bit that forces every view update.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The about icon is located by its id into slot 3 of the bindings array. The other views
        // are found through the tags that the constructor clears once they are resolved.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_about_icon, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAboutUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the view tree: the root in slot 0, the back
        // icon in 1, the version text in 2 and the about icon in 3, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backIcon.setTag(null);
        this.versionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than or-ing it drops any single-variable bits. The next
                // pass still sets both the listener and the text, because 0x4 & 0x6 and 0x4 & 0x5
                // are both nonzero.
                mDirtyFlags = 0x4l;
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
        // Returns false for any id other than 6 or 5, so the caller learns the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // binding variable ids: 6 = version, 5 = onclickListener
        if (6 == variableId) {
            setVersion((String) variable);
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
    public void setVersion(@Nullable String Version) {
        this.version = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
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
            // Reading and clearing under the same lock the setters use means a setter called
            // during this pass sets its bit anew and is applied on the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = this.version;
        android.view.View.OnClickListener clickListener = this.clickListener;
        // After only setVersion the mask is 0x1. Since 0x1 & 0x6 is 0 the listener is left alone,
        // while 0x1 & 0x5 is 1, so the text is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            this.backIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionView, version);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): onclickListener
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
