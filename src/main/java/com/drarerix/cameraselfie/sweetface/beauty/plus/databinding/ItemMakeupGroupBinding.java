/*
 * Holds the icon and name views of the item_makeup_group layout and supplies static inflate and
 * bind helpers for it. The protected constructor sets both final fields once, and the short
 * overloads add DataBindingUtil's default component before forwarding to the deprecated overloads
 * that call ViewDataBinding with the layout id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ItemMakeupGroupBinding extends ViewDataBinding {
    /**
     * Filled from the view with id R.id.iv_icon, slot 1 in ItemMakeupGroupBindingImpl.
     */
    @NonNull
    public final IconFrontView iconView;
    /**
     * Filled from the view with id R.id.tv_name, slot 2.
     */
    @NonNull
    public final AutoFitTextView nameView;
    /**
     * Both parameters have distinct types, so a swapped order in the subclass would fail to
     * compile rather than bind silently.
     */
    protected ItemMakeupGroupBinding(Object bindingComponent, View root, int variableCount, IconFrontView iconView,
                                        AutoFitTextView nameView) {
        super(bindingComponent, root, variableCount);
        this.iconView = iconView;
        this.nameView = nameView;
    }
    @NonNull
    public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view is expected to be the root of an already inflated item_makeup_group layout.
     */
    public static ItemMakeupGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate paths end here or in the two-argument form below with this fixed layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent){
        // No parent is given, so the root's layout params are not resolved against one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_group, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemMakeupGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemMakeupGroupBinding)bind(bindingComponent, view, R.layout.item_makeup_group);
    }

}
