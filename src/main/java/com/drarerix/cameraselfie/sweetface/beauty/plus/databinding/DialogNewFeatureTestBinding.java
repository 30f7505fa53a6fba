/*
 * Exposes fifteen views of the new-feature dialog layout as final fields and offers factories that
 * either inflate that layout or wrap an existing view of it. Every factory passes into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_new_feature_test.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent(). A subclass
 * supplies the located views through the protected constructor, and after that the fields never
 * change.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.CountDownView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.came.widget.RatioConnerRelativeLayout;
import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class DialogNewFeatureTestBinding extends ViewDataBinding {
  @NonNull
  public final CountDownView cdvCount;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final VideoPlayView dialogVideoView;

  @NonNull
  public final AutoFitTextView featureTitle;

  @NonNull
  public final CircleImageView newFeatureImage;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final RelativeLayout interestLayout;

  @NonNull
  public final TextView viewText;

  /**
   * featureFormer, featureLatter, skipButton and tryButton all share the PressTextView type, so
   * nothing in the types tells them apart.
   */
  @NonNull
  public final PressTextView featureFormer;

  @NonNull
  public final PressTextView featureLatter;

  @NonNull
  public final RatioConnerRelativeLayout rootLayout;

  @NonNull
  public final TextView betaText;

  @NonNull
  public final AutoFitTextView featureContent;

  @NonNull
  public final PressTextView skipButton;

  @NonNull
  public final PressTextView tryButton;

  /**
   * Takes the fifteen views in this exact order. Several parameters share a type (four
   * PressTextView, two AutoFitTextView, two TextView), so the compiler cannot catch two swapped
   * arguments in a subclass call.
   */
  protected DialogNewFeatureTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownView cdvCount, ScrollView contentScroll, VideoPlayView dialogVideoView,
      AutoFitTextView featureTitle, CircleImageView newFeatureImage, ImageView showImage,
      RelativeLayout interestLayout, TextView viewText, PressTextView featureFormer,
      PressTextView featureLatter, RatioConnerRelativeLayout rootLayout, TextView betaText,
      AutoFitTextView featureContent, PressTextView skipButton, PressTextView tryButton) {
    // _localFieldCount tells the base class how many observed fields to track before any view is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cdvCount = cdvCount;
    this.contentScroll = contentScroll;
    this.dialogVideoView = dialogVideoView;
    this.featureTitle = featureTitle;
    this.newFeatureImage = newFeatureImage;
    this.showImage = showImage;
    this.interestLayout = interestLayout;
    this.viewText = viewText;
    this.featureFormer = featureFormer;
    this.featureLatter = featureLatter;
    this.rootLayout = rootLayout;
    this.betaText = betaText;
    this.featureContent = featureContent;
    this.skipButton = skipButton;
    this.tryButton = tryButton;
  }

  @NonNull
  public static DialogNewFeatureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's root and attachToRoot; a non-null root
    // also lets the layout params of the dialog's root be resolved against that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewFeatureTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which suits content that a dialog adds
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNewFeatureTestBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_new_feature_test; this overload has no @NonNull mark
    // on its return.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNewFeatureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object and passed through unchanged, and null is allowed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_new_feature_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogNewFeatureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_new_feature_test, null, false, component);
  }

  @Deprecated
  public static DialogNewFeatureTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view must come from this
    // layout for the cast to hold.
    return (DialogNewFeatureTestBinding) ViewDataBinding.bind(component, view, R.layout.dialog_new_feature_test);
  }
}
