/*
 * Gives typed access to the thirteen views of the mosaic_activity layout: two RelativeLayouts, an
 * AimingChooseView, a MagicPenGLSurfaceView, five ImageButtons, a LinearLayout, an
 * IconFrontRadioButton, a RecyclerView and a TextView. Static factories either inflate that layout
 * or wrap a view already inflated from it. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the ones that take one, and those call ViewDataBinding
 * and cast its result. Once a factory returns, every final field is set and stays fixed for the
 * life of the binding.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.beautymain.widget.AimingChooseView;
import com.drarerix.came.widget.IconFrontRadioButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.MagicPenGLSurfaceView;

public abstract class MosaicActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AimingChooseView aimingChooseView;

  @NonNull
  public final MagicPenGLSurfaceView magicPenView;

  /**
   * buttonFirst to buttonFifth are five separate ImageButtons, and the constructor assigns each
   * from its own argument, so the argument order in the subclass call decides which view each
   * field holds.
   */
  @NonNull
  public final ImageButton buttonFirst;

  @NonNull
  public final ImageButton buttonSecond;

  @NonNull
  public final ImageButton buttonThird;

  @NonNull
  public final ImageButton buttonFourth;

  @NonNull
  public final ImageButton buttonFifth;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final IconFrontRadioButton iconFrontRadioButton;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Receives the views in the order the fields are declared; _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields.
   */
  protected MosaicActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, AimingChooseView aimingChooseView,
      MagicPenGLSurfaceView magicPenView, ImageButton buttonFirst, ImageButton buttonSecond,
      ImageButton buttonThird, ImageButton buttonFourth, ImageButton buttonFifth,
      LinearLayout optionLayout, IconFrontRadioButton iconFrontRadioButton,
      RelativeLayout bottomLayout, RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.aimingChooseView = aimingChooseView;
    this.magicPenView = magicPenView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.optionLayout = optionLayout;
    this.iconFrontRadioButton = iconFrontRadioButton;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent() as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MosaicActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates mosaic_activity and returns the binding mapped to that layout id;
    // the cast assumes the mapping resolves to a subclass of this type.
    return (MosaicActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mosaic_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the root detached, and LayoutInflater then
    // skips the root's XML layout parameters.
    return (MosaicActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mosaic_activity, null, false, bindingComponent);
  }

  @Deprecated
  public static MosaicActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must come from mosaic_activity, because the lookup is keyed by that layout id.
    return (MosaicActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.mosaic_activity);
  }
}
