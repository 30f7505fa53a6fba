/*
 * Builds the new-feature dialog binding by mapping fifteen views once and keeping a dirty flag
 * that no expression reads. mapBindings fills the slot array from sViewsWithIds, and the private
 * constructor casts each slot into the parent's constructor order, which differs from slot order.
 * The synchronized flag methods only record and clear a pending state, so each rebind leaves the
 * views untouched.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.CountDownView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.came.widget.RatioConnerRelativeLayout;
import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class DialogNewFeatureTestBindingImpl extends DialogNewFeatureTestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Fourteen ids take slots 1 to 14 and the root takes slot 0, which gives the size of 15 below;
    // the slot numbers have to match the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_video_view, 1);
    sViewsWithIds.put(R.id.iv_show, 2);
    sViewsWithIds.put(R.id.iv_new_feature, 3);
    sViewsWithIds.put(R.id.cdv_count, 4);
    sViewsWithIds.put(R.id.iv_feature_title, 5);
    sViewsWithIds.put(R.id.content_scroll, 6);
    sViewsWithIds.put(R.id.tv_feature_content, 7);
    sViewsWithIds.put(R.id.ll_interest, 8);
    sViewsWithIds.put(R.id.ll_view, 9);
    sViewsWithIds.put(R.id.ps_feature_former, 10);
    sViewsWithIds.put(R.id.ps_feature_latter, 11);
    sViewsWithIds.put(R.id.tv_feature_tryit, 12);
    sViewsWithIds.put(R.id.tv_feature_skip, 13);
    sViewsWithIds.put(R.id.tv_beta, 14);
  }

  // System Fields
  private long mDirtyFlags = -1L;

  public DialogNewFeatureTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is one slot for the root plus the fourteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private DialogNewFeatureTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts pair slots with parameters by position. For example, tv_feature_tryit in slot 12
    // is the last argument and becomes tryButton, and tv_feature_skip in slot 13 becomes
    // skipButton. ll_view in slot 9 is cast to TextView into viewText, so that view must really be
    // a TextView or construction throws.
    super(bindingComponent, root, 0 & 0x1
        , (CountDownView) bindings[4]
        , (ScrollView) bindings[6]
        , (VideoPlayView) bindings[1]
        , (AutoFitTextView) bindings[5]
        , (CircleImageView) bindings[3]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[8]
        , (TextView) bindings[9]
        , (PressTextView) bindings[10]
        , (PressTextView) bindings[11]
        , (RatioConnerRelativeLayout) bindings[0]
        , (TextView) bindings[14]
        , (AutoFitTextView) bindings[7]
        , (PressTextView) bindings[13]
        , (PressTextView) bindings[12]
    );
    // rootLayout is slot 0, the root itself; its tag is cleared once mapping is done.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The first invalidation turns the all-ones starting flag into the single bit 0x1 and
    // schedules a pass.
    invalidateAll();
  }

  // true while any dirty flag is still set
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // A nonzero flag means a pass is still due; executeBindings is the only place that sets it
      // back to zero.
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
    // Requested after the lock is released, so only the flag write is synchronized.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id reports success and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: no observed field change leads to a rebind.
    return false;
  }

  // no bound expressions; only the dirty flags are cleared
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flag is the pass's only effect, because there is no expression to apply to a
      // view.
      mDirtyFlags = 0;
    }
  }
}
