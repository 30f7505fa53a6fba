/*
 * Gives typed access to six views of the location-search layout and offers ways to build that
 * access, either by inflating the layout or by wrapping a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_location_search. The overloads without a component argument only add
 * DataBindingUtil.getDefaultComponent(). The fields are final and are set once, in the protected
 * constructor, from views that a subclass has already located.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ActivityLocationSearchBinding extends ViewDataBinding {
  @NonNull
  public final View divideLine;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final RatioRelativeLayout rootLayout;

  @NonNull
  public final RecyclerView nearbyList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView emptyTipsText;

  /**
   * Stores the views in the order they arrive; _localFieldCount goes to the base class, which uses
   * it to size its tracking of observed fields.
   */
  protected ActivityLocationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divideLine, AppCompatEditText inputEdit, RatioRelativeLayout rootLayout,
      RecyclerView nearbyList, TextView cancelText, TextView emptyTipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divideLine = divideLine;
    this.inputEdit = inputEdit;
    this.rootLayout = rootLayout;
    this.nearbyList = nearbyList;
    this.cancelText = cancelText;
    this.emptyTipsText = emptyTipsText;
  }

  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form. A non-null root lets the layout's own layout params be
    // resolved against it even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLocationSearchBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_location_search; unlike the inflate methods, it
    // carries no @NonNull mark.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is a detached view tree that the caller must
    // add to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_search, null, false, component);
  }

  @Deprecated
  public static ActivityLocationSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLocationSearchBinding) ViewDataBinding.bind(component, view, R.layout.activity_location_search);
  }
}
