/*
 * Holds 29 final references to the views of layout_batch_edit: image views, linear and relative
 * containers, seek bars, text views and several custom widgets. A subclass supplies every view
 * through the protected constructor in a fixed parameter order and then cannot change them. The
 * static factories inflate or bind R.layout.layout_batch_edit through ViewDataBinding, using
 * DataBindingUtil's default component when none is given. The class declares no binding variables,
 * so it only exposes views and callers wire up behaviour themselves.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.mypage.batchedit.BatchEditSwitchTab;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CompatShadowToolBar;
import com.drarerix.came.widget.FilterRecycleView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class LayoutBatchEditBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cbBlur;
    @NonNull
    public final ImageView cbDarkCorner;
    @NonNull
    public final ImageView ivBatchCancel;
    @NonNull
    public final ImageView ivLeftArrow;
    @NonNull
    public final ImageView ivRightArrow;
    @NonNull
    public final LinearLayout llBeautySeekbarAdjustTipContainer;
    @NonNull
    public final LinearLayout llTips1;
    @NonNull
    public final LinearLayout llTips2;
    @NonNull
    public final LinearLayout llTips3;
    /**
     * Typed as the custom toolbar class, so callers can use its own methods without casting.
     */
    @NonNull
    public final CompatShadowToolBar rlBatchTopBar;
    @NonNull
    public final RelativeLayout rlBottomBar;
    @NonNull
    public final RelativeLayout rlEffect;
    @NonNull
    public final RelativeLayout rlEffectSelect;
    @NonNull
    public final RelativeLayout rlFilter;
    @NonNull
    public final RelativeLayout rlOneKey;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * The two custom widget types here and at stBatch give callers their specific API directly,
     * without a cast.
     */
    @NonNull
    public final FilterRecycleView rvFilter;
    /**
     * sbFilter and sbOneKey are separate SeekBar instances, so each has its own progress and
     * listener.
     */
    @NonNull
    public final SeekBar sbFilter;
    @NonNull
    public final SeekBar sbOneKey;
    @NonNull
    public final BatchEditSwitchTab stBatch;
    @NonNull
    public final TextView tvBeautyAdjustName;
    @NonNull
    public final TextView tvBeautyAdjustValue;
    @NonNull
    public final TextView tvBeautyFilterName;
    /**
     * tvClear, tvDone, tvTips1 and tvTips2 are AutoFitTextView, while tvTips3 and the other text
     * fields are plain TextView. Only those four expose the custom class's API.
     */
    @NonNull
    public final AutoFitTextView tvClear;
    @NonNull
    public final AutoFitTextView tvDone;
    @NonNull
    public final TextView tvOneKeyAlpha;
    @NonNull
    public final AutoFitTextView tvTips1;
    @NonNull
    public final AutoFitTextView tvTips2;
    @NonNull
    public final TextView tvTips3;
    /**
     * The parameter order must match what subclasses pass. LayoutBatchEditBindingImpl fills each
     * argument from a fixed slot of its mapped view array; for example, cbBlur comes from slot 10
     * because R.id.cb_blur is put at 10. Adding or reordering a parameter here needs the same
     * change there.
     */
    protected LayoutBatchEditBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView cbBlur, final ImageView cbDarkCorner, final ImageView ivBatchCancel, final ImageView ivLeftArrow, final ImageView ivRightArrow, final LinearLayout llBeautySeekbarAdjustTipContainer, final LinearLayout llTips1, final LinearLayout llTips2, final LinearLayout llTips3, final CompatShadowToolBar rlBatchTopBar, final RelativeLayout rlBottomBar, final RelativeLayout rlEffect, final RelativeLayout rlEffectSelect, final RelativeLayout rlFilter, final RelativeLayout rlOneKey, final RelativeLayout rootLayout, final FilterRecycleView rvFilter, final SeekBar sbFilter, final SeekBar sbOneKey, final BatchEditSwitchTab stBatch, final TextView tvBeautyAdjustName, final TextView tvBeautyAdjustValue, final TextView tvBeautyFilterName, final AutoFitTextView tvClear, final AutoFitTextView tvDone, final TextView tvOneKeyAlpha, final AutoFitTextView tvTips1, final AutoFitTextView tvTips2, final TextView tvTips3) {
        // localFieldCount tells the base class how many observable fields to track; the subclass
        // shown passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cbBlur = cbBlur;
        this.cbDarkCorner = cbDarkCorner;
        this.ivBatchCancel = ivBatchCancel;
        this.ivLeftArrow = ivLeftArrow;
        this.ivRightArrow = ivRightArrow;
        this.llBeautySeekbarAdjustTipContainer = llBeautySeekbarAdjustTipContainer;
        this.llTips1 = llTips1;
        this.llTips2 = llTips2;
        this.llTips3 = llTips3;
        this.rlBatchTopBar = rlBatchTopBar;
        this.rlBottomBar = rlBottomBar;
        this.rlEffect = rlEffect;
        this.rlEffectSelect = rlEffectSelect;
        this.rlFilter = rlFilter;
        this.rlOneKey = rlOneKey;
        this.rootLayout = rootLayout;
        this.rvFilter = rvFilter;
        this.sbFilter = sbFilter;
        this.sbOneKey = sbOneKey;
        this.stBatch = stBatch;
        this.tvBeautyAdjustName = tvBeautyAdjustName;
        this.tvBeautyAdjustValue = tvBeautyAdjustValue;
        this.tvBeautyFilterName = tvBeautyFilterName;
        this.tvClear = tvClear;
        this.tvDone = tvDone;
        this.tvOneKeyAlpha = tvOneKeyAlpha;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
        this.tvTips3 = tvTips3;
    }
    @NonNull
    public static LayoutBatchEditBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBatchEditBinding bind(@NonNull final View view) {
        // Binds a view that was already inflated from layout_batch_edit instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutBatchEditBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // The layout id decides which binding class inflateInternal builds and returns.
        return ViewDataBinding.<LayoutBatchEditBinding>inflateInternal(inflater, R.layout.layout_batch_edit, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutBatchEditBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutBatchEditBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        // The null parent and false give a detached view with no parent layout parameters.
        return ViewDataBinding.<LayoutBatchEditBinding>inflateInternal(inflater, R.layout.layout_batch_edit, null, false, component);
    }
    @Deprecated
    public static LayoutBatchEditBinding bind(@NonNull final View view, @Nullable final Object component) {
        // The cast is needed because the base bind returns a plain ViewDataBinding.
        return (LayoutBatchEditBinding)bind(component, view, R.layout.layout_batch_edit);
    }
}
