/*
 * Concrete binding for the full-screen native ad layout. It fills a 13-slot view array, where
 * slots 1 and 2 come from binding tags and slots 3 to 12 come from the id table, and gives the
 * views to the base class. On each rebind it sets the one click listener on the cancel button and
 * the back image only. mDirtyFlags holds two bits, guarded by the instance lock: a new listener,
 * and full invalidation.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelin.cleaner.R;

public class ActivityFullAdmobNativeAdBindingImpl extends ActivityFullAdmobNativeAdBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 3 to 12 in this order. The constructor below reads each slot back
        // into the matching base-class field.
        sViewsWithIds.put(R.id.native_ad_view, 3);
        sViewsWithIds.put(R.id.media_view, 4);
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.primary, 8);
        sViewsWithIds.put(R.id.rating_bar, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tv_store, 11);
        sViewsWithIds.put(R.id.cta, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityFullAdmobNativeAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are: 0 the root RelativeLayout, 1 the cancel button, 2 the back image, and
        // 3 to 12 the views from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFullAdmobNativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields, since no observable object is tracked, so onFieldChange
        // reports nothing.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[4]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RatingBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        // Clears the tags of the two views read by tag, now that they are in their slots.
        this.cancelButton.setTag(null);
        this.backNativeImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
        // Id 5 matches the id the setter passes to notifyPropertyChanged. Any other id returns
        // false.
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
        // After construction the flags are 0x2, so the first pass installs the listener even if it
        // is null. Both views share one listener, which receives the clicked view to tell them
        // apart.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(onclickListener);
            this.backNativeImage.setOnClickListener(onclickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
