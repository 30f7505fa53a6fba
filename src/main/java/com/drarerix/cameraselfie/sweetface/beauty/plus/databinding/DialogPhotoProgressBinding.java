/*
 * Gives typed access to four views of the photo-progress dialog layout and offers factories that
 * inflate the layout or wrap a view of it. Each factory reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.dialog_photo_progress, and the shorter overloads add
 * DataBindingUtil.getDefaultComponent(). The fields are final and are set once from views that a
 * subclass passes to the protected constructor.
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

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class DialogPhotoProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  /**
   * Takes the root first and then the text and the two dividers. dividerFirst and dividerSecond
   * are both of type View, so swapping them in a subclass call would still compile.
   */
  protected DialogPhotoProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView progressText, View dividerFirst, View dividerSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.progressText = progressText;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
  }

  @NonNull
  public static DialogPhotoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPhotoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller decides where the progress view goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPhotoProgressBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_photo_progress; the return carries no @NonNull
    // mark.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPhotoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_photo_progress, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogPhotoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_photo_progress, null, false, component);
  }

  @Deprecated
  public static DialogPhotoProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPhotoProgressBinding) ViewDataBinding.bind(component, view, R.layout.dialog_photo_progress);
  }
}
