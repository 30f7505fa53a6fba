/*
 * Concrete binding for the skin tone dialog: it finds the 26 views with ids plus the root in one
 * pass over the view tree and hands them to DialogSkinToneBinding in that class's parameter order.
 * It holds no variables and executeBindings applies nothing, so the dirty-flag methods only record
 * and clear that a rebind was asked for.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SkinToneConfirmDialogBinding extends DialogSkinToneBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its index in the bindings array: skin choice n takes indices 4n-3 to 4n
   * in the order frame, avatar background, label, selection mark, so choice 3 uses 9 to 12; 25 and
   * 26 are the accept and refuse texts, and index 0 is left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.fl_skin_1, 1);
    sViewsWithIds.put(R.id.bg_select_1, 2);
    sViewsWithIds.put(R.id.tv_skin_1, 3);
    sViewsWithIds.put(R.id.iv_select_1, 4);
    sViewsWithIds.put(R.id.fl_skin_2, 5);
    sViewsWithIds.put(R.id.bg_select_2, 6);
    sViewsWithIds.put(R.id.tv_skin_2, 7);
    sViewsWithIds.put(R.id.iv_select_2, 8);
    sViewsWithIds.put(R.id.fl_skin_3, 9);
    sViewsWithIds.put(R.id.bg_select_3, 10);
    sViewsWithIds.put(R.id.tv_skin_3, 11);
    sViewsWithIds.put(R.id.iv_select_3, 12);
    sViewsWithIds.put(R.id.fl_skin_4, 13);
    sViewsWithIds.put(R.id.bg_select_4, 14);
    sViewsWithIds.put(R.id.tv_skin_4, 15);
    sViewsWithIds.put(R.id.iv_select_4, 16);
    sViewsWithIds.put(R.id.fl_skin_5, 17);
    sViewsWithIds.put(R.id.bg_select_5, 18);
    sViewsWithIds.put(R.id.tv_skin_5, 19);
    sViewsWithIds.put(R.id.iv_select_5, 20);
    sViewsWithIds.put(R.id.fl_skin_6, 21);
    sViewsWithIds.put(R.id.bg_select_6, 22);
    sViewsWithIds.put(R.id.tv_skin_6, 23);
    sViewsWithIds.put(R.id.iv_select_6, 24);
    sViewsWithIds.put(R.id.tv_dialog_accept, 25);
    sViewsWithIds.put(R.id.tv_dialog_refuse, 26);
  }
  /**
   * Pending-rebind bits guarded by this object's monitor; it starts at -1, every bit set, the
   * constructor's invalidateAll narrows it to 1, and any nonzero value makes hasPendingBindings
   * return true.
   */
  private long mDirtyFlags = -1L;

  public SkinToneConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is the array size: the 26 views with ids plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private SkinToneConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.drarerix.came.widget.CircleImageView) bindings[2]
        , (com.drarerix.came.widget.CircleImageView) bindings[6]
        , (com.drarerix.came.widget.CircleImageView) bindings[10]
        , (com.drarerix.came.widget.CircleImageView) bindings[14]
        , (com.drarerix.came.widget.CircleImageView) bindings[18]
        , (com.drarerix.came.widget.CircleImageView) bindings[22]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.drarerix.came.widget.PressTextView) bindings[25]
        , (com.drarerix.came.widget.PressTextView) bindings[26]
        , (com.drarerix.came.widget.AutoFitTextView) bindings[3]
        , (com.drarerix.came.widget.AutoFitTextView) bindings[7]
        , (com.drarerix.came.widget.AutoFitTextView) bindings[11]
        , (com.drarerix.came.widget.AutoFitTextView) bindings[15]
        , (com.drarerix.came.widget.AutoFitTextView) bindings[19]
        , (com.drarerix.came.widget.AutoFitTextView) bindings[23]
        );
    // Clears the marker tag mapBindings used to find the root, then setRootTag stores this binding
    // on the root view so a later bind on it finds this instance; invalidateAll then sets the flag
    // to 1 and requests the first pass.
    this.skinRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under one lock means an invalidateAll that runs after this block sets a
    // fresh bit instead of having it erased.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    // The constructor passes 0 local fields, so no observable is watched and there is no change to
    // react to.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable id and value without storing either.
    boolean variableSet = true;
    return variableSet;
  }
}
