/*
 * Gives typed access to the back button, progress bar, title text and web view of the
 * activity_web_view layout plus a bindable click listener, and supplies inflate and bind factories
 * for that layout. Shorter overloads supply DataBindingUtil's default component and delegate to
 * inflateInternal or bind with R.layout.activity_web_view. A concrete subclass's
 * setOnclickListener decides how the listener reaches the views. Loading pages and showing
 * progress or a title are left to callers through the view fields.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webView;
    /**
     * Public and writable; assigning it directly bypasses whatever the subclass's setter does to
     * reapply it.
     */
    @Bindable
    public View.OnClickListener mOnclickListener;

    /**
     * Views are stored in parameter order and never reassigned.
     */
    public ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, ProgressBar progressBar, TextView tvTitle, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnclickListener;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller adds the root.
        return inflateInternal(inflater, R.layout.activity_web_view, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the layout joins root during inflation.
        return inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, bindingComponent);
    }

    public static ActivityWebViewBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from R.layout.activity_web_view; the cast relies on that.
        return (ActivityWebViewBinding)bind(bindingComponent, view, R.layout.activity_web_view);
    }
}
