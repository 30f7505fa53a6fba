/*
 * Exposes twelve views of the fragment_beauty_body_face layout as final fields, among them a
 * RecyclerView, an UpDownSeekBar, two RatioRelativeLayout containers and a PressImageView. The
 * protected constructor takes views that a subclass has already found. The static inflate and bind
 * overloads differ only in whether a parent, an attach flag or a component is given, and all of
 * them reach ViewDataBinding with R.layout.fragment_beauty_body_face. Code holding an instance
 * reads these fields directly instead of looking views up by id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrovio.camera.widget.CameraContractImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class FragmentBeautyBodyFaceBinding extends ViewDataBinding {
    @NonNull
    public final CameraContractImageView contractView;
    /**
     * seekBarContainer and dismissArrowLayout share a type, so swapping them in the constructor
     * would compile and bind the wrong views.
     */
    @NonNull
    public final RatioRelativeLayout seekBarContainer;
    @NonNull
    public final RatioRelativeLayout dismissArrowLayout;
    @NonNull
    public final IconFrontView iconView;
    @NonNull
    public final AutoFitTextView leftTextView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recycleView;
    /**
     * backgroundView and dividingLine are typed only as View, so the compiler cannot catch an
     * order mistake between them either.
     */
    @NonNull
    public final View backgroundView;
    @NonNull
    public final UpDownSeekBar seekBar;
    @NonNull
    public final View dividingLine;
    @NonNull
    public final PressImageView dismissButton;

    /**
     * Parameters follow a different order than the field declarations: contract, icon, left text,
     * recycler, seek bar, container, content, dividing line, dismiss button, seek bar container,
     * dismiss arrow, background.
     */
    protected FragmentBeautyBodyFaceBinding(Object _bindingComponent, View _root, int _localFieldCount, CameraContractImageView contractView, IconFrontView iconView, AutoFitTextView leftTextView, RecyclerView recycleView, UpDownSeekBar seekBar, LinearLayout containerLayout, ConstraintLayout contentLayout, View dividingLine, PressImageView dismissButton, RatioRelativeLayout seekBarContainer, RatioRelativeLayout dismissArrowLayout, View backgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contractView = contractView;
        this.iconView = iconView;
        this.leftTextView = leftTextView;
        this.recycleView = recycleView;
        this.seekBar = seekBar;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.dividingLine = dividingLine;
        this.dismissButton = dismissButton;
        this.seekBarContainer = seekBarContainer;
        this.dismissArrowLayout = dismissArrowLayout;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and defers to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBeautyBodyFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_beauty_body_face, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the root are not applied until the
        // caller adds it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_beauty_body_face, null, false, component);
    }

    @Deprecated
    public static FragmentBeautyBodyFaceBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view under this layout id and casts it.
        return (FragmentBeautyBodyFaceBinding) ViewDataBinding.bind(component, view, R.layout.fragment_beauty_body_face);
    }
}
