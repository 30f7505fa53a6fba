/*
 * Holds typed final references to the ten views of the activity_select_photo layout, including
 * album containers, a checkbox, back and select buttons, a RecyclerView, a scrollbar and a done
 * label. A subclass hands over each view through the protected constructor, after which the
 * references never change. The static inflate and bind overloads pass
 * R.layout.activity_select_photo to ViewDataBinding, using DataBindingUtil's default component
 * when none is given. No binding variables are declared, so the class only exposes views.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CommonScrollbar;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class SelectPhotoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout albumSelector;
    @NonNull
    public final FrameLayout albumSelectorContent;
    @NonNull
    public final CheckBox cbAlbumTitle;
    @NonNull
    public final FrameLayout flDoneBg;
    @NonNull
    public final PressImageView ivAll;
    @NonNull
    public final ImageView ivBack;
    /**
     * Typed as a RelativeLayout subclass from an imported library, so its extra methods are
     * reachable without a cast.
     */
    @NonNull
    public final RatioRelativeLayout rlDeleteBar;
    @NonNull
    public final RecyclerView rvAlbum;
    /**
     * A custom scrollbar type, separate from the plain RecyclerView in rvAlbum; pairing the two is
     * left to callers.
     */
    @NonNull
    public final CommonScrollbar sbAlbum;
    @NonNull
    public final AutoFitTextView tvDone;
    /**
     * SelectPhotoBindingImpl passes these from fixed slots, for example albumSelector from slot 9
     * and rlDeleteBar from slot 1. The parameter order must stay in step with that call.
     */
    protected SelectPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout albumSelector, FrameLayout albumSelectorContent, CheckBox cbAlbumTitle, FrameLayout flDoneBg, PressImageView ivAll, ImageView ivBack, RatioRelativeLayout rlDeleteBar, RecyclerView rvAlbum, CommonScrollbar sbAlbum, AutoFitTextView tvDone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumSelector = albumSelector;
        this.albumSelectorContent = albumSelectorContent;
        this.cbAlbumTitle = cbAlbumTitle;
        this.flDoneBg = flDoneBg;
        this.ivAll = ivAll;
        this.ivBack = ivBack;
        this.rlDeleteBar = rlDeleteBar;
        this.rvAlbum = rvAlbum;
        this.sbAlbum = sbAlbum;
        this.tvDone = tvDone;
    }
    @NonNull
    public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SelectPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is activity_select_photo, not a name matching this class, so any lookup by
        // layout must use that id.
        return ViewDataBinding.<SelectPhotoBinding>inflateInternal(inflater, R.layout.activity_select_photo, root, attachToRoot, component);
    }
    @NonNull
    public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false give a detached view with no parent layout parameters.
        return ViewDataBinding.<SelectPhotoBinding>inflateInternal(inflater, R.layout.activity_select_photo, null, false, component);
    }
    @Deprecated
    public static SelectPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns a plain ViewDataBinding; the layout id
        // selects the binding class.
        return (SelectPhotoBinding)bind(component, view, R.layout.activity_select_photo);
    }
}
