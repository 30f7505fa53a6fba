/*
 * Finds the location-search views once, during construction, and keeps a dirty flag, but binds no
 * expressions, so a rebind touches no view. The public constructor calls mapBindings to fill a
 * six-slot array, and the private constructor casts those slots into the parent's fields. The flag
 * is read and written only under this object's lock, so the read-and-clear in executeBindings
 * cannot interleave with invalidateAll.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ActivityLocationSearchBindingImpl extends ActivityLocationSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to array slots; slot 0 is kept for the root layout, so the five ids take slots
    // 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_cancel, 1);
    sViewsWithIds.put(R.id.et_input, 2);
    sViewsWithIds.put(R.id.divide_line, 3);
    sViewsWithIds.put(R.id.tv_empty_tips, 4);
    sViewsWithIds.put(R.id.rv_nearby_list, 5);
  }

  // System Fields
  private long mDirtyFlags = -1L;

  public ActivityLocationSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the highest slot in sViewsWithIds plus one; a smaller count would leave no slot for
    // rv_nearby_list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityLocationSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 & 0x1 evaluates to 0, so the base tracks no observed fields; each cast uses the slot from
    // sViewsWithIds, for example et_input in slot 2 becomes inputEdit.
    super(bindingComponent, root, 0 & 0x1
        , (View) bindings[3]
        , (AppCompatEditText) bindings[2]
        , (RatioRelativeLayout) bindings[0]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
    );
    // Clears the root's tag after mapping, then setRootTag links the root view back to this
    // binding so that a later lookup on that view finds it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Setting the flag here makes the first scheduled pass run executeBindings.
    invalidateAll();
  }

  // true while any dirty flag is still set
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // marks the binding dirty and schedules a rebind
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Called after leaving the synchronized block, so the lock is held only for the flag write.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With no layout variables, every id is reported as set and the value is discarded.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // no bound expressions; only the dirty flags are cleared
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // dirtyFlags is not read afterwards, because there is nothing to update; clearing the flag
      // is what ends hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
}
