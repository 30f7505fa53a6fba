/*
 * Concrete binding for the subscription layout: it maps thirty-five view ids to slots 1 to 35 of a
 * thirty-six-slot array, with slot 0 as the root. Every slot is handed to the parent binding's
 * constructor. There are no bound variables or expressions, so the binding keeps one invalidation
 * flag: construction calls invalidateAll, and the first executeBindings pass only clears it.
 * Callers reach the views through the parent's fields, including those whose ids name the monthly
 * and yearly plan cards, their price labels and loading frames, the banner pager and the restore
 * and policy labels.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.RotateTextView;
import com.drarerix.came.widget.infiniteview.InfinitePageRecyclerView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class VipPurchaseBinding extends SubscribeActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.iv_title, 4);
        sViewsWithIds.put(R.id.ll_count_down, 5);
        sViewsWithIds.put(R.id.tv_left_time, 6);
        sViewsWithIds.put(R.id.ibtn_back, 7);
        sViewsWithIds.put(R.id.rl_banner, 8);
        sViewsWithIds.put(R.id.vp_banner, 9);
        sViewsWithIds.put(R.id.iv_right_first, 10);
        sViewsWithIds.put(R.id.iv_common_banner, 11);
        sViewsWithIds.put(R.id.tv_try_free, 12);
        sViewsWithIds.put(R.id.rrl_monthly, 13);
        sViewsWithIds.put(R.id.tv_month_day_price, 14);
        sViewsWithIds.put(R.id.tv_month, 15);
        sViewsWithIds.put(R.id.rtv_discount_monthly_tips, 16);
        sViewsWithIds.put(R.id.iv_25_discount_monthly_tips, 17);
        sViewsWithIds.put(R.id.tv_month_discount_price, 18);
        sViewsWithIds.put(R.id.tv_month_price, 19);
        sViewsWithIds.put(R.id.fl_monthly_loading, 20);
        sViewsWithIds.put(R.id.iv_yearly_shadow, 21);
        sViewsWithIds.put(R.id.rrl_yearly, 22);
        sViewsWithIds.put(R.id.tv_year_day_price, 23);
        sViewsWithIds.put(R.id.tv_year, 24);
        sViewsWithIds.put(R.id.rtv_discount_yearly_tips, 25);
        sViewsWithIds.put(R.id.iv_25_discount_yearly_tips, 26);
        sViewsWithIds.put(R.id.tv_year_discount_price, 27);
        sViewsWithIds.put(R.id.tv_year_price, 28);
        sViewsWithIds.put(R.id.fl_yearly_loading, 29);
        sViewsWithIds.put(R.id.rl_bottom, 30);
        sViewsWithIds.put(R.id.tv_restore, 31);
        sViewsWithIds.put(R.id.tv_left_line_divider, 32);
        sViewsWithIds.put(R.id.tv_terms_of_service, 33);
        sViewsWithIds.put(R.id.tv_right_line_divider, 34);
        sViewsWithIds.put(R.id.tv_privacy_policy, 35);
    }

    /**
     * Starts at -1 so pending bindings read true even before invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public VipPurchaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 covers the root in slot 0 plus the 35 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36,
                sIncludes, sViewsWithIds));
    }

    private VipPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, the first
        // two are slots 20 and 29, the monthly and yearly loading frames, and the last is slot 9,
        // the banner pager.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[20]
                , (FrameLayout) bindings[29]
                , (ImageButton) bindings[7]
                , (ImageView) bindings[17]
                , (ImageView) bindings[26]
                , (ImageView) bindings[1]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (ImageView) bindings[4]
                , (ImageView) bindings[21]
                , (LinearLayout) bindings[5]
                , (RatioRelativeLayout) bindings[0]
                , (RatioRelativeLayout) bindings[8]
                , (LinearLayout) bindings[30]
                , (RatioRelativeLayout) bindings[13]
                , (RatioRelativeLayout) bindings[22]
                , (RotateTextView) bindings[16]
                , (RotateTextView) bindings[25]
                , (TextView) bindings[32]
                , (AutoFitTextView) bindings[6]
                , (AutoFitTextView) bindings[15]
                , (AutoFitTextView) bindings[14]
                , (AutoFitTextView) bindings[18]
                , (AutoFitTextView) bindings[19]
                , (TextView) bindings[35]
                , (TextView) bindings[31]
                , (TextView) bindings[34]
                , (AutoFitTextView) bindings[3]
                , (TextView) bindings[33]
                , (AutoFitTextView) bindings[2]
                , (AutoFitTextView) bindings[12]
                , (AutoFitTextView) bindings[24]
                , (AutoFitTextView) bindings[23]
                , (AutoFitTextView) bindings[27]
                , (AutoFitTextView) bindings[28]
                , (InfinitePageRecyclerView) bindings[9]
        );
        // Clears the tag on the parent's monthlyPlanCard view once mapping is done.
        this.monthlyPlanCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // With nothing bound, resetting the flag under the lock is the entire pass.
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id as set without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
