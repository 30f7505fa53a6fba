/*
 * Holds typed references to the views of the filter_iap_dialog layout, plus static inflate and
 * bind factories. The factories resolve that layout id through ViewDataBinding and cast the result
 * to this type. The binding that ViewDataBinding returns for the layout passes its views into the
 * protected constructor, which stores each in a final field. The class itself binds no data.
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
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.LoadingView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class FilterIapDialogBinding extends ViewDataBinding {
      @NonNull
    public final View divider;
      @NonNull
    public final FrameLayout frameContainer;
      @NonNull
    public final ImageView imageView;
      @NonNull
    public final LoadingView loadingViewFirst;
      @NonNull
    public final LoadingView loadingViewSecond;
      @NonNull
    public final PressTextView pressTextFirst;
      @NonNull
    public final PressTextView pressTextSecond;
      @NonNull
    public final PressTextView pressTextThird;
      @NonNull
    public final RatioRelativeLayout ratioLayout;
      /**
       * There are two list widgets: recyclerView is a plain support RecyclerView and
       * customRecyclerView is the CustomRecyclerView subtype, each filled from its own constructor
       * argument.
       */
      @NonNull
    public final RecyclerView recyclerView;
      @NonNull
    public final TextView textView;
      @NonNull
    public final AutoFitTextView titleText;
      @NonNull
    public final CustomRecyclerView customRecyclerView;
    
    /**
     * Subclasses pass views in this parameter order, which starts with customRecyclerView, ends
     * with divider, and does not match the field order above. Swapping two arguments of the same
     * type, such as the three PressTextViews or the two LoadingViews, compiles but binds the wrong
     * views.
     */
    protected FilterIapDialogBinding(Object _bindingCo, android.view.View _root
       , int _localFieldCount
        , com.drarerix.came.widget.CustomRecyclerView customRecyclerView, FrameLayout frameContainer, ImageView imageView, com.drarerix.came.widget.LoadingView loadingViewFirst, com.drarerix.came.widget.LoadingView loadingViewSecond, com.renvozo.ratiorelativelayout.RatioRelativeLayout ratioLayout, android.support.v7.widget.RecyclerView recyclerView, com.drarerix.came.widget.AutoFitTextView titleText, com.drarerix.came.widget.PressTextView pressTextFirst, com.drarerix.came.widget.PressTextView pressTextSecond, com.drarerix.came.widget.PressTextView pressTextThird, android.widget.TextView textView, View divider) {
        super(_bindingCo, _root, _localFieldCount);
        this.divider = divider;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.loadingViewFirst = loadingViewFirst;
        this.loadingViewSecond = loadingViewSecond;
        this.pressTextFirst = pressTextFirst;
        this.pressTextSecond = pressTextSecond;
        this.pressTextThird = pressTextThird;
        this.ratioLayout = ratioLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.titleText = titleText;
        this.customRecyclerView = customRecyclerView;
    }

    /**
     * Adds the inflated view to root only when attachToRoot is true, using the default binding
     * component.
     */
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view instead of inflating; the cast throws ClassCastException if the
     * binding found for the view is of another type.
     */
    public static FilterIapDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FilterIapDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.filter_iap_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return  inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FilterIapDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.filter_iap_dialog, null, false, component);
    }

    @Deprecated
    public static FilterIapDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (FilterIapDialogBinding)ViewDataBinding.bind(component, view, R.layout.filter_iap_dialog);
    }

}
