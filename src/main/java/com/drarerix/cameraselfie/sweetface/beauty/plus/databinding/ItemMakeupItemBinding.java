/*
 * Gives typed access to the seven views of the item_makeup_item layout and offers static inflate
 * and bind helpers for that layout. The protected constructor sets each final field once from
 * views a subclass supplies. The short overloads add DataBindingUtil's default component and
 * forward to the deprecated ones, which pass R.layout.item_makeup_item to ViewDataBinding.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.ForeverRotateView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract, so inflate and bind always hand back a subclass instance; callers work through this
 * declared type.
 */
public abstract class ItemMakeupItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView avatarSmall;
    @NonNull
    public final CircleImageView circleIcon;
    @NonNull
    public final ForeverRotateView rotatingView;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final TextView itemName;
    /**
     * icon, avatarSmall and checkIcon are all ImageView, so the subclass must pass them in exactly
     * this order; swapping them compiles but binds the wrong views.
     */
    protected ItemMakeupItemBinding(Object bindingComponent, View root, int variableCount, ImageView icon,
                                       ImageView avatarSmall,
                                       CircleImageView circleIcon,
                                       ForeverRotateView rotatingView,
                                       ImageView checkIcon,
                                       RelativeLayout itemLayout,
                                       TextView itemName) {
        super(bindingComponent, root, variableCount);
        this.icon = icon;
        this.avatarSmall = avatarSmall;
        this.circleIcon = circleIcon;
        this.rotatingView = rotatingView;
        this.checkIcon = checkIcon;
        this.itemLayout = itemLayout;
        this.itemName = itemName;
    }
    @NonNull
    public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view is expected to be the root of an already inflated item_makeup_item layout.
     */
    public static ItemMakeupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path with a parent ends here with the fixed layout id; bindingComponent
        // may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_item, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemMakeupItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the inherited bind returning the binding built for
        // R.layout.item_makeup_item.
        return (ItemMakeupItemBinding)bind(bindingComponent, view, R.layout.item_makeup_item);
    }

}
