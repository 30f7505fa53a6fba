/*
 * Binds two click listeners and a cancelable flag onto three buttons, an icon and two cards of a
 * dialog layout. Each setter stores its value in the parent's field, sets a dirty bit, announces
 * the change by property id and requests a rebind. executeBindings later takes the flags under the
 * lock and updates only the views whose bit, or the invalidate-all bit 8, is set. setVariable
 * routes ids 4, 5 and 6 to those setters, so the binding can also be driven by variable id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.came.widget.MTCardView;

public class ShareBarBindingImpl extends DialogReferralBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is located by id; all seven slots are filled from the layout's tagged
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout bottomFrame;
    @NonNull
    private final MTCardView firstCard;
    @NonNull
    private final MTCardView secondCard;
    // dirty bits: 1 = cancelClickListener, 2 = confirmClickListener, 4 = cancelable, 8 = invalidate all
    private long mDirtyFlags;
    public ShareBarBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The seven slots are indexes 0 to 6, each cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ids 5, 6 and 4 match the ids each setter passes to notifyPropertyChanged. A value of the
        // wrong type for a known id fails the cast with ClassCastException.
        if (5 == variableId) {
            this.setCancelClickListener((View.OnClickListener)variable);
        }
        else if (6 == variableId) {
            this.setConfirmClickListener((View.OnClickListener)variable);
        }
        else {
            if (4 != variableId) {
                // Unknown ids return false so the caller knows the variable was not taken.
                return false;
            }
            // A null Boolean is accepted here and later unboxed as false.
            this.setCancelable((Boolean)variable);
        }
        return true;
    }
    @Override
    public void setConfirmClickListener(@Nullable final View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Listeners observing property 6 are told before the rebind is scheduled.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final View.OnClickListener confirmClickListener = this.confirmClickListener;
        final View.OnClickListener cancelClickListener = this.cancelClickListener;
        final Boolean cancelable = this.cancelable;
        // 0xC keeps bit 4 (cancelable) and bit 8 (invalidate all). After invalidateAll the flags
        // are 8, and 8 & 0xC = 8, so visibility is recomputed.
        final long cancelableDirty = mDirtyFlags & 0xCL;
        int secondCardVisibility = 0;
        int firstCardVisibility;
        if (cancelableDirty != 0L) {
            // safeUnbox turns null into false, so an unset flag behaves as not cancelable.
            final boolean isCancelable = ViewDataBinding.safeUnbox(cancelable);
            if (cancelableDirty != 0L) {
                final long extraFlags;
                if (isCancelable) {
                    mDirtyFlags |= 0x20L;
                    extraFlags = 128L;
                }
                else {
                    mDirtyFlags |= 0x10L;
                    extraFlags = 64L;
                }
                mDirtyFlags |= extraFlags;
            }
            // only one of the two cards is shown, depending on cancelable
            firstCardVisibility = isCancelable ? 8 : 0;
            // With true, firstCard gets 8 (View.GONE) and secondCard keeps 0 (View.VISIBLE); with
            // false the two are swapped.
            if (!isCancelable) {
                secondCardVisibility = 8;
            }
        }
        else {
            // This fallback is never applied, because the visibility block below tests the same
            // 0xC mask.
            firstCardVisibility = 0;
        }
        // 0x9 is the cancel bit 1 plus bit 8, so the cancel listener is attached to both
        // leftButton and iconView.
        if ((0x9L & mDirtyFlags) != 0x0L) {
            this.leftButton.setOnClickListener(cancelClickListener);
            this.iconView.setOnClickListener(cancelClickListener);
        }
        // 0xA is the confirm bit 2 plus bit 8, so the confirm listener goes to centerButton and
        // rightButton.
        if ((0xAL & mDirtyFlags) != 0x0L) {
            this.centerButton.setOnClickListener(confirmClickListener);
            this.rightButton.setOnClickListener(confirmClickListener);
        }
        if ((0xCL & mDirtyFlags) != 0x0L) {
            this.firstCard.setVisibility(firstCardVisibility);
            this.secondCard.setVisibility(secondCardVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches all three masks in executeBindings, so the next pass refreshes
            // every view.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // There are no observable fields, so a field change never triggers a rebind.
        return false;
    }
    @Override
    public void setCancelClickListener(@Nullable final View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCancelable(@Nullable final Boolean cancelable) {
        this.cancelable = cancelable;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }
    private ShareBarBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[6], (Button)bindings[5], (Button)bindings[3], (ImageView)bindings[2]);
        // All bits are set while the binding is built; invalidateAll below narrows the value to 8.
        this.mDirtyFlags = -1L;
        // These views are cleared of the plain tags that marked them for mapBindings, freeing the
        // tags for callers.
        super.leftButton.setTag((Object)null);
        super.centerButton.setTag((Object)null);
        super.rightButton.setTag((Object)null);
        super.iconView.setTag((Object)null);
        (this.bottomFrame = (FrameLayout)bindings[0]).setTag((Object)null);
        (this.firstCard = (MTCardView)bindings[1]).setTag((Object)null);
        (this.secondCard = (MTCardView)bindings[4]).setTag((Object)null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
        this.setRootTag(root);
        this.invalidateAll();
    }
    static {
        sIncludes = null;
    }
}
