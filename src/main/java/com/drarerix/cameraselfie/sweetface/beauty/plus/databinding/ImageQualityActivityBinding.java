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
 * Base binding for activity_image_quality, with three option rows, quality icons and five
 * indicator views.
 */
public abstract class ImageQualityActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ImageView highQualityIcon;
    @NonNull
    public final RelativeLayout optionLayoutA;
    @NonNull
    public final RelativeLayout optionLayoutB;
    @NonNull
    public final RelativeLayout optionLayoutC;
    @NonNull
    public final ImageView lowQualityIcon;
    @NonNull
    public final ImageView midQualityIcon;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView labelA;
    @NonNull
    public final TextView labelB;
    @NonNull
    public final TextView labelC;
    @NonNull
    public final View indicatorA;
    @NonNull
    public final View indicatorB;
    @NonNull
    public final View indicatorC;
    @NonNull
    public final View indicatorD;
    @NonNull
    public final View indicatorE;

    /**
     * The parameter order differs from the field order above. The generated subclass passes views
     * in this exact order, and since many parameters share a type, a reorder would bind the wrong
     * views without a compile error.
     */
    protected ImageQualityActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton
        , ImageView previewImage
        , ImageView highQualityIcon
        , ImageView midQualityIcon
        , ImageView lowQualityIcon
        , RelativeLayout titleBar
        , RelativeLayout contentLayout
        , RelativeLayout optionLayoutA
        , RelativeLayout optionLayoutB
        , RelativeLayout optionLayoutC
        , View indicatorA
        , View indicatorB
        , View indicatorC
        , View indicatorD
        , View indicatorE
        , TextView titleText
        , TextView labelA
        , TextView labelB
        , TextView labelC
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.previewImage = previewImage;
        this.highQualityIcon = highQualityIcon;
        this.midQualityIcon = midQualityIcon;
        this.lowQualityIcon = lowQualityIcon;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.optionLayoutA = optionLayoutA;
        this.optionLayoutB = optionLayoutB;
        this.optionLayoutC = optionLayoutC;
        this.indicatorA = indicatorA;
        this.indicatorB = indicatorB;
        this.indicatorC = indicatorC;
        this.indicatorD = indicatorD;
        this.indicatorE = indicatorE;
        this.titleText = titleText;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
    }

    @Deprecated
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is valid only for the activity_image_quality layout.
        return (ImageQualityActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_quality,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attach false, root layout params from a container are not
        // applied.
        return (ImageQualityActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_quality, null, false, bindingComponent);
    }
    @NonNull
    public static ImageQualityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageQualityActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be inflated from activity_image_quality.
        return (ImageQualityActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_image_quality);
    }
    public static ImageQualityActivityBinding bind(@NonNull View view) {
        // Forwards to the deprecated overload with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
