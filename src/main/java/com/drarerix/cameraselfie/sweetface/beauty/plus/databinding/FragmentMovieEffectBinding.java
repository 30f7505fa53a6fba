/*
 * Base of the movie effect binding; it has no view fields, so it offers only static factories.
 * Each non-deprecated factory passes the default binding component to its deprecated overload.
 * That overload inflates or binds R.layout.fragment_movie_effect and returns the binding typed as
 * this class.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Binding of fragment_movie_effect; the fragment reaches its views by id itself.
 */
public abstract class FragmentMovieEffectBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable fields the binding watches; the subclass passes
     * 0.
     */
    protected FragmentMovieEffectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentMovieEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMovieEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMovieEffectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMovieEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root.
        return ViewDataBinding.<FragmentMovieEffectBinding>inflateInternal(inflater, R.layout.fragment_movie_effect, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMovieEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view gets no layout params from a parent
        // and is not attached.
        return ViewDataBinding.<FragmentMovieEffectBinding>inflateInternal(inflater, R.layout.fragment_movie_effect, null, false, component);
    }

    @Deprecated
    public static FragmentMovieEffectBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (FragmentMovieEffectBinding) bind(component, view, R.layout.fragment_movie_effect);
    }
}
