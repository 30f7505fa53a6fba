package com.elrovio.camera.beauty;

import android.app.Activity;
import android.view.ViewStub;

import com.drarerix.came.comic.entity.WaterEntity;

/**
 * The watermark of the confirm screen's photo: keeps the size and layout of the picture the mark
 * is drawn on, and the listener that applies a newly chosen mark (no picker in the tree chooses one yet).
 */
public class WaterMarkHelper {

    /** Told the newly chosen watermark (null for none). */
    public interface OnWaterMarkChangeListener {
        void onWaterMarkChange(WaterEntity entity);
    }

    private final Activity activity;
    private WaterMarkImageView imageView;
    private ViewStub tipsStub;
    private OnWaterMarkChangeListener listener;
    private boolean fullScreen;
    private int imageWidth;
    private int imageHeight;

    public WaterMarkHelper(Activity activity, WaterMarkImageView imageView, ViewStub tipsStub) {
        this.activity = activity;
        this.imageView = imageView;
        this.tipsStub = tipsStub;
    }

    public void setOnWaterMarkChangeListener(OnWaterMarkChangeListener listener) {
        this.listener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** The picture's size; the view draws the mark again over the new bounds. */
    public void updateImageSize(int width, int height, boolean animate) {
        imageWidth = width;
        imageHeight = height;
        if (imageView != null) {
            imageView.invalidate();
        }
    }

    public void release() {
        listener = null;
        imageView = null;
        tipsStub = null;
    }
}
