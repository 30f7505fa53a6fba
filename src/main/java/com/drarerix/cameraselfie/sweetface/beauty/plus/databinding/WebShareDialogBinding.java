/*
 * Provides typed fields for the thirteen views of the dialog_web_share layout, plus static
 * factories that inflate it or bind an existing view from it. The views are four matching sets of
 * LinearLayout, PressImageView and TextView, named First to Forth, plus tvWebShareCancel, and the
 * fields hold them directly with no data variables. Every factory ends in a ViewDataBinding call
 * keyed by the layout id, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class WebShareDialogBinding extends ViewDataBinding {
  @NonNull
  public final PressImageView ivFirst;

  @NonNull
  public final PressImageView ivForth;

  @NonNull
  public final PressImageView ivSecond;

  @NonNull
  public final PressImageView ivThird;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llForth;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvForth;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvWebShareCancel;

  /**
   * Arguments come in field-name order: image views first, then layouts, then text views, with
   * Forth sorted before Second and Third; a subclass must pass its views in exactly that order.
   */
  protected WebShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressImageView ivFirst, PressImageView ivForth, PressImageView ivSecond,
      PressImageView ivThird, LinearLayout llFirst, LinearLayout llForth, LinearLayout llSecond,
      LinearLayout llThird, TextView tvFirst, TextView tvForth, TextView tvSecond, TextView tvThird,
      TextView tvWebShareCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFirst = ivFirst;
    this.ivForth = ivForth;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.llFirst = llFirst;
    this.llForth = llForth;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.tvFirst = tvFirst;
    this.tvForth = tvForth;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvWebShareCancel = tvWebShareCancel;
  }

  /**
   * Uses the default component from DataBindingUtil.getDefaultComponent() so callers need not supply one.
   */
  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a dialog_web_share inflation, because the lookup uses that layout
   * id.
   */
  public static WebShareDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast depends on ViewDataBinding resolving dialog_web_share to a subclass of this type.
    return (WebShareDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_web_share, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached root, and LayoutInflater then
    // ignores the root's XML layout parameters.
    return (WebShareDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_web_share, null, false, bindingComponent);
  }

  @Deprecated
  public static WebShareDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (WebShareDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_web_share);
  }
}
