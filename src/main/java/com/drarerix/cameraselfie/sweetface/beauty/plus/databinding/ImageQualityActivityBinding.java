/*
 * Gives typed access to the image quality screen: a back button, a title bar and four option rows
 * (lower, normal, higher, ultra). Each option row has its own container, check image, label and
 * divider, and a top divider sits above them. Static inflate and bind helpers load
 * R.layout.activity_image_quality through ViewDataBinding and cast the result to this type.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent(). Because the
 * constructor is protected, a subclass must locate every view and pass them in the constructor's
 * order.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract, so only a subclass that finds the nineteen views can be created. Every field is final
 * and set once, in the constructor.
 */
public abstract class ImageQualityActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton goBackButton;
    @NonNull
    public final RelativeLayout higherItem;
    @NonNull
    public final ImageView lowerCheck;
    @NonNull
    public final RelativeLayout lowerItem;
    @NonNull
    public final RelativeLayout normalItem;
    @NonNull
    public final RelativeLayout ultraItem;
    @NonNull
    public final ImageView ultraCheck;
    @NonNull
    public final ImageView normalCheck;
    @NonNull
    public final ImageView higherCheck;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView higherText;
    @NonNull
    public final TextView lowerText;
    @NonNull
    public final TextView normalText;
    @NonNull
    public final TextView ultraText;
    @NonNull
    public final View lowerDivider;
    @NonNull
    public final View normalDivider;
    @NonNull
    public final View higherDivider;
    @NonNull
    public final View ultraDivider;
    @NonNull
    public final View topDivider;

    /**
     * Parameters are grouped by widget type rather than by option: all check images, then the
     * title bar and item rows, then the dividers, then the labels. The four items in each group do
     * not share one order (higherCheck comes first among the checks, but lowerItem comes first
     * among the rows), so a subclass must follow this list exactly. Swapping two views of the same
     * type would still compile.
     */
    protected ImageQualityActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton goBackButton
        , ImageView higherCheck
        , ImageView lowerCheck
        , ImageView normalCheck
        , ImageView ultraCheck
        , RelativeLayout titleBar
        , RelativeLayout higherItem
        , RelativeLayout lowerItem
        , RelativeLayout normalItem
        , RelativeLayout ultraItem
        , View lowerDivider
        , View normalDivider
        , View higherDivider
        , View ultraDivider
        , View topDivider
        , TextView higherText
        , TextView lowerText
        , TextView normalText
        , TextView ultraText
        ) {
        // The local field count is handed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.goBackButton = goBackButton;
        this.higherCheck = higherCheck;
        this.lowerCheck = lowerCheck;
        this.normalCheck = normalCheck;
        this.ultraCheck = ultraCheck;
        this.titleBar = titleBar;
        this.higherItem = higherItem;
        this.lowerItem = lowerItem;
        this.normalItem = normalItem;
        this.ultraItem = ultraItem;
        this.lowerDivider = lowerDivider;
        this.normalDivider = normalDivider;
        this.higherDivider = higherDivider;
        this.ultraDivider = ultraDivider;
        this.topDivider = topDivider;
        this.higherText = higherText;
        this.lowerText = lowerText;
        this.normalText = normalText;
        this.ultraText = ultraText;
    }

    /**
     * Inflates the image quality layout with an explicit component. With attachToRoot false, a
     * non-null root only provides layout parameters. The cast succeeds only if the layout id maps
     * to a subclass of this type.
     */
    @Deprecated
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ImageQualityActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_quality,
                root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default component, otherwise like the four-argument form.
     */
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root is detached and has no container layout
     * parameters.
     */
    @Deprecated
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ImageQualityActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_quality, null, false, bindingComponent);
    }
    /**
     * Shortest form: no parent and the default component.
     */
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from the image quality layout. A view from any other layout
     * cannot produce this type.
     */
    @Deprecated
    public static ImageQualityActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ImageQualityActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_image_quality);
    }
    /**
     * Forwards with the default component.
     */
    public static ImageQualityActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
