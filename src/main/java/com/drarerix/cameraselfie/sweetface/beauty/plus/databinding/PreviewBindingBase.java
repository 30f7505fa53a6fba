/*
 * Declares typed, final references to the views of the fragment_big_photo layout, together with
 * static factories that build a binding for it. Calls that omit a component pass DataBindingUtil's
 * default component to the matching overload. That overload asks ViewDataBinding.inflateInternal
 * or bind to create the binding for R.layout.fragment_big_photo. A concrete subclass supplied by
 * the data binding library finds the views and passes them to the protected constructor, which
 * sets each field once. Apart from those references the class holds no state.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.beautymain.widget.EditCropView;
import com.drarerix.came.mypage.BigPhotoViewPager;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CompatShadowToolBar;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract so that a subclass tied to the inflated layout can locate the views and perform
 * rebinds.
 */
public abstract class PreviewBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditCropView editCropView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final PressImageView pressImage;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llBeauty;

  @NonNull
  public final LinearLayout llMakeup;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  @NonNull
  public final CompatShadowToolBar toolbar;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final AutoFitTextView tvLeftLabel;

  @NonNull
  public final AutoFitTextView tvRightLabel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final PressTextView pressText;

  @NonNull
  public final BigPhotoViewPager photoViewPager;

  /**
   * Subclasses must pass the views in this exact parameter order, because several neighbouring
   * parameters share a type, and a mix-up compiles silently. localFieldCount sizes the parent's
   * tracking of observable fields.
   */
  protected PreviewBindingBase(Object bindingComponent, View root, int localFieldCount,
      TextView tvTitle, TextView tvSubtitle, ConstraintLayout rootLayout, EditCropView editCropView,
      ImageView ivBackground, ImageView ivPreview, ImageView ivOverlay, ImageView ivCompare,
      ImageView ivShare, ImageButton btnBack, PressImageView pressImage, LinearLayout llTop,
      LinearLayout llBottom, LinearLayout llFilter, LinearLayout llBeauty, LinearLayout llMakeup,
      LinearLayout llEdit, LinearLayout llSave, RelativeLayout rlContainer,
      RatioRelativeLayout ratioLayout, CompatShadowToolBar toolbar, CustomRecyclerView recyclerView,
      Space spaceView, AutoFitTextView tvLeftLabel, AutoFitTextView tvRightLabel, TextView tvCount,
      PressTextView pressText, BigPhotoViewPager photoViewPager) {
    // The parent constructor runs before any field here is assigned.
    super(bindingComponent, root, localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.rootLayout = rootLayout;
    this.editCropView = editCropView;
    this.ivBackground = ivBackground;
    this.ivPreview = ivPreview;
    this.ivOverlay = ivOverlay;
    this.ivCompare = ivCompare;
    this.ivShare = ivShare;
    this.btnBack = btnBack;
    this.pressImage = pressImage;
    this.llTop = llTop;
    this.llBottom = llBottom;
    this.llFilter = llFilter;
    this.llBeauty = llBeauty;
    this.llMakeup = llMakeup;
    this.llEdit = llEdit;
    this.llSave = llSave;
    this.rlContainer = rlContainer;
    this.ratioLayout = ratioLayout;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.spaceView = spaceView;
    this.tvLeftLabel = tvLeftLabel;
    this.tvRightLabel = tvRightLabel;
    this.tvCount = tvCount;
    this.pressText = pressText;
    this.photoViewPager = photoViewPager;
  }

  @NonNull
  public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new layout to root; false uses root, which may be null, only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PreviewBindingBase bind(@NonNull View view) {
    // Expects a view already inflated from fragment_big_photo.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id, not the type argument, determines which binding object is created.
    return ViewDataBinding.<PreviewBindingBase>inflateInternal(inflater, R.layout.fragment_big_photo, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<PreviewBindingBase>inflateInternal(inflater, R.layout.fragment_big_photo, null, false, component);
  }

  @Deprecated
  public static PreviewBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to fragment_big_photo.
    return (PreviewBindingBase)bind(component, view, R.layout.fragment_big_photo);
  }
}
