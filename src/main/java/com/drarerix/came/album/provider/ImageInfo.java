package com.drarerix.came.album.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.Serializable;

/**
 * One gallery image: id, file path, content URI, size and modification date as text.
 */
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
        // Equality is by image id, and a null id here throws NullPointerException. hashCode stays
        // identity-based.
        if (o instanceof ImageInfo) {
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
     * An empty or unparsable date yields Long.MAX_VALUE, which places such images after every real
     * date in an ascending sort.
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

    public void setHeight(int paramInt) {
        this.height = paramInt;
    }

    public void setImageId(String paramString) {
        this.mImageId = paramString;
    }

    public void setImagePath(String paramString) {
        this.mImagePath = paramString;
    }

    public void setImageUri(Uri paramUri) {
        this.mImageUri = paramUri;
    }

    public void setModifyDate(String paramString) {
        this.modifyDate = paramString;
    }

    public void setWidth(int paramInt) {
        this.width = paramInt;
    }
}
