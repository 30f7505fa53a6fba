/*
 * Gives typed access to the root and the two text views of the photo-date item layout, and offers
 * factories that inflate that layout or bind an existing view of it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_photo_date. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(), and a subclass
 * supplies the views once through the protected constructor.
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

public abstract class ItemPhotoDateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * primaryText and secondaryText are both TextView, so a subclass that passes them in the wrong
   * order still compiles, and the two texts end up in each other's fields.
   */
  protected ItemPhotoDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static ItemPhotoDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPhotoDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view's layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPhotoDateBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_photo_date; unlike the inflate methods, it has no
    // @NonNull mark.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_date, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPhotoDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_date, null, false, component);
  }

  @Deprecated
  public static ItemPhotoDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the view's binding was made for item_photo_date.
    return (ItemPhotoDateBinding) ViewDataBinding.bind(component, view, R.layout.item_photo_date);
  }
}
