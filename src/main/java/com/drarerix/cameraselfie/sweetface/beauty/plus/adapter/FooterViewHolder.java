/*
 * RecyclerView holder that shows one bundled picture and forwards clicks to a BannerClickListener.
 * The click handler reads the position from the item view's tag, so the adapter must set an
 * Integer tag before the view can be clicked.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.BannerResourceItem;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;

    private BannerClickListener listener;

    public FooterViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.iv_content);

        itemView.setOnClickListener(v -> {
            // The cast unboxes the tag. A missing tag throws NullPointerException, and a
            // non-Integer tag throws ClassCastException.
            int position = (int) itemView.getTag();
            // Clicks that arrive before setListener is called are ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void bind(Activity context, BannerResourceItem item) {
        // Uses the same shared banner request options as SimpleBannerViewHolder.
        RequestOptions request = ImageLoader.getInstance().getBannerOptions();
        ImageLoader.getInstance().loadContextResourceImage((Context) context, image, item.getPictureRes(), request);
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
