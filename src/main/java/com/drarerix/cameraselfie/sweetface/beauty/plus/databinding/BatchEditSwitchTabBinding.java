/*
 * Holds typed references to the five views of the batch-edit switch tab layout and offers static
 * ways to obtain them. The inflate overloads build a new view tree from
 * R.layout.layout_batch_edit_switch_tab, while bind wraps a tree that already exists. Every
 * overload without a component argument fetches DataBindingUtil's default component and delegates
 * to its deprecated counterpart, which calls the data binding library and casts the result to this
 * type.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarerix.came.comic.widget.StrokeTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class BatchEditSwitchTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout switchRoot;

  @NonNull
  public final StrokeTextView firstLabel;

  @NonNull
  public final StrokeTextView secondLabel;

  /**
   * Receives views the data binding library has already located and stores each once, so the
   * references stay fixed for the life of the binding; _localFieldCount is passed straight through
   * to ViewDataBinding.
   */
  protected BatchEditSwitchTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, RelativeLayout switchRoot, StrokeTextView firstLabel,
      StrokeTextView secondLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.switchRoot = switchRoot;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @NonNull
  public static BatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with a null root the inflated views
    // get no layout params from a parent.
    return (BatchEditSwitchTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_batch_edit_switch_tab, root, attachToRoot, component);
  }

  @NonNull
  public static BatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is always null and attachToRoot false here, so the returned root is detached and
    // the caller must add it to a hierarchy itself.
    return (BatchEditSwitchTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_batch_edit_switch_tab, null, false, component);
  }

  public static BatchEditSwitchTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BatchEditSwitchTabBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from layout_batch_edit_switch_tab, since the
    // library's result is cast directly to this type.
    return (BatchEditSwitchTabBinding)ViewDataBinding.bind(component, view, R.layout.layout_batch_edit_switch_tab);
  }
}
