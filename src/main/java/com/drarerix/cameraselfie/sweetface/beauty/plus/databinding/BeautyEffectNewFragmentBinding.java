/*
 * Abstract binding for the beauty_effect_new_fragment layout, holding final references to
 * thirty-one views of the filter panel, each set once in the constructor.
 * BeautyFilterFragmentBinding supplies them from its 31-slot lookup table. Several field names
 * differ from the ids of the views put into them, so the notes below give the id each field
 * receives. The inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id and cast the result to this type.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrovio.camera.widget.BreathImageView;
import com.elrovio.camera.widget.BreathTextView;
import com.elrovio.camera.widget.CheckImageView;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.FilterIndexRecyclerView;
import com.drarerix.came.widget.HorizonScrollBar;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class BeautyEffectNewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BreathImageView breathImageView;

  /**
   * Receives cb_blur; checkImageViewSecond receives cb_dark_corner.
   */
  @NonNull
  public final CheckImageView checkImageView;

  @NonNull
  public final CheckImageView checkImageViewSecond;

  /**
   * Receives collect_container; ratioLayoutTop receives container_list_iv.
   */
  @NonNull
  public final LinearLayout linearLayoutTop;

  @NonNull
  public final RatioRelativeLayout ratioLayoutTop;

  @NonNull
  public final HorizonScrollBar horizonScrollBar;

  /**
   * Receives ic_recommend.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView imageViewRight;

  /**
   * Receives ll_blur_dark_container.
   */
  @NonNull
  public final LinearLayout linearLayoutBottom;

  /**
   * Receives mSbEffectFilter.
   */
  @NonNull
  public final UpDownSeekBar upDownSeekBar;

  @NonNull
  public final PressImageView pressImageViewDismiss;

  /**
   * Receives pv_collect; breathImageView receives biv_collect and autoFitTextView receives
   * tv_collect.
   */
  @NonNull
  public final PressImageView pressImageViewCollect;

  @NonNull
  public final RecyclerView recyclerViewSort;

  @NonNull
  public final RatioRelativeLayout ratioLayoutBeautyFilterContainer;

  @NonNull
  public final RatioRelativeLayout ratioLayoutCollect;

  /**
   * Receives rl_dismiss_arrow, not rl_left_arrow.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutLeftArrow;

  /**
   * Receives rl_filter.
   */
  @NonNull
  public final ClipRelativeLayout clipLayoutFilter;

  /**
   * Receives slot 1, which has no id entry, so the subclass clears its binding tag.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutRightArrow;

  /**
   * Receives rl_filter_seekbar_container.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutDismiss;

  /**
   * Receives slot 0, and the subclass also clears its binding tag.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutFilterSeekbar;

  /**
   * Receives rl_left_arrow.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutSeekbar;

  /**
   * Receives rl_right_arrow.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutBlurDark;

  /**
   * Receives rl_seekbar_container.
   */
  @NonNull
  public final RatioRelativeLayout ratioLayoutFilter;

  /**
   * Receives rv_filter_new.
   */
  @NonNull
  public final FilterIndexRecyclerView filterIndexRecyclerView;

  @NonNull
  public final AutoFitTextView autoFitTextView;

  /**
   * Receives tv_collect_tips.
   */
  @NonNull
  public final BreathTextView breathTextView;

  /**
   * Receives v_bk; viewBk receives v_bk_seekbar and viewBkNew receives v_bk_new.
   */
  @NonNull
  public final View viewBlurLine;

  @NonNull
  public final View viewBkNew;

  @NonNull
  public final View viewBk;

  /**
   * Receives v_blur_line.
   */
  @NonNull
  public final View viewCollectLine;

  /**
   * Parameters arrive in the fields' declaration order and are stored unchanged. Because many
   * parameters share the RatioRelativeLayout or View type, a swapped argument still compiles and
   * binds the wrong view.
   */
  protected BeautyEffectNewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BreathImageView breathImageView, CheckImageView checkImageView,
      CheckImageView checkImageViewSecond, LinearLayout linearLayoutTop,
      RatioRelativeLayout ratioLayoutTop, HorizonScrollBar horizonScrollBar, View dividerView,
      ImageView imageViewLeft, ImageView imageViewRight, LinearLayout linearLayoutBottom,
      UpDownSeekBar upDownSeekBar, PressImageView pressImageViewDismiss,
      PressImageView pressImageViewCollect, RecyclerView recyclerViewSort,
      RatioRelativeLayout ratioLayoutBeautyFilterContainer,
      RatioRelativeLayout ratioLayoutCollect, RatioRelativeLayout ratioLayoutLeftArrow,
      ClipRelativeLayout clipLayoutFilter, RatioRelativeLayout ratioLayoutRightArrow,
      RatioRelativeLayout ratioLayoutDismiss, RatioRelativeLayout ratioLayoutFilterSeekbar,
      RatioRelativeLayout ratioLayoutSeekbar, RatioRelativeLayout ratioLayoutBlurDark,
      RatioRelativeLayout ratioLayoutFilter, FilterIndexRecyclerView filterIndexRecyclerView,
      AutoFitTextView autoFitTextView, BreathTextView breathTextView, View viewBlurLine,
      View viewBkNew, View viewBk, View viewCollectLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breathImageView = breathImageView;
    this.checkImageView = checkImageView;
    this.checkImageViewSecond = checkImageViewSecond;
    this.linearLayoutTop = linearLayoutTop;
    this.ratioLayoutTop = ratioLayoutTop;
    this.horizonScrollBar = horizonScrollBar;
    this.dividerView = dividerView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.linearLayoutBottom = linearLayoutBottom;
    this.upDownSeekBar = upDownSeekBar;
    this.pressImageViewDismiss = pressImageViewDismiss;
    this.pressImageViewCollect = pressImageViewCollect;
    this.recyclerViewSort = recyclerViewSort;
    this.ratioLayoutBeautyFilterContainer = ratioLayoutBeautyFilterContainer;
    this.ratioLayoutCollect = ratioLayoutCollect;
    this.ratioLayoutLeftArrow = ratioLayoutLeftArrow;
    this.clipLayoutFilter = clipLayoutFilter;
    this.ratioLayoutRightArrow = ratioLayoutRightArrow;
    this.ratioLayoutDismiss = ratioLayoutDismiss;
    this.ratioLayoutFilterSeekbar = ratioLayoutFilterSeekbar;
    this.ratioLayoutSeekbar = ratioLayoutSeekbar;
    this.ratioLayoutBlurDark = ratioLayoutBlurDark;
    this.ratioLayoutFilter = ratioLayoutFilter;
    this.filterIndexRecyclerView = filterIndexRecyclerView;
    this.autoFitTextView = autoFitTextView;
    this.breathTextView = breathTextView;
    this.viewBlurLine = viewBlurLine;
    this.viewBkNew = viewBkNew;
    this.viewBk = viewBk;
    this.viewCollectLine = viewCollectLine;
  }

  @NonNull
  public static BeautyEffectNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BeautyEffectNewFragmentBinding bind(@NonNull View view) {
    // The view must be the root of a beauty_effect_new_fragment layout for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BeautyEffectNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when attachToRoot is false.
    return (BeautyEffectNewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_effect_new_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BeautyEffectNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BeautyEffectNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params.
    return (BeautyEffectNewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_effect_new_fragment, null, false, component);
  }

  @Deprecated
  public static BeautyEffectNewFragmentBinding bind(@NonNull View view, @Nullable Object component)
  {
    return (BeautyEffectNewFragmentBinding)ViewDataBinding.bind(component, view, R.layout.beauty_effect_new_fragment);
  }
}
