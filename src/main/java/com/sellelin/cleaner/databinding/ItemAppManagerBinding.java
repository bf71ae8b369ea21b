/*
 * Abstract binding for the item_app_manager layout that only exposes its views: the item
 * ConstraintLayout, the icon and uninstall images, and the title, content and size text views. It
 * declares no bindable variables, so callers fill these views directly. The inflate overloads
 * create the layout through the library's inflateInternal, and the bind overloads attach to an
 * existing view. Each overload uses DataBindingUtil's default component when none is given and
 * casts the result to this type.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ItemAppManagerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAppItem;
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView ivAppIcon;
    @NonNull
    public final ImageView ivUninstall;
    @NonNull
    public final TextView sizeString;
    @NonNull
    public final TextView title;

    public ItemAppManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clAppItem, TextView content, ImageView ivAppIcon, ImageView ivUninstall,
            TextView sizeString, TextView title) {
        // _localFieldCount goes to the base class, and the six views are stored exactly as the
        // caller passes them.
        super(_bindingComponent, _root, _localFieldCount);
        this.clAppItem = clAppItem;
        this.content = content;
        this.ivAppIcon = ivAppIcon;
        this.ivUninstall = ivUninstall;
        this.sizeString = sizeString;
        this.title = title;
    }

    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false creates the view unattached and without layout params from any
        // container.
        return (ItemAppManagerBinding)inflateInternal(inflater, R.layout.item_app_manager, null, false, bindingComponent);
    }
    public static ItemAppManagerBinding bind(@NonNull View view) {
        // Expects the root of an inflated item_app_manager layout, matched by that layout id.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAppManagerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemAppManagerBinding)bind(bindingComponent, view, R.layout.item_app_manager);
    }
    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload passes root and attachToRoot on to inflation, so root can supply layout
        // params for the item.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemAppManagerBinding)inflateInternal(inflater, R.layout.item_app_manager, root, attachToRoot, bindingComponent);
    }
}
