/*
 * Concrete tip dialog binding that tracks which of its six values changed in a bit mask and
 * applies only those to the views on the next binding pass. Each setter stores its value, sets its
 * bit under the lock, fires a property change with the value's id and requests a rebind.
 * executeBindings then takes and clears the mask and updates only views whose own bit, or the
 * invalidate-all bit, is set. setVariable routes the same ids to the setters, so the ids in
 * notifyPropertyChanged and setVariable must agree.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class DialogTipBindingImpl extends DialogTipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is given, so the root and the four text views are found by their position markers
     * in the inflated layout, five slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mContainer;
    /**
     * Bit layout: 0x1 confirm text, 0x2 title, 0x4 subtitle, 0x8 cancel text, 0x10 confirm
     * listener, 0x20 cancel listener, 0x40 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public DialogTipBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogTipBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the parent's parameter order, slot 2 is the title, 4 the subtitle, 3 the confirm
        // label and 1 the cancel label.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags once each view has been found.
        this.mContainer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.confirmView.setTag(null);
        this.cancelView.setTag(null);


        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with only 0x40, which every mask in executeBindings
            // includes, so all six views are refreshed.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setConfirmText(@Nullable String confirmText) {
        this.confirmText = confirmText;
        synchronized(this) {
            // The lock guards the mask because setters may run on a different thread from
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // The rebind is deferred, so several setters called in a row collapse into one
        // executeBindings pass.
        super.requestRebind();
    }

    @Override
    public void setConfirmListener(@Nullable View.OnClickListener confirmListener) {

        this.confirmListener = confirmListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String title) {

        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCancelListener(@Nullable View.OnClickListener cancelListener) {

        this.cancelListener = cancelListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String subtitle) {

        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setCancelText(@Nullable String cancelText) {
        this.cancelText = cancelText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // A value of the wrong type for a matching id throws ClassCastException from the cast.
        if (8 == variableId) {
            
            setConfirmText((String) variable);
        }
        else if (11 == variableId) {
            
            setTitle((String) variable);
        }
        else if (1 == variableId) {
            
            setSubtitle((String) variable);
        }
        else if (7 == variableId) {
            
            setCancelText((String) variable);
        }

        else if (10 == variableId) {
            
            setConfirmListener((View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            
            setCancelListener((View.OnClickListener) variable);
        }
        else {
            // An unknown id leaves state untouched and reports false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask inside the lock means a setter running during this pass
            // sets a fresh bit and triggers another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        // Fields are copied to locals after the mask snapshot, so a value set mid-pass may be
        // applied now and again on the next pass.
        java.lang.String confirmText = this.confirmText;
        java.lang.String title = this.title;
        java.lang.String subtitle = this.subtitle;
        java.lang.String cancelText = this.cancelText;
        android.view.View.OnClickListener confirmListener = this.confirmListener;
        android.view.View.OnClickListener cancelListener = this.cancelListener;

        // Each mask pairs a value's own bit with 0x40. After only setTitle the mask is 0x2: 0x2 &
        // 0x42 is 0x2, so the title updates, while 0x2 & 0x41 is 0, so the confirm text is
        // skipped.
        long dirtyFlagsCancel_listener = dirtyFlags & 0x60L;
        long dirtyFlagsTitle = dirtyFlags & 0x42L;
        long dirtyFlagsConfirm_text = dirtyFlags & 0x41L;
        long dirtyFlagsConfirm_listener = dirtyFlags & 0x50L;
        long dirtyFlagsSubtitle = dirtyFlags & 0x44L;
        long dirtyFlagsCancel_text = dirtyFlags & 0x48L;

        if (dirtyFlagsTitle != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if (dirtyFlagsCancel_listener != 0) {
            this.cancelView.setOnClickListener(cancelListener);
        }
        if (dirtyFlagsSubtitle != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if (dirtyFlagsCancel_text != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cancelView, cancelText);
        }
        if (dirtyFlagsConfirm_text != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmView, confirmText);
        }
        if (dirtyFlagsConfirm_listener != 0) {
            this.confirmView.setOnClickListener(confirmListener);
        }
    }
}
