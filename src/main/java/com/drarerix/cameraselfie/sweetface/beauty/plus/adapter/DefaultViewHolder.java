/*
 * Shows one operation banner with an image, a title and content text. Clicks go through
 * ItemClickForwarder, which reads the row position from the item view's tag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.OperationBannerItem;

public class DefaultViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private TextView title;
    private TextView content;
    /**
     * ItemClickForwarder reads this at click time, so a listener set after construction still
     * takes effect; null means clicks are ignored.
     */
    BannerClickListener listener;


    public DefaultViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.iv_content);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        content = (TextView) itemView.findViewById(R.id.tv_content);
        itemView.setOnClickListener(new ItemClickForwarder(this, itemView));
    }



    public void bind(Activity activity, OperationBannerItem operationItem) {
        // Loads the image through ImageLoader with the item's request, then also sets the same
        // resource directly on the view.
        ImageLoader.getInstance().loadActivityResourceImage(activity,
                image, operationItem.getImageRes(),
                operationItem.getRequest());
        image.setImageResource(operationItem.getImageRes());
        title.setText(operationItem.getTitleRes());
        content.setText(operationItem.getContentRes());
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
