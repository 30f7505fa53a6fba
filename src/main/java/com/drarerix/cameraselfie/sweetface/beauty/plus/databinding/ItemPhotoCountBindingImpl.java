/*
 * Maps the two views of the photo-count item once and keeps a dirty flag, with no expressions to
 * evaluate. mapBindings fills a two-slot array, with the root at slot 0 and tv_photo_count at slot
 * 1. The private constructor passes both slots to the parent, and then tags the root and
 * invalidates. The synchronized flag methods only track whether a pass is pending.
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

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ItemPhotoCountBindingImpl extends ItemPhotoCountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only one id is mapped: slot 1, with slot 0 kept for the root.
    sViewsWithIds.put(R.id.tv_photo_count, 1);
  }

  // System Fields
  private long mDirtyFlags = -1L;

  public ItemPhotoCountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the root slot plus the single mapped id; it has to grow if sViewsWithIds gains entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemPhotoCountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 & 0x1 is 0, so the base tracks no observed fields; slot 0 becomes rootLayout and slot 1
    // becomes tvPhotoCount.
    super(bindingComponent, root, 0 & 0x1
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
    );
    // Clears the root's tag after mapping, and setRootTag then ties the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass; it only resets the flag.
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
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is reported as set, because the layout declares no variables.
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
      // The copied value is never used; resetting the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
