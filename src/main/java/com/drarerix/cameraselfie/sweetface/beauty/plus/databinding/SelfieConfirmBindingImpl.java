/*
 * Implements the selfie confirmation binding. It maps the inflated activity_selfieconfirm tree
 * into a 47-slot array, hands the slots to SelfieConfirmBinding, and then keeps three Boolean
 * variables in sync with a few views. Each setter stores its value, ORs a bit into mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later swaps the flags out under the
 * same lock and applies only the groups whose bit, or the invalidate-all bit 0x8, is set. At the
 * end of every pass it also rebinds the nested binding of the stub, if one has been inflated.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SelfieConfirmBindingImpl extends SelfieConfirmBinding  {

    /**
     * Null because this layout includes no other layouts directly.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that is found by id alone to its fixed slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 8 through 46 come from this table, and slots 0 through 7 are the views found by
        // binding tag, which is why only those have their tags cleared in the constructor. Moving
        // a slot here needs the matching index change in the constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vs_filter_explain, 8);
        sViewsWithIds.put(R.id.fl_container, 9);
        sViewsWithIds.put(R.id.source_image_view, 10);
        sViewsWithIds.put(R.id.vs_water_tips, 11);
        sViewsWithIds.put(R.id.ai_tips, 12);
        sViewsWithIds.put(R.id.tv_ai_beauty_debug, 13);
        sViewsWithIds.put(R.id.bottomOpt_container, 14);
        sViewsWithIds.put(R.id.back_container, 15);
        sViewsWithIds.put(R.id.back_btn, 16);
        sViewsWithIds.put(R.id.back_text, 17);
        sViewsWithIds.put(R.id.save_btn, 18);
        sViewsWithIds.put(R.id.saveLoadingView, 19);
        sViewsWithIds.put(R.id.edit_container, 20);
        sViewsWithIds.put(R.id.edit_btn, 21);
        sViewsWithIds.put(R.id.edit_text, 22);
        sViewsWithIds.put(R.id.share_container, 23);
        sViewsWithIds.put(R.id.share_btn, 24);
        sViewsWithIds.put(R.id.share_text, 25);
        sViewsWithIds.put(R.id.tv_montage_tip_container, 26);
        sViewsWithIds.put(R.id.tv_montage_tip, 27);
        sViewsWithIds.put(R.id.start_ai_beauty, 28);
        sViewsWithIds.put(R.id.ai_beauty_text, 29);
        sViewsWithIds.put(R.id.imageView2, 30);
        sViewsWithIds.put(R.id.ll_ai_beauty_tips, 31);
        sViewsWithIds.put(R.id.tv_ai_beauty_tips, 32);
        sViewsWithIds.put(R.id.ai_adjustment_container, 33);
        sViewsWithIds.put(R.id.v_ai_logo, 34);
        sViewsWithIds.put(R.id.tv_beauty_title, 35);
        sViewsWithIds.put(R.id.tv_progress, 36);
        sViewsWithIds.put(R.id.ai_beauty_seek_bar, 37);
        sViewsWithIds.put(R.id.tv_natural, 38);
        sViewsWithIds.put(R.id.tv_smooth, 39);
        sViewsWithIds.put(R.id.tv_perclein, 40);
        sViewsWithIds.put(R.id.ll_ai_bottom_menu, 41);
        sViewsWithIds.put(R.id.ibtn_beauty_cancel, 42);
        sViewsWithIds.put(R.id.ibtn_beauty_apply, 43);
        sViewsWithIds.put(R.id.share_mask, 44);
        sViewsWithIds.put(R.id.fragment_save_share, 45);
        sViewsWithIds.put(R.id.clickBarrier, 46);
    }
    // views
    @NonNull
    private final android.view.View bottomDivider;
    @NonNull
    private final android.widget.TextView previewLabel;

    public SelfieConfirmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is one more than the highest slot used (46); mapBindings walks root and fills the
        // array by tag or by the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private SelfieConfirmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are registered, which is why
        // onFieldChange never reports a change. Each cast takes the slot holding the view for that
        // parameter position; for example, slot 0 is the RelativeLayout root that becomes
        // selfieConfirmRoot.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[33]
            , (android.widget.SeekBar) bindings[37]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (com.drarerix.came.widget.IconFrontView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.drarerix.came.widget.PressStrokeTextView) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[46]
            , (com.drarerix.came.widget.IconFrontView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.drarerix.came.widget.PressStrokeTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[45]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (com.drarerix.came.widget.SaveLoadingView) bindings[19]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.drarerix.came.widget.IconFrontView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[44]
            , (com.drarerix.came.widget.PressStrokeTextView) bindings[25]
            , (com.elrovio.camera.beauty.WaterMarkImageView) bindings[10]
            , (com.drarerix.came.widget.PressRelativeLayout) bindings[28]
            , (com.drarerix.came.widget.PlanBSwitch) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[8]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            );
        // Resets the tags of the views located by tag (slots 0 to 7) to null once mapping is done.
        this.progressBar.setTag(null);
        this.iv.setTag(null);
        this.ivAiBeautyLabel.setTag(null);
        // bottomDivider and previewLabel are not exposed by SelfieConfirmBinding, so they are held
        // only in these private fields and are driven by loading and tipsShown.
        this.bottomDivider = (android.view.View) bindings[1];
        this.bottomDivider.setTag(null);
        this.previewLabel = (android.widget.TextView) bindings[5];
        this.previewLabel.setTag(null);
        this.selfieConfirmRoot.setTag(null);
        this.switchAiFilter.setTag(null);
        this.tvLabel.setTag(null);
        // Links the stub proxy to this binding so that a layout inflated from the stub later can
        // be rebound from executeBindings.
        this.vsWaterTips.setContainingBinding(this);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first pass applies every group even though all three
        // variables are still null and all views start hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects all three groups: the
                // masks 0x9, 0xa and 0xc each contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the first setter call until executeBindings clears the flags; the stub's
            // nested binding is not consulted here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 9, 12 and 3 match the ids each setter passes to notifyPropertyChanged; any other
            // id returns false, and a non-Boolean value throws ClassCastException at the cast.
            if (9 == variableId) {
                setTipsShown((Boolean) variable);
            }
            else if (12 == variableId) {
                setSwitchEnabled((Boolean) variable);
            }
            else if (3 == variableId) {
                setLoading((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSwitchEnabled(@Nullable Boolean SwitchEnabled) {
        this.switchEnabled = SwitchEnabled;
        synchronized(this) {
            // Bit 0x2 selects the switchEnabled group. Setting it under the lock pairs with the
            // snapshot in executeBindings, so a bit set while a pass runs is kept for the next
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTipsShown(@Nullable Boolean TipsShown) {
        this.tipsShown = TipsShown;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, nothing is observed and every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets setters that run during this pass set
        // bits that survive for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so the whole pass uses one consistent value even if
        // a setter changes the field meanwhile.
        java.lang.Boolean tipsShown = this.tipsShown;
        java.lang.Boolean switchEnabled = this.switchEnabled;
        java.lang.Boolean loading = this.loading;

        int tipsShownViewVISIBLEViewGONE = 0;
        boolean switchEnabledJavaLangObjectNullBooleanTrueSwitchEnabledBooleanValue = false;
        float switchEnabledGetBoolean01f1f = 0f;
        boolean switchEnabledJavaLangObjectNull = false;
        int loadingViewVISIBLEViewGONE = 0;

        // 0x9 is tipsShown (0x1) plus invalidate-all (0x8). For example, after only
        // setTipsShown(true) the snapshot is 0x1, so this block yields View.VISIBLE and the
        // loading and switch blocks are skipped.
        if ((dirtyFlags & 0x9L) != 0) {

                // read tipsShown.getBoolean()
                boolean tipsShownGetBoolean = ViewDataBinding.safeUnbox(tipsShown);
                if((dirtyFlags & 0x9L) != 0) {
                    if(tipsShownGetBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read tipsShown.getBoolean() ? View.VISIBLE : View.GONE
                tipsShownViewVISIBLEViewGONE = ((tipsShownGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox turns a null switchEnabled into false, so null and false both give alpha 0.5f
        // and only true gives 1.0f.
        if ((dirtyFlags & 0xaL) != 0) {

                // read switchEnabled.getBoolean()
                boolean switchEnabledGetBoolean = ViewDataBinding.safeUnbox(switchEnabled);
                // read switchEnabled == null
                switchEnabledJavaLangObjectNull = (switchEnabled == null);
                if((dirtyFlags & 0xaL) != 0) {
                    if(switchEnabledGetBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(switchEnabledJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read switchEnabled.getBoolean() ? 1.0f : 0.5f
                switchEnabledGetBoolean01f1f = ((switchEnabledGetBoolean) ? (1.0f) : (0.5f));
        }
        // 0xc is loading (0x4) plus invalidate-all (0x8); a null loading is unboxed to false and
        // gives View.GONE.
        if ((dirtyFlags & 0xcL) != 0) {

                // read loading.getBoolean()
                boolean loadingGetBoolean = ViewDataBinding.safeUnbox(loading);
                if((dirtyFlags & 0xcL) != 0) {
                    if(loadingGetBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read loading.getBoolean() ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((loadingGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The enabled state treats null unlike the alpha: null gives true, so a switch with no
        // value set is drawn at 0.5f yet still accepts input.
        if ((dirtyFlags & 0xaL) != 0) {

                // read switchEnabled == null ? true : switchEnabled.booleanValue()
                switchEnabledJavaLangObjectNullBooleanTrueSwitchEnabledBooleanValue = ((switchEnabledJavaLangObjectNull) ? (true) : (switchEnabled.booleanValue()));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // All four loading views share one computed value, so they always show or hide
            // together.
            this.iv.setVisibility(loadingViewVISIBLEViewGONE);
            this.bottomDivider.setVisibility(loadingViewVISIBLEViewGONE);
            this.progressBar.setVisibility(loadingViewVISIBLEViewGONE);
            this.tvLabel.setVisibility(loadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The three tips views share one value and switch between VISIBLE and GONE together.
            this.ivAiBeautyLabel.setVisibility(tipsShownViewVISIBLEViewGONE);
            this.previewLabel.setVisibility(tipsShownViewVISIBLEViewGONE);
            this.switchAiFilter.setVisibility(tipsShownViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {

                this.ivAiBeautyLabel.setAlpha(switchEnabledGetBoolean01f1f);
                this.previewLabel.setAlpha(switchEnabledGetBoolean01f1f);
                this.switchAiFilter.setAlpha(switchEnabledGetBoolean01f1f);
            }
            this.switchAiFilter.setEnabled(switchEnabledJavaLangObjectNullBooleanTrueSwitchEnabledBooleanValue);
        }
        // getBinding is non-null only after the stub has been inflated with a bound layout; that
        // nested binding is then run on every pass, whatever bits were dirty.
        if (this.vsWaterTips.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsWaterTips.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tipsShown
        flag 1 (0x2L): switchEnabled
        flag 2 (0x4L): loading
        flag 3 (0x8L): null
        flag 4 (0x10L): tipsShown.getBoolean() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): tipsShown.getBoolean() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): switchEnabled == null ? true : switchEnabled.booleanValue()
        flag 7 (0x80L): switchEnabled == null ? true : switchEnabled.booleanValue()
        flag 8 (0x100L): loading.getBoolean() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): loading.getBoolean() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): switchEnabled.getBoolean() ? 1.0f : 0.5f
        flag 11 (0x800L): switchEnabled.getBoolean() ? 1.0f : 0.5f
    flag mapping end*/
}
