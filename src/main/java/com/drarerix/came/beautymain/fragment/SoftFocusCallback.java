/*
 * Dialog callback for an effect holder: accepting starts the segment download and swaps the
 * download sign for the progress view, while refusing leaves everything unchanged.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.drarerix.came.util.CommonDialog;

class SoftFocusCallback implements CommonDialog.DialogCallback {
    final SoftFocusFragment.EffectViewHolder holder;
    SoftFocusCallback(SoftFocusFragment.EffectViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onAccept() {
        holder.startSegmentDownload();
        holder.progressView.setVisibility(View.VISIBLE);
        holder.downloadSign.setVisibility(View.GONE);
    }

    @Override
    public void onRefuse() {

    }
}
