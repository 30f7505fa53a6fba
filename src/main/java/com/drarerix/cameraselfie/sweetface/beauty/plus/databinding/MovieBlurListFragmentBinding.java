/*
 * Gives typed access to the views of the movie_blur_list_fragment layout: six icon views and six
 * linear layouts named first to sixth, three plain texts plus a title, a preview image, a list, a
 * seek bar and two relative containers. The static inflate and bind overloads resolve the layout
 * id through ViewDataBinding and cast the result to this type. The binding that comes back hands
 * its views to the protected constructor. Fields are final and set once, and the class has no
 * binding logic of its own.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class MovieBlurListFragmentBinding extends ViewDataBinding {
      @NonNull
    public final RecyclerView recyclerView;
      /**
       * Each icon and layout field is filled from its own constructor argument; nothing in the
       * code links an icon to a layout of the same position name.
       */
      @NonNull
    public final IconFrontView iconFifth;
      @NonNull
    public final IconFrontView iconFirst;
      @NonNull
    public final IconFrontView iconFourth;
      @NonNull
    public final IconFrontView iconSecond;
      @NonNull
    public final IconFrontView iconSixth;
      @NonNull
    public final IconFrontView iconThird;
      @NonNull
    public final ImageView ivPreview;
      @NonNull
    public final LinearLayout layoutFifth;
      @NonNull
    public final LinearLayout layoutFirst;
      @NonNull
    public final LinearLayout layoutFourth;
      @NonNull
    public final LinearLayout layoutSecond;
      @NonNull
    public final LinearLayout layoutSixth;
      @NonNull
    public final LinearLayout layoutThird;
      @NonNull
    public final RelativeLayout relativeLayoutBottom;
      @NonNull
    public final RelativeLayout relativeLayoutTop;
      @NonNull
    public final UpDownSeekBar seekBar;
      @NonNull
    public final TextView textFirst;
      /**
       * textTitle is an AutoFitTextView, unlike the three plain TextView fields around it.
       */
      @NonNull
    public final AutoFitTextView textTitle;
      @NonNull
    public final TextView textSecond;
      @NonNull
    public final TextView textThird;
      @NonNull
    public final View viewFirst;
      @NonNull
    public final View viewSecond;
    
    /**
     * Subclasses must pass views in this parameter order, which mixes the position names. The
     * icons run fifth, first, fourth, second, sixth, third, and relativeLayoutBottom sits between
     * layoutFourth and layoutSecond as the eleventh of 23 view arguments. Many arguments share a
     * type, so a swap compiles and silently binds the wrong view.
     */
    protected MovieBlurListFragmentBinding(Object _bindingCo, android.view.View _root
       , int _localFieldCount
        , com.drarerix.came.widget.IconFrontView iconFifth, com.drarerix.came.widget.IconFrontView iconFirst, com.drarerix.came.widget.IconFrontView iconFourth, com.drarerix.came.widget.IconFrontView iconSecond, com.drarerix.came.widget.IconFrontView iconSixth, com.drarerix.came.widget.IconFrontView iconThird, android.widget.ImageView ivPreview, android.widget.LinearLayout layoutFifth, android.widget.LinearLayout layoutFirst, android.widget.LinearLayout layoutFourth, android.widget.RelativeLayout relativeLayoutBottom, android.widget.LinearLayout layoutSecond, android.widget.LinearLayout layoutSixth, android.widget.LinearLayout layoutThird, android.widget.RelativeLayout relativeLayoutTop, RecyclerView recyclerView, UpDownSeekBar seekBar, TextView textFirst, TextView textSecond, AutoFitTextView textTitle, TextView textThird, View viewFirst, View viewSecond) {
        super(_bindingCo, _root, _localFieldCount);
        this.iconFifth = iconFifth;
        this.iconFirst = iconFirst;
        this.iconFourth = iconFourth;
        this.iconSecond = iconSecond;
        this.iconSixth = iconSixth;
        this.iconThird = iconThird;
        this.ivPreview = ivPreview;
        this.layoutFifth = layoutFifth;
        this.layoutFirst = layoutFirst;
        this.layoutFourth = layoutFourth;
        this.layoutSecond = layoutSecond;
        this.layoutSixth = layoutSixth;
        this.layoutThird = layoutThird;
        this.relativeLayoutBottom = relativeLayoutBottom;
        this.relativeLayoutTop = relativeLayoutTop;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textTitle = textTitle;
        this.textThird = textThird;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root; the default binding
     * component is used.
     */
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that is already inflated; the cast throws ClassCastException if the binding
     * found is of another type.
     */
    public static MovieBlurListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated forms take the component as Object; the non-deprecated overloads supply
     * DataBindingUtil.getDefaultComponent() and land here.
     */
    @Deprecated
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MovieBlurListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.movie_blur_list_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return  inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the caller must attach the returned root itself.
        return (MovieBlurListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.movie_blur_list_fragment, null, false, component);
    }

    @Deprecated
    public static MovieBlurListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (MovieBlurListFragmentBinding)ViewDataBinding.bind(component, view, R.layout.movie_blur_list_fragment);
    }

}
