/*
 * Shows a crop editor for the current photo with a horizontal strip of nine crop ratios, and
 * applies the chosen crop in the background. onViewCreated builds a CropController, gives its
 * preview bitmap to EditCropView and wires the CropAdapter so that picking a row sets the view's
 * cut mode and the ratioName field. applyEdit either falls back to the base apply or shows a
 * waiting dialog and hands CropApplyTask to TaskRunner. onCropApplied reaches the base apply
 * without re-entering the override.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.nativecontroller.CropController;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.widget.EditCropView;
import com.drarerix.came.beautymain.widget.EditCropView.CutMode;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.IconFrontView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropFragment extends BaseBeautyModuleFragment implements EditCropView.OnEditCropViewErrorListener {

    /**
     * Text of the last selected ratio row. It is null until the adapter listener first fires,
     * which in the normal path happens through selectItem(1) in onViewCreated.
     */
    private String ratioName;
    /**
     * Both fields are set in onViewCreated. applyEdit reads editCropView before any null check, so
     * it must not run before the view is created.
     */
    EditCropView editCropView;
    CropController nativeController;

    @Override
    public void applyEdit() {
        // Falls back to the base apply when the crop is unchanged or the host or controller is
        // missing, so no task is started for an edit that changes nothing.
        if (!editCropView.isCropChanged() || activity == null || nativeController == null) {
            super.applyEdit();
            return;
        }
        recordCropRatio(ratioName);

        // The waiting dialog is shown before the task is queued, so it is already up while
        // CropApplyTask runs on TaskRunner.
        showWaitingDialog();
        TaskRunner.execute(new CropApplyTask(this, "BeautifyApplyCropTask"));
    }

    private void recordCropRatio(String ratioName) {
        // the parameters are built but not sent anywhere
        final Map<String, String> event = new HashMap<>(4);
        event.put("裁剪比例", ratioName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_crop_new_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The controller is created before the bitmaps are read, since both bitmaps come from it.
        nativeController = new CropController();
        NativeBitmap preview = nativeController.getShowBitmap();
        NativeBitmap original = nativeController.getOriginalBitmap();

        editCropView = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ecv_beauty_crop_view);
        RecyclerView cropView = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.crop_container);

        cropView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        final CropAdapter cropAdapter = new CropAdapter();
        cropView.setAdapter(cropAdapter);

        // The listener is set before selectItem(1) below, so that first selection already pushes a
        // cut mode to the crop view and fills ratioName.
        cropAdapter.setListener(item -> {
            editCropView.setCutMode(item.cutMode);
            ratioName=item.ratioText;
        });

        // Both bitmaps must exist and must not be recycled. Otherwise the edit is cancelled and a
        // read-failure toast is shown.
        if (preview != null && !preview.isRecycled() && original != null && !original.isRecycled()) {
            editCropView.setTargetBitmap(preview.getImage());
            // This is the scale from preview pixels to original pixels, computed in float so it is
            // not truncated. An original 1500 wide over a 1000-wide preview gives 1.5, where
            // integer division would give 1.
            editCropView.setDisplayRatio(((float) original.getWidth()) / preview.getWidth());
            editCropView.setOnEditCropViewErrorListener(this);
            BeautyViewUtils.adjustListLayout(activity, cropView);

            titleView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_crop);
            setContrastButtonEnabled(false);
            // Index 1 is the free-cut row (MOED_FREE_CUT), so the editor opens in free crop mode
            // with that row highlighted.
            cropAdapter.selectItem(1);
        } else {
            cancelEdit();
            ToastUtils.show(getActivity(),
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.picture_read_fail);
        }

    }

    @Override
    public void onEditCropViewError() {
        ToastUtils.show(BaseApplication.getApplication(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.toast_please_later);
    }

    // The base-class apply, for the task that finishes the crop.
    static void onCropApplied(CropFragment fragment) {
        // Goes through superApply because calling fragment.applyEdit() here would dispatch to the
        // override and could queue the task again.
        fragment.superApply();
    }

    private void superApply() {
        super.applyEdit();
    }

    /**
     * Adapter for the fixed ratio strip. It owns the item list and the selection state, and
     * reports each selection through CropItemListener.
     */
    public static class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropViewHolder> {

        private List<CropItem> items = new ArrayList<>();

        CropAdapter() {
            // The four arrays below are parallel: entry i of each describes the same row. They
            // must keep the same length and order, or the loop, which is bounded by iconRes, reads
            // past a shorter array.
            final CutMode[] cutModes = {
                    CutMode.MODE_ORIGINAL,
                    CutMode.MOED_FREE_CUT,
                    CutMode.MOED_1_1,
                    CutMode.MOED_9_16,
                    CutMode.MOED_16_9,
                    CutMode.MOED_2_3,
                    CutMode.MOED_3_2,
                    CutMode.MOED_3_4,
                    CutMode.MOED_4_3
            };

            final String[] titles = {
                    "原比例",
                    "自由",
                    "1:1",
                    "9:16",
                    "16:9",
                    "2:3",
                    "3:2",
                    "3:4",
                    "4:3"
            };

            final int[] titlesRes = {
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_ori,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_free,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_1_1,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_9_16,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_16_9,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_2_3,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_3_2,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_3_4,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_ratio_4_3
            };

            final int[] iconRes = {
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_ori,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_free,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_1_1,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_9_16,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_16_9,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_2_3,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_3_2,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_3_4,
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_crop_4_3
            };
            for (int i = 0; i < iconRes.length; i++) {
                // The icon string resource becomes titleText and the label resource becomes
                // subtitleText. The ratio text is stored unchanged and later copied into the
                // fragment's ratioName.
                items.add(new CropItem(iconRes[i], titlesRes[i], cutModes[i], titles[i]));
            }
        }


        @Override
        @NonNull
        public CropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_crop_fragment,
                    parent, false);
            return new CropViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CropViewHolder holder, int position) {
            holder.bindData();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Marks exactly one row as selected, notifies the listener, then rebinds every row so that
         * the old highlight clears. Negative positions are ignored, and a position at or past the
         * item count makes items.get throw.
         */
        public void selectItem(int selectPosition) {
            if (selectPosition >= 0) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = i == selectPosition;
                }

                if (listener != null) {
                    listener.onItemSelected(items.get(selectPosition));
                }
                notifyDataSetChanged();
            }
        }

        private CropItemListener listener;

        void setListener(CropItemListener listener) {
            this.listener = listener;
        }

        interface CropItemListener {
            void onItemSelected(CropItem item);
        }

        class CropItem {
            private String titleText;
            private String subtitleText;
            private CutMode cutMode;
            /**
             * Read by bindData to set the row container's selected state.
             */
            private boolean selected;
            private String ratioText;

            CropItem(int titleRes, int subtitleRes, CutMode cutMode, String ratioText) {
                this.titleText = ResourceUtils.getString(titleRes);
                this.subtitleText = ResourceUtils.getString(subtitleRes);
                this.cutMode = cutMode;
                this.ratioText=ratioText;
            }
        }

        class CropViewHolder extends RecyclerView.ViewHolder {

            private IconFrontView icon;
            private TextView text;
            private LinearLayout container;

            CropViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.crop_icon);
                text = itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.crop_text);
                container = itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.crop_layout_container);
                container.setOnClickListener(v -> {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // not bound to a row, so taps in that state are dropped.
                    if (getAdapterPosition() >= 0) {
                        selectItem(getAdapterPosition());
                    }
                });
            }

            /**
             * Reads the row by adapter position rather than by the position given to
             * onBindViewHolder. Nothing is set when the position is NO_POSITION.
             */
            public void bindData() {
                if (getAdapterPosition() >= 0) {
                    // The icon view receives titleText, which comes from the icon string resource.
                    icon.setText(items.get(getAdapterPosition()).titleText);
                    text.setText(items.get(getAdapterPosition()).subtitleText);
                    container.setSelected(items.get(getAdapterPosition()).selected);
                }
            }
        }
    }
}
