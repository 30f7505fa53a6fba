/*
 * Serializable record of one image: id, file path, content URI, pixel size and a modify date
 * stored as text. Equality compares image ids. getModifyDate turns the stored text into a long and
 * returns Long.MAX_VALUE when the text is missing or not a number.
 */
package com.drarerix.came.album.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public static final String IMAGE_STATISTICS_UUID = "IMAGE_STATISTICS_UUID";
    private String mImageId;
    private String mImagePath;
    private Uri mImageUri;
    private int width;
    private int height;
    private String modifyDate;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageInfo) {
            // The comparison calls equals on this image's own id, so that id must be non-null
            // whenever the other object is an ImageInfo.
            return getImageId().equals(((ImageInfo) o).getImageId());
        }
        return super.equals(o);
    }

    public int getHeight() {
        return height;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public Uri getImageUri() {
        return this.mImageUri;
    }

    /**
     * "12345" gives 12345. Both "" and "abc" give Long.MAX_VALUE; the parse exception is caught
     * rather than thrown.
     */
    public long getModifyDate() {
        if (TextUtils.isEmpty(modifyDate)) {
            return Long.MAX_VALUE;
        }
        try {
            return Long.parseLong(modifyDate);
        } catch (Exception e) {
            Debug.c(e);
        }
        return Long.MAX_VALUE;
    }

    public int getWidth() {
        return width;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public void setImageUri(Uri imageUri) {
        this.mImageUri = imageUri;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
