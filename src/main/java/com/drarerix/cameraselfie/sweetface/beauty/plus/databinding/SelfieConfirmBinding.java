/*
 * Declares the typed view references and three nullable Boolean state variables for the selfie
 * confirmation screen built from R.layout.activity_selfieconfirm. Callers get an instance through
 * inflate or bind, read views directly from the public fields, and drive the screen through
 * setSwitchEnabled, setLoading and setTipsShown. Those setters are abstract here and are
 * implemented in SelfieConfirmBindingImpl, which turns each value into visibility, alpha or
 * enabled state on a few views. The getters only return the last stored value, so they show what
 * was set, not what the views display before the pending rebind runs.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.Bindable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.camera.beauty.WaterMarkImageView;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.PlanBSwitch;
import com.drarerix.came.widget.PressRelativeLayout;
import com.drarerix.came.widget.PressStrokeTextView;
import com.drarerix.came.widget.SaveLoadingView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class SelfieConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout aiAdjustmentContainer;

  @NonNull
  public final SeekBar aiBeautySeekBar;

  @NonNull
  public final TextView aiBeautyText;

  @NonNull
  public final TextView aiTips;

  @NonNull
  public final IconFrontView backBtn;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final PressStrokeTextView backText;

  @NonNull
  public final ConstraintLayout bottomOptContainer;

  @NonNull
  public final View clickBarrier;

  @NonNull
  public final IconFrontView editBtn;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final PressStrokeTextView editText;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout fragmentSaveShare;

  @NonNull
  public final AutoFitTextView ibtnBeautyApply;

  @NonNull
  public final TextView ibtnBeautyCancel;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivAiBeautyLabel;

  @NonNull
  public final LinearLayout llAiBeautyTips;

  @NonNull
  public final LinearLayout llAiBottomMenu;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView saveBtn;

  @NonNull
  public final SaveLoadingView saveLoadingView;

  @NonNull
  public final RelativeLayout selfieConfirmRoot;

  @NonNull
  public final IconFrontView shareBtn;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final View shareMask;

  @NonNull
  public final PressStrokeTextView shareText;

  @NonNull
  public final WaterMarkImageView sourceImageView;

  @NonNull
  public final PressRelativeLayout startAiBeauty;

  @NonNull
  public final PlanBSwitch switchAiFilter;

  @NonNull
  public final TextView tvAiBeautyDebug;

  @NonNull
  public final TextView tvAiBeautyTips;

  @NonNull
  public final TextView tvBeautyTitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMontageTip;

  @NonNull
  public final LinearLayout tvMontageTipContainer;

  @NonNull
  public final TextView tvNatural;

  @NonNull
  public final TextView tvPerclein;

  @NonNull
  public final AutoFitTextView tvProgress;

  @NonNull
  public final TextView tvSmooth;

  @NonNull
  public final View vAiLogo;

  @NonNull
  public final View vsFilterExplain;

  /**
   * Unlike the other members this is a ViewStubProxy rather than a view: the stub's real view and
   * any nested binding exist only after the stub is inflated, so callers must check for that
   * before reaching into it.
   */
  @NonNull
  public final ViewStubProxy vsWaterTips;

  /**
   * Null is not the same as false: the implementation draws the filter switch group at half alpha
   * for both, yet leaves switchAiFilter enabled when this is null and disables it only for an
   * explicit false.
   */
  @Bindable
  protected Boolean switchEnabled;

  /**
   * Null and false both hide the loading group (iv, progressBar, tvLabel and a private divider
   * view); only true shows it.
   */
  @Bindable
  protected Boolean loading;

  /**
   * Null and false both hide ivAiBeautyLabel, switchAiFilter and a private preview label; only
   * true shows them.
   */
  @Bindable
  protected Boolean tipsShown;

  /**
   * Stores each view reference once. The parameter order must match the order in which the
   * subclass passes its cast array slots, because many arguments share a type (TextView,
   * LinearLayout, ImageView), so a swap would still compile but wire the wrong views.
   */
  protected SelfieConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aiAdjustmentContainer, SeekBar aiBeautySeekBar, TextView aiBeautyText,
      TextView aiTips, IconFrontView backBtn, LinearLayout backContainer,
      PressStrokeTextView backText, ConstraintLayout bottomOptContainer, View clickBarrier,
      IconFrontView editBtn, LinearLayout editContainer, PressStrokeTextView editText,
      FrameLayout flContainer, FrameLayout fragmentSaveShare, AutoFitTextView ibtnBeautyApply,
      TextView ibtnBeautyCancel, ImageView imageView2, ImageView iv, ImageView ivAiBeautyLabel,
      LinearLayout llAiBeautyTips, LinearLayout llAiBottomMenu, ProgressBar progressBar,
      ImageView saveBtn, SaveLoadingView saveLoadingView, RelativeLayout selfieConfirmRoot,
      IconFrontView shareBtn, LinearLayout shareContainer, View shareMask,
      PressStrokeTextView shareText, WaterMarkImageView sourceImageView,
      PressRelativeLayout startAiBeauty, PlanBSwitch switchAiFilter, TextView tvAiBeautyDebug,
      TextView tvAiBeautyTips, TextView tvBeautyTitle, TextView tvLabel, TextView tvMontageTip,
      LinearLayout tvMontageTipContainer, TextView tvNatural, TextView tvPerclein,
      AutoFitTextView tvProgress, TextView tvSmooth, View vAiLogo, View vsFilterExplain,
      ViewStubProxy vsWaterTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiAdjustmentContainer = aiAdjustmentContainer;
    this.aiBeautySeekBar = aiBeautySeekBar;
    this.aiBeautyText = aiBeautyText;
    this.aiTips = aiTips;
    this.backBtn = backBtn;
    this.backContainer = backContainer;
    this.backText = backText;
    this.bottomOptContainer = bottomOptContainer;
    this.clickBarrier = clickBarrier;
    this.editBtn = editBtn;
    this.editContainer = editContainer;
    this.editText = editText;
    this.flContainer = flContainer;
    this.fragmentSaveShare = fragmentSaveShare;
    this.ibtnBeautyApply = ibtnBeautyApply;
    this.ibtnBeautyCancel = ibtnBeautyCancel;
    this.imageView2 = imageView2;
    this.iv = iv;
    this.ivAiBeautyLabel = ivAiBeautyLabel;
    this.llAiBeautyTips = llAiBeautyTips;
    this.llAiBottomMenu = llAiBottomMenu;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.saveLoadingView = saveLoadingView;
    this.selfieConfirmRoot = selfieConfirmRoot;
    this.shareBtn = shareBtn;
    this.shareContainer = shareContainer;
    this.shareMask = shareMask;
    this.shareText = shareText;
    this.sourceImageView = sourceImageView;
    this.startAiBeauty = startAiBeauty;
    this.switchAiFilter = switchAiFilter;
    this.tvAiBeautyDebug = tvAiBeautyDebug;
    this.tvAiBeautyTips = tvAiBeautyTips;
    this.tvBeautyTitle = tvBeautyTitle;
    this.tvLabel = tvLabel;
    this.tvMontageTip = tvMontageTip;
    this.tvMontageTipContainer = tvMontageTipContainer;
    this.tvNatural = tvNatural;
    this.tvPerclein = tvPerclein;
    this.tvProgress = tvProgress;
    this.tvSmooth = tvSmooth;
    this.vAiLogo = vAiLogo;
    this.vsFilterExplain = vsFilterExplain;
    this.vsWaterTips = vsWaterTips;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views change
   * on the next binding pass rather than during this call.
   */
  public abstract void setSwitchEnabled(@Nullable Boolean switchEnabled);

  @Nullable
  public Boolean getSwitchEnabled() {
    // Returns the field as last assigned, which is null until the setter has been called.
    return switchEnabled;
  }

  /**
   * Same deferred pattern as setSwitchEnabled, using dirty bit 0x4 and property id 3 in the
   * implementation.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

  /**
   * Same deferred pattern, using dirty bit 0x1 and property id 9 in the implementation.
   */
  public abstract void setTipsShown(@Nullable Boolean tipsShown);

  @Nullable
  public Boolean getTipsShown() {
    return tipsShown;
  }

  @NonNull
  public static SelfieConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot true adds the new tree to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelfieConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated; the cast assumes the library maps that layout to
    // this binding class.
    return (SelfieConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_selfieconfirm, root, attachToRoot, component);
  }

  @NonNull
  public static SelfieConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelfieConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot false, so the returned root is detached and carries no
    // parent layout params.
    return (SelfieConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_selfieconfirm, null, false, component);
  }

  public static SelfieConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelfieConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_selfieconfirm tree, since the result is cast directly
    // to this type.
    return (SelfieConfirmBinding)ViewDataBinding.bind(component, view, R.layout.activity_selfieconfirm);
  }
}
