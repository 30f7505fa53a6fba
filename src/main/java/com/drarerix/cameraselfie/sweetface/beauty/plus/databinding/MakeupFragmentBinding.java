/*
 * Holds the views of the fragment_makeup layout as final public fields and offers static inflate
 * and bind methods for that layout. Subclasses supply the views through the protected constructor
 * after mapping them from the inflated tree. The non-deprecated overloads fill in
 * DataBindingUtil's default component and delegate to deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_makeup and cast the result.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovio.camera.widget.CameraContractImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class MakeupFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CameraContractImageView contractImage;

  @NonNull
  public final PressImageView iconImage;

  @NonNull
  public final RatioRelativeLayout beautySeekBarContainer;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final RatioRelativeLayout containerLayout;

  @NonNull
  public final RecyclerView makeupList;

  @NonNull
  public final UpDownSeekBar makeupSeekBar;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final View backgroundView;

  /**
   * Views are stored in the order given here, so a subclass must match this parameter order.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected MakeupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraContractImageView contractImage, PressImageView iconImage,
      RatioRelativeLayout beautySeekBarContainer, LinearLayout clearLayout,
      RatioRelativeLayout containerLayout, RecyclerView makeupList, UpDownSeekBar makeupSeekBar,
      TextView resetText, View backgroundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractImage = contractImage;
    this.iconImage = iconImage;
    this.beautySeekBarContainer = beautySeekBarContainer;
    this.clearLayout = clearLayout;
    this.containerLayout = containerLayout;
    this.makeupList = makeupList;
    this.makeupSeekBar = makeupSeekBar;
    this.resetText = resetText;
    this.backgroundView = backgroundView;
  }

  @NonNull
  public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MakeupFragmentBinding bind(@NonNull View view) {
    // view should be a root inflated from fragment_makeup, because the layout id picks the
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding built for fragment_makeup is not a
    // MakeupFragmentBinding.
    return (MakeupFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_makeup, root, attachToRoot, component);
  }

  @NonNull
  public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root is not in any hierarchy
    // and the caller must add it.
    return (MakeupFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_makeup, null, false, component);
  }

  @Deprecated
  public static MakeupFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree instead of inflating one, and component may be null.
    return (MakeupFragmentBinding)bind(component, view, R.layout.fragment_makeup);
  }
}
