/*
 * Declares the tip dialog binding for dialog_tip: four text views plus six bindable values. The
 * values are four strings for the title, subtitle, confirm and cancel labels, and two click
 * listeners. Getters read the protected fields directly, while setters are abstract, so a concrete
 * subclass must both store a value and mark its view for rebinding. The static factories inflate
 * dialog_tip or wrap an existing view through the data binding runtime, using the default
 * component unless one is passed.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class DialogTipBinding extends ViewDataBinding {

    /**
     * These values are only written by subclass setters. Assigning a field directly skips the
     * dirty marking, so the views would not update.
     */
    @Bindable
    protected View.OnClickListener confirmListener;
    @Bindable
    protected String title;
    @Bindable
    protected View.OnClickListener cancelListener;
    @Bindable
    protected String subtitle;
    @Bindable
    protected String confirmText;
    @Bindable
    protected String cancelText;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView confirmView;
    @NonNull
    public final TextView cancelView;

    /**
     * Stores the four views located by the subclass; they never change after construction.
     */
    protected DialogTipBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, TextView confirmView, TextView cancelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.confirmView = confirmView;
        this.cancelView = cancelView;
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the last value given to setTitle, or null before any call.
     */
    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    @Nullable
    public String getConfirmText() {
        return confirmText;
    }
    @Nullable
    public String getCancelText() {
        return cancelText;
    }

    /**
     * Implementations record which value changed and request a rebind, so the view updates on the
     * next binding pass rather than immediately.
     */
    public abstract void setCancelListener(@Nullable View.OnClickListener cancelListener);

    public abstract void setTitle(@Nullable String title);

    public abstract void setConfirmListener(@Nullable View.OnClickListener confirmListener);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setConfirmText(@Nullable String confirmText);
    public abstract void setCancelText(@Nullable String cancelText);

    @Deprecated
    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_tip and returns its binding; root supplies layout parameters and becomes
        // the parent only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tip, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tip, null, false, component);
    }

    @Deprecated
    public static DialogTipBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a dialog_tip tree.
        return (DialogTipBinding) ViewDataBinding.bind(component, view, R.layout.dialog_tip);
    }
}
