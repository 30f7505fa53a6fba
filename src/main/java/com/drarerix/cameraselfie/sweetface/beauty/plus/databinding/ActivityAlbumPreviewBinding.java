/*
 * Holds typed references to the views of the album preview layout and provides static helpers that
 * either inflate that layout or attach to a view already inflated from it. Each overload without a
 * component argument forwards to its counterpart, passing DataBindingUtil.getDefaultComponent().
 * The component-taking forms hand R.layout.activity_album_preview to ViewDataBinding and cast the
 * result to this type. The constructor is protected, so only a subclass that has located the views
 * can create an instance.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.album.AlbumViewPager;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ActivityAlbumPreviewBinding extends ViewDataBinding {
    @NonNull
    public final IconFrontView backButton;
    @NonNull
    public final PressImageView cameraButton;
    @NonNull
    public final PressImageView deleteButton;
    @NonNull
    public final PressImageView editButton;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final PressImageView shareButton;
    @NonNull
    public final TextView numText;
    @NonNull
    public final AlbumViewPager photoPager;

    /**
     * The parameter order differs from the field order: the share button comes fifth, and both
     * bars come before the counter text. A subclass must pass its views in this order, not in
     * declaration order. The local field count goes unchanged to ViewDataBinding.
     */
    protected ActivityAlbumPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconFrontView backButton
        , PressImageView cameraButton
        , PressImageView deleteButton
        , PressImageView editButton
        , PressImageView shareButton
        , RelativeLayout bottomBar
        , RelativeLayout topBar
        , TextView numText
        , AlbumViewPager photoPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.cameraButton = cameraButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.shareButton = shareButton;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.numText = numText;
        this.photoPager = photoPager;
    }

    /**
     * Inflates the album preview layout with an explicit binding component. When attachToRoot is
     * false, a non-null root only supplies layout parameters, as with LayoutInflater. The cast
     * holds only if the layout id maps to a subclass of this type.
     */
    @Deprecated
    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityAlbumPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_preview,
                root, attachToRoot, bindingComponent);
    }
    /**
     * Same as the four-argument form, but uses the default component.
     */
    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the new root gets no layout parameters
     * from a container.
     */
    @Deprecated
    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityAlbumPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_preview, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view that was already inflated from the album preview layout; a view from any
     * other layout would not yield this type.
     */
    @Deprecated
    public static ActivityAlbumPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityAlbumPreviewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_album_preview);
    }
    /**
     * Forwards to the two-argument form with the default component.
     */
    public static ActivityAlbumPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
