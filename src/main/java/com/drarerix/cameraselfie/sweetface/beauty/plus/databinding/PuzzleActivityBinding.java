/*
 * Gives direct, typed access to sixteen views of the puzzle_activity layout, among them two
 * RecyclerViews, a SeekBar, a PatchedWorldView, two PressImageViews and several tip layouts. The
 * protected constructor is the single place these final fields are set; a subclass finds the views
 * and passes them in. The static factories wrap ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.puzzle_activity, and the overloads without a component fill
 * in DataBindingUtil's default one.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.MaskView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.TipClipRalativeLayout;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class PuzzleActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout shareLayout;
    @NonNull
    public final PressImageView backView;
    @NonNull
    public final PressImageView saveView;
    @NonNull
    public final RatioRelativeLayout puzzleModeLayout;
    @NonNull
    public final LinearLayout seekBarContainer;
    @NonNull
    public final MaskView maskView;
    @NonNull
    public final SeekBar boardSeekBar;
    /**
     * puzzleRecyclerView and ratioRecyclerView share a type, as do backView and saveView, and
     * tvAjustName and tvAjustValue; the compiler cannot catch a swapped pair in the constructor.
     */
    @NonNull
    public final RecyclerView puzzleRecyclerView;
    @NonNull
    public final PatchedWorldView puzzleView;
    @NonNull
    public final RelativeLayout tipsLayout;
    @NonNull
    public final RecyclerView ratioRecyclerView;
    @NonNull
    public final TipClipRalativeLayout tipClipLayout;
    @NonNull
    public final ImageView tipLineView;
    @NonNull
    public final TextView tvAjustName;
    @NonNull
    public final TextView tvAjustValue;
    @NonNull
    public final AutoFitTextView changeTipText;

    /**
     * Parameter order differs from field order: share layout, back, save, seek bar container,
     * mask, seek bar, puzzle recycler, puzzle view, mode layout, tips, ratio recycler, tip clip,
     * tip line, name text, value text, change-tip text.
     */
    protected PuzzleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout shareLayout, PressImageView backView, PressImageView saveView, LinearLayout seekBarContainer, MaskView maskView, SeekBar boardSeekBar, RecyclerView puzzleRecyclerView, PatchedWorldView puzzleView, RatioRelativeLayout puzzleModeLayout, RelativeLayout tipsLayout, RecyclerView ratioRecyclerView, TipClipRalativeLayout tipClipLayout, ImageView tipLineView, TextView tvAjustName, TextView tvAjustValue, AutoFitTextView changeTipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareLayout = shareLayout;
        this.backView = backView;
        this.saveView = saveView;
        this.seekBarContainer = seekBarContainer;
        this.maskView = maskView;
        this.boardSeekBar = boardSeekBar;
        this.puzzleRecyclerView = puzzleRecyclerView;
        this.puzzleView = puzzleView;
        this.puzzleModeLayout = puzzleModeLayout;
        this.tipsLayout = tipsLayout;
        this.ratioRecyclerView = ratioRecyclerView;
        this.tipClipLayout = tipClipLayout;
        this.tipLineView = tipLineView;
        this.tvAjustName = tvAjustName;
        this.tvAjustValue = tvAjustValue;
        this.changeTipText = changeTipText;
    }

    @NonNull
    public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards parent and attach flag unchanged, adding only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PuzzleActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root supplies the layout params but the
        // view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.puzzle_activity, root, attachToRoot, component);
    }

    @NonNull
    public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation; the caller must still place the returned root in a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.puzzle_activity, null, false, component);
    }

    @Deprecated
    public static PuzzleActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that ViewDataBinding finds for this view and layout id.
        return (PuzzleActivityBinding) ViewDataBinding.bind(component, view, R.layout.puzzle_activity);
    }
}
