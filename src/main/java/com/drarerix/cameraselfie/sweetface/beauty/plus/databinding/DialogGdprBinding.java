/*
 * Declares typed handles for the GDPR dialog layout, R.layout.dialog_gdpr, and the static
 * factories that inflate or bind it. The protected constructor takes twenty-four views in a fixed
 * order and keeps each in a final field. Code that holds the binding reaches the agree and
 * disagree controls, the in-Euro and not-Euro layouts with their icons and labels, the titles and
 * nine content text views without calling findViewById. The shorthand factories fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which call the data
 * binding runtime and cast its result to this type.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * GDPR弹窗
 */
public abstract class DialogGdprBinding extends ViewDataBinding {
    /**
     * agreeLayout and disagreeLayout are FrameLayouts held apart from the PressTextViews tvAgree
     * and tvDisagree, so the frame and its label are separate handles.
     */
    @NonNull
    public final FrameLayout agreeLayout;
    @NonNull
    public final FrameLayout disagreeLayout;
    @NonNull
    public final ImageView inEuroIcon;
    @NonNull
    public final ImageView logoIcon;
    @NonNull
    public final ImageView notEuroIcon;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * euLayout, inEuroLayout and notEuroLayout are RatioRelativeLayouts, so the layout file must
     * declare these views with that class or the casts that fill these fields fail.
     */
    @NonNull
    public final RatioRelativeLayout euLayout;
    @NonNull
    public final RatioRelativeLayout inEuroLayout;
    @NonNull
    public final RatioRelativeLayout notEuroLayout;
    @NonNull
    public final PressTextView tvAgree;
    /**
     * tvContent1 to tvContent9 are separate final fields rather than an array, so code that picks
     * one by number has to name each field explicitly.
     */
    @NonNull
    public final TextView tvContent1;
    @NonNull
    public final TextView tvContent2;
    @NonNull
    public final TextView tvContent3;
    @NonNull
    public final TextView tvContent4;
    @NonNull
    public final TextView tvContent5;
    @NonNull
    public final TextView tvContent6;
    @NonNull
    public final TextView tvContent7;
    @NonNull
    public final TextView tvContent8;
    @NonNull
    public final TextView tvContent9;
    @NonNull
    public final PressTextView tvDisagree;
    @NonNull
    public final TextView tvInEuro;
    @NonNull
    public final TextView tvNotEuro;
    @NonNull
    public final AutoFitTextView tvSelectTitle;
    @NonNull
    public final AutoFitTextView tvTitle;

    /**
     * With twenty-four views and many sharing a type, a subclass must pass them in exactly this
     * order; swapping the two FrameLayout arguments would compile but make agreeLayout refer to
     * the disagree frame.
     */
    protected DialogGdprBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout agreeLayout,
                                FrameLayout disagreeLayout, ImageView inEuroIcon, ImageView logoIcon,
                                ImageView notEuroIcon, LinearLayout bottomLayout, RatioRelativeLayout euLayout,
                                RatioRelativeLayout inEuroLayout, RatioRelativeLayout notEuroLayout, 
                                PressTextView tvAgree, TextView tvContent1, TextView tvContent2,
                                TextView tvContent3, TextView tvContent4, TextView tvContent5, TextView tvContent6,
                                TextView tvContent7, TextView tvContent8, TextView tvContent9, 
                                PressTextView tvDisagree, TextView tvInEuro, TextView tvNotEuro, 
                                AutoFitTextView tvSelectTitle, AutoFitTextView tvTitle) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to hold
        // listeners for; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeLayout = agreeLayout;
        this.disagreeLayout = disagreeLayout;
        this.inEuroIcon = inEuroIcon;
        this.logoIcon = logoIcon;
        this.notEuroIcon = notEuroIcon;
        this.bottomLayout = bottomLayout;
        this.euLayout = euLayout;
        this.inEuroLayout = inEuroLayout;
        this.notEuroLayout = notEuroLayout;
        this.tvAgree = tvAgree;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
        this.tvContent3 = tvContent3;
        this.tvContent4 = tvContent4;
        this.tvContent5 = tvContent5;
        this.tvContent6 = tvContent6;
        this.tvContent7 = tvContent7;
        this.tvContent8 = tvContent8;
        this.tvContent9 = tvContent9;
        this.tvDisagree = tvDisagree;
        this.tvInEuro = tvInEuro;
        this.tvNotEuro = tvNotEuro;
        this.tvSelectTitle = tvSelectTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Forwards with DataBindingUtil's default component; root and attachToRoot reach the
     * four-argument overload unchanged.
     */
    @NonNull
    public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from dialog_gdpr, using the default component.
     */
    public static DialogGdprBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_gdpr through the runtime; the cast throws ClassCastException if the
        // runtime returns a binding of another class for this layout.
        return (DialogGdprBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root view is detached and
        // the caller must add it, for example with a dialog's setContentView(binding.getRoot()).
        return (DialogGdprBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, (ViewGroup)null, false, component);
    }

    @Deprecated
    public static DialogGdprBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the component, view and dialog_gdpr id to ViewDataBinding's static bind, and casts
        // the binding it returns.
        return (DialogGdprBinding)bind(component, view, R.layout.dialog_gdpr);
    }
}
