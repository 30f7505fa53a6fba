/*
 * RecyclerView holder for an ad banner. It tints the content background with the ad's color, loads
 * the ad picture, and fills the title, subtitle and content text from the ad's test-B info
 * according to the item type. Clicks go through HolderClickListener, which reads the
 * package-private listener field.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.AdBannerItem;

public class OperationViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView subtitle;
    private TextView content;
    private ImageView image;
    private View contentBackground;

    BannerClickListener listener;

    public OperationViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.iv_content);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        content = (TextView) itemView.findViewById(R.id.tv_content);
        contentBackground = itemView.findViewById(R.id.v_content_bg);

        itemView.setOnClickListener(new HolderClickListener(this, itemView));
    }

    /**
     * The background cast assumes the content background view holds a GradientDrawable; any other
     * drawable throws ClassCastException.
     */
    public void bindBanner(Activity context, AdBannerItem item) {
        ((GradientDrawable) contentBackground.getBackground()).setColor(item.getAd().getBgColor());

        ImageLoader.getInstance().loadActivityImageOptions(context, image, item.getPictureUrl(),
                item.getRequest());

        // For types 9 and 10, binding stops after the picture, and the text views are left
        // untouched.
        int type = item.getType();
        if (type == 9 || type == 10) {
            return;
        }
        TopBannerAd.TestBInfo testBAdInfo = item.getAd().DataTestB;
        // Without test-B info, the text views are also left as they are.
        if (testBAdInfo == null) {
            return;
        }
        // Only types 5 and 6 use the title. An empty title1 makes the title INVISIBLE, which,
        // unlike GONE, keeps its space in the layout.
        if (type == 5 || type == 6) {
            if (TextUtils.isEmpty(testBAdInfo.title1)) {
                title.setVisibility(View.INVISIBLE);
            } else {
                title.setText(testBAdInfo.title1);
                title.setVisibility(View.VISIBLE);
            }
            subtitle.setText(testBAdInfo.title2);
            content.setText(testBAdInfo.content);
        } else {
            // Other types set only the subtitle and content; the title view is not touched.
            subtitle.setText(testBAdInfo.title2);
            content.setText(testBAdInfo.content);
        }
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
