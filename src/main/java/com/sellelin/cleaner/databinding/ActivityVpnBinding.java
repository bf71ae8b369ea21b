/*
 * Holds typed references to the views of the activity_vpn layout plus one bindable click listener,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each overload without a component argument forwards to its twin with DataBindingUtil's
 * default component, which then calls inflateInternal or bind with R.layout.activity_vpn. The view
 * fields are final and set once in the constructor, so a subclass must pass every view in. The
 * listener field is meant to change through the abstract setOnclickListener, whose concrete class
 * decides how it reaches the views.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityVpnBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivVpnFlag;
    @NonNull
    public final ImageView ivVpnGo;
    @NonNull
    public final ImageView ivVpnInner;
    @NonNull
    public final ImageView ivVpnInner2;
    @NonNull
    public final RelativeLayout llVpnNation;
    @NonNull
    public final TextView tvVpnNation;
    @NonNull
    public final TextView tvVpnSafe;
    @NonNull
    public final TextView tvVpnStatus;
    /**
     * Last value given to setOnclickListener, null until one is set; it is public and writable, so
     * assigning it directly skips the dirty flag and rebind that
     * ActivityVpnBindingImpl.setOnclickListener performs.
     */
    @Bindable
    public View.OnClickListener mOnclickListener;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks, and
     * ActivityVpnBindingImpl passes 0; the nine views must arrive in exactly this order to match
     * the casts that subclass makes from its bindings array.
     */
    public ActivityVpnBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, ImageView ivVpnFlag, ImageView ivVpnGo, ImageView ivVpnInner,
        ImageView ivVpnInner2, RelativeLayout llVpnNation, TextView tvVpnNation, TextView tvVpnSafe,
        TextView tvVpnStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivVpnFlag = ivVpnFlag;
        this.ivVpnGo = ivVpnGo;
        this.ivVpnInner = ivVpnInner;
        this.ivVpnInner2 = ivVpnInner2;
        this.llVpnNation = llVpnNation;
        this.tvVpnNation = tvVpnNation;
        this.tvVpnSafe = tvVpnSafe;
        this.tvVpnStatus = tvVpnStatus;
    }

    public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

    /**
     * Returns the stored listener with no side effect, or null when none has been set.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in DataBindingUtil's default component; the two-argument form then inflates with
        // no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false leaves adding the returned root to a hierarchy to
        // the caller.
        return inflateInternal(inflater, R.layout.activity_vpn, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated layout is added to root during
        // inflation.
        return inflateInternal(inflater, R.layout.activity_vpn, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds to an existing view instead of inflating a new one.
     */
    public static ActivityVpnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVpnBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from R.layout.activity_vpn.
        return (ActivityVpnBinding)bind(bindingComponent, view, R.layout.activity_vpn);
    }
}
