/*
 * Declares the binding for the dialog_referral1 layout: three buttons and an icon, plus three
 * bindable values. Those values are a cancelable flag and two click listeners, and their setters
 * are abstract, so a subclass implements them. Getters return the protected fields, so they give
 * null until something assigns them. Static inflate and bind methods reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout. They use
 * DataBindingUtil's default component unless one is passed to the deprecated overloads.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public abstract class DialogReferralBinding extends ViewDataBinding {

    /**
     * Boxed, so null is a possible value alongside true and false, and readers must handle it
     * before unboxing.
     */
    @android.databinding.Bindable
    protected Boolean cancelable;

    @android.databinding.Bindable
    protected View.OnClickListener cancelClickListener;

    @android.databinding.Bindable
    protected View.OnClickListener confirmClickListener;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button centerButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final ImageView iconView;


    /**
     * Only the four views are passed in; the three bindable fields start null.
     */
    protected DialogReferralBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button leftButton, Button centerButton, Button rightButton, ImageView iconView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.iconView = iconView;
    }

    @NonNull
    public static DialogReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogReferralBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The subclass must store the listener in confirmClickListener for getConfirmClickListener to
     * see it. The same applies to the two setters below.
     */
    public abstract void setConfirmClickListener(@Nullable View.OnClickListener confirmClickListener);
    @Nullable
    public View.OnClickListener getConfirmClickListener() {
        return confirmClickListener;
    }
    public abstract void setCancelable(@Nullable Boolean cancelable);
    @Nullable
    public Boolean getCancelable() {
        return cancelable;
    }
    public abstract void setCancelClickListener(@Nullable View.OnClickListener cancelClickListener);
    @Nullable
    public View.OnClickListener getCancelClickListener() {
        return cancelClickListener;
    }
    @Deprecated
    @NonNull
    public static DialogReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout resource is dialog_referral1, so every inflate overload here produces that
        // layout.
        return (DialogReferralBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_referral1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogReferralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogReferralBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_referral1, null, false, bindingComponent);
    }
    @Deprecated
    public static DialogReferralBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a dialog_referral1 layout, since the lookup is keyed by
        // that layout id.
        return (DialogReferralBinding)ViewDataBinding.bind(bindingComponent, view, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_referral1);
    }
}
