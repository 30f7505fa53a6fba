/*
 * Exposes the views of the share_new_fragment layout, including two nested ShareHeaderBinding
 * objects for included layouts, and the static factories that inflate or bind that layout through
 * the data binding library. The constructor registers both nested bindings as contained bindings,
 * so their rebinding goes through this one. ShareNewFragmentBindingImpl supplies the views and
 * runs the nested bindings when its own bindings execute. Factories without a component argument
 * use DataBindingUtil.getDefaultComponent().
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ShareNewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View btnDismiss;

  @NonNull
  public final FrameLayout csavAdView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivDefaultAd;

  @NonNull
  public final PressImageView ivDismiss;

  @NonNull
  public final RelativeLayout llAdContainer;

  @NonNull
  public final LinearLayout llButtonContainer;

  @NonNull
  public final PressImageView pivReportEnter;

  @NonNull
  public final PressTextView pvHome;

  @NonNull
  public final PressTextView pvNext;

  @NonNull
  public final RelativeLayout rlAdContainer;

  /**
   * Binding of an included layout rather than a View. Its own views are reached through it, and
   * setContainedBinding in the constructor ties its updates to this binding.
   */
  @NonNull
  public final ShareHeaderBinding firstInclude;

  @NonNull
  public final ShareHeaderBinding secondInclude;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlDefaultAd;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final RecyclerView rvSharePlatform;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order differs from the field declaration order: rvSharePlatform and the two
   * includes come before rlOther here. A subclass must follow this signature, not the field list.
   */
  protected ShareNewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnDismiss, FrameLayout csavAdView, FrameLayout flAd, ImageView ivDefaultAd,
      PressImageView ivDismiss, RelativeLayout llAdContainer, LinearLayout llButtonContainer,
      PressImageView pivReportEnter, PressTextView pvHome, PressTextView pvNext,
      RelativeLayout rlAdContainer, RelativeLayout rlContainer, RelativeLayout rlDefaultAd,
      RecyclerView rvSharePlatform, ShareHeaderBinding firstInclude,
      ShareHeaderBinding secondInclude, RelativeLayout rlOther, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.csavAdView = csavAdView;
    this.flAd = flAd;
    this.ivDefaultAd = ivDefaultAd;
    this.ivDismiss = ivDismiss;
    this.llAdContainer = llAdContainer;
    this.llButtonContainer = llButtonContainer;
    this.pivReportEnter = pivReportEnter;
    this.pvHome = pvHome;
    this.pvNext = pvNext;
    this.rlAdContainer = rlAdContainer;
    this.rlContainer = rlContainer;
    this.rlDefaultAd = rlDefaultAd;
    this.rvSharePlatform = rvSharePlatform;
    this.firstInclude = firstInclude;
    // Makes this binding the include's container, so a rebind the include requests is routed
    // through this binding instead of being scheduled on its own.
    setContainedBinding(this.firstInclude);
    this.secondInclude = secondInclude;
    setContainedBinding(this.secondInclude);
    this.rlOther = rlOther;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ShareNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates a new tree. attachToRoot true adds it to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShareNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent-taking overloads end here. The cast holds because R.layout.share_new_fragment
    // resolves to a subclass of this type.
    return (ShareNewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.share_new_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShareNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return (ShareNewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.share_new_fragment, null, false, component);
  }

  public static ShareNewFragmentBinding bind(@NonNull View view) {
    // The view must be the root of an inflated share_new_fragment tree, since the library maps
    // views by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareNewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Component-taking form of bind, keyed by the same layout id.
    return (ShareNewFragmentBinding)ViewDataBinding.bind(component, view, R.layout.share_new_fragment);
  }
}
