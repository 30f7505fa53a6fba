package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget;

import android.content.Context;
import android.view.View;

/**
 * Creates the view of one banner page and loads its image.
 */
public interface ImageLoaderInterface<T extends View> {
    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
