/*
 * Gives typed access to the views of the dialog_share layout: a RelativeLayout root, a
 * RecyclerView list and a nested ShareHeaderBinding. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.dialog_share. When no component is
 * passed, DataBindingUtil's default component is filled in. The constructor stores the three
 * references once, so callers reach the views through final fields instead of looking them up.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class DialogShareBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView shareList;
    /**
     * Holds the binding of an included header layout rather than a plain view; the constructor
     * registers it as a contained binding.
     */
    @NonNull
    public final ShareHeaderBinding viewModel;
    protected DialogShareBinding(final Object bindingComponent, final View root, final int localFieldCount, final RelativeLayout rootLayout, final RecyclerView shareList, final ShareHeaderBinding viewModel) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.shareList = shareList;
        this.viewModel = viewModel;
        // Registering the header as contained routes its rebind requests through this binding, so
        // both are brought up to date in the same pass.
        this.setContainedBinding(viewModel);
    }
    @NonNull
    public static DialogShareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogShareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
    }
    @NonNull
    public static DialogShareBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogShareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        // The null parent and false give a detached view with no parent layout parameters.
        return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
    }
    @Deprecated
    public static DialogShareBinding bind(@NonNull final View view, @Nullable final Object component) {
        // The cast is needed because the base bind returns a plain ViewDataBinding; the layout id
        // selects which binding class is built for the view.
        return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
    }
}
