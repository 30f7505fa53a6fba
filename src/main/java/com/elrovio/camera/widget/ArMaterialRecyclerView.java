/*
 * Shows AR materials as a four-column vertical grid of circular thumbnails, where tapping a cell
 * toggles its check mark. Checked state lives in mCheckedStates, keyed by material number, and
 * mCheckedCount keeps a running total beside it. onClick, toggleSelectAll and setMaterials each
 * update both and then report the count to the OnCheckCountListener. Binding stores each row's
 * adapter position as the item view's tag, and the shared click handler reads that tag to find the
 * tapped material. setMaterials must run before getCheckItem, which reads the list without a null
 * check.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyMaterialUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArMaterialRecyclerView extends RecyclerView implements View.OnClickListener {
    private List<ArMaterial> mMaterials;
    private GridLayoutManager mLayoutManager;
    private MaterialAdapter mAdapter;

    private static final int SPAN_COUNT = 4;

    /**
     * Running total of checked materials. It is changed step by step rather than recounted from
     * mCheckedStates, so every path that flips a state must adjust it too.
     */
    private int mCheckedCount;
    /**
     * Keyed by material number rather than position, so a material's check follows it if rows
     * move.
     */
    private SparseBooleanArray mCheckedStates = new SparseBooleanArray();
    private OnCheckCountListener mListener;

    private Context mContext;


    /**
     * This constructor calls initLayout, so mAdapter and mContext are set before refresh,
     * setMaterials and onClick run.
     */
    public ArMaterialRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Rebinds every row and re-reports the current count, leaving checked states as they are.
     */
    public void refresh() {
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onCheckCountChanged(mCheckedCount);
        }
    }

    /**
     * Walks the list in order and keeps the materials whose number is checked, so entries for
     * numbers no longer in the list are ignored. Returns an empty list when none are checked.
     */
    public List<ArMaterial> getCheckItem() {
        List<ArMaterial> list = new ArrayList<>();
        for (int i = 0; i < mMaterials.size(); i++) {
            if (mCheckedStates.get(mMaterials.get(i).getNumber())) {
                list.add(mMaterials.get(i));
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Returns before any state change when ClickFilter.isFastClick(100L) reports a fast click.
        if (ClickFilter.isFastClick(100L)) {
            return;
        }

        // The tag is the position set in onBindViewHolder. An untagged view gives -1, which the
        // bounds check rejects.
        int position = v.getTag() == null ? -1 : (int) v.getTag();
        if (position > -1 && position < mMaterials.size()) {
            int number = mMaterials.get(position).getNumber();

            boolean newValue = !mCheckedStates.get(number);
            mCheckedStates.put(number, newValue);
            // Example: with 2 checked, tapping an unchecked material stores true and makes the
            // count 3. Tapping it again stores false and the count returns to 2.
            mCheckedCount = newValue ? mCheckedCount + 1 : mCheckedCount - 1;

            // Only the tapped row is rebound, which redraws its selection mark.
            mAdapter.notifyItemChanged(position);
            if (mListener != null) {
                mListener.onCheckCountChanged(mCheckedCount);
            }
        }
    }

    public void setOnItemClickListener(OnCheckCountListener listener) {
        mListener = listener;
    }

    class MaterialViewHolder extends ViewHolder {
        ImageView mIconView;
        ImageView mSelectedView;

        MaterialViewHolder(View itemView) {
            super(itemView);
            mIconView = itemView.findViewById(R.id.iv_icon);
            mSelectedView = itemView.findViewById(R.id.iv_selected);
            itemView.setOnClickListener(ArMaterialRecyclerView.this);
        }

        public ImageView getIconView() {
            return mIconView;
        }

        public ImageView getSelectedView() {
            return mSelectedView;
        }
    }

    class MaterialAdapter extends RecyclerView.Adapter {
        /**
         * One option set serves all binds: circle-cropped, memory cache allowed, all disk caching.
         */
        private com.bumptech.glide.request.RequestOptions mRequestOptions = new com.bumptech.glide.request.RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop());


        @Override
        public int getItemCount() {
            return mMaterials == null ? 0 : mMaterials.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions past the end of the current list are skipped rather than read.
            if (holder == null || position >= mMaterials.size()) {
                return;
            }
            MaterialViewHolder materialViewHolder = (MaterialViewHolder) holder;
            ArMaterial material = mMaterials.get(position);

            if (material.needDownLoad()) {
                ImageLoader.getInstance().loadContextImageOptions(mContext, materialViewHolder.getIconView(), material.getThumbnail(), mRequestOptions);
            } else {
                // Prefer the locally stored thumbnail when it exists
                String materialDir = ArDiyMaterialUtils.getArMaterialDir(mContext) + File.separator;
                // Example: material number 12 resolves to <material dir>/12/thumb_12.png. When
                // that file is missing, the remote thumbnail is used instead.
                String targetFile = materialDir + material.getNumber() + File.separator + "thumb_" + material.getNumber() + ".png";
                if (!new File(targetFile).exists()) {
                    ImageLoader.getInstance().loadContextImageOptions(mContext, materialViewHolder.getIconView(), material.getThumbnail(), mRequestOptions);
                } else {
                    ImageLoader.getInstance().loadContextImageOptions(mContext, materialViewHolder.getIconView(), targetFile, mRequestOptions);
                }
            }

            // Visibility is set in both branches because a recycled holder keeps the state of the
            // row it showed before.
            if (mCheckedStates.get(material.getNumber())) {
                materialViewHolder.getSelectedView().setVisibility(VISIBLE);
            } else {
                materialViewHolder.getSelectedView().setVisibility(GONE);
            }
            materialViewHolder.itemView.setTag(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ar_grid_item, parent, false);
            return new MaterialViewHolder(view);
        }
    }

    public ArMaterialRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public void initLayout(Context context) {
        mContext = context;

        mLayoutManager = new GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);
        // With no item animator, notifyItemChanged redraws a row in place without a change
        // animation.
        setItemAnimator(null);

        mAdapter = new MaterialAdapter();
        setAdapter(mAdapter);
    }


    /**
     * Replaces the list and drops all checked states, then resets the count to 0 and reports it.
     */
    public void setMaterials(List<ArMaterial> materials) {
        mMaterials = materials;
        mAdapter.notifyDataSetChanged();
        mCheckedStates.clear();
        mCheckedCount = 0;
        if (mListener != null) {
            mListener.onCheckCountChanged(mCheckedCount);
        }
    }

    // Checks all materials unless all are already checked, in which case unchecks all.
    public boolean toggleSelectAll() {
        // Returns false without changing state or calling the listener when there is nothing to
        // select.
        if (mMaterials == null || mMaterials.size() == 0) {
            return false;
        }

        // Example: 5 materials with 3 checked selects all and sets the count to 5. With all 5
        // checked, it clears all and sets the count to 0.
        boolean toSelect = mCheckedCount != mMaterials.size();
        mCheckedCount = toSelect ? mMaterials.size() : 0;

        for (int i = 0; i < mMaterials.size(); i++) {
            int number = mMaterials.get(i).getNumber();
            mCheckedStates.put(number, toSelect);
        }
        if (mListener != null) {
            mListener.onCheckCountChanged(mCheckedCount);
        }
        mAdapter.notifyDataSetChanged();
        return toSelect;
    }


    public interface OnCheckCountListener {
        void onCheckCountChanged(int checked);
    }
}
