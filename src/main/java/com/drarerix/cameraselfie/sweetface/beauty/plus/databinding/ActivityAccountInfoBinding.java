/*
 * Holds direct references to the views of the activity_account_info layout and offers static
 * inflate and bind entry points that return a binding for that layout. Every public field is final
 * and set once by the protected constructor, which ActivityAccountInfoBindingImpl calls after
 * pulling each view out of the inflated tree. The short inflate overloads and the one-argument
 * bind fill in DataBindingUtil's default component and forward to the deprecated overloads that
 * take a component explicitly. Those overloads pass this class's fixed layout id,
 * R.layout.activity_account_info, to ViewDataBinding, so the layout id appears only in them.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.ErrorMsgTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract, so the object handed back by inflate or bind is always a subclass instance; callers
 * see only this declared type and its fields.
 */
public abstract class ActivityAccountInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ErrorMsgTextView errorToast;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView finishIcon;
    @NonNull
    public final RelativeLayout accountManagerLayout;
    @NonNull
    public final RelativeLayout birthDayLayout;
    @NonNull
    public final RelativeLayout genderLayout;
    @NonNull
    public final RelativeLayout nickNameLayout;
    @NonNull
    public final RelativeLayout raceLayout;
    @NonNull
    public final RelativeLayout regionLayout;
    @NonNull
    public final RelativeLayout skinToneLayout;
    @NonNull
    public final RelativeLayout topbar;
    @NonNull
    public final RatioRelativeLayout contentRatioLayout;
    @NonNull
    public final TextView birthDayText;
    @NonNull
    public final TextView genderText;
    /**
     * nickNameEdit is the one EditText among the fields, so it is the only view here that accepts
     * typed input; the other *Text fields are plain TextViews.
     */
    @NonNull
    public final EditText nickNameEdit;
    @NonNull
    public final TextView raceText;
    @NonNull
    public final TextView regionText;
    @NonNull
    public final TextView skinToneText;
    @NonNull
    public final TextView skinToneTitle;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView birthDayTitle;
    @NonNull
    public final TextView genderTitle;
    @NonNull
    public final TextView nickNameTitle;
    @NonNull
    public final TextView raceTitle;
    @NonNull
    public final TextView regionTitle;
    /**
     * Arguments are positional and many share the type RelativeLayout or TextView, so their order
     * must match the Impl's super call exactly: swapping two of the same type compiles but binds
     * the wrong views. variableCount goes straight to ViewDataBinding, and the Impl passes 0.
     */
    protected ActivityAccountInfoBinding(Object bindingComponent, View root, int variableCount, LinearLayout contentLayout,
                                         ErrorMsgTextView errorToast,
                                         ImageButton backButton,
                                         CircleImageView avatar,
                                         TextView finishIcon,
                                         RelativeLayout accountManagerLayout,
                                         RelativeLayout birthDayLayout,
                                         RelativeLayout genderLayout,
                                         RelativeLayout nickNameLayout,
                                         RelativeLayout raceLayout,
                                         RelativeLayout regionLayout,
                                         RelativeLayout skinToneLayout,
                                         RelativeLayout topbar,
                                         RatioRelativeLayout contentRatioLayout,
                                         TextView birthDayText,
                                         TextView genderText,
                                         EditText nickNameEdit,
                                         TextView raceText,
                                         TextView regionText,
                                         TextView skinToneText,
                                         TextView skinToneTitle,
                                         TextView titleText,
                                         TextView birthDayTitle,
                                         TextView genderTitle,
                                         TextView nickNameTitle,
                                         TextView raceTitle,
                                         TextView regionTitle) {
        super(bindingComponent, root, variableCount);
        this.contentLayout = contentLayout;
        this.errorToast = errorToast;
        this.backButton = backButton;
        this.avatar = avatar;
        this.finishIcon = finishIcon;
        this.accountManagerLayout = accountManagerLayout;
        this.birthDayLayout = birthDayLayout;
        this.genderLayout = genderLayout;
        this.nickNameLayout = nickNameLayout;
        this.raceLayout = raceLayout;
        this.regionLayout = regionLayout;
        this.skinToneLayout = skinToneLayout;
        this.topbar = topbar;
        this.contentRatioLayout = contentRatioLayout;
        this.birthDayText = birthDayText;
        this.genderText = genderText;
        this.nickNameEdit = nickNameEdit;
        this.raceText = raceText;
        this.regionText = regionText;
        this.skinToneText = skinToneText;
        this.skinToneTitle = skinToneTitle;
        this.titleText = titleText;
        this.birthDayTitle = birthDayTitle;
        this.genderTitle = genderTitle;
        this.nickNameTitle = nickNameTitle;
        this.raceTitle = raceTitle;
        this.regionTitle = regionTitle;
    }
    /**
     * root may be null; when it is given with attachToRoot false, the inflated root gets layout
     * params from that parent without being added to it.
     */
    @NonNull
    public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view is expected to be the root of an already inflated activity_account_info layout; the
     * lookup goes through the deprecated overload below with the default component.
     */
    public static ActivityAccountInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_info, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attaching, so the caller must place the returned root view
     * itself, for example with setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with root null and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_info, null, false, bindingComponent);
    }
    @Deprecated
    public static ActivityAccountInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the inherited bind returning the binding built for
        // R.layout.activity_account_info.
        return (ActivityAccountInfoBinding)bind(bindingComponent, view, R.layout.activity_account_info);
    }

}
