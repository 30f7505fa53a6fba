/*
 * Declares typed, final references to the views of the camera_fragment_top layout, together with
 * the static factories that produce a binding for it. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to the component overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind with R.layout.camera_fragment_top, and the data
 * binding library then supplies the concrete subclass for that layout. The view references are set
 * once, in the protected constructor, which that subclass calls with the views it found. Beyond
 * these references the class holds no state of its own.
 */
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
 * Abstract because only a concrete subclass knows how to locate each view in the inflated tree and
 * run bindings.
 */
public abstract class CameraBindingBase extends ViewDataBinding {
  @NonNull
  public final IconFrontView certificateAlbums;

  @NonNull
  public final IconFrontView certificateBack;

  @NonNull
  public final IconFrontView certificateDelay;

  @NonNull
  public final IconFrontView certificateFlash;

  @NonNull
  public final IconFrontView certificateRatio;

  @NonNull
  public final IconFrontView certificateSwitch;

  @NonNull
  public final ConstraintLayout certificateTopBar;

  @NonNull
  public final FastCaptureProgressBar mFpbProgress;

  @NonNull
  public final IconFrontView mIvAlbumNew;

  @NonNull
  public final IconFrontView mIvBack;

  @NonNull
  public final IconFrontView mIvFlash;

  @NonNull
  public final IconFrontView mIvSettingNew;

  @NonNull
  public final IconFrontView mIvSwitchCamera;

  @NonNull
  public final IconFrontView mIvSwitchRatio;

  @NonNull
  public final IconFrontView mMontageBack;

  @NonNull
  public final IconFrontView mMontageSwitch;

  @NonNull
  public final ConstraintLayout mMontageTopBar;

  @NonNull
  public final RatioRelativeLayout mRlTopBar;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final android.widget.TextView flashText;

  @NonNull
  public final android.widget.TextView ratioText;

  @NonNull
  public final android.widget.TextView timerText;

  @NonNull
  public final android.widget.TextView settingText;

  @NonNull
  public final android.view.View lightenIcon;

  @NonNull
  public final android.view.View shareButton;

  @NonNull
  public final android.view.View timerButton;

  @NonNull
  public final android.view.View toolsLayout;

  @NonNull
  public final android.view.View cameraHintView;

  @NonNull
  public final android.view.View operationLayout;

  /**
   * The parameter order is a contract with the subclass, which must pass views in exactly this
   * order. localFieldCount goes to ViewDataRBinding's constructor to size its tracking of
   * observable fields.
   */
  protected CameraBindingBase(Object bindingComponent, View root, int localFieldCount,
      IconFrontView certificateAlbums, IconFrontView certificateBack, IconFrontView certificateDelay,
      IconFrontView certificateFlash, IconFrontView certificateRatio, IconFrontView certificateSwitch,
      ConstraintLayout certificateTopBar, FastCaptureProgressBar mFpbProgress, IconFrontView mIvAlbumNew,
      IconFrontView mIvBack, IconFrontView mIvFlash, IconFrontView mIvSettingNew,
      IconFrontView mIvSwitchCamera, IconFrontView mIvSwitchRatio, IconFrontView mMontageBack,
      IconFrontView mMontageSwitch, ConstraintLayout mMontageTopBar, RatioRelativeLayout mRlTopBar,
      RelativeLayout rlCenter,
      android.widget.TextView flashText,
      android.widget.TextView ratioText,
      android.widget.TextView timerText,
      android.widget.TextView settingText,
      android.view.View lightenIcon,
      android.view.View shareButton,
      android.view.View timerButton,
      android.view.View toolsLayout,
      android.view.View cameraHintView,
      android.view.View operationLayout) {
    // super must come first, so the view fields are still unset during the parent constructor.
    super(bindingComponent, root, localFieldCount);
    this.certificateAlbums = certificateAlbums;
    this.certificateBack = certificateBack;
    this.certificateDelay = certificateDelay;
    this.certificateFlash = certificateFlash;
    this.certificateRatio = certificateRatio;
    this.certificateSwitch = certificateSwitch;
    this.certificateTopBar = certificateTopBar;
    this.mFpbProgress = mFpbProgress;
    this.mIvAlbumNew = mIvAlbumNew;
    this.mIvBack = mIvBack;
    this.mIvFlash = mIvFlash;
    this.mIvSettingNew = mIvSettingNew;
    this.mIvSwitchCamera = mIvSwitchCamera;
    this.mIvSwitchRatio = mIvSwitchRatio;
    this.mMontageBack = mMontageBack;
    this.mMontageSwitch = mMontageSwitch;
    this.mMontageTopBar = mMontageTopBar;
    this.mRlTopBar = mRlTopBar;
    this.rlCenter = rlCenter;
    this.flashText = flashText;
    this.ratioText = ratioText;
    this.timerText = timerText;
    this.settingText = settingText;
    this.lightenIcon = lightenIcon;
    this.shareButton = shareButton;
    this.timerButton = timerButton;
    this.toolsLayout = toolsLayout;
    this.cameraHintView = cameraHintView;
    this.operationLayout = operationLayout;
  }

  @NonNull
  public static CameraBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CameraBindingBase bind(@NonNull View view) {
    // The view must already have been inflated from camera_fragment_top, since the binding is
    // resolved against that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument only types the result; the layout id decides which binding is
    // actually built.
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
    // Passing a null parent and false means the returned root has no parent layout parameters and
    // the caller must attach it.
    return ViewDataBinding.<CameraBindingBase>inflateInternal(inflater, R.layout.camera_fragment_top, null, false, component);
  }

  @Deprecated
  public static CameraBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from camera_fragment_top; a view from another layout
    // would not yield this type.
    return (CameraBindingBase)bind(component, view, R.layout.camera_fragment_top);
  }
}
