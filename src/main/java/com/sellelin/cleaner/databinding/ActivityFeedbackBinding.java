/*
 * Declares the view handles and the bindable click listener for the feedback screen layout, along
 * with static methods that inflate that layout or bind an existing view to it. A concrete subclass
 * passes the views in through the constructor and implements setOnclickListener. inflateInternal
 * and bind return that subclass, cast to this type. Each overload that takes no component uses
 * DataBindingUtil's default component.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    /**
     * The subclass setter writes this field. getOnclickListener and the subclass's executeBindings
     * read it.
     */
    @Bindable
    public View.OnClickListener onclickListener;

    @NonNull
    public final ImageView rateStar1;

    @NonNull
    public final ImageView rateStar2;

    @NonNull
    public final ImageView rateStar3;

    @NonNull
    public final ImageView rateStar4;

    @NonNull
    public final ImageView rateStar5;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final LinearLayout emailLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout rateStarsLayout;

    @NonNull
    public final TextView contentText;

    /**
     * The subclass constructor supplies the views in this order, each taken from its mapped slot.
     * The parameter names differ from the fields they fill, so the order must stay in step with
     * the subclass.
     */
    public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnRate1, ImageView btnRate2, ImageView btnRate3, ImageView btnRate4,
            ImageView btnRate5, Button btnSubmit, EditText etContent,
            LinearLayout etEmail, ImageView ivBack, LinearLayout llRateStars,
            TextView tvContent) {
        // The local field count tells the base class how many observable fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rateStar1 = btnRate1;
        this.rateStar2 = btnRate2;
        this.rateStar3 = btnRate3;
        this.rateStar4 = btnRate4;
        this.rateStar5 = btnRate5;
        this.submitButton = btnSubmit;
        this.contentEdit = etContent;
        this.emailLayout = etEmail;
        this.backButton = ivBack;
        this.rateStarsLayout = llRateStars;
        this.contentText = tvContent;
    }

    @Nullable
    public View.OnClickListener getOnclickListener() {
        return onclickListener;
    }

    /**
     * The subclass stores the listener, marks it dirty and requests a rebind. The listener is
     * applied on the next binding pass, not at once.
     */
    public abstract void setOnclickListener(@Nullable android.view.View.OnClickListener onclick);

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is whatever DataBindingUtil holds globally, and it may be null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only laid out against
        // it.
        return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
    }

    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_feedback layout, because the result is cast to this
        // type.
        return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
    }
}
