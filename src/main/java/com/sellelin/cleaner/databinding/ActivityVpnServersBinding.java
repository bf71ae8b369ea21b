/*
 * Holds the views of the activity_vpn_servers layout, namely a list, an empty-state panel with its
 * image, three guidelines and a back button, along with a bindable click listener. It also
 * provides factories that inflate that layout or bind an existing view to it. Overloads without a
 * component use DataBindingUtil's default and end in inflateInternal or bind with
 * R.layout.activity_vpn_servers. Nothing here decides when the list or the empty panel shows;
 * these fields only give callers direct access to them.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelin.cleaner.R;

public abstract class ActivityVpnServersBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout emptyView;
    @NonNull
    public final Guideline guide1;
    @NonNull
    public final Guideline guide2;
    @NonNull
    public final Guideline guide3;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Current listener; changed through setOnclickListener so the change is flagged and rebound,
     * while a direct write skips that.
     */
    @Bindable
    public View.OnClickListener mOnclickListener;

    /**
     * The seven views are assigned in this parameter order, which the casts in
     * ActivityVpnServersBindingImpl must match.
     */
    public ActivityVpnServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout emptyView, Guideline guide1, Guideline guide2, Guideline guide3,
        ImageView ivBack, ImageView ivEmpty, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.guide1 = guide1;
        this.guide2 = guide2;
        this.guide3 = guide3;
        this.ivBack = ivBack;
        this.ivEmpty = ivEmpty;
        this.recyclerView = recyclerView;
    }

    public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

    /**
     * Returns the stored listener or null, with no side effect.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static ActivityVpnServersBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component, then inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVpnServersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false leave placing the returned root to the caller.
        return inflateInternal(inflater, R.layout.activity_vpn_servers, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityVpnServersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVpnServersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot true, inflation adds the layout to root.
        return inflateInternal(inflater, R.layout.activity_vpn_servers, root, attachToRoot, bindingComponent);
    }

    public static ActivityVpnServersBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVpnServersBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast assumes the view came from R.layout.activity_vpn_servers.
        return (ActivityVpnServersBinding)bind(bindingComponent, view, R.layout.activity_vpn_servers);
    }
}
