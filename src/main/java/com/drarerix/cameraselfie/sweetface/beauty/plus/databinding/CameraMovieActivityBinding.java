/*
 * Declares the views of the camera_movie_activity layout as final public fields, along with static
 * methods that inflate or bind that layout. Subclasses pass the views in through the protected
 * constructor, which stores them after the ViewDataBinding constructor runs. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.camera_movie_activity. They fill in DataBindingUtil's default component when none is
 * given and cast the result to this type.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.beauty.WaterMarkImageView;
import com.drarerix.came.widget.FilterDegreeContainer;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class CameraMovieActivityBinding extends ViewDataBinding {
  @NonNull
  public final View clickBarrier;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flMovieContainer;

  @NonNull
  public final FrameLayout flShareContainer;

  @NonNull
  public final FilterDegreeContainer filterDegreeContainer;

  /**
   * Unlike the plain view fields, the view behind this proxy does not exist until the stub is
   * inflated. storyShareTipStub below works the same way.
   */
  @NonNull
  public final ViewStubProxy cameraBeautyTipStub;

  @NonNull
  public final FrameLayout picContainer;

  @NonNull
  public final WaterMarkImageView cameraBeautyShowImage;

  @NonNull
  public final RelativeLayout cameraBeautyBottom;

  @NonNull
  public final RelativeLayout cameraBeautyBottomContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View shareMask;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final View clickBackground;

  @NonNull
  public final ViewStubProxy storyShareTipStub;

  /**
   * This parameter order fixes the order in which subclasses must pass their views.
   * _localFieldCount is the number of observed fields handed to ViewDataBinding.
   */
  protected CameraMovieActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickBarrier, FrameLayout flContainer, FrameLayout flMovieContainer,
      FrameLayout flShareContainer, FilterDegreeContainer filterDegreeContainer,
      ViewStubProxy cameraBeautyTipStub, FrameLayout picContainer, WaterMarkImageView cameraBeautyShowImage,
      RelativeLayout cameraBeautyBottom, RelativeLayout cameraBeautyBottomContainer,
      RelativeLayout rootLayout, View shareMask, TextView tipsText, View clickBackground,
      ViewStubProxy storyShareTipStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickBarrier = clickBarrier;
    this.flContainer = flContainer;
    this.flMovieContainer = flMovieContainer;
    this.flShareContainer = flShareContainer;
    this.filterDegreeContainer = filterDegreeContainer;
    this.cameraBeautyTipStub = cameraBeautyTipStub;
    this.picContainer = picContainer;
    this.cameraBeautyShowImage = cameraBeautyShowImage;
    this.cameraBeautyBottom = cameraBeautyBottom;
    this.cameraBeautyBottomContainer = cameraBeautyBottomContainer;
    this.rootLayout = rootLayout;
    this.shareMask = shareMask;
    this.tipsText = tipsText;
    this.clickBackground = clickBackground;
    this.storyShareTipStub = storyShareTipStub;
  }

  @NonNull
  public static CameraMovieActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component. When
    // attachToRoot is true the new tree is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CameraMovieActivityBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from camera_movie_activity, since the binding is
    // chosen by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraMovieActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding built for this layout id does not extend
    // CameraMovieActivityBinding.
    return (CameraMovieActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.camera_movie_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CameraMovieActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraMovieActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (CameraMovieActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.camera_movie_activity, null, false, component);
  }

  @Deprecated
  public static CameraMovieActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree instead of inflating one, and component may be null.
    return (CameraMovieActivityBinding)bind(component, view, R.layout.camera_movie_activity);
  }
}
