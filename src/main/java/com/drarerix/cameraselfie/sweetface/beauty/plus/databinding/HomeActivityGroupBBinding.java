/*
 * Declares typed references to the views of the home_activity_group_b layout, including app bar,
 * toolbar, side panels, three IconFrontView icons and a RecyclerView. Inflate and bind overloads
 * pass R.layout.home_activity_group_b to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * using the default component when none is given. Unlike the other bindings here, the fields are
 * neither final nor set by the constructor, which only hands its arguments to the base class;
 * anything that reads them depends on an assignment made after construction.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.PressAutoFitTextView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class HomeActivityGroupBBinding extends ViewDataBinding{
    /**
     * Being non-final, this field and all that follow can be reassigned at any time after the
     * binding exists.
     */
    @NonNull
    public AppBarLayout appBarLayout;
    @NonNull
    public CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public CoordinatorLayout coordinatorLayout;
    /**
     * Three IconFrontView fields, bottom, middle and top, share one type, so which view each holds
     * depends only on how it is assigned.
     */
    @NonNull
    public IconFrontView iconFrontBottom;
    @NonNull
    public IconFrontView iconFrontMiddle;
    @NonNull
    public IconFrontView iconFrontTop;
    @NonNull
    public ImageView ivBottom;
    @NonNull
    public ImageView ivHead;
    @NonNull
    public PressImageView pressImageIcon;
    @NonNull
    public LinearLayout layoutLeft;
    @NonNull
    public LinearLayout layoutRight;
    /**
     * The list view of this screen; any adapter is set from outside this class.
     */
    @NonNull
    public RecyclerView recyclerView;
    /**
     * Five RatioRelativeLayout fields (center, left, right, root) plus the RelativeLayout
     * rlBottom; their types differ only for rlBottom.
     */
    @NonNull
    public RatioRelativeLayout rlCenter;
    @NonNull
    public RatioRelativeLayout rlLeft;
    @NonNull
    public RelativeLayout rlBottom;
    @NonNull
    public RatioRelativeLayout rlRight;
    @NonNull
    public RatioRelativeLayout rlRoot;
    /**
     * Left and right pressable texts share one type.
     */
    @NonNull
    public PressAutoFitTextView textPressLeft;
    @NonNull
    public PressAutoFitTextView textPressRight;
    @NonNull
    public TextView tvSubtitle;
    @NonNull
    public TextView tvTitle;
    /**
     * Plain View fields, used as layout pieces rather than widgets.
     */
    @NonNull
    public View viewBottom;
    @NonNull
    public View viewDivider;

    /**
     * Passes the inflated root and the local field count on to the base class.
     */
    protected HomeActivityGroupBBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates a new hierarchy; root only supplies layout parameters unless attachToRoot is true.
     */
    @NonNull
    public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view with the default component.
     */
    public static HomeActivityGroupBBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent-taking inflate calls end here; the component may be null.
     */
    @Deprecated
    @NonNull
    public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (HomeActivityGroupBBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_activity_group_b, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the caller must attach getRoot().
     */
    @NonNull
    public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is passed on untyped.
     */
    @Deprecated
    @NonNull
    public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (HomeActivityGroupBBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_activity_group_b, null, false, bindingComponent);
    }

    /**
     * Every bind call ends here and casts the result.
     */
    @Deprecated
    public static HomeActivityGroupBBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (HomeActivityGroupBBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.home_activity_group_b);
    }
}
