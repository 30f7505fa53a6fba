/*
 * Shows a two-item list and reports the tapped position to the caller: 0 for the take-photo item
 * and 1 for the album item, in the order of the items array.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Avatar source picker: 0 takes a photo, 1 picks one from the album.
 */
public class AvatarSourceDialog {

    public interface OnSourceSelected {
        /**
         * which is the index of the tapped item in the list.
         */
        void onSelected(int which);
    }

    public static void show(Activity activity, OnSourceSelected listener) {
        String[] items = {activity.getString(R.string.take_photo), activity.getString(R.string.select_from_album)};
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSelected(which))
                .show();
    }
}
