/*
 * Wraps a single ImageView in a LinearLayout so a banner page can be passed around as one view,
 * with the image filling the parent and cropped to center. Callers reach the inner view through
 * getImageView. Through setGifStop and isGifStop they keep a stop flag for animated images, which
 * is only stored here and changes nothing in the layout.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BannerImage extends LinearLayout{
    private ImageView imageView;
    private boolean gifStopped = false;
    public BannerImage(Context context) {
        super(context);
        initView(context);
    }

    public BannerImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public BannerImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public BannerImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here, so the child image view exists whichever constructor inflation
     * or code uses, and getImageView never returns null after construction.
     */
    private void initView(Context context){
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView,params);
    }
    public ImageView getImageView(){
        return imageView;
    }
    public void setGifStop(boolean stop){
        gifStopped = stop;
    }

    public boolean isGifStop(){
        return gifStopped;
    }


}
