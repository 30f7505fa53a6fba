/*
 * DiffUtil callback comparing two PhotoGridData snapshots. Only image rows (type 0) can match.
 * Content changes come from a different select state or from thumbnail effects, and the payload is
 * a string naming which of the two changed.
 */
package com.drarerix.came.mypage.imageedit;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;

class ImageDiffCallback extends DiffUtil.Callback {
    final PhotoGridAdapter owner;

    final PhotoGridData oldData;

    final PhotoGridData newData;

    ImageDiffCallback(PhotoGridAdapter owner, PhotoGridData oldData, PhotoGridData newData) {
        super();
        this.owner = owner;
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData.getCount();
    }

    @Override
    public int getNewListSize() {
        return newData.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldItemType = oldData.getItemType(oldItemPosition);
        int newItemType = newData.getItemType(newItemPosition);
        // Non-image rows never match, so DiffUtil treats them as removed and reinserted.
        if (oldItemType != newItemType || oldItemType != 0) {
            return false;
        }
        CAImageInfo oldImage = oldData.getImage(oldItemPosition);
        CAImageInfo newImage = newData.getImage(newItemPosition);
        return oldImage != null && oldImage.equals(newImage);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int oldItemType = oldData.getItemType(oldItemPosition);
        int newItemType = newData.getItemType(newItemPosition);
        if (oldItemType != newItemType || oldItemType != 0) {
            return false;
        }

        // selectState is compared with !=, so it is a snapshot-wide value, not a per-item one.
        if (newData.selectState != oldData.selectState) {
            return false;
        }

        // thumbEffects maps are compared by reference. Contents count as the same when the old map
        // is empty, is the same object, or has no entry for this image.
        return oldData.thumbEffects.isEmpty() || newData.thumbEffects == oldData.thumbEffects
                || oldData.thumbEffects.get(oldData.getImage(oldItemPosition)) == null;

    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        int oldItemType = oldData.getItemType(oldItemPosition);
        int newItemType = newData.getItemType(newItemPosition);
        if (oldItemType != newItemType || oldItemType != 0) {
            return null;
        }

        // The markers are concatenated. When both apply the payload is
        // "SELECT_CHANGETHUMB_EFFECT", and when neither applies it is the empty string.
        String result = "";
        if (newData.selectState != oldData.selectState) {
            result += "SELECT_CHANGE";
        }

        if (!oldData.thumbEffects.isEmpty() && newData.thumbEffects != oldData.thumbEffects
                && !(oldData.thumbEffects.get(oldData.getImage(oldItemPosition)) == null)) {
            result += "THUMB_EFFECT";
        }
        return result;
    }
}
