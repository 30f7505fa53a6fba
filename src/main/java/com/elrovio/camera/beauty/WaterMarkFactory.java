package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.drarerix.came.comic.entity.WaterEntity;
import com.renvozo.library.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the image of a watermark: a file path, or a path inside the app's assets.
 */
public final class WaterMarkFactory {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private WaterMarkFactory() {
    }

    /** The watermark's bitmap; null without a watermark or when its image cannot be read. */
    public static Bitmap createBitmap(WaterEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getMaterialPath())) {
            return null;
        }
        String path = entity.getMaterialPath();
        if (!path.startsWith("/")) {
            String assetPath = path.startsWith(ASSET_PREFIX) ? path.substring(ASSET_PREFIX.length()) : path;
            try (InputStream in = BaseApplication.getApplication().getAssets().open(assetPath)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
