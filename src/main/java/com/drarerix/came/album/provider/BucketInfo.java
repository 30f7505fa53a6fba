/*
 * Serializable record of one image folder: id, name, path, item count, last-modified time, a
 * sample picture path and a list of preview paths. Equality and hashing follow the directory id
 * when it is non-empty, so buckets with the same id collapse to one entry in sets and maps.
 * getDirPath falls back to the sample picture's parent folder when no path was set.
 */
package com.drarerix.came.album.provider;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class BucketInfo implements Serializable {

    /**
     * Fixed value, so serialized instances stay readable as long as the fields do not change.
     */
    private static final long serialVersionUID = -6849794413454667710L;
    private String mDirID;
    private int mDirItemNum;
    private String mDirName;
    private String mDirPath;
    /**
     * Never null. addThreePicPath appends with no size cap or duplicate check, and getThreePicPath
     * returns this same list, so a caller's edits change the bucket.
     */
    private List<String> mFirstThreePicPath = new LinkedList<>();
    private long mLastModified;

    private String mPicPath;

    public void addThreePicPath(String picPath) {
        this.mFirstThreePicPath.add(picPath);
    }

    /**
     * When this bucket's id is null or empty, the result is false for every BucketInfo; any other
     * object type falls back to identity.
     */
    public boolean equals(Object object) {
        if ((object instanceof BucketInfo)) {
            if (!TextUtils.isEmpty(getDirID())) {
                return getDirID().equals(((BucketInfo) object).getDirID());
            }
            return false;
        }
        return super.equals(object);
    }

    public String getDirID() {
        return this.mDirID;
    }

    public int getDirItemNum() {
        return this.mDirItemNum;
    }

    public String getDirName() {
        return this.mDirName;
    }

    /**
     * An explicitly set path always wins. Otherwise "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM",
     * "a.jpg" gives null because there is no slash, and "/a.jpg" gives an empty string.
     */
    public String getDirPath() {
        if (mDirPath != null) {
            return mDirPath;
        }
        if (mPicPath == null) {
            return null;
        }
        // Fall back to the parent directory of the picture
        int i = mPicPath.lastIndexOf('/');
        if ((i < 0) || (i >= mPicPath.length())) {
            return null;
        }
        return mPicPath.substring(0, i);
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getPicPath() {
        return this.mPicPath;
    }

    public List<String> getThreePicPath() {
        return this.mFirstThreePicPath;
    }

    /**
     * hashCode follows the directory id, so two buckets that are equal by id hash the same.
     * A bucket with an empty id keeps an identity-based hash.
     */
    public int hashCode() {
        if (!TextUtils.isEmpty(getDirID())) {
            return getDirID().hashCode();
        }
        return super.hashCode();
    }

    public void setDirID(String dirId) {
        this.mDirID = dirId;
    }

    public void setDirItemNum(int dirItemNum) {
        this.mDirItemNum = dirItemNum;
    }

    public void setDirName(String dirName) {
        this.mDirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.mDirPath = dirPath;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    public void setPicPath(String picPath) {
        this.mPicPath = picPath;
    }
}
