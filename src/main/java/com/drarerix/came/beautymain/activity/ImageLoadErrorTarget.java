package com.drarerix.came.beautymain.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Glide target for a help item image that reports a network error only when a remote address fails
 * to load.
 */
class ImageLoadErrorTarget extends DrawableImageViewTarget {
    final int position;
    final BeautyHelpActivity.HelpAdapter.HelpItemViewHolder owner;

    ImageLoadErrorTarget(BeautyHelpActivity.HelpAdapter.HelpItemViewHolder holder, ImageView view, int position) {
        super(view);
        owner = holder;
        this.position=position;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {
        super.onLoadFailed(placeholder);
        //非 drawable:// 地址加载失败时提示网络问题
        if (!TextUtils.isEmpty(owner.adapter.activity.pictureUrls[position]) && owner.adapter.activity.pictureUrls[position].startsWith("drawable://")) {
            return;
        }
        owner.adapter.activity.showNetworkError(owner.adapter.activity.getString(R.string.error_network));
    }
}
