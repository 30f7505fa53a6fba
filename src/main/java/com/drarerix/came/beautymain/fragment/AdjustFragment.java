/*
 * Adjustment panel with ten tone controls listed in a horizontal strip. Picking one sets the range
 * of the shared mirror seek bar and loads that item's stored value. Touch events write the value
 * back into the item and pass a neutral-centred value to the AdjustScrawl listener. Items are
 * built once and kept when the view is recreated. A background GL setup task runs on every resume,
 * behind the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.beautymain.data.AdjustItemBean;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.FastLinearLayoutManager;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.IconFrontView;

import app.beauty.effect.AdjustScrawl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustFragment extends BaseOpenGLFragment implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    /**
     * List order is display order; item 0, brightness, is selected when the seek bar is set up.
     */
    private final List<AdjustItemBean> items = new ArrayList<>();
    private AdjustFragment.ItemAdapter adapter;
    /**
     * Receives each applied value; when it is null, values are still stored and shown in the tip.
     */
    AdjustScrawl listener;
    /**
     * Set by selectItem and read by the touch callbacks and by bind, so it must be set before
     * either runs.
     */
    AdjustItemBean currentItem;
    private MirrorSeekBar mirrorSeekBar;

    /**
     * The last int argument is the starting value: 100 for two-sided controls, 0 for the one-sided
     * sharpen, highlight and fade.
     */
    private void initItems() {
        AdjustItemBean lightItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Light,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_brightness,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_brightness, 100);
        items.add(lightItem);
        AdjustItemBean contrastItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Contrast,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_contrast,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_contrast, 100);
        items.add(contrastItem);
        AdjustItemBean sharpenItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Sharpen,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_definition,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_definition, 0);
        items.add(sharpenItem);
        // Saturation and fade use the five-argument form with a drawable and false, so bind shows
        // them as a thumbnail image instead of icon-font text.
        AdjustItemBean saturationItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Saturation,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_adjust_saturation_btn_ic_sel,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_saturation, 100, false);
        items.add(saturationItem);
        AdjustItemBean temperatureItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Temperature,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_temperature,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_color_temperature, 100);
        items.add(temperatureItem);
        AdjustItemBean vignettingItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Dark,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_halation,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation, 100);
        items.add(vignettingItem);
        AdjustItemBean fillLightItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_FillLight,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_filllight,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_fill_light, 100);
        items.add(fillLightItem);
        AdjustItemBean highlightItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_HightLight,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_hightlight,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light, 0);
        items.add(highlightItem);
        AdjustItemBean shadowItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Shadow,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_shadow,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_shadow, 100);
        items.add(shadowItem);
        AdjustItemBean fadeColorItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Fade,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_adjust_fade_color_btn_ic_sel,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_fade_color, 0, false);
        items.add(fadeColorItem);
    }

    private void initGl() {
        Activity activity = this.activity;
        // Skips setup for a missing or finishing activity, so no dialog is left open on a closing
        // screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new AdjustInitTask(this, "Adjust InitGL"));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Setup runs again on every resume, not only the first.
        initGl();
    }

    /** One barrier party: AdjustInitTask, whose arrival closes the waiting dialog initGl shows. */
    @Override
    protected int getModuleType() {
        return 1;
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        Map<String, String> states = new HashMap<String, String>(32);
        for (int i = 0; i < items.size(); i++) {
            // Each item becomes one entry keyed by its display name, through recordState.
            recordState(items.get(i), states);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_adjust_fragment, container, false);
        // Items are filled only once, so a recreated view keeps the values edited earlier.
        if (items.isEmpty()) {
            initItems();
        }
        // initItems must come first, because initSeekBar selects items.get(0).
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_adjust);
        contrastButton.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_contrast_btn_new_ic_normal);
        contrastButton.setVisibility(View.VISIBLE);
    }

    private void initViews(View view) {
        // The seek bar is set up before the list, so currentItem is already set when bind compares
        // types.
        initSeekBar(view);
        initRecycler(view);
    }

    public static AdjustFragment newInstance(MTGLSurfaceView glSurfaceView) {
        AdjustFragment adjustFragment = new AdjustFragment();
        // The GL surface is handed in at creation rather than looked up from the layout.
        adjustFragment.setSurfaceView(glSurfaceView);
        return adjustFragment;
    }

    private void initRecycler(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_adjust_list);
        // Without an item animator, notifyItemChanged redraws a row at once instead of
        // cross-fading it.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FastLinearLayoutManager(getContext(), FastLinearLayoutManager.HORIZONTAL, false));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initSeekBar(View rootView) {
        mirrorSeekBar = (MirrorSeekBar) rootView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_beauty);
        mirrorSeekBar.setOnMirrorSeekBarTouchListener(this);
        selectItem(items.get(0));
    }

    // Accessor used by the item click listener.
    static void selectItem(AdjustFragment fragment, AdjustItemBean bean) {
        fragment.selectItem(bean);
    }

    private void selectItem(AdjustItemBean itemBean) {
        currentItem = itemBean;
        // One-sided controls use 0..100 with 0 as the third argument. The others use 0..200 with
        // 100, which matches their neutral default of 100.
        if (currentItem.getType() == AdjustItemBean.AdjustTypeEnum.Type_Sharpen
                || currentItem.getType() == AdjustItemBean.AdjustTypeEnum.Type_HightLight
                || currentItem.getType() == AdjustItemBean.AdjustTypeEnum.Type_Fade) {
            mirrorSeekBar.setRange(0, 100, 0, false);
        } else {
            mirrorSeekBar.setRange(0, 200, 100, true);
        }
        mirrorSeekBar.setProgress(currentItem.getValue());
    }


    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
        // A touch applies the bar's current position straight away, as a non-final value.
        applyValue(currentItem.getType(), seekBar.getProgress(), false);
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        // On release the last stored value is sent again with up=true, which hides the tip and
        // marks the value as final for the listener.
        applyValue(currentItem.getType(), currentItem.getValue(), true);
    }

    @Override
    public void onTouchMove(MirrorSeekBar seekBar, int progress) {
        applyValue(currentItem.getType(), progress, false);
    }

    @Override
    public void onTouchDisabled() {
    }

    /**
     * The stored value keeps the bar's own units, because setValue runs before the shift.
     * Two-sided types then subtract 100, so bar 130 gives +30 and 70 gives -30. One-sided types
     * pass through unchanged.
     */
    private void applyValue(AdjustItemBean.AdjustTypeEnum type, int progress, boolean up) {
        currentItem.setValue(progress);
        String displayName = "";
        switch (type) {
            case Type_Sharpen:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_definition);
                break;
            case Type_Contrast:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_contrast);
                progress -= 100;
                break;
            case Type_Light:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_brightness);
                progress -= 100;
                break;
            case Type_Dark:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation);
                progress -= 100;
                break;
            case Type_Saturation:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_saturation);
                progress -= 100;
                break;
            case Type_Temperature:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_color_temperature);
                progress -= 100;
                break;
            case Type_Shadow:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_shadow);
                progress -= 100;
                break;
            case Type_FillLight:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_fill_light);
                progress -= 100;
                break;
            case Type_HightLight:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light);
                break;
            case Type_Fade:
                displayName = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_fade_color);
                break;
        }
        // While dragging, the tip shows a sign, a space and the size: 130 on contrast reads "+
        // 30", 70 reads "- 30", and 100 reads "0".
        if (up) {
            hideSeekbarTips();
        } else if (progress > 0) {
            showSeekbarTip(displayName, "+ " + progress);
        } else if (progress < 0) {
            showSeekbarTip(displayName, "- " + (-progress));
        } else {
            showSeekbarTip(displayName, String.valueOf(progress));
        }
        if (listener != null) {
            // The listener gets the shifted value, so two-sided controls reach it as -100..100.
            listener.applyAdjust(currentItem.getType(), progress, up);
        }
    }

    /**
     * Marks whether an item moved off its neutral value, 0 for one-sided types and 100 for the
     * others, by storing one of two marker strings.
     */
    private void recordState(AdjustItemBean adjustItemBean, Map map) {
        int value = adjustItemBean.getValue();
        if (adjustItemBean.getType() == AdjustItemBean.AdjustTypeEnum.Type_Sharpen
                || adjustItemBean.getType() == AdjustItemBean.AdjustTypeEnum.Type_HightLight
                || adjustItemBean.getType() == AdjustItemBean.AdjustTypeEnum.Type_Fade) {
            map.put(adjustItemBean.getDisplayName(), value != 0 ? "是" : "否");
        } else {
            map.put(adjustItemBean.getDisplayName(), value != 100 ? "是" : "否");
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final AdjustFragment fragment = AdjustFragment.this;
        ImageView thumb;
        TextView title;
        private IconFrontView iconFont;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_name);
            thumb = (ImageView) itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.civ_thumbnail);
            iconFont = (IconFrontView) itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.civ_thumbnail_icon_font);
        }


        /**
         * Finds the first item of the same type and redraws only that row; it does nothing for a
         * null bean or an empty list.
         */
        final void notifyItem(AdjustItemBean adjustItemBean) {
            if (items == null || items.isEmpty() || adjustItemBean == null) {
                return;
            }
            for (int index = 0; index < items.size(); index++) {
                final AdjustItemBean currentBean = items.get(index);
                if (adjustItemBean.getType() == currentBean.getType()) {
                    adapter.notifyItemChanged(index);
                    break;
                }
            }
        }

        private void bind(AdjustItemBean filterItem) {
            title.setText(filterItem.getDescriptionId());
            // The selected row is found by type, not by position or identity.
            final boolean selected = filterItem.getType() == currentItem.getType();
            thumb.setSelected(selected);
            title.setSelected(selected);
            // The enabled flag chooses the look: icon-font text from getTitleResId, or an image
            // from getTitleId.
            if (filterItem.isEnabled()) {
                iconFont.setVisibility(View.VISIBLE);
                thumb.setVisibility(View.GONE);
                iconFont.setText(filterItem.getTitleResId());
            } else {
                iconFont.setVisibility(View.GONE);
                thumb.setVisibility(View.VISIBLE);
                thumb.setImageResource(filterItem.getTitleId());
            }
            // A new click listener is made on each bind, so it always holds the bean now shown in
            // this row.
            itemView.setOnClickListener(new AdjustItemClickListener(this, filterItem));
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // A null holder or a position outside the list is skipped without binding.
            if (holder == null) {
                return;
            }
            final AdjustItemBean filterItem = getItem(position);
            if (filterItem == null) {
                return;
            }
            holder.bind(filterItem);
        }

        private AdjustItemBean getItem(int position) {
            // Gives null for a negative position or one past the end, for example 10 with ten
            // items.
            if (!(items == null || position < 0 || position > items.size() - 1)) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public AdjustFragment.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Rows are inflated with the fragment's activity as the context.
            LayoutInflater inflater = LayoutInflater.from(activity);
            View itemView = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_adjust_item, viewGroup, false);
            return new AdjustFragment.ItemViewHolder(itemView);
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Override
    protected String getEditType() {
        return null;
    }
}
