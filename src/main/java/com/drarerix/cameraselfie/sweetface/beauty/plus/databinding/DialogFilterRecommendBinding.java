/*
 * Exposes eight views of the dialog_filter_recommend layout as typed final fields for a dialog
 * with a banner, texts and a progress bar. Inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_filter_recommend,
 * and fill in the default component when none is passed. The subclass provides the views through
 * the protected constructor. The layout's own root view is not among these fields.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.Banner;

public abstract class DialogFilterRecommendBinding extends ViewDataBinding {
    /**
     * Filled from the view with id vp_banner.
     */
    @NonNull
    public final Banner bannerView;

    /**
     * Filled from the view with id iv_cancel.
     */
    @NonNull
    public final ImageView ivImage;

    /**
     * Filled from the child with id content_container, not from the layout's root view.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    /**
     * Filled from the view with id download_progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Filled from the view with id rl_download.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    /**
     * Filled from the view with id tv_download; tvMessage2 and tvMessage3 come from tv_Message1
     * and tv_Message3.
     */
    @NonNull
    public final TextView tvMessage1;

    @NonNull
    public final TextView tvMessage2;

    @NonNull
    public final TextView tvMessage3;


    /**
     * Three TextView arguments sit next to each other, so only their position decides which text
     * view each field receives.
     */
    protected DialogFilterRecommendBinding(Object bindingComponent, View root, int localFieldCount,
                                           ConstraintLayout layoutRoot, ProgressBar progressBar,
                                           ImageView ivImage,
                                           RelativeLayout rlRoot, TextView tvMessage1,
                                           TextView tvMessage2, TextView tvMessage3,
                                           Banner bannerView) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.ivImage = ivImage;
        this.rlRoot = rlRoot;
        this.tvMessage1 = tvMessage1;
        this.tvMessage2 = tvMessage2;
        this.tvMessage3 = tvMessage3;
        this.bannerView = bannerView;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static DialogFilterRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout with the default component.
     */
    public static DialogFilterRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent-taking inflate calls end here; the component may be null.
     */
    @Deprecated
    @NonNull
    public static DialogFilterRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogFilterRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_filter_recommend, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent; the caller attaches getRoot() itself.
     */
    @NonNull
    public static DialogFilterRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFilterRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogFilterRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_filter_recommend, null, false, bindingComponent);
    }

    /**
     * Every bind call ends here, casting the result of ViewDataBinding.bind.
     */
    @Deprecated
    public static DialogFilterRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogFilterRecommendBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_filter_recommend);
    }
}
