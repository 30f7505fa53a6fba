/*
 * Declares typed, final references to the views of the view_process_share_link layout, together
 * with static factories that produce its binding. The overloads without a component delegate with
 * DataBindingUtil's default component. The component overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.view_process_share_link, and
 * ShareHeaderBindingImpl in this package extends this class and fills the fields through the
 * protected constructor.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract because the subclass does the view lookup and the rebind work.
 */
public abstract class ShareHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyLink;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final TextView loadingPrompt;

  @NonNull
  public final ProgressBar processProgress;

  @NonNull
  public final AutoFitTextView processPrompt;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final TextView shareMore;

  @NonNull
  public final TextView shareThis;

  /**
   * Argument order matters: most parameters are TextViews, so a subclass that swaps two still
   * compiles but binds the wrong views.
   */
  protected ShareHeaderBinding(Object bindingComponent, View root, int localFieldCount,
      TextView copyLink, ConstraintLayout loadingContainer, TextView loadingPrompt,
      ProgressBar processProgress, AutoFitTextView processPrompt, RelativeLayout progressBarContainer,
      TextView progressPercent, ConstraintLayout shareContainer, TextView shareMore,
      TextView shareThis) {
    // The parent constructor sees localFieldCount before any field here is assigned.
    super(bindingComponent, root, localFieldCount);
    this.copyLink = copyLink;
    this.loadingContainer = loadingContainer;
    this.loadingPrompt = loadingPrompt;
    this.processProgress = processProgress;
    this.processPrompt = processPrompt;
    this.progressBarContainer = progressBarContainer;
    this.progressPercent = progressPercent;
    this.shareContainer = shareContainer;
    this.shareMore = shareMore;
    this.shareThis = shareThis;
  }

  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root may be null and only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ShareHeaderBinding bind(@NonNull View view) {
    // Works only for a view that was inflated from view_process_share_link.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareHeaderBinding>inflateInternal(inflater, R.layout.view_process_share_link, root, attachToRoot, component);
  }

  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ShareHeaderBinding>inflateInternal(inflater, R.layout.view_process_share_link, null, false, component);
  }

  @Deprecated
  public static ShareHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from view_process_share_link.
    return (ShareHeaderBinding)bind(component, view, R.layout.view_process_share_link);
  }
}
