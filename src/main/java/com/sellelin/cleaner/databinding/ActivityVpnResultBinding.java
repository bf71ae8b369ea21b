/*
 * Exposes the back button and the included completion section of the activity_vpn_result layout,
 * together with a bindable click listener, and supplies inflate and bind factories for that
 * layout. The short overloads fill in DataBindingUtil's default component and pass through to
 * inflateInternal or bind with R.layout.activity_vpn_result. The included section is held as a
 * whole IncludeCompleteBinding rather than a plain view, so callers reach its views through that
 * binding.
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

import com.sellelin.cleaner.R;

public abstract class ActivityVpnResultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    /**
     * Nested binding for the included layout; the concrete class forwards the listener, lifecycle
     * owner and rebind work to it.
     */
    @NonNull
    public final IncludeCompleteBinding includeComplete;
    @Bindable
    public View.OnClickListener mOnclickListener;

    /**
     * vpnResultEd is the included binding and is stored as includeComplete.
     */
    public ActivityVpnResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, IncludeCompleteBinding vpnResultEd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.includeComplete = vpnResultEd;
    }

    public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static ActivityVpnResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVpnResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root.
        return inflateInternal(inflater, R.layout.activity_vpn_result, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityVpnResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVpnResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the layout is added to root during
        // inflation.
        return inflateInternal(inflater, R.layout.activity_vpn_result, root, attachToRoot, bindingComponent);
    }

    public static ActivityVpnResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVpnResultBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Reuses a view already inflated from R.layout.activity_vpn_result; the cast relies on
        // that layout.
        return (ActivityVpnResultBinding)bind(bindingComponent, view, R.layout.activity_vpn_result);
    }
}
