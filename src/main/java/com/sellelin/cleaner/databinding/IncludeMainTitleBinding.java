/*
 * Abstract binding for the include_main_title layout. It exposes the permission image as
 * ivMainPermission and holds a bindable click listener whose setter a subclass implements. The
 * static factories inflate or bind R.layout.include_main_title through the library, use the
 * default DataBindingComponent when the caller gives none, and cast the result to this type.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class IncludeMainTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMainPermission;
    /**
     * Set by the subclass's setOnclickListener and returned by getOnclickListener. It stays null
     * until a listener is supplied.
     */
    @Bindable
    public android.view.View.OnClickListener mOnclickListener;

    public IncludeMainTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivMainPermission) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMainPermission = ivMainPermission;
    }
    public abstract void setOnclickListener(@Nullable android.view.View.OnClickListener onclickListener);
    @Nullable
    public android.view.View.OnClickListener getOnclickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static IncludeMainTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeMainTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IncludeMainTitleBinding)inflateInternal(inflater, R.layout.include_main_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static IncludeMainTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false creates the view unattached, without layout params from any
        // container.
        return (IncludeMainTitleBinding)inflateInternal(inflater, R.layout.include_main_title, null, false, bindingComponent);
    }
    public static IncludeMainTitleBinding bind(@NonNull View view) {
        // Expects the root view of an inflated include_main_title layout, since bind looks it up
        // by that layout id.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeMainTitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (IncludeMainTitleBinding)bind(bindingComponent, view, R.layout.include_main_title);
    }
}
