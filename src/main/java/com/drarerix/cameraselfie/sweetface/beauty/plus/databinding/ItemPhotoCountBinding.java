/*
 * Gives typed access to the root and the count text of the photo-count item layout, and offers
 * factories that inflate that layout or bind an existing view of it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_photo_count. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent(), and a subclass
 * passes the located views to the protected constructor.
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

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ItemPhotoCountBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvPhotoCount;

  /**
   * Stores the root and the count text in the order given; the base class receives
   * _localFieldCount first.
   */
  protected ItemPhotoCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView tvPhotoCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvPhotoCount = tvPhotoCount;
  }

  @NonNull
  public static ItemPhotoCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a list parent as root and attachToRoot false, the item's layout params are resolved
    // against that parent without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPhotoCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPhotoCountBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_photo_count; there is no @NonNull mark on the
    // return.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_count, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPhotoCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_count, null, false, component);
  }

  @Deprecated
  public static ItemPhotoCountBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type, so the view must come from
    // item_photo_count.
    return (ItemPhotoCountBinding) ViewDataBinding.bind(component, view, R.layout.item_photo_count);
  }
}
