/*
 * Concrete battery-saver binding that drives two included child bindings from one completed flag
 * and one click listener. Setters and invalidateAll set bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings then takes and clears the mask, shows exactly one of the
 * two include roots according to completed, hands the listener to both includes and the back icon,
 * and finally runs each child's own pending bindings. Child changes reported through
 * onFieldChange, and the child state checked in hasPendingBindings, tie the three bindings into
 * one update cycle.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sellelin.cleaner.R;

public class ActivityBatterySaverBindingImpl extends ActivityBatterySaverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots in all. The view in slot 2, the RelativeLayout, holds two includes
        // that go into slots 3 and 4, with their tag names and layout ids given in the same order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, 
            new String[] {"include_battery_save_ing", "include_complete"},
            new int[] {3, 4},
            new int[] {R.layout.include_battery_save_ing,
                com.sellelin.cleaner.R.layout.include_complete});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;

    public ActivityBatterySaverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The casts below read the slots as: root LinearLayout 0, back icon 1, RelativeLayout 2,
        // saving child binding 3 and complete child binding 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityBatterySaverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, numbered 0 for savingLayout and 1 for completeLayout, as onFieldChange
        // dispatches them.
        super(bindingComponent, root, 2
            , (com.sellelin.cleaner.databinding.IncludeCompleteBinding) bindings[4]
            , (com.sellelin.cleaner.databinding.IncludeBatterySaveIngBinding) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Registering each child with this parent makes a rebind requested by a child go through
        // this binding, so the children update within the parent's pass.
        setContainedBinding(this.completeLayout);
        setContainedBinding(this.savingLayout);
        this.backIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 passes both masks tested in executeBindings, 0x14 and 0x18, so visibility
                // and listeners are reapplied. The children are invalidated too, so their own
                // views are rewritten when executeBindingsOn runs them.
                mDirtyFlags = 0x10l;
        }
        savingLayout.invalidateAll();
        completeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has bits set or either child still has work, since
        // executeBindings also runs the children.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (savingLayout.hasPendingBindings()) {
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
        // binding variable ids: 4 = completed, 5 = onclickListener
        if (4 == variableId) {
            setCompleted((Boolean) variable);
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
    public void setCompleted(@Nullable Boolean completed) {
        this.completed = completed;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        savingLayout.setLifecycleOwner(lifecycleOwner);
        completeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeSavingLayout((IncludeBatterySaveIngBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeCompleteLayout((IncludeCompleteBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSavingLayout(IncludeBatterySaveIngBinding BatterySaveIng, int fieldId) {
        // field id 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                // 0x1 is not part of either mask tested in executeBindings, so this bit only keeps
                // hasPendingBindings true until the next pass clears it.
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCompleteLayout(IncludeCompleteBinding BatterySaveEd, int fieldId) {
        // field id 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean completed = this.completed;
        android.view.View.OnClickListener clickListener = this.clickListener;
        int completeVisibility = 0;
        int savingVisibility = 0;
        boolean completedValue = false;

        // Example: a null completed unboxes to false, giving completeVisibility GONE and
        // savingVisibility VISIBLE, while true gives the reverse. A change to the listener alone,
        // mask 0x8, skips this block because 0x8 & 0x14 is 0.
        if ((dirtyFlags & 0x14l) != 0) {
            completedValue = androidx.databinding.ViewDataBinding.safeUnbox(completed);
            if((dirtyFlags & 0x14l) != 0) {
                if(completedValue) {
                        dirtyFlags |= 0x40l;
                        dirtyFlags |= 0x100l;
                }
                else {
                        dirtyFlags |= 0x20l;
                        dirtyFlags |= 0x80l;
                }
            }

            // completed ? View.VISIBLE : View.GONE
            completeVisibility = ((completedValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // completed ? View.GONE : View.VISIBLE
            savingVisibility = ((completedValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x18l) != 0) {
            // One listener serves the back icon and both includes, with each include receiving it
            // through its own setOnclickListener.
            this.completeLayout.setOnclickListener(clickListener);
            this.savingLayout.setOnclickListener(clickListener);
            this.backIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x14l) != 0) {
            this.completeLayout.getRoot().setVisibility(completeVisibility);
            this.savingLayout.getRoot().setVisibility(savingVisibility);
        }
        // Runs the children after their listener variables were set above, so those new listeners
        // reach their views in this same pass.
        ViewDataBinding.executeBindingsOn(savingLayout);
        ViewDataBinding.executeBindingsOn(completeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): savingLayout
        flag 1 (0x2L): completeLayout
        flag 2 (0x4L): completed
        flag 3 (0x8L): onclickListener
        flag 4 (0x10L): invalidate all
        flags 5-8 (0x20L-0x100L): branch taken on completed
    flag mapping end*/
}
