/*
 * Binds the fragment_ar_text_edit layout and holds final references to its edit text, close and
 * confirm buttons, root layout and title, which the constructor sets once. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 * The result is cast to this type, so the layout must map to a subclass of it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.ArEditTextView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * ar文字绘制面板
 */

public abstract class ArTextEditFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ArEditTextView myEditText;

    @NonNull
    public final PressImageView pressImageViewClose;

    @NonNull
    public final PressImageView pressImageViewConfirm;

    @NonNull
    public final RelativeLayout clRoot;

    @NonNull
    public final TextView textViewTitle;

    /**
     * A subclass passes in views it has already located in the root; localFieldCount goes to
     * ViewDataBinding to size its table of observed fields.
     */
    protected ArTextEditFragmentBinding(Object bindingComponent, View root, int localFieldCount, ArEditTextView editText,
                                        PressImageView closeView, PressImageView confirmView,
                                        RelativeLayout rootLayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.myEditText = editText;
        this.pressImageViewClose = closeView;
        this.pressImageViewConfirm = confirmView;
        this.clRoot = rootLayout;
        this.textViewTitle = titleView;
    }

    @NonNull
    public static ArTextEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a fragment_ar_text_edit layout for the cast to hold.
     */
    public static ArTextEditFragmentBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ArTextEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // parent supplies layout params for the root even when attachToParent is false.
        return (ArTextEditFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ar_text_edit, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static ArTextEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ArTextEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root gets no parent layout params and stays detached.
        return (ArTextEditFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ar_text_edit, null, false, bindingComponent);
    }

    @Deprecated
    public static ArTextEditFragmentBinding bind(@NonNull View v, @Nullable Object bindingComponent) {
        return (ArTextEditFragmentBinding) ViewDataBinding.bind(bindingComponent, v, R.layout.fragment_ar_text_edit);
    }
}
