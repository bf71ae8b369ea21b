/*
 * Abstract binding for the include_junk_clean_not layout. It holds the clean button, expandable
 * list, top row and two text views as final fields, plus a bindable click listener whose setter a
 * subclass supplies. Every static inflate and bind overload ends in the library's inflateInternal
 * or bind with R.layout.include_junk_clean_not. Each one substitutes DataBindingUtil's default
 * component when none is given and casts the result to this type.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class IncludeJunkCleanNotBinding extends ViewDataBinding {
    @NonNull
    public final Button btnClean;
    @NonNull
    public final com.sellelin.cleaner.base.expandablerecyclerview.ExpandableRecyclerView expandableRecyclerView;
    @NonNull
    public final LinearLayout llCleanNotTop;
    @NonNull
    public final TextView tvCleanSize;
    @NonNull
    public final TextView tvScanTip;
    @Bindable
    public android.view.View.OnClickListener mOnclickListener;

    public IncludeJunkCleanNotBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnClean, com.sellelin.cleaner.base.expandablerecyclerview.ExpandableRecyclerView expandableRecyclerView,
            LinearLayout llCleanNotTop, TextView tvCleanSize, TextView tvScanTip) {
        // _localFieldCount is the number of observable fields the subclass tracks. The view
        // arguments arrive already cast from its mapped array.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClean = btnClean;
        this.expandableRecyclerView = expandableRecyclerView;
        this.llCleanNotTop = llCleanNotTop;
        this.tvCleanSize = tvCleanSize;
        this.tvScanTip = tvScanTip;
    }
    /**
     * Implementations store the listener, mark it dirty and schedule a rebind. The view itself is
     * updated later, in executeBindings.
     */
    public abstract void setOnclickListener(@Nullable android.view.View.OnClickListener onclickListener);
    @Nullable
    public android.view.View.OnClickListener getOnclickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static IncludeJunkCleanNotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through to inflation: root supplies layout params, and
        // attachToRoot decides whether the view is added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeJunkCleanNotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeJunkCleanNotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IncludeJunkCleanNotBinding)inflateInternal(inflater, R.layout.include_junk_clean_not, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static IncludeJunkCleanNotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (IncludeJunkCleanNotBinding)inflateInternal(inflater, R.layout.include_junk_clean_not, null, false, bindingComponent);
    }
    public static IncludeJunkCleanNotBinding bind(@NonNull View view) {
        // The view must be the root of an inflated include_junk_clean_not layout, since bind
        // matches it against that layout id.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeJunkCleanNotBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (IncludeJunkCleanNotBinding)bind(bindingComponent, view, R.layout.include_junk_clean_not);
    }
}
