/*
 * Holds typed references to one album grid cell. The cell has a selection checkbox, thumbnail,
 * preview, imported and GIF images, a loading overlay and an effect label, all inside a
 * SquareView. The static helpers inflate R.layout.item_my_page_album, or bind to a view built from
 * it, through ViewDataBinding, and cast the result. Overloads that omit the component use
 * DataBindingUtil.getDefaultComponent(). The protected constructor takes the views in a fixed
 * order that a subclass must follow.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.widget.LoadingView;
import com.drarerix.came.widget.SquareView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract, with final view fields assigned only in the constructor.
 */
public abstract class MyPageAlbumItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox selectBox;
    @NonNull
    public final ImageView gifImage;
    @NonNull
    public final ImageView importedImage;
    @NonNull
    public final LoadingView maskBg;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ImageView thumbImage;
    /**
     * Unlike the other fields, this is the layout root, so it also serves as the cell's outer
     * view.
     */
    @NonNull
    public final SquareView squareRoot;
    @NonNull
    public final TextView effectText;

    /**
     * A subclass must pass its views in this order: checkbox, GIF image, imported image, overlay,
     * preview, thumbnail, root, label. Swapping two of the ImageView arguments would still
     * compile.
     */
    protected MyPageAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox selectBox
        , ImageView gifImage
        , ImageView importedImage
        , LoadingView maskBg
        , ImageView previewImage
        , ImageView thumbImage
        , SquareView squareRoot
        , TextView effectText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectBox = selectBox;
        this.gifImage = gifImage;
        this.importedImage = importedImage;
        this.maskBg = maskBg;
        this.previewImage = previewImage;
        this.thumbImage = thumbImage;
        this.squareRoot = squareRoot;
        this.effectText = effectText;
    }

    /**
     * Inflates a cell with an explicit component. When used inside a list, a non-null root with
     * attachToRoot false gives the cell its layout parameters without attaching it.
     */
    @Deprecated
    @NonNull
    public static MyPageAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MyPageAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_page_album,
                root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default component; otherwise it is the same as the four-argument form.
     */
    @NonNull
    public static MyPageAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent, so the returned cell has no container layout parameters.
     */
    @Deprecated
    @NonNull
    public static MyPageAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MyPageAlbumItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_my_page_album, null, false, bindingComponent);
    }
    @NonNull
    public static MyPageAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from the item layout; the cast fails for any other layout.
     */
    @Deprecated
    public static MyPageAlbumItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MyPageAlbumItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_my_page_album);
    }
    /**
     * Forwards with the default component.
     */
    public static MyPageAlbumItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
