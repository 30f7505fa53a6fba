/*
 * Holds direct references to the views of the dialog_skin_tone layout and offers static factories
 * that either inflate that layout or wrap a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or the library's three-argument bind with
 * R.layout.dialog_skin_tone, so the library builds the binding registered for that layout. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(). The views come as
 * six numbered groups of frame, avatar, selection image and label, plus a root and an accept and a
 * refuse text.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract: instances come from the static factories or from a subclass constructor, which
 * supplies every view reference at once.
 */
public abstract class DialogSkinToneBinding extends ViewDataBinding {@NonNull
  public final CircleImageView skinAvatar1;
  @NonNull
  public final CircleImageView skinAvatar2;
  @NonNull
  public final CircleImageView skinAvatar3;
  @NonNull
  public final CircleImageView skinAvatar4;
  @NonNull
  public final CircleImageView skinAvatar5;
  @NonNull
  public final CircleImageView skinAvatar6;
  @NonNull
  public final FrameLayout skinFrame1;
  @NonNull
  public final FrameLayout skinFrame2;
  @NonNull
  public final FrameLayout skinFrame3;
  @NonNull
  public final FrameLayout skinFrame4;
  @NonNull
  public final FrameLayout skinFrame5;
  @NonNull
  public final FrameLayout skinFrame6;
  @NonNull
  public final ImageView skinSelect1;
  @NonNull
  public final ImageView skinSelect2;
  @NonNull
  public final ImageView skinSelect3;
  @NonNull
  public final ImageView skinSelect4;
  @NonNull
  public final ImageView skinSelect5;
  @NonNull
  public final ImageView skinSelect6;
  @NonNull
  public final RelativeLayout skinRoot;
  @NonNull
  public final PressTextView acceptText;
  @NonNull
  public final PressTextView refuseText;
  @NonNull
  public final AutoFitTextView skinLabel1;
  @NonNull
  public final AutoFitTextView skinLabel2;
  @NonNull
  public final AutoFitTextView skinLabel3;
  @NonNull
  public final AutoFitTextView skinLabel4;
  @NonNull
  public final AutoFitTextView skinLabel5;
  @NonNull
  public final AutoFitTextView skinLabel6;

  /**
   * Passes the binding component, root and count of observed local fields to ViewDataBinding, then
   * stores each view in the field of the same name. Subclasses must keep this parameter order,
   * because same-typed neighbours are interchangeable to the compiler: swapping skinAvatar1 and
   * skinAvatar2 would compile and point each field at the other view.
   */
  protected DialogSkinToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView skinAvatar1, CircleImageView skinAvatar2, CircleImageView skinAvatar3,
      CircleImageView skinAvatar4, CircleImageView skinAvatar5, CircleImageView skinAvatar6,
      FrameLayout skinFrame1, FrameLayout skinFrame2, FrameLayout skinFrame3,
      FrameLayout skinFrame4, FrameLayout skinFrame5, FrameLayout skinFrame6,
      ImageView skinSelect1, ImageView skinSelect2, ImageView skinSelect3,
      ImageView skinSelect4, ImageView skinSelect5, ImageView skinSelect6,
      RelativeLayout skinRoot, PressTextView acceptText, PressTextView refuseText,
      AutoFitTextView skinLabel1, AutoFitTextView skinLabel2, AutoFitTextView skinLabel3,
      AutoFitTextView skinLabel4, AutoFitTextView skinLabel5, AutoFitTextView skinLabel6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skinAvatar1 = skinAvatar1;
    this.skinAvatar2 = skinAvatar2;
    this.skinAvatar3 = skinAvatar3;
    this.skinAvatar4 = skinAvatar4;
    this.skinAvatar5 = skinAvatar5;
    this.skinAvatar6 = skinAvatar6;
    this.skinFrame1 = skinFrame1;
    this.skinFrame2 = skinFrame2;
    this.skinFrame3 = skinFrame3;
    this.skinFrame4 = skinFrame4;
    this.skinFrame5 = skinFrame5;
    this.skinFrame6 = skinFrame6;
    this.skinSelect1 = skinSelect1;
    this.skinSelect2 = skinSelect2;
    this.skinSelect3 = skinSelect3;
    this.skinSelect4 = skinSelect4;
    this.skinSelect5 = skinSelect5;
    this.skinSelect6 = skinSelect6;
    this.skinRoot = skinRoot;
    this.acceptText = acceptText;
    this.refuseText = refuseText;
    this.skinLabel1 = skinLabel1;
    this.skinLabel2 = skinLabel2;
    this.skinLabel3 = skinLabel3;
    this.skinLabel4 = skinLabel4;
    this.skinLabel5 = skinLabel5;
    this.skinLabel6 = skinLabel6;
  }

  @NonNull
  public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; with a null root, attachToRoot
    // has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSkinToneBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from dialog_skin_tone, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding the library builds for dialog_skin_tone extends this
    // class.
    return (DialogSkinToneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_skin_tone, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by going through the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the returned root is detached and the caller must add it
    // to a hierarchy.
    return (DialogSkinToneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_skin_tone, null, false, component);
  }

  @Deprecated
  public static DialogSkinToneBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind keyed on dialog_skin_tone, so the view is
    // resolved for that layout only.
    return (DialogSkinToneBinding)bind(component, view, R.layout.dialog_skin_tone);
  }
}
