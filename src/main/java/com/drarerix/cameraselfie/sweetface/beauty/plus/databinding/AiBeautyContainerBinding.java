/*
 * Holds typed references to the cancel label, the Lottie progress animation and the prompt label
 * of ai_beauty_container_layout. Its static factories either inflate that layout or wrap a view
 * that is already inflated. Every factory funnels into inflateInternal or ViewDataBinding.bind
 * with that one layout id, so the concrete subclass the data binding runtime picks decides how the
 * three fields are filled.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class AiBeautyContainerBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancelText;
    @NonNull
    public final LottieAnimationView progressView;
    @NonNull
    public final TextView promptText;

    /**
     * The fields are final and set once here. The subclass passes views already located in the
     * inflated tree, so none are looked up again later.
     */
    protected AiBeautyContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelText, LottieAnimationView progressView, TextView promptText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.progressView = progressView;
        this.promptText = promptText;
    }

    @NonNull
    public static AiBeautyContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil, which may be null when
        // none is registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AiBeautyContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiBeautyContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ai_beauty_container_layout, root, attachToRoot, component);
    }

    @NonNull
    public static AiBeautyContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiBeautyContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attachment, so the inflated root gets no layout parameters
        // from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ai_beauty_container_layout, null, false, component);
    }

    @Deprecated
    public static AiBeautyContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's tree was inflated from ai_beauty_container_layout.
        return (AiBeautyContainerBinding) ViewDataBinding.bind(component, view, R.layout.ai_beauty_container_layout);
    }
}
