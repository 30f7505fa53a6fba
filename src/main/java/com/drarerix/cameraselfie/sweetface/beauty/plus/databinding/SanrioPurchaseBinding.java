/*
 * Exposes the eighteen views of the ar_sanrio_purchase_layout layout as final fields and provides
 * static factories that inflate that layout or attach to an existing view from it. Factories
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the overloads that
 * take one. Those overloads call ViewDataBinding, which picks the concrete binding for the layout
 * and calls the protected constructor with the located views. The set is made up of three
 * RatioRelativeLayouts, three RelativeLayouts, two ProgressBars, three ImageViews, three
 * AutoFitTextViews, a PressTextView, a CustomRecyclerView, a RecyclerView and an
 * InfiniteViewPager.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.InfiniteViewPager;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class SanrioPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftvPurchase;

  @NonNull
  public final AutoFitTextView aftvRvideo;

  @NonNull
  public final CustomRecyclerView crvInappInfo;

  @NonNull
  public final RatioRelativeLayout flCover;

  @NonNull
  public final InfiniteViewPager infiniteViewPager;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRvideoPlay;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final RatioRelativeLayout llIap;

  @NonNull
  public final ProgressBar pbPurchase;

  @NonNull
  public final ProgressBar pbRvideo;

  @NonNull
  public final PressTextView ptvRestore;

  @NonNull
  public final RelativeLayout rlPurchase;

  @NonNull
  public final RelativeLayout rlRvideo;

  @NonNull
  public final RelativeLayout rlSubscribe;

  /**
   * rootLayout is a RatioRelativeLayout, like flCover and llIap, not a plain RelativeLayout, so
   * any code that casts or replaces the root must keep that type.
   */
  @NonNull
  public final RatioRelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvPoint;

  @NonNull
  public final AutoFitTextView subscribe;

  /**
   * Takes the views in alphabetical field order, not in the order of the concrete binding's id
   * table, so a subclass must match each argument to its field by name; _localFieldCount goes to
   * ViewDataBinding as the count of observed fields.
   */
  protected SanrioPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftvPurchase, AutoFitTextView aftvRvideo,
      CustomRecyclerView crvInappInfo, RatioRelativeLayout flCover,
      InfiniteViewPager infiniteViewPager, ImageView ivClose, ImageView ivRvideoPlay,
      ImageView ivTitleBg, RatioRelativeLayout llIap, ProgressBar pbPurchase,
      ProgressBar pbRvideo, PressTextView ptvRestore, RelativeLayout rlPurchase,
      RelativeLayout rlRvideo, RelativeLayout rlSubscribe, RatioRelativeLayout rootLayout,
      RecyclerView rvPoint, AutoFitTextView subscribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftvPurchase = aftvPurchase;
    this.aftvRvideo = aftvRvideo;
    this.crvInappInfo = crvInappInfo;
    this.flCover = flCover;
    this.infiniteViewPager = infiniteViewPager;
    this.ivClose = ivClose;
    this.ivRvideoPlay = ivRvideoPlay;
    this.ivTitleBg = ivTitleBg;
    this.llIap = llIap;
    this.pbPurchase = pbPurchase;
    this.pbRvideo = pbRvideo;
    this.ptvRestore = ptvRestore;
    this.rlPurchase = rlPurchase;
    this.rlRvideo = rlRvideo;
    this.rlSubscribe = rlSubscribe;
    this.rootLayout = rootLayout;
    this.rvPoint = rvPoint;
    this.subscribe = subscribe;
  }

  /**
   * Inflates with the default component from DataBindingUtil.getDefaultComponent(). attachToRoot follows the usual
   * LayoutInflater rule for the given parent.
   */
  @NonNull
  public static SanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an ar_sanrio_purchase_layout inflation, because the lookup is
   * keyed by that layout id.
   */
  public static SanrioPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only while ViewDataBinding maps this layout id to a subclass of this type.
    return (SanrioPurchaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ar_sanrio_purchase_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the root detached, and LayoutInflater skips
    // the root's XML layout parameters.
    return (SanrioPurchaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ar_sanrio_purchase_layout, null, false, bindingComponent);
  }

  @Deprecated
  public static SanrioPurchaseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns the binding ViewDataBinding finds or creates for the view under this layout id, cast
    // to this type.
    return (SanrioPurchaseBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.ar_sanrio_purchase_layout);
  }
}
