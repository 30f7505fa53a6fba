package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;

/**
 * The segmentation model's download as an effect row shows it: progress while it runs, the row
 * refreshed once it ends, and the download sign again when it failed or was cancelled.
 */
class SegmentDownloadListener implements DownloadListener<Object> {
    final SoftFocusFragment.EffectViewHolder holder;

    SegmentDownloadListener(SoftFocusFragment.EffectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDownloadStateChanged(Object data, int state, String message) {
        holder.itemView.post(() -> {
            holder.progressView.setVisibility(state == EffectManager.STATE_PROGRESS ? View.VISIBLE : View.GONE);
            holder.downloadSign.setVisibility(state == EffectManager.STATE_FAILED
                    || state == EffectManager.STATE_CANCELLED ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onProgress(Object data, int progress) {
        holder.itemView.post(() -> holder.progressView.setProgress(progress));
    }
}
