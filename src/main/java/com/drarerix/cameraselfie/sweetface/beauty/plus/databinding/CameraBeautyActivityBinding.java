/*
 * Holds typed, final references to the views of the camera_beauty_activity layout, plus static
 * factories that create or attach to that layout's binding. Each factory passes
 * R.layout.camera_beauty_activity to the data binding library. The library builds the view tree,
 * or maps an existing one, then calls the protected constructor of a concrete subclass with every
 * view already found. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so a component set through
 * DataBindingUtil.setDefaultComponent reaches every binding made through them. Callers reach the
 * layout's views through these fields instead of looking each one up by id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.beauty.WaterMarkImageView;
import com.elrovio.camera.widget.ExpandLinearLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.FilterDegreeContainer;
import com.drarerix.came.widget.PressStrokeTextView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class CameraBeautyActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView beautyIcon;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final PressStrokeTextView tvApplyStroke;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final PressStrokeTextView tvTitleStroke;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final ExpandLinearLayout expandLayout;

  @NonNull
  public final ImageButton ibtnCancel;

  @NonNull
  public final RelativeLayout llBottomBar;

  @NonNull
  public final FrameLayout llFrontBack;

  @NonNull
  public final RelativeLayout llLabel;

  @NonNull
  public final FrameLayout rrlCenter;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final ImageView ivOverlayTwo;

  @NonNull
  public final FilterDegreeContainer filterDegreeContainer;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvLeftLabel;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final WaterMarkImageView waterMarkView;

  @NonNull
  public final RelativeLayout rlFirstPanel;

  @NonNull
  public final RelativeLayout rlFourthPanel;

  @NonNull
  public final RelativeLayout rlSecondPanel;

  @NonNull
  public final RelativeLayout rlThirdPanel;

  @NonNull
  public final RatioRelativeLayout rrlLayout;

  @NonNull
  public final UpDownSeekBar upDownSeekBar;

  @NonNull
  public final View vSpace;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvRightLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vMask;

  /**
   * Wraps a ViewStub from the layout, whose contents are inflated only on demand. Until that
   * happens, getBinding() and getRoot() on this proxy return null, unlike the plain view fields.
   */
  @NonNull
  public final ViewStubProxy viewStubProxyOne;

  /**
   * Second stub wrapper, with the same null-until-inflated rule as viewStubProxyOne.
   */
  @NonNull
  public final ViewStubProxy viewStubProxyTwo;

  /**
   * _root is the layout's root view and _localFieldCount is the number of observable local fields
   * the subclass tracks. The super call comes first so the base binding exists before the final
   * fields are filled. Each view argument is stored unchanged in its field of the same name. Many
   * arguments share a type (ImageView, RelativeLayout, TextView), so passing two of them in the
   * wrong order would compile but bind the wrong view.
   */
  protected CameraBeautyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView beautyIcon, ImageButton btnBack, PressStrokeTextView tvApplyStroke, ImageView ivLeft,
      PressStrokeTextView tvTitleStroke, LinearLayout llBottomButtons, ExpandLinearLayout expandLayout,
      ImageButton ibtnCancel, RelativeLayout llBottomBar, FrameLayout llFrontBack, RelativeLayout llLabel,
      FrameLayout rrlCenter, FrameLayout flContainer, RelativeLayout llTop, ImageView ivOverlay,
      ImageView ivOverlayTwo, FilterDegreeContainer filterDegreeContainer, LinearLayout llMenu,
      TextView tvApply, TextView tvLeftLabel, RelativeLayout rlContent, ImageView ivPreview,
      ImageView ivRight, WaterMarkImageView waterMarkView, RelativeLayout rlFirstPanel,
      RelativeLayout rlFourthPanel, RelativeLayout rlSecondPanel, RelativeLayout rlThirdPanel,
      RatioRelativeLayout rrlLayout, UpDownSeekBar upDownSeekBar, View vSpace, ConstraintLayout clContainer,
      TextView tvRightLabel, TextView tvTitle, TextView tvHint, View vLine, View vMask,
      ViewStubProxy viewStubProxyOne, ViewStubProxy viewStubProxyTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautyIcon = beautyIcon;
    this.btnBack = btnBack;
    this.tvApplyStroke = tvApplyStroke;
    this.ivLeft = ivLeft;
    this.tvTitleStroke = tvTitleStroke;
    this.llBottomButtons = llBottomButtons;
    this.expandLayout = expandLayout;
    this.ibtnCancel = ibtnCancel;
    this.llBottomBar = llBottomBar;
    this.llFrontBack = llFrontBack;
    this.llLabel = llLabel;
    this.rrlCenter = rrlCenter;
    this.flContainer = flContainer;
    this.llTop = llTop;
    this.ivOverlay = ivOverlay;
    this.ivOverlayTwo = ivOverlayTwo;
    this.filterDegreeContainer = filterDegreeContainer;
    this.llMenu = llMenu;
    this.tvApply = tvApply;
    this.tvLeftLabel = tvLeftLabel;
    this.rlContent = rlContent;
    this.ivPreview = ivPreview;
    this.ivRight = ivRight;
    this.waterMarkView = waterMarkView;
    this.rlFirstPanel = rlFirstPanel;
    this.rlFourthPanel = rlFourthPanel;
    this.rlSecondPanel = rlSecondPanel;
    this.rlThirdPanel = rlThirdPanel;
    this.rrlLayout = rrlLayout;
    this.upDownSeekBar = upDownSeekBar;
    this.vSpace = vSpace;
    this.clContainer = clContainer;
    this.tvRightLabel = tvRightLabel;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.vLine = vLine;
    this.vMask = vMask;
    this.viewStubProxyOne = viewStubProxyOne;
    this.viewStubProxyTwo = viewStubProxyTwo;
  }

  /**
   * Inflates a new view tree. With attachToRoot true the tree is added to root; with false, root
   * only supplies layout parameters. Example: inflate(inflater, parent, false) returns a binding
   * whose getRoot() has parent-derived layout parameters but is not yet a child of parent.
   */
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking inflate forms end here. The cast holds because the library resolves
    // R.layout.camera_beauty_activity to a subclass of this type.
    return (CameraBeautyActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.camera_beauty_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return (CameraBeautyActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.camera_beauty_activity, null, false, component);
  }

  /**
   * The view must be the root of an already inflated camera_beauty_activity tree, since the
   * library maps views by that layout id.
   */
  public static CameraBeautyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraBeautyActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Component-taking form of bind; the layout id tells the library which view tree shape to
    // expect.
    return (CameraBeautyActivityBinding)ViewDataBinding.bind(component, view, R.layout.camera_beauty_activity);
  }
}
