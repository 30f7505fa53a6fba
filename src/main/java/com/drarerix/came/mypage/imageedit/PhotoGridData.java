package com.drarerix.came.mypage.imageedit;

import android.content.Context;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rows of the album grid: a date header (type 1) before each day, month or year of images
 * (type 0), and the image count at the end (type 2). One instance per change, so the diff can
 * compare the old rows with the new.
 */
class PhotoGridData {
    static final int TYPE_IMAGE = 0;
    static final int TYPE_DATE = 1;
    static final int TYPE_COUNT = 2;

    private final List<CAImageInfo> images;
    private final List<Object> rows = new ArrayList<>();
    /** A new object whenever the selection changes. */
    final PhotoGridAdapter.SelectionState selectState;
    /** Effect thumbnails by image; carried over unchanged from data to data. */
    final Map<CAImageInfo, String> thumbEffects;

    PhotoGridData(Context context, List<CAImageInfo> images, @AlbumHelper.DateStyle int dateStyle, int imageCount,
                  PhotoGridAdapter.SelectionState selectState, Map<CAImageInfo, String> thumbEffects) {
        this.images = images == null ? Collections.<CAImageInfo>emptyList() : images;
        this.selectState = selectState;
        this.thumbEffects = thumbEffects;
        Calendar calendar = Calendar.getInstance();
        int lastKey = -1;
        for (CAImageInfo image : this.images) {
            long date = AlbumHelper.toMillis(image.getImageDate());
            calendar.setTimeInMillis(date);
            int key = calendar.get(Calendar.YEAR) * 1000;
            if (dateStyle == AlbumHelper.MODE_MONTH) {
                key += calendar.get(Calendar.MONTH);
            } else if (dateStyle != AlbumHelper.MODE_YEAR) {
                key += calendar.get(Calendar.DAY_OF_YEAR);
            }
            if (key != lastKey) {
                rows.add(AlbumHelper.formatDate(context, dateStyle, date));
                lastKey = key;
            }
            rows.add(image);
        }
        if (imageCount > 0) {
            rows.add(imageCount);
        }
    }

    int getCount() {
        return rows.size();
    }

    int getItemType(int position) {
        Object row = rows.get(position);
        return row instanceof CAImageInfo ? TYPE_IMAGE : row instanceof String ? TYPE_DATE : TYPE_COUNT;
    }

    CAImageInfo getImage(int position) {
        Object row = rows.get(position);
        return row instanceof CAImageInfo ? (CAImageInfo) row : null;
    }

    Object getRow(int position) {
        return rows.get(position);
    }

    List<CAImageInfo> getImages() {
        return images;
    }
}
