/*
 * Abstract binding for the include_phone_boost_ing layout. It exposes four image views and two
 * text views as final fields, plus a bindable click listener that a subclass's setter fills. The
 * constructor only stores the views it is given; finding them in the inflated tree is left to the
 * subclass. The static inflate and bind overloads all reach the library's inflateInternal or bind
 * with R.layout.include_phone_boost_ing, using the default DataBindingComponent when none is
 * passed.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class IncludePhoneBoostIngBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivInner1;
    @NonNull
    public final ImageView ivInner2;
    @NonNull
    public final ImageView ivInnerApp;
    @NonNull
    public final ImageView ivOuterCircle;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvGarbageFound;
    @Bindable
    public android.view.View.OnClickListener mOnclickListener;

    public IncludePhoneBoostIngBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivInner1, ImageView ivInner2, ImageView ivInnerApp, ImageView ivOuterCircle,
            TextView tvAppName, TextView tvGarbageFound) {
        // The local field count goes to the base class, which sizes its tracking of observable
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivInner1 = ivInner1;
        this.ivInner2 = ivInner2;
        this.ivInnerApp = ivInnerApp;
        this.ivOuterCircle = ivOuterCircle;
        this.tvAppName = tvAppName;
        this.tvGarbageFound = tvGarbageFound;
    }
    public abstract void setOnclickListener(@Nullable android.view.View.OnClickListener onclickListener);
    @Nullable
    public android.view.View.OnClickListener getOnclickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static IncludePhoneBoostIngBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root and attachToRoot go straight to inflation: root supplies layout params, and
        // attachToRoot decides whether the view is added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludePhoneBoostIngBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludePhoneBoostIngBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IncludePhoneBoostIngBinding)inflateInternal(inflater, R.layout.include_phone_boost_ing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static IncludePhoneBoostIngBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (IncludePhoneBoostIngBinding)inflateInternal(inflater, R.layout.include_phone_boost_ing, null, false, bindingComponent);
    }
    public static IncludePhoneBoostIngBinding bind(@NonNull View view) {
        // The view must be the root of an inflated include_phone_boost_ing layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludePhoneBoostIngBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (IncludePhoneBoostIngBinding)bind(bindingComponent, view, R.layout.include_phone_boost_ing);
    }
}
