/*
 * RecyclerView holder for a static banner built from bundled resources: a picture loaded with the
 * shared banner options, plus title and body text taken from the item. Clicks go through
 * ItemClickWrapper, which reads the package-private listener field and the item view's Integer
 * position tag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.BannerResourceItem;

public class SimpleBannerViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView content;
    private ImageView image;

    /**
     * ItemClickWrapper reads this at click time; while it is null, clicks are ignored.
     */
    BannerClickListener listener;

    public SimpleBannerViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.iv_content);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        content = (TextView) itemView.findViewById(R.id.tv_content);

        itemView.setOnClickListener(new ItemClickWrapper(this, itemView));
    }

    public void bind(Activity context, BannerResourceItem item) {
        RequestOptions request = ImageLoader.getInstance().getBannerOptions();
        ImageLoader.getInstance().loadContextResourceImage((Context) context, image, item.getPictureRes(), request);

        // Unlike FooterViewHolder, this holder also sets the two text views on each bind, so a
        // recycled holder never keeps the previous item's text.
        title.setText(item.getTitleRes());
        content.setText(item.getTextRes());
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
