/*
 * Gives typed access to the views of the fragment_beauty_makeup layout, with static factories that
 * inflate the layout or attach to an existing tree of it. Every factory forwards
 * R.layout.fragment_beauty_makeup to the data binding library, which returns a concrete subclass
 * whose constructor receives each view already found. FragmentBeautyMakeupBindingImpl in this
 * package is such a subclass; it fills these fields from its bindings array. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.beautymain.widget.AlphaImageButton;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class FragmentBeautyMakeupBinding extends ViewDataBinding {
  @NonNull
  public final RatioRelativeLayout beautyBottomMenu;

  @NonNull
  public final FrameLayout flMakeup;

  @NonNull
  public final ImageButton ibtnBeautyApply;

  @NonNull
  public final ImageButton ibtnBeautyCancel;

  @NonNull
  public final ImageButton ibtnBeautyContrast;

  @NonNull
  public final AlphaImageButton ibtnMultiFace;

  @NonNull
  public final PressImageView ivMultiFace;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RatioRelativeLayout rlMultiFaceTips;

  /**
   * In FragmentBeautyMakeupBindingImpl this is bindings[0], the layout's root, so it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final RatioRelativeLayout rrlBottomMenu;

  @NonNull
  public final RecyclerView rvMakeup;

  @NonNull
  public final RecyclerView rvMakeupTab;

  @NonNull
  public final SeekBar sbBeautyLevel;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvAdjustNoFace;

  @NonNull
  public final UpShowView upShowView;

  /**
   * Wraps the ViewStub taken from bindings[14]. The layout behind it is not inflated with the
   * rest, so getBinding() stays null until the stub is inflated, and the subclass checks for that
   * before running the nested bindings.
   */
  @NonNull
  public final ViewStubProxy viewStubProxy;

  /**
   * Fields are assigned in parameter order. A subclass must pass views in exactly this order
   * because several share a type: three ImageButtons, three RatioRelativeLayouts, two
   * RecyclerViews and two TextViews. A swap among them would still compile but would bind the
   * wrong view.
   */
  protected FragmentBeautyMakeupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioRelativeLayout beautyBottomMenu, FrameLayout flMakeup, ImageButton ibtnBeautyApply,
      ImageButton ibtnBeautyCancel, ImageButton ibtnBeautyContrast, AlphaImageButton ibtnMultiFace,
      PressImageView ivMultiFace, RelativeLayout rlMenu, RatioRelativeLayout rlMultiFaceTips,
      RatioRelativeLayout rrlBottomMenu, RecyclerView rvMakeup, RecyclerView rvMakeupTab,
      SeekBar sbBeautyLevel, TextView tvAdjust, TextView tvAdjustNoFace, UpShowView upShowView,
      ViewStubProxy viewStubProxy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautyBottomMenu = beautyBottomMenu;
    this.flMakeup = flMakeup;
    this.ibtnBeautyApply = ibtnBeautyApply;
    this.ibtnBeautyCancel = ibtnBeautyCancel;
    this.ibtnBeautyContrast = ibtnBeautyContrast;
    this.ibtnMultiFace = ibtnMultiFace;
    this.ivMultiFace = ivMultiFace;
    this.rlMenu = rlMenu;
    this.rlMultiFaceTips = rlMultiFaceTips;
    this.rrlBottomMenu = rrlBottomMenu;
    this.rvMakeup = rvMakeup;
    this.rvMakeupTab = rvMakeupTab;
    this.sbBeautyLevel = sbBeautyLevel;
    this.tvAdjust = tvAdjust;
    this.tvAdjustNoFace = tvAdjustNoFace;
    this.upShowView = upShowView;
    this.viewStubProxy = viewStubProxy;
  }

  @NonNull
  public static FragmentBeautyMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates a new tree. attachToRoot true adds it to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBeautyMakeupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBeautyMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent-taking overloads end here. The cast is valid because the library maps
    // R.layout.fragment_beauty_makeup to a subclass of this type.
    return (FragmentBeautyMakeupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_beauty_makeup, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBeautyMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return (FragmentBeautyMakeupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_beauty_makeup, null, false, component);
  }

  public static FragmentBeautyMakeupBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_beauty_makeup tree, since views are mapped
    // by that layout's id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeautyMakeupBinding bind(@NonNull View view, @Nullable Object component) {
    // Component-taking form of bind, keyed by the same layout id as inflate.
    return (FragmentBeautyMakeupBinding)ViewDataBinding.bind(component, view, R.layout.fragment_beauty_makeup);
  }
}
