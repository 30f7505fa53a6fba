/*
 * Declares typed handles for the views of the account login layout and the static factories that
 * produce them. Every factory ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_account_login or in ViewDataBinding.bind with that layout id, and casts the
 * result to this type. The shorthand overloads fill in DataBindingUtil's default component and
 * forward to the deprecated overloads that take an explicit component. A subclass supplies the
 * twelve view references through the protected constructor, which stores them in final fields, so
 * the handles stay fixed for the life of the binding.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Facebook and Google Login Activity
 */
public abstract class ActivityAccountLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView facebookIcon;
    @NonNull
    public final ImageView googleIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView logoIcon;
    @NonNull
    public final LinearLayout facebookLoginLayout;
    @NonNull
    public final LinearLayout googleLoginLayout;
    @NonNull
    public final TextView iapTipsText;
    @NonNull
    public final TextView loginInText;
    @NonNull
    public final AutoFitTextView signUpText;
    @NonNull
    public final AutoFitTextView startWithFacebookText;
    @NonNull
    public final AutoFitTextView startWithGoogleText;
    @NonNull
    public final View lineView;

    /**
     * Passes the component, root view and count of observed local fields to ViewDataBinding, then
     * keeps each child view in its field. Subclasses must pass views in exactly this parameter
     * order: four ImageViews and three AutoFitTextViews share a type, so a swapped argument would
     * still compile but would point, say, googleIcon at the Facebook icon.
     */
    protected ActivityAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView facebookIcon, ImageView googleIcon, ImageView closeIcon, 
                                          ImageView logoIcon, LinearLayout facebookLoginLayout,
                                          LinearLayout googleLoginLayout, TextView iapTipsText, TextView loginInText,
                                          AutoFitTextView signUpText, AutoFitTextView startWithFacebookText,
                                          AutoFitTextView startWithGoogleText, View lineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookIcon = facebookIcon;
        this.googleIcon = googleIcon;
        this.closeIcon = closeIcon;
        this.logoIcon = logoIcon;
        this.facebookLoginLayout = facebookLoginLayout;
        this.googleLoginLayout = googleLoginLayout;
        this.iapTipsText = iapTipsText;
        this.loginInText = loginInText;
        this.signUpText = signUpText;
        this.startWithFacebookText = startWithFacebookText;
        this.startWithGoogleText = startWithGoogleText;
        this.lineView = lineView;
    }

    /**
     * Shorthand that adds DataBindingUtil's default component and forwards root and attachToRoot
     * unchanged to the four-argument overload.
     */
    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view tree already inflated from the login layout, using the default component; a
     * view from another layout makes the cast in the two-argument bind fail.
     */
    public static ActivityAccountLoginBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by resource id and returns a ViewDataBinding; the
        // cast throws ClassCastException if the runtime maps this layout to a different binding
        // class.
        return (ActivityAccountLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component, so the result has no
        // parent view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root; the caller must add
        // binding.getRoot() to a window or container itself.
        return (ActivityAccountLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_login, (ViewGroup)null, false, component);
    }

    @Deprecated
    public static ActivityAccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id along with the view, so the runtime knows which binding class to
        // create before the cast to this type.
        return (ActivityAccountLoginBinding)bind(component, view, R.layout.activity_account_login);
    }
}
