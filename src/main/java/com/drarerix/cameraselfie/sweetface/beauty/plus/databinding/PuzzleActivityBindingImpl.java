/*
 * Attaches a PuzzleActivityBinding to a puzzle_activity view tree whose root is a
 * RatioRelativeLayout. The public constructor has mapBindings collect the root and sixteen
 * id-marked views into a seventeen-slot array. The private constructor casts them into the
 * superclass in its parameter order, keeps the root in a private field and requests a first
 * binding pass. A single long dirty flag, read and written under the instance lock, is the only
 * state the binding pass uses, and with no variables the pass only clears it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.MaskView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.TipClipRalativeLayout;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PuzzleActivityBindingImpl extends PuzzleActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 through 16; slot 0 is the root, which needs no id entry.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.rl_puzzle_mode, 1);
        viewsWithIds.put(R.id.ll_sb, 2);
        viewsWithIds.put(R.id.puzzle_board_sb, 3);
        viewsWithIds.put(R.id.puzzle_rv, 4);
        viewsWithIds.put(R.id.rv_ratio, 5);
        viewsWithIds.put(R.id.pwv_puzzle, 6);
        viewsWithIds.put(R.id.rl_tips, 7);
        viewsWithIds.put(R.id.tv_ajust_name, 8);
        viewsWithIds.put(R.id.tv_ajust_value, 9);
        viewsWithIds.put(R.id.tv_change_tip, 10);
        viewsWithIds.put(R.id.iv_back, 11);
        viewsWithIds.put(R.id.iv_save, 12);
        viewsWithIds.put(R.id.fl_share, 13);
        viewsWithIds.put(R.id.tcl_tips, 14);
        viewsWithIds.put(R.id.mv_tip_bk, 15);
        viewsWithIds.put(R.id.tip_line, 16);
    }
    private long dirtyFlags = -1;
    @NonNull
    private final RatioRelativeLayout rootLayout;

    public PuzzleActivityBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, includes, viewsWithIds));
    }
    private PuzzleActivityBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // For example, iv_back is slot 11 and fills backView, the second view argument, while
        // fl_share in slot 13 comes first; rl_puzzle_mode at slot 1 is a RatioRelativeLayout like
        // the root but a separate view.
        super(component, view, 0
            , (FrameLayout) objects[13]
            , (PressImageView) objects[11]
            , (PressImageView) objects[12]
            , (LinearLayout) objects[2]
            , (MaskView) objects[15]
            , (SeekBar) objects[3]
            , (RecyclerView) objects[4]
            , (PatchedWorldView) objects[6]
            , (RatioRelativeLayout) objects[1]
            , (RelativeLayout) objects[7]
            , (RecyclerView) objects[5]
            , (TipClipRalativeLayout) objects[14]
            , (ImageView) objects[16]
            , (TextView) objects[8]
            , (TextView) objects[9]
            , (AutoFitTextView) objects[10]
        );
        this.rootLayout = (RatioRelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs last so all fields exist before a rebind can be requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Any nonzero value counts as pending, including the all-bits starting value.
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
        // Returns false because the binding observes no fields, matching the local field count of
        // 0 given to super.
        return false;
    }

}
