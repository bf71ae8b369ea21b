/*
 * Abstract binding for the notification settings layout. It exposes the back button and the
 * RecyclerView found in that layout and holds a bindable click listener. Its static factories
 * inflate or bind the activity_notification_setting layout and return the concrete binding as this
 * type.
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

public abstract class ActivityNotificationSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Meant to be set through the subclass's setOnclickListener, which also schedules the rebind
     * that attaches the listener to the back button.
     */
    @Bindable
    public View.OnClickListener mOnclickListener;

    /**
     * The ivBack argument is stored as backButton, and the local field count is passed straight to
     * ViewDataBinding.
     */
    public ActivityNotificationSettingBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, ImageView ivBack,
                                              RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = ivBack;
        this.recyclerView = recyclerView;
    }

    public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

    /**
     * Returns the last listener that was set, or null if none has been set.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnclickListener;
    }

    /**
     * Uses the default binding component; when attachToRoot is true, the inflated view is added to
     * root.
     */
    @NonNull
    public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout params are applied to the
     * root view.
     */
    @NonNull
    public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form that the one-argument overload delegates to; it always passes a null
     * root and false for attachToRoot.
     */
    @Deprecated
    @NonNull
    public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object bindingComponent) {
        return (ActivityNotificationSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_setting, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityNotificationSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_setting, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view that is already inflated, using the default component; the view is expected to
     * come from activity_notification_setting.
     */
    public static ActivityNotificationSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNotificationSettingBinding bind(@NonNull View view,
                                                          @Nullable Object bindingComponent) {
        return (ActivityNotificationSettingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_notification_setting);
    }
}
