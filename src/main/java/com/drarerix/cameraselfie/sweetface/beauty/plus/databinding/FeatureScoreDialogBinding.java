/*
 * Holds direct references to the six views of the feature_dialog_scrore layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory that takes no component passes DataBindingUtil.getDefaultComponent() to an overload that
 * does, and only those overloads reach ViewDataBinding, which builds the concrete binding and
 * fills the fields through the protected constructor. The fields are final and set once, so
 * callers can read them as soon as inflate or bind returns.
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

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.PressAutoFitTextView;
import com.drarerix.came.widget.dialog.NumberSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class FeatureScoreDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NumberSeekBar seekBar;

  @NonNull
  public final PressAutoFitTextView pressTitleView;

  @NonNull
  public final AutoFitTextView titleView;

  @NonNull
  public final PressAutoFitTextView pressValueView;

  @NonNull
  public final AutoFitTextView valueView;

  /**
   * Called by the concrete binding with views it has already located; it stores each one as given,
   * and the count is passed to ViewDataBinding as the number of observed fields.
   */
  protected FeatureScoreDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, NumberSeekBar seekBar, PressAutoFitTextView pressTitleView,
      AutoFitTextView titleView, PressAutoFitTextView pressValueView, AutoFitTextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.seekBar = seekBar;
    this.pressTitleView = pressTitleView;
    this.titleView = titleView;
    this.pressValueView = pressValueView;
    this.valueView = valueView;
  }

  @NonNull
  public static FeatureScoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a feature_dialog_scrore layout, because the lookup is keyed by
   * that layout id.
   */
  public static FeatureScoreDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeatureScoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding mapped to it; the cast holds
    // only while that mapping resolves to a subclass of this type.
    return (FeatureScoreDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.feature_dialog_scrore, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FeatureScoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeatureScoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached, and
    // LayoutInflater does not apply the root's XML layout parameters.
    return (FeatureScoreDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.feature_dialog_scrore, null, false, bindingComponent);
  }

  @Deprecated
  public static FeatureScoreDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FeatureScoreDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.feature_dialog_scrore);
  }
}
