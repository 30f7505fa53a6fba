package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrovio.camera.ui.FastCaptureProgressBar;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Binding for camera_fragment_top. It holds the camera control icons and the containers around
 * them, each set once at construction.
 */
public abstract class CameraBindingBase extends ViewDataBinding {
  @NonNull
  public final IconFrontView ivFlash;

  @NonNull
  public final IconFrontView ivSwitch;

  @NonNull
  public final IconFrontView ivBeauty;

  @NonNull
  public final IconFrontView ivFilter;

  @NonNull
  public final IconFrontView ivSticker;

  @NonNull
  public final IconFrontView ivTimer;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FastCaptureProgressBar captureProgress;

  @NonNull
  public final IconFrontView ivAlbum;

  @NonNull
  public final IconFrontView ivRecord;

  @NonNull
  public final IconFrontView ivGrid;

  @NonNull
  public final IconFrontView ivRatio;

  @NonNull
  public final IconFrontView ivFlashAuto;

  @NonNull
  public final IconFrontView ivLevel;

  @NonNull
  public final IconFrontView ivMore;

  @NonNull
  public final IconFrontView ivClose;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The parent constructor receives views in this exact order from the generated subclass.
   * Changing the order or types here requires the same change there.
   */
  protected CameraBindingBase(Object bindingComponent, View root, int localFieldCount,
      IconFrontView ivFlash, IconFrontView ivSwitch, IconFrontView ivBeauty,
      IconFrontView ivFilter, IconFrontView ivSticker, IconFrontView ivTimer,
      ConstraintLayout topLayout, FastCaptureProgressBar captureProgress, IconFrontView ivAlbum,
      IconFrontView ivRecord, IconFrontView ivGrid, IconFrontView ivRatio,
      IconFrontView ivFlashAuto, IconFrontView ivLevel, IconFrontView ivMore,
      IconFrontView ivClose, ConstraintLayout bottomLayout, RatioRelativeLayout ratioLayout,
      RelativeLayout rootLayout) {
    // Must run first, since ViewDataBinding ties the root to this binding before the subclass uses
    // it.
    super(bindingComponent, root, localFieldCount);
    this.ivFlash = ivFlash;
    this.ivSwitch = ivSwitch;
    this.ivBeauty = ivBeauty;
    this.ivFilter = ivFilter;
    this.ivSticker = ivSticker;
    this.ivTimer = ivTimer;
    this.topLayout = topLayout;
    this.captureProgress = captureProgress;
    this.ivAlbum = ivAlbum;
    this.ivRecord = ivRecord;
    this.ivGrid = ivGrid;
    this.ivRatio = ivRatio;
    this.ivFlashAuto = ivFlashAuto;
    this.ivLevel = ivLevel;
    this.ivMore = ivMore;
    this.ivClose = ivClose;
    this.bottomLayout = bottomLayout;
    this.ratioLayout = ratioLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static CameraBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false returns a detached view. With attachToRoot true, root
    // must be non-null for the view to be added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CameraBindingBase bind(@NonNull View view) {
    // This succeeds only on a view inflated from camera_fragment_top. Any other layout makes the
    // cast in the two-argument bind fail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete subclass. It must match the layout that declares these
    // views, or the returned binding will not be a CameraBindingBase.
    return ViewDataBinding.<CameraBindingBase>inflateInternal(inflater, R.layout.camera_fragment_top, root, attachToRoot, component);
  }

  @NonNull
  public static CameraBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to any parent. The caller must add the root view itself.
    return ViewDataBinding.<CameraBindingBase>inflateInternal(inflater, R.layout.camera_fragment_top, null, false, component);
  }

  @Deprecated
  public static CameraBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (CameraBindingBase)bind(component, view, R.layout.camera_fragment_top);
  }
}
