/*
 * Exposes the five views of the layout_camera_movie_guide layout as final fields and provides
 * static inflate and bind factories for it. The short overloads add
 * DataBindingUtil.getDefaultComponent() and delegate, and every path ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_camera_movie_guide, so the class
 * name and the layout name differ but refer to the same layout.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.GradientView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class MovieGuideLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GradientView gradientBackground;
  @NonNull
  public final RelativeLayout guideContainer;
  @NonNull
  public final RelativeLayout guideBubble;
  @NonNull
  public final TextView guideTitle;
  @NonNull
  public final TextView guideMessage;

  /**
   * Stores the views a subclass resolved from the inflated layout; guideContainer and guideBubble
   * share a type, so their order in the call alone decides which field gets which view.
   */
  protected MovieGuideLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradientView gradientBackground, RelativeLayout guideContainer, RelativeLayout guideBubble,
      TextView guideTitle, TextView guideMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradientBackground = gradientBackground;
    this.guideContainer = guideContainer;
    this.guideBubble = guideBubble;
    this.guideTitle = guideTitle;
    this.guideMessage = guideMessage;
  }

  @NonNull
  public static MovieGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MovieGuideLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MovieGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for layout_camera_movie_guide, cast to this type.
    return (MovieGuideLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_camera_movie_guide, root, attachToRoot, component);
  }

  @NonNull
  public static MovieGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MovieGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree comes back unattached.
    return (MovieGuideLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_camera_movie_guide, null, false, component);
  }

  @Deprecated
  public static MovieGuideLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from layout_camera_movie_guide.
    return (MovieGuideLayoutBinding)bind(component, view, R.layout.layout_camera_movie_guide);
  }
}
