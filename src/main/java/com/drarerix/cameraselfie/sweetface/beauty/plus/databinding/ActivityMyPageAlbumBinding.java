/*
 * Declares the typed view holder for the album page layout. It has one public final field per view
 * with an id, and a subclass constructor fills each field once. The static inflate and bind
 * methods are the ways to get an instance. The overloads without a component argument fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_my_page_album
 * layout. The two ViewStubProxy fields wrap stubs whose views exist only after inflation, so
 * callers must check them before reaching inside.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.CommonScrollbar;
import com.drarerix.came.widget.CompatShadowToolBar;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.PressTextView;

/**
 * Abstract, so instances come only from a concrete subclass that resolves the views, reached
 * through the static factories below. Fields are public final so callers read views directly.
 */
public abstract class ActivityMyPageAlbumBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout albumSelector;

    @NonNull
    public final FrameLayout albumSelectorContent;

    @NonNull
    public final CheckBox albumTitleCheckBox;

    @NonNull
    public final RelativeLayout adContainer;

    @NonNull
    public final ImageView animateImageView;

    @NonNull
    public final View animateBgView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final CommonScrollbar albumScrollbar;

    @NonNull
    public final ImageView cancelView;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final RecyclerView albumRecyclerView;

    @NonNull
    public final RelativeLayout functionLayout;

    @NonNull
    public final LinearLayout bucketTipLayout;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final Space compareTipsSpace;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView emptyTextView;

    @NonNull
    public final LinearLayout puzzleLayout;

    @NonNull
    public final TextView puzzleTextView;

    @NonNull
    public final ImageView puzzleImageView;

    @NonNull
    public final CompatShadowToolBar toolbar;

    @NonNull
    public final FrameLayout navAdContainer;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final PressImageView allImageView;

    @NonNull
    public final PressImageView reportEnterView;

    @NonNull
    public final RelativeLayout puzzleTipLayout;

    @NonNull
    public final TextView puzzleTipTextView;

    @NonNull
    public final ImageView tipsImageView;

    @NonNull
    public final PressTextView selectedCountView;

    @NonNull
    public final PressTextView removeView;

    @NonNull
    public final View maskView;

    @NonNull
    public final ConstraintLayout selectedView;

    /**
     * Wraps a ViewStub. The proxy's getBinding and getRoot stay null until the stub is inflated,
     * so code reaching into it must check isInflated first. The same holds for puzzleStub below.
     */
    @NonNull
    public final ViewStubProxy batchEditStub;

    @NonNull
    public final ViewStubProxy puzzleStub;


    /**
     * Takes the views in a different order from the field declarations, so a subclass must pass
     * each view in this parameter order. Swapping two same-typed arguments, such as two
     * FrameLayouts or two ImageViews, still compiles but binds the wrong view. _localFieldCount is
     * handed to ViewDataBinding to size its table of observed fields.
     */
    protected ActivityMyPageAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout albumSelector, FrameLayout albumSelectorContent, CheckBox albumTitleCheckBox, RelativeLayout adContainer
        , FrameLayout containerLayout, PressTextView selectedCountView, ConstraintLayout selectedView
        , ImageView animateImageView, ImageButton backButton, ImageView cancelView, ImageButton menuButton
        , ImageView puzzleImageView, ImageView tipsImageView, LinearLayout bucketTipLayout, FrameLayout bottomContainer
        , LinearLayout emptyLayout, LinearLayout puzzleLayout, FrameLayout navAdContainer, PressImageView reportEnterView
        , RelativeLayout puzzleTipLayout, RelativeLayout functionLayout, CompatShadowToolBar toolbar
        , RecyclerView albumRecyclerView, CommonScrollbar albumScrollbar, Space compareTipsSpace, PressImageView allImageView
        , TextView emptyTextView, View maskView, TextView puzzleTextView, TextView puzzleTipTextView
        , PressTextView removeView, View animateBgView
        , ViewStubProxy puzzleStub, ViewStubProxy batchEditStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumSelector = albumSelector;
        this.albumSelectorContent = albumSelectorContent;
        this.albumTitleCheckBox = albumTitleCheckBox;
        this.adContainer = adContainer;
        this.animateImageView = animateImageView;
        this.animateBgView = animateBgView;
        this.backButton = backButton;
        this.albumScrollbar = albumScrollbar;
        this.cancelView = cancelView;
        this.containerLayout = containerLayout;
        this.albumRecyclerView = albumRecyclerView;
        this.functionLayout = functionLayout;
        this.bucketTipLayout = bucketTipLayout;
        this.menuButton = menuButton;
        this.compareTipsSpace = compareTipsSpace;
        this.emptyLayout = emptyLayout;
        this.emptyTextView = emptyTextView;
        this.puzzleLayout = puzzleLayout;
        this.puzzleTextView = puzzleTextView;
        this.puzzleImageView = puzzleImageView;
        this.toolbar = toolbar;
        this.navAdContainer = navAdContainer;
        this.bottomContainer = bottomContainer;
        this.allImageView = allImageView;
        this.reportEnterView = reportEnterView;
        this.puzzleTipLayout = puzzleTipLayout;
        this.puzzleTipTextView = puzzleTipTextView;
        this.tipsImageView = tipsImageView;
        this.selectedCountView = selectedCountView;
        this.removeView = removeView;
        this.maskView = maskView;
        this.selectedView = selectedView;
        // The stub proxies are stored like plain views here; the subclass links them to the
        // binding after this constructor returns.
        this.batchEditStub = batchEditStub;
        this.puzzleStub = puzzleStub;
    }

    /**
     * Uses the default binding component, which is null unless one was set globally through
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ActivityMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an activity_my_page_album layout, because the lookup below is
     * keyed by that layout id.
     */
    public static ActivityMyPageAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // returned getRoot() view to a parent itself.
        return (ActivityMyPageAlbumBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_my_page_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root view gets no parent layout params until it is added
        // somewhere.
        return (ActivityMyPageAlbumBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_my_page_album, null, false, bindingComponent);
    }
    @Deprecated
    public static ActivityMyPageAlbumBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityMyPageAlbumBinding)ViewDataBinding.bind(bindingComponent, view, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_my_page_album);
    }
}
