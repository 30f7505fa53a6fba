/*
 * Locates the twenty views of the quality-setting layout and passes nineteen of them to the parent
 * binding type, keeping the root LinearLayout as its own private field. Construction runs in two
 * steps: mapBindings fills a 20-slot array using sViewsWithIds, and then the private constructor
 * casts each slot in the argument order the parent expects. The constructor finishes by clearing
 * the root's tag, tagging the root with this binding and marking it dirty. The dirty-flag methods
 * have no expressions behind them, so a rebind only clears the flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CameraSettingQualityBindingImpl extends ImageQualityActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nineteen ids fill slots 1 to 19 and the root takes slot 0, which gives the count of 20 used
    // below. Adding a view needs a new slot number and a larger count.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_camera_setting_top_bar, 1);
    sViewsWithIds.put(R.id.ibtn_camera_setting_go_back, 2);
    sViewsWithIds.put(R.id.setting_divide_camera_setting_top_divide_line, 3);
    sViewsWithIds.put(R.id.rl_quality_lower, 4);
    sViewsWithIds.put(R.id.tv_lower, 5);
    sViewsWithIds.put(R.id.iv_lower, 6);
    sViewsWithIds.put(R.id.setting_divide_1, 7);
    sViewsWithIds.put(R.id.rl_quality_normal, 8);
    sViewsWithIds.put(R.id.tv_normal, 9);
    sViewsWithIds.put(R.id.iv_normal, 10);
    sViewsWithIds.put(R.id.setting_divide_2, 11);
    sViewsWithIds.put(R.id.rl_quality_higher, 12);
    sViewsWithIds.put(R.id.tv_higher, 13);
    sViewsWithIds.put(R.id.iv_higher, 14);
    sViewsWithIds.put(R.id.setting_divide_3, 15);
    sViewsWithIds.put(R.id.rl_quality_ultra, 16);
    sViewsWithIds.put(R.id.tv_ultra, 17);
    sViewsWithIds.put(R.id.iv_ultra, 18);
    sViewsWithIds.put(R.id.setting_divide_4, 19);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  // System Fields
  private long mDirtyFlags = -1L;

  public CameraSettingQualityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 is the number of slots: the root plus the nineteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private CameraSettingQualityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's parameter order, not slot order.
    // ibtn_camera_setting_go_back in slot 2 comes first and iv_higher in slot 14 second.
    // Reordering these lines would store views in the wrong fields, or throw ClassCastException
    // where the types differ.
    super(bindingComponent, root, 0&0x1
        , (ImageButton) bindings[2]
        , (ImageView) bindings[14]
        , (ImageView) bindings[6]
        , (ImageView) bindings[10]
        , (ImageView) bindings[18]
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[16]
        , (View) bindings[7]
        , (View) bindings[11]
        , (View) bindings[15]
        , (View) bindings[19]
        , (View) bindings[3]
        , (TextView) bindings[13]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[17]
        );
    // Slot 0 is the root. It has no entry in the parent's argument list, so this class keeps it in
    // mboundView0 in order to clear its tag.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with one dirty bit so that the first pass runs, even though that pass only resets the
    // flag.
    invalidateAll();
  }

  // true while any dirty flag is still set
  @Override
  public boolean hasPendingBindings() {
    // Holds the same lock that invalidateAll and executeBindings use, so the answer reflects a
    // finished write.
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
    // Scheduled outside the lock; the synchronized block covers only the flag assignment.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared for this layout, so any id is accepted as set and the value is
    // dropped.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, so no observed field change can schedule a rebind.
    return false;
  }

  // no bound expressions; only the dirty flags are cleared
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The copied flags are never used, because there are no bindings to evaluate; clearing
      // mDirtyFlags is the only effect.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
