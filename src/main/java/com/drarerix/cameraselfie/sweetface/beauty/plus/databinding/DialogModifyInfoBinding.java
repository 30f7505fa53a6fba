/*
 * Exposes the views of the dialog_fr_modify_info layout as final fields and provides static
 * inflate and bind entry points for that layout. Fields are set once by the protected constructor,
 * which DialogModifyInfoBindingImpl calls with views taken from its mapped array. The short
 * inflate and bind overloads supply DataBindingUtil's default component and forward to the
 * deprecated ones, which pass R.layout.dialog_fr_modify_info to ViewDataBinding.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * The class name and its layout name differ, so searches for the layout must use
 * dialog_fr_modify_info.
 */
public abstract class DialogModifyInfoBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods are available without a cast; outSide below is the
     * same.
     */
    @NonNull
    public final View colorIndicator;
    /**
     * femaleBtn, maleBtn and othersBtn share the AutoFitTextView type; the Impl fills them from
     * slots 10, 9 and 11.
     */
    @NonNull
    public final AutoFitTextView femaleBtn;
    @NonNull
    public final TextView genderTxt;
    /**
     * Filled from the view with id R.id.iv_dismiss.
     */
    @NonNull
    public final PressImageView dismissButton;
    @NonNull
    public final AutoFitTextView maleBtn;
    /**
     * Filled from the view with id R.id.name, not an id spelled like the field.
     */
    @NonNull
    public final EditText nameEdit;
    @NonNull
    public final AutoFitTextView othersBtn;
    @NonNull
    public final View outSide;
    @NonNull
    public final LinearLayout sexContainer;
    @NonNull
    public final LinearLayout sexGroup;
    @NonNull
    public final TextView title;
    /**
     * Arguments are positional, and three AutoFitTextView and two LinearLayout parameters share
     * types, so their order must match the Impl's super call exactly or views are bound to the
     * wrong fields without a compile error.
     */
    protected DialogModifyInfoBinding(Object bindingComponent, View root, int variableCount, View colorIndicator,
                                         AutoFitTextView femaleBtn,
                                         TextView genderTxt,
                                         PressImageView dismissButton,
                                         AutoFitTextView maleBtn,
                                         EditText nameEdit,
                                         AutoFitTextView othersBtn,
                                         View outSide,
                                         LinearLayout sexContainer,
                                         LinearLayout sexGroup,
                                         TextView title) {
        super(bindingComponent, root, variableCount);
        this.colorIndicator = colorIndicator;
        this.femaleBtn = femaleBtn;
        this.genderTxt = genderTxt;
        this.dismissButton = dismissButton;
        this.maleBtn = maleBtn;
        this.nameEdit = nameEdit;
        this.othersBtn = othersBtn;
        this.outSide = outSide;
        this.sexContainer = sexContainer;
        this.sexGroup = sexGroup;
        this.title = title;
    }
    @NonNull
    public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view is expected to be the root of an already inflated dialog_fr_modify_info layout.
     */
    public static DialogModifyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path with a parent reaches inflateInternal here with the fixed layout id;
        // bindingComponent may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fr_modify_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fr_modify_info, null, false, bindingComponent);
    }
    @Deprecated
    public static DialogModifyInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the inherited bind returning the binding built for
        // R.layout.dialog_fr_modify_info.
        return (DialogModifyInfoBinding)bind(bindingComponent, view, R.layout.dialog_fr_modify_info);
    }

}
