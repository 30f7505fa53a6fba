/*
 * Exposes the views of the multiple-face dialog: a cancel button, a background image, a face
 * selection view and a confirm label. The static helpers inflate
 * R.layout.dialog_montage_multiple_face, or bind to a view already built from it, through
 * ViewDataBinding, and cast the result to this type. Overloads that omit the component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the four views through the protected
 * constructor.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract; its four view fields are final and set only in the constructor.
 */
public abstract class MontageMultipleFaceDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton cancelButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final MakeupMultipleFaceSelectView faceSelectView;
    @NonNull
    public final TextView okText;

    /**
     * The parameters follow the field declaration order, so a subclass passes cancel button,
     * image, face view and label in that sequence.
     */
    protected MontageMultipleFaceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton cancelButton
        , ImageView image
        , MakeupMultipleFaceSelectView faceSelectView
        , TextView okText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.image = image;
        this.faceSelectView = faceSelectView;
        this.okText = okText;
    }

    /**
     * Inflates with an explicit component. A non-null root with attachToRoot false only supplies
     * layout parameters, and the cast needs the layout id to map to a subclass of this type.
     */
    @Deprecated
    @NonNull
    public static MontageMultipleFaceDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MontageMultipleFaceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_montage_multiple_face,
                root, attachToRoot, bindingComponent);
    }
    /**
     * Same as the four-argument form but with the default component.
     */
    @NonNull
    public static MontageMultipleFaceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent and no attach, so the root is returned detached.
     */
    @Deprecated
    @NonNull
    public static MontageMultipleFaceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MontageMultipleFaceDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_montage_multiple_face, null, false, bindingComponent);
    }
    @NonNull
    public static MontageMultipleFaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from the dialog layout; a view from another layout cannot
     * yield this type.
     */
    @Deprecated
    public static MontageMultipleFaceDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MontageMultipleFaceDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_montage_multiple_face);
    }
    /**
     * Forwards with the default component.
     */
    public static MontageMultipleFaceDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
