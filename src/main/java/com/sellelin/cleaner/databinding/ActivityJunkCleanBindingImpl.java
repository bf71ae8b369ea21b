/*
 * Turns the cleaning and cleaned flags into the visibility of three included panels, and hands one
 * click listener to the back button and to every panel. Each setter stores its value, ORs a bit
 * into mDirtyFlags under the object lock, notifies property observers and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose masks match.
 * Bits 0x1, 0x2 and 0x4 mark changes in an include, 0x8 cleaning, 0x10 cleaned, 0x20 the listener,
 * and 0x40 a full refresh set by invalidateAll. Included bindings are invalidated, given the
 * lifecycle owner and executed together with the parent.
 */
package com.sellelin.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sellelin.cleaner.R;

public class ActivityJunkCleanBindingImpl extends ActivityJunkCleanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven view slots are mapped. Slot 0 is the root LinearLayout, 1 the back ImageView, 2
        // the inner RelativeLayout, 3 to 5 the includes, and 6 the top layout, as the constructor
        // casts show.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes sit inside the view in slot 2 and take slots 3, 4 and 5 in the order of
        // their names and layout ids: not-clean 3, cleaning 4, complete 5. The casts in the
        // private constructor must keep this same order.
        sIncludes.setIncludes(2,
                new String[]{"include_junk_clean_not", "include_junk_clean_ing", "include_complete"},
                new int[]{3, 4, 5},
                new int[]{R.layout.include_junk_clean_not, R.layout.include_junk_clean_ing, R.layout.include_complete});
        // Only the top layout is found by its id, and it is placed in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_clean_top, 6);
    }

    @NonNull
    private final LinearLayout rootLinearLayout;
    @NonNull
    private final RelativeLayout rootRelativeLayout;

    public ActivityJunkCleanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the seven-entry array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityJunkCleanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 is the number of locally observed fields: the three includes, which arrive
        // in onFieldChange as ids 0 to 2.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (com.sellelin.cleaner.databinding.IncludeCompleteBinding) bindings[5]
                , (com.sellelin.cleaner.databinding.IncludeJunkCleanIngBinding) bindings[4]
                , (com.sellelin.cleaner.databinding.IncludeJunkCleanNotBinding) bindings[3]
                , (RelativeLayout) bindings[6]
        );
        // The tag is cleared once the view has been mapped into its slot. The same is done for
        // both private root views.
        this.backButton.setTag(null);
        setContainedBinding(this.includeComplete);
        setContainedBinding(this.includeCleaning);
        setContainedBinding(this.includeNotClean);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.rootRelativeLayout = (RelativeLayout) bindings[2];
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        // Forces a full first pass. With all three variables still null, safeUnbox gives false, so
        // the not-clean panel shows and the cleaning and complete panels are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, which is harmless here because 0x40 is part of every
            // mask tested in executeBindings (0x48, 0x50, 0x58 and 0x60).
            mDirtyFlags = 0x40L;
        }
        includeNotClean.invalidateAll();
        includeCleaning.invalidateAll();
        includeComplete.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own bits under the lock first, then asks each include in turn. The result
            // is true if any of the four bindings has work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeNotClean.hasPendingBindings()) {
            return true;
        }
        if (includeCleaning.hasPendingBindings()) {
            return true;
        }
        if (includeComplete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes by id: 3 is cleaning, 2 is cleaned and 5 is the listener, the same ids passed to
        // notifyPropertyChanged. Any other id returns false without storing anything, and a value
        // of the wrong type fails at the cast.
        if (3 == variableId) {
            setCleaning((Boolean) variable);
        } else if (2 == variableId) {
            setCleaned((Boolean) variable);
        } else if (5 == variableId) {
            setOnclickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCleaning(@Nullable Boolean Cleaning) {
        // The field is stored before the bit is set, so a pass that sees 0x8 also reads the new
        // value. Bit 0x8 falls inside masks 0x48 and 0x58, so only the cleaning and not-clean
        // panels are updated.
        this.cleaning = Cleaning;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCleaned(@Nullable Boolean Cleaned) {
        // Bit 0x10 falls inside masks 0x50 and 0x58, which update the complete and not-clean
        // panels.
        this.cleaned = Cleaned;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setOnclickListener(@Nullable android.view.View.OnClickListener OnclickListener) {
        // Bit 0x20 falls only inside mask 0x60, so a listener change touches no visibility.
        this.onclickListener = OnclickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 from an include sets its bit and returns true. Any other fieldId or
        // localFieldId returns false.
        switch (localFieldId) {
            case 0:
                return onJunkCleanNotChanged((com.sellelin.cleaner.databinding.IncludeJunkCleanNotBinding) object, fieldId);
            case 1:
                return onJunkCleanIngChanged((com.sellelin.cleaner.databinding.IncludeJunkCleanIngBinding) object, fieldId);
            case 2:
                return onIncludeCompleteChanged((com.sellelin.cleaner.databinding.IncludeCompleteBinding) object, fieldId);
        }
        return false;
    }

    private boolean onJunkCleanNotChanged(IncludeJunkCleanNotBinding JunkCleanNot, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onJunkCleanIngChanged(IncludeJunkCleanIngBinding JunkCleanIng, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIncludeCompleteChanged(IncludeCompleteBinding JunkCleanEd, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include so that their bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeNotClean.setLifecycleOwner(lifecycleOwner);
        includeCleaning.setLifecycleOwner(lifecycleOwner);
        includeComplete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter called during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals makes the whole pass read one consistent set of values.
        java.lang.Boolean cleaning = this.cleaning;
        java.lang.Boolean cleaned = this.cleaned;
        android.view.View.OnClickListener onclickListener = this.onclickListener;
        boolean cleaningValue = false;
        boolean cleanedValue = false;
        int cleaningVisibility = 0;
        int completeVisibility = 0;
        int notCleanVisibility = 0;

        if ((dirtyFlags & 0x48L) != 0) {
            // read cleaning
            cleaningValue = androidx.databinding.ViewDataBinding.safeUnbox(cleaning);
            if ((dirtyFlags & 0x48L) != 0) {
                if (cleaningValue) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            // read (cleaning) ? (View.VISIBLE) : (View.GONE)
            cleaningVisibility = cleaningValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // read cleaned
            cleanedValue = androidx.databinding.ViewDataBinding.safeUnbox(cleaned);
            if ((dirtyFlags & 0x58L) != 0) {
                if (cleanedValue) {
                    // Bit 0x80 is set only in the local copy of dirtyFlags, whenever cleaned is
                    // false or null, and it enables the block below that reads cleaning.
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if (cleanedValue) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                // read (cleaned) ? (View.VISIBLE) : (View.GONE)
                completeVisibility = cleanedValue ? View.VISIBLE : View.GONE;
            }
        }

        // Example: setCleaned(false) alone sets only 0x10, so the 0x48 block is skipped and
        // cleaningValue would stay false. Because cleaned is false, 0x80 is set and this block
        // reads cleaning, so the not-clean panel still hides while cleaning is true. When cleaned
        // is true the OR below is already true and cleaning is never read.
        if ((dirtyFlags & 0x80L) != 0) {

            // read cleaning, needed only while not cleaned
            cleaningValue = androidx.databinding.ViewDataBinding.safeUnbox(cleaning);
            if ((dirtyFlags & 0x48L) != 0) {
                if (cleaningValue) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // the not-cleaned view is hidden while cleaning or once cleaned
            boolean notCleanHidden = cleanedValue || cleaningValue;
            if ((dirtyFlags & 0x58L) != 0) {
                if (notCleanHidden) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            notCleanVisibility = notCleanHidden ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The same listener instance goes to the back button and to each include's setter, and
            // a null listener is passed on unchanged.
            this.backButton.setOnClickListener(onclickListener);
            this.includeComplete.setOnclickListener(onclickListener);
            this.includeCleaning.setOnclickListener(onclickListener);
            this.includeNotClean.setOnclickListener(onclickListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Visibility is set on each include's root view, and only for panels whose mask
            // matched.
            this.includeComplete.getRoot().setVisibility(completeVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.includeCleaning.getRoot().setVisibility(cleaningVisibility);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.includeNotClean.getRoot().setVisibility(notCleanVisibility);
        }
        // Runs the included bindings on every pass, whatever the bits were, after the parent has
        // given them their listener and visibility.
        executeBindingsOn(includeNotClean);
        executeBindingsOn(includeCleaning);
        executeBindingsOn(includeComplete);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
