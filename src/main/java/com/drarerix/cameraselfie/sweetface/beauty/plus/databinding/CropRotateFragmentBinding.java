/*
 * Holds typed references to the seven views of the beauty_crop_rotate_fragment layout, which a
 * subclass such as CropRotateFragmentBindingImpl sets once through the protected constructor.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and, where no parent is passed, a null root with
 * attachToRoot false.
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
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.beautymain.widget.gesturewidget.EditRotateCropView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class CropRotateFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RatioRelativeLayout ratioLayout;
    @NonNull
    public final FrameLayout beautyViewArea;
    @NonNull
    public final EditRotateCropView cropRotateView;
    @NonNull
    public final View bottomBar;
    @NonNull
    public final RecyclerView functionList;
    @NonNull
    public final MirrorSeekBar rotateSeekBar;
    @NonNull
    public final TextView tipText;

    /**
     * Parameters follow the order in which the subclass passes its array slots, from ratioLayout
     * first to tipText last; each view is stored exactly as given.
     */
    protected CropRotateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RatioRelativeLayout ratioLayout, FrameLayout beautyViewArea, EditRotateCropView cropRotateView,
        View bottomBar, RecyclerView functionList, MirrorSeekBar rotateSeekBar, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratioLayout = ratioLayout;
        this.beautyViewArea = beautyViewArea;
        this.cropRotateView = cropRotateView;
        this.bottomBar = bottomBar;
        this.functionList = functionList;
        this.rotateSeekBar = rotateSeekBar;
        this.tipText = tipText;
    }

    @NonNull
    public static CropRotateFragmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot) {
        // Uses the default component; the four-argument overload does the actual inflating.
        return inflate(_inflater, _root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CropRotateFragmentBinding bind(@NonNull View _root) {
        return bind(_root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CropRotateFragmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When non-null, the root supplies layout params; attachToRoot decides whether the
        // inflated view is also added to it.
        return (CropRotateFragmentBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.beauty_crop_rotate_fragment, _root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static CropRotateFragmentBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CropRotateFragmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
        // Same as above but with no parent, so the returned root view is detached and has no
        // layout params taken from a container.
        return (CropRotateFragmentBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.beauty_crop_rotate_fragment, null, false, _bindingComponent);
    }

    @Deprecated
    public static CropRotateFragmentBinding bind(@NonNull View _root, @Nullable Object _bindingComponent) {
        // Wraps an existing view instead of inflating one; the cast assumes the view was built
        // from beauty_crop_rotate_fragment.
        return (CropRotateFragmentBinding)ViewDataBinding.bind(_bindingComponent, _root, R.layout.beauty_crop_rotate_fragment);
    }
}
