package com.drarerix.came.cloudalbum.bean;

import com.drarerix.came.album.provider.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An image of the app's album: the system image's path, id, size and date, plus the edit record
 * matched to it from the app's own cache.
 */
public class CAImageInfo implements Serializable {

    private String imageId;
    private String imagePath;
    private int width;
    private int height;
    private long imageDate;
    private String imageEditRecord;

    /**
     * One CAImageInfo per system image, in the same order.
     */
    public static List<CAImageInfo> transform(List<ImageInfo> images) {
        List<CAImageInfo> result = new ArrayList<>();
        if (images == null) {
            return result;
        }
        for (ImageInfo image : images) {
            CAImageInfo info = new CAImageInfo();
            info.imageId = image.getImageId();
            info.imagePath = image.getImagePath();
            info.width = image.getWidth();
            info.height = image.getHeight();
            info.imageDate = image.getModifyDate();
            result.add(info);
        }
        return result;
    }

    /**
     * True when both lists hold the same paths in the same order.
     */
    public static boolean isSame(List<CAImageInfo> a, List<CAImageInfo> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            String pa = a.get(i).getImagePath();
            String pb = b.get(i).getImagePath();
            if (pa == null ? pb != null : !pa.equals(pb)) {
                return false;
            }
        }
        return true;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getImageDate() {
        return imageDate;
    }

    public String getImageEditRecord() {
        return imageEditRecord;
    }

    public void setImageEditRecord(String imageEditRecord) {
        this.imageEditRecord = imageEditRecord;
    }

    public boolean isGif() {
        return imagePath != null && imagePath.toLowerCase(Locale.US).endsWith(".gif");
    }
}
