/*
 * Abstract binding for the permissions layout. It exposes the back button and a RecyclerView and
 * holds a bindable click listener. Its static inflate and bind factories create a binding for the
 * activity_permissions layout and return it as this type.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelin.cleaner.R;

public abstract class ActivityPermissionsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Meant to be set through the subclass's setOnclickListener, which marks a dirty bit so the
     * next pass attaches the listener to the back button.
     */
    @Bindable
    public View.OnClickListener mOnclickListener;

    /**
     * Stores the ivBack argument as backButton and forwards the local field count to
     * ViewDataBinding.
     */
    public ActivityPermissionsBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, ImageView ivBack,
                                      RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = ivBack;
        this.recyclerView = recyclerView;
    }

    public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

    /**
     * Returns the listener most recently set, or null if none has been set.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnclickListener;
    }

    /**
     * Uses the default binding component; with attachToRoot set to true, the inflated view is
     * added to root.
     */
    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, so the root view gets no parent layout
     * params.
     */
    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form behind the one-argument overload; it always passes a null root and
     * false for attachToRoot.
     */
    @Deprecated
    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object bindingComponent) {
        return (ActivityPermissionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_permissions, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityPermissionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_permissions, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view that is already inflated, using the default component; the view is expected to
     * come from activity_permissions.
     */
    public static ActivityPermissionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPermissionsBinding bind(@NonNull View view,
                                                  @Nullable Object bindingComponent) {
        return (ActivityPermissionsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_permissions);
    }
}
