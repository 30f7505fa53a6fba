/*
 * Declares typed handles for the montage adjust page layout and the static factories that inflate
 * or bind it. The protected constructor takes three CustomSeekbars, each paired with a
 * ConstraintLayout, plus an icon, a divider and five text views, and stores them in final fields.
 * Every factory ends in ViewDataBinding.inflateInternal with R.layout.item_montage_adjust_page or
 * in ViewDataBinding.bind with that id, and casts the result to this type. Overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated overloads.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.montage.CustomSeekbar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 蒙太奇调整页
 */
public abstract class ItemMontageAdjustPageBinding extends ViewDataBinding {
    /**
     * seekbarA, seekbarB and seekbarC are all CustomSeekbar instances, so only the subclass's
     * argument order decides which bar each field holds.
     */
    @NonNull
    public final CustomSeekbar seekbarA;
    /**
     * Each seekbar field is followed by its ConstraintLayout, matching the A, B and C pairing of
     * the constructor parameters.
     */
    @NonNull
    public final ConstraintLayout layoutA;
    @NonNull
    public final CustomSeekbar seekbarB;
    @NonNull
    public final ConstraintLayout layoutB;
    @NonNull
    public final CustomSeekbar seekbarC;
    @NonNull
    public final ConstraintLayout layoutC;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View dividerView;
    /**
     * titleText, valueText, labelText, minText, maxText and resetText share the TextView type; a
     * swapped constructor argument would still compile but show text in the wrong view.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView minText;
    @NonNull
    public final TextView maxText;
    @NonNull
    public final TextView resetText;

    /**
     * Subclasses must pass the fourteen views in exactly this order; e.g. exchanging the seekbarA
     * and seekbarB arguments would route code for one bar to the other.
     */
    protected ItemMontageAdjustPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CustomSeekbar seekbarA, ConstraintLayout layoutA, 
                                           CustomSeekbar seekbarB, ConstraintLayout layoutB, 
                                           CustomSeekbar seekbarC, ConstraintLayout layoutC, ImageView iconView, 
                                           View dividerView, TextView titleText, TextView valueText,
                                           TextView labelText, TextView minText, TextView maxText, 
                                           TextView resetText) {
        // Hands the component, root view and observed-field count to ViewDataBinding before the
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.seekbarA = seekbarA;
        this.layoutA = layoutA;
        this.seekbarB = seekbarB;
        this.layoutB = layoutB;
        this.seekbarC = seekbarC;
        this.layoutC = layoutC;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.minText = minText;
        this.maxText = maxText;
        this.resetText = resetText;
    }

    /**
     * Shorthand that adds DataBindingUtil's default component and forwards root and attachToRoot
     * unchanged.
     */
    @NonNull
    public static ItemMontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_montage_adjust_page using the default component.
     */
    public static ItemMontageAdjustPageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The runtime inflates the layout by resource id; the cast throws ClassCastException if it
        // returns a binding of another class.
        return (ItemMontageAdjustPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_montage_adjust_page, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and attachToRoot false, so the caller gets a detached root view, for
        // example to hand to a pager that attaches it.
        return (ItemMontageAdjustPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_montage_adjust_page, (ViewGroup)null, false, component);
    }

    @Deprecated
    public static ItemMontageAdjustPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id with the view so the runtime can build the matching binding before
        // the cast.
        return (ItemMontageAdjustPageBinding)bind(component, view, R.layout.item_montage_adjust_page);
    }
}
