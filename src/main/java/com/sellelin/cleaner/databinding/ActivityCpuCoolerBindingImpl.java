/*
 * Binds the CPU cooler screen layout. It maps the inflated view tree into a slot array and gives
 * the two included sub-layouts to the parent binding. On each rebind it picks which sub-layout is
 * visible from a nullable completed flag, and it passes one click listener to the back icon and to
 * both sub-layouts. Setters record pending work as bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings takes and clears those bits, applies only the affected groups,
 * and then runs the pending bindings of both included layouts.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityCpuCoolerBindingImpl extends ActivityCpuCoolerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the 5 slots passed to mapBindings. setIncludes(2, ...) places both
        // included layouts inside the view in slot 2 and stores their bindings in slots 3 and 4,
        // in the order of the layout names.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2,
            new String[] {"include_cpu_cooler_ing", "include_complete"},
            new int[] {3, 4},
            new int[] {com.sellelin.cleaner.R.layout.include_cpu_cooler_ing,
                com.sellelin.cleaner.R.layout.include_complete});
        // No views are looked up by id here. Every slot is filled from a binding tag or an
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout includeContainer;

    public ActivityCpuCoolerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: 0 is the root LinearLayout, 1 the back icon, 2 the
        // RelativeLayout that holds the includes, 3 the cooler include binding and 4 the complete
        // include binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCpuCoolerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, one for each include. onFieldChange uses id 0 for
        // completeLayout and id 1 for coolerLayout.
        super(bindingComponent, root, 2
            , (com.sellelin.cleaner.databinding.IncludeCompleteBinding) bindings[4]
            , (com.sellelin.cleaner.databinding.IncludeCpuCoolerIngBinding) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Registers both included bindings as children of this binding, so they are handled as
        // part of it.
        setContainedBinding(this.completeLayout);
        setContainedBinding(this.coolerLayout);
        // Clears the tag each mapped view carried from the layout, now that the view has been read
        // into its slot.
        this.backIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includeContainer = (android.widget.RelativeLayout) bindings[2];
        this.includeContainer.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings applies both the visibility
        // group and the listener group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than OR'ed, so 0x10 replaces any earlier bits. 0x10
                // lies inside both the 0x14 mask and the 0x18 mask, so one pass redoes visibility
                // and listeners.
                mDirtyFlags = 0x10L;
        }
        // The includes are fully invalidated as well, because this binding only sets their root
        // visibility and their listener.
        coolerLayout.invalidateAll();
        completeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit here means work is pending. Otherwise the includes decide, and the
            // result is false only when all three are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (coolerLayout.hasPendingBindings()) {
            return true;
        }
        if (completeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 5 match the ids the setters pass to notifyPropertyChanged. Any other id is not
        // set, and the method returns false.
        if (4 == variableId) {
            setCompleted((java.lang.Boolean) variable);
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
    public void setCompleted(@Nullable java.lang.Boolean Complete) {
        this.completed = Complete;
        synchronized(this) {
            // 0x4 is covered by the 0x14 mask, so a new completed value reruns only the visibility
            // step and not the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        this.clickListener = OnclickListener;
        synchronized(this) {
            // 0x8 is covered by the 0x18 mask, so a new listener reruns only the listener step.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so they observe the same lifecycle as this binding.
        coolerLayout.setLifecycleOwner(lifecycleOwner);
        completeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 or 1 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCompleteLayout((com.sellelin.cleaner.databinding.IncludeCompleteBinding) object, fieldId);
            case 1 :
                return onChangeCoolerLayout((com.sellelin.cleaner.databinding.IncludeCpuCoolerIngBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompleteLayout(com.sellelin.cleaner.databinding.IncludeCompleteBinding CompleteLayout, int fieldId) {
        // Only field id 0 is recorded, as bit 0x1. Returning true reports that the change was
        // handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoolerLayout(com.sellelin.cleaner.databinding.IncludeCpuCoolerIngBinding CoolerLayout, int fieldId) {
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
            // The bits are copied and cleared under the lock, so a setter called during this pass
            // sets fresh bits for the next pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean completed = this.completed;
        android.view.View.OnClickListener clickListener = this.clickListener;

        int coolerVisibility = 0;
        int completeVisibility = 0;

        // 0x14 matches a completed change (0x4) or a full invalidation (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
                // a null value counts as not completed
                boolean isCompleted = ViewDataBinding.safeUnbox(completed);
                if((dirtyFlags & 0x14L) != 0) {
                    if(isCompleted) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // With completed = true, cooler is GONE and complete is VISIBLE. With false or
                // null the two are swapped, so exactly one of the two includes is shown.
                coolerVisibility = ((isCompleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                completeVisibility = ((isCompleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.completeLayout.getRoot().setVisibility(completeVisibility);
            this.coolerLayout.getRoot().setVisibility(coolerVisibility);
        }
        // 0x18 matches a listener change (0x8) or a full invalidation. The same listener, which
        // may be null, goes to the back icon and to both includes.
        if ((dirtyFlags & 0x18L) != 0) {
            this.completeLayout.setOnclickListener(clickListener);
            this.coolerLayout.setOnclickListener(clickListener);
            this.backIcon.setOnClickListener(clickListener);
        }
        // The includes run after this binding has set their visibility and listener, so their own
        // pending work sees those values.
        executeBindingsOn(coolerLayout);
        executeBindingsOn(completeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): completeLayout
        flag 1 (0x2L): coolerLayout
        flag 2 (0x4L): completed
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): null
        flag 5 (0x20L): completed is false
        flag 6 (0x40L): completed is true
        flag 7 (0x80L): completed is false
        flag 8 (0x100L): completed is true
    flag mapping end*/
}
