/*
 * Concrete binding for the modify-info dialog. It assigns slots 1 to 11 to the layout's view ids,
 * has ViewDataBinding collect the views from the root into a 12-slot array, and passes them to the
 * base constructor in the base's field order. No view is driven by data, since setVariable ignores
 * its arguments and onFieldChange reports no change. The single dirty bit set by invalidateAll at
 * construction is only cleared by executeBindings.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class DialogModifyInfoBindingImpl extends DialogModifyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root. For example, R.id.name goes to slot 5, which the private
        // constructor casts to EditText and passes as nameEdit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.out_side, 1);
        sViewsWithIds.put(R.id.iv_dismiss, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.color_indicator, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.sex_container, 6);
        sViewsWithIds.put(R.id.gender_txt, 7);
        sViewsWithIds.put(R.id.sex_group, 8);
        sViewsWithIds.put(R.id.male_btn, 9);
        sViewsWithIds.put(R.id.female_btn, 10);
        sViewsWithIds.put(R.id.others_btn, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DialogModifyInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one more than the highest slot, 11; lowering it would put slot 11 out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class in the layout, or construction throws
     * ClassCastException.
     */
    private DialogModifyInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (AutoFitTextView) bindings[10]
            , (TextView) bindings[7]
            , (PressImageView) bindings[2]
            , (AutoFitTextView) bindings[9]
            , (EditText) bindings[5]
            , (AutoFitTextView) bindings[11]
            , (View) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[3]
            );
        // The root is a LinearLayout here; the cast fails if the layout's root element changes
        // type.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag used to find the root during mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Marks the binding dirty so one rebind pass runs after construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock means no rebind is pending until the next
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
