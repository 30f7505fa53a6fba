package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One GIPHY sticker cell of the AR search grid: the sticker and its loading spinner.
 */
class MediaViewHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final ProgressBar progressBar;

    MediaViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ar_giphy_material_iv);
        progressBar = itemView.findViewById(R.id.ar_giphy_item_loading);
    }
}
