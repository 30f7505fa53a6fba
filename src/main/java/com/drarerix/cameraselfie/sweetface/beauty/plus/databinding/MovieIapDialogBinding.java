/*
 * Holds typed references to the eleven views of the movie_iap_dialog layout, which a subclass such
 * as MovieIapDialogBindingImpl fills once through the protected constructor. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id. The shorter overloads add DataBindingUtil.getDefaultComponent() and, where no parent
 * is given, a null root with attachToRoot false.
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

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.LoadingView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class MovieIapDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout lookVideoLayout;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView movieResultImage;
    @NonNull
    public final LoadingView priceLoading;
    @NonNull
    public final LoadingView videoLoading;
    @NonNull
    public final RatioRelativeLayout containerLayout;
    @NonNull
    public final RatioRelativeLayout bottomLayout;
    @NonNull
    public final PressTextView lookVideoText;
    @NonNull
    public final PressTextView purchaseText;
    @NonNull
    public final PressTextView restoreText;
    @NonNull
    public final View backgroundView;

    /**
     * containerLayout and bottomLayout share a type, as do the two ImageViews, the two
     * LoadingViews and the three PressTextViews. The compiler therefore cannot catch a subclass
     * that passes them in the wrong order.
     */
    protected MovieIapDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout lookVideoLayout, ImageView closeImage, ImageView movieResultImage,
        LoadingView priceLoading, LoadingView videoLoading, RatioRelativeLayout containerLayout,
        RatioRelativeLayout bottomLayout, PressTextView lookVideoText, PressTextView purchaseText,
        PressTextView restoreText, View backgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lookVideoLayout = lookVideoLayout;
        this.closeImage = closeImage;
        this.movieResultImage = movieResultImage;
        this.priceLoading = priceLoading;
        this.videoLoading = videoLoading;
        this.containerLayout = containerLayout;
        this.bottomLayout = bottomLayout;
        this.lookVideoText = lookVideoText;
        this.purchaseText = purchaseText;
        this.restoreText = restoreText;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set.
        return inflate(_inflater, _root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MovieIapDialogBinding bind(@NonNull View _root) {
        return bind(_root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // With a non-null root and attachToRoot false, the root only supplies layout params and
        // the view is returned unattached.
        return (MovieIapDialogBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.movie_iap_dialog, _root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
        // No parent at all: the returned view is detached and gets no layout params from a
        // container.
        return (MovieIapDialogBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.movie_iap_dialog, null, false, _bindingComponent);
    }

    @Deprecated
    public static MovieIapDialogBinding bind(@NonNull View _root, @Nullable Object _bindingComponent) {
        // Binds an already inflated movie_iap_dialog view instead of making a new one; the cast
        // assumes the view came from that layout.
        return (MovieIapDialogBinding)ViewDataBinding.bind(_bindingComponent, _root, R.layout.movie_iap_dialog);
    }
}
