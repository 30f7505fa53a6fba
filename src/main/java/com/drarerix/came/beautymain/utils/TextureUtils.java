package com.drarerix.came.beautymain.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Texture helpers of the editor's GL effects; each runs on the GL thread. A texture id of 0 means
 * none, and the release helpers return 0 so that callers can clear their field with the result.
 */
public class TextureUtils {

    private static int newTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** Uploads the bitmap; flip turns it upside down first, to GL's bottom-up rows. */
    public static int createTexture(Bitmap bitmap, boolean flip) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        Bitmap upload = bitmap;
        if (flip) {
            Matrix m = new Matrix();
            m.postScale(1, -1);
            upload = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        }
        int id = newTexture(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, upload, 0);
        if (upload != bitmap) {
            upload.recycle();
        }
        return id;
    }

    public static int loadTexture(Bitmap bitmap, boolean flip) {
        return createTexture(bitmap, flip);
    }

    public static int loadBitmapTexture(Bitmap bitmap, boolean flip) {
        return createTexture(bitmap, flip);
    }

    /** A texture from an asset picture; the path may leave out ".png". 0 when it is missing. */
    public static int loadTexture(Context context, String path) {
        Bitmap bitmap = null;
        for (String name : new String[]{path, path + ".png", path + ".jpg"}) {
            try (InputStream in = context.getAssets().open(name)) {
                bitmap = BitmapFactory.decodeStream(in);
                break;
            } catch (IOException ignored) {
                // try the next name
            }
        }
        int id = createTexture(bitmap, false);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return id;
    }

    public static int loadAssetTexture(Context context, String path) {
        return loadTexture(context, path);
    }

    public static int loadTexture(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        int id = createTexture(bitmap, false);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return id;
    }

    /** A one-channel texture (e.g. GL_ALPHA or GL_LUMINANCE) from bytes, width by height. */
    public static int createLuminanceTexture(byte[] data, int width, int height, int format) {
        int id = newTexture(GLES20.GL_TEXTURE_2D);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data));
        return id;
    }

    /** Fills ids with new external (camera or video) textures. */
    public static void genOesTextures(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            ids[i] = newTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        }
    }

    public static int deleteTexture(int id) {
        if (id != 0) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
        }
        return 0;
    }

    public static int recycleTexture(int id) {
        return deleteTexture(id);
    }

    public static int releaseTexture(int id) {
        return deleteTexture(id);
    }
}
