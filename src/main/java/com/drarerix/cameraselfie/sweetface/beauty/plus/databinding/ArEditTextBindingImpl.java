/*
 * Wraps the ar text edit layout's root view and holds five of its child views, found by id, so
 * callers reach them without lookups. The public constructor maps the view tree into a slot array,
 * the private one casts each slot into the superclass, and then the binding marks itself dirty;
 * that flag is its only changing state and is guarded by the instance lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.ArEditTextView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ArEditTextBindingImpl extends ArTextEditFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is kept for the
     * root, so the ids use 1 through 5.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.rl_top_bar, 1);
        viewsWithIds.put(R.id.pv_cancle, 2);
        viewsWithIds.put(R.id.tv_edit_text, 3);
        viewsWithIds.put(R.id.pv_complete, 4);
        viewsWithIds.put(R.id.et_ar_text, 5);
    }
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public ArEditTextBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Six slots: the root plus the five ids listed above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includes, viewsWithIds));
    }
    private ArEditTextBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Casts follow the slot numbers, e.g. objects[5] is the view with id et_ar_text and is
        // passed as the first view argument.
        super(component, view, 0
            , (ArEditTextView) objects[5]
            , (PressImageView) objects[2]
            , (PressImageView) objects[4]
            , (RelativeLayout) objects[1]
            , (TextView) objects[3]
        );
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so the view can later be mapped back to it.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Clears the flag under the lock; nothing else runs because this binding has no
            // variables.
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed, matching the local field count of 0 given
        // to super.
        return false;
    }

}
