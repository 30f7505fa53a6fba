/*
 * Fragment that shows one image, loaded with Glide options through ImageLoader, when setData has
 * given it a path. setData must run before the view is created, because onCreateView reads the
 * path and size flag only then. Taps on the root layout go to PictureClickListener along with this
 * fragment.
 */
package com.renvozo.template.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 图片显示 Fragment
 */
public class FeedbackPictureShowFragment extends Fragment {
    public static final String TAG = FeedbackPictureShowFragment.class.getSimpleName();
    private String imagePath;
    private boolean useOverrideSize;
    private ImageView imageView;
    /**
     * Package-private and only stored here, by setData; this class never calls it.
     */
    OnPictureShowListener listener;
    private LinearLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_picture_show_fragment, container, false);
        //图片
        imageView = (ImageView) view.findViewById(R.id.img_show);
        rootLayout = (LinearLayout) view.findViewById(R.id.llayout_root);
        // A tap anywhere on the root layout is handed to PictureClickListener with this fragment.
        rootLayout.setOnClickListener(new PictureClickListener(this));

        // TextUtils.isEmpty treats null and an empty string alike, so neither starts a load and
        // the placeholder is never set.
        if (!TextUtils.isEmpty(imagePath)) {
            // Both branches use the same placeholder drawable for every state; the override branch
            // also adds override(640) and uses a different loader call.
            if (useOverrideSize) {
                //当前fragment对象，图片控件，图片url，常用架子配置
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .fallback(R.drawable.material_download_show_img)
                        .placeholder(R.drawable.material_download_show_img)
                        .error(R.drawable.material_download_show_img)
                        .override(640);
                // override(640) makes the request target 640 by 640 pixels instead of the view's
                // size.
                ImageLoader.getInstance().loadFragmentImage(this, imageView, imagePath, options);
            } else {
                //当前fragment对象，图片控件，图片url，常用架子配置
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .fallback(R.drawable.material_download_show_img)
                        .placeholder(R.drawable.material_download_show_img)
                        .error(R.drawable.material_download_show_img);
                // Both loads cache all variants on disk and keep the memory cache on.
                ImageLoader.getInstance().loadFragmentImageOptions(this, imageView, imagePath, options);
            }
        }
        return view;
    }

    /**
     * Only stores the values; calling it after onCreateView has run does not reload the image.
     */
    public void setData(final String url, final boolean useOverrideSize, OnPictureShowListener listener){
        this.imagePath = url;
        this.useOverrideSize = useOverrideSize;
        this.listener = listener;
    }

    /**
     * Callback that the listener field holds for a picture tap.
     */
    public interface OnPictureShowListener {
        void onPictureClicked();
    }
}
